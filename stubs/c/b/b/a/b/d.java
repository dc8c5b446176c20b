// Stand-in for the ad SDK's ad size under its renamed name.
package c.b.b.a.b;

public class d {

    /** The standard banner size. */
    public static final d d = new d();
}
