/*
 * Checks that the splash screen's progress dialog on MainActivity closes both when the ad load
 * ends with nothing and when the activity is destroyed first. The next button starts
 * KeyBoard_MainActivity and finishes the splash.
 */
package com.midarix.marathivishwakosh;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.midarix.marathivishwakosh.keyboard.KeyBoard_MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void adDialogClosesWhenNothingLoadsAndNextOpensHome() {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The dialog was shown, and then closed once the idled looper let the load end.
        assertTrue(ShadowDialog.getShownDialogs().contains(splash.progressDialog));
        assertFalse(splash.progressDialog.isShowing());

        splash.nextbtn.performClick();
        Screens.started(splash, KeyBoard_MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void adDialogClosesWhenTheSplashIsDestroyedBeforeTheAdAnswers() {
        // The main looper does not run between these steps, so the ad has not answered yet.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        assertTrue(controller.get().progressDialog.isShowing());
        // Destroying the activity must close the dialog itself, since a dialog left showing would
        // outlive the window it belongs to.
        controller.pause().stop().destroy();
        assertFalse(controller.get().progressDialog.isShowing());
    }
}
