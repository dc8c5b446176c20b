// Stand-in for the ad SDK's ad listener under its renamed name.
package c.b.b.a.b;

public abstract class a_2 {

    /** The ad failed to load, with an error code. */
    public abstract void a(int errorCode);

    /** The ad was closed. */
    public abstract void a();

    /** The ad loaded. */
    public abstract void d();
}
