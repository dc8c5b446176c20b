// Stand-in for the ad SDK's interstitial ad under its renamed name: no ad service is here, so it
// never loads, and after each load request it tells its listener, later on the main thread, that
// nothing loaded.
package c.b.b.a.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class h {

    /** The error code for a request that found no ad. */
    public static final int NO_FILL = 3;

    public final Loader a_4 = new Loader();
    private a_2 listener;

    public h(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
    }

    public void a(a_2 adListener) {
        listener = adListener;
    }

    /** Whether an ad has loaded: never. */
    public boolean a() {
        return false;
    }

    public class Loader {

        /** Loads an ad; the listener, set after this call, hears of the failure. */
        public void a(c_2 request) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.a(NO_FILL);
                    }
                }
            });
        }

        /** Shows the loaded ad; there is none. */
        public void b() {
        }
    }
}
