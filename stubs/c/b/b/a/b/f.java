// Stand-in for the ad SDK's base ad view under its renamed name: it shows nothing and loads
// nothing.
package c.b.b.a.b;

import android.content.Context;
import android.widget.FrameLayout;

public class f extends FrameLayout {

    public f(Context context) {
        super(context);
    }

    public void setAdSize(d size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Loads an ad: there is no ad service here, so nothing comes. */
    public void a(c_2 request) {
    }

    /** Destroy. */
    public void a() {
    }

    /** Pause. */
    public void b() {
    }

    /** Resume. */
    public void c() {
    }
}
