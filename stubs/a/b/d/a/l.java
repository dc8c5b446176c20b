// Stand-in for the support library's activity under its renamed name (no registry serves it):
// a plain android.app.Activity whose j() hands out the framework action bar through the calls the
// screens make.
package a.b.d.a;

import android.app.ActionBar;
import android.app.Activity;

public class l extends Activity {

    public Bar j() {
        return new Bar(getActionBar());
    }

    /** The action bar calls the screens make, mapped onto the framework ActionBar. */
    public static class Bar {
        private final ActionBar bar;

        Bar(ActionBar bar) {
            this.bar = bar;
        }

        public void a(CharSequence title) {
            bar.setTitle(title);
        }

        public void c(boolean upEnabled) {
            bar.setDisplayHomeAsUpEnabled(upEnabled);
        }

        public void d(boolean showHome) {
            bar.setDisplayShowHomeEnabled(showHome);
        }

        public void e(boolean showTitle) {
            bar.setDisplayShowTitleEnabled(showTitle);
        }

        public void f(boolean homeEnabled) {
            bar.setHomeButtonEnabled(homeEnabled);
        }

        public void e() {
            bar.show();
        }
    }
}
