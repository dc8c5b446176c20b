// Stand-in for the ad SDK's ad request and its builder under their renamed names.
package c.b.b.a.b;

public class c_2 {

    /** The request in the form the interstitial's loader takes. */
    public final c_2 a = this;

    public static class a_2 {
        public c_2 a() {
            return new c_2();
        }
    }
}
