package com.midarix.marathivishwakosh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** What the tests share: opening the screens the app starts and waiting for their loads. */
final class Screens {

    private Screens() {
    }

    /** The intent activity started last, checked to be for screen. */
    static Intent started(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the screen that activity started last, with the intent the app built. */
    static <T extends Activity> T openNext(Activity activity, Class<T> expected) {
        return open(expected, started(activity, expected));
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper until done, while the screen's tasks work in the background. */
    static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the list to its last row, as a user's fling would. */
    static void scrollToBottom(ListView list) {
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view the list's adapter makes for the row at position, as the list would show it. */
    static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static int rows(AdapterView<?> list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }
}
