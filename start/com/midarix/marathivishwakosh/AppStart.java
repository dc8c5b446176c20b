// The app's start under Robolectric, its host here: it starts the content service stand-in, opens
// the manifest's launcher activity as Android would, lets the main looper run, saves a picture of
// the screen to target/start-screen.png and prints the texts on it.
package com.midarix.marathivishwakosh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import service.ContentServer;

/**
 * NATIVE graphics mode makes Canvas drawing produce real pixels, which the saved picture needs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Started before the launcher opens, because a screen may begin loading data during setup.
        ContentServer.start();
        android.content.Context app = RuntimeEnvironment.getApplication();
        // The launcher is found from the manifest's launch intent rather than named, so the run
        // follows whichever activity the manifest marks.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        // setup has laid the window out, so the decor view has the size the bitmap takes.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launcher.getSimpleName() + ", picture in target/start-screen.png");
        printTexts(screen);
    }

    /**
     * Walks the tree depth first. A view that is not VISIBLE is skipped along with all its
     * children, so hidden layouts print nothing. Buttons are TextViews, so their labels print too.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
