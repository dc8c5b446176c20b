// Stand-in for the ad SDK's banner view under its renamed name.
package c.b.b.a.b;

import android.content.Context;

public class e extends f {

    public e(Context context) {
        super(context);
    }
}
