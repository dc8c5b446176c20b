/*
 * Exercises the in-app Devanagari keyboard on KeyBoard_MainActivity, and on the older
 * HomeActivity, by clicks and touches, and reads the typed text from the search field. Typing a
 * consonant fills the barakhadi row, keys 42 to 52, with its vowel-sign forms. Picking one of
 * those forms hides the row, and another letter refills it. Other tests cover the matra and number
 * layers, the letter grid, the index buttons whose started screens are checked through
 * Screens.started, and the up and home menu items of an inner screen.
 */
package com.midarix.marathivishwakosh;

import static com.midarix.marathivishwakosh.Screens.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.ActionBar;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.midarix.marathivishwakosh.keyboard.KeyBoard_MainActivity;
import com.midarix.marathivishwakosh.keyboard.KeyboardButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * The row shown after a plain vowel key, checked once keys[0] is clicked.
     */
    private static final String[] VOWELS = {"आ", "इ", "ई", "उ", "ऊ", "ए", "ऐ", "ओ", "औ", "अं", "अः"};

    private KeyBoard_MainActivity home;

    @Before
    public void openHome() {
        home = Robolectric.buildActivity(KeyBoard_MainActivity.class).setup().get();
        // Idles the main looper so that work posted during setup runs before each test touches the
        // views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void typingAWordOnTheInAppKeyboard() {
        // A touch rather than a click brings up the keyboard and hides the letter grid.
        touch(home.searchText);
        assertEquals(View.VISIBLE, home.xK1Layout.getVisibility());
        assertEquals(View.VISIBLE, home.keyboardLayout.getVisibility());
        assertEquals(View.GONE, home.wordGrid.getVisibility());

        // keys[7] types "क" and fills the barakhadi row with its eleven forms, from "का" to "कः".
        home.keys[7].performClick();
        assertEquals("क", typed());
        assertEquals(View.VISIBLE, home.firstKeyRow.getVisibility());
        assertArrayEquals(new String[] {"का", "कि", "की", "कु", "कू", "के", "कै", "को", "कौ", "कं", "कः"},
                row(home.keys));
        // Picking the first form turns the typed "क" into "का" and hides the row again.
        home.barakhadiButton1.performClick();
        assertEquals("का", typed());
        assertEquals(View.GONE, home.firstKeyRow.getVisibility());

        // keys[0] appends "अ" and shows the vowel row. Space then adds " ", and back removes only
        // that last character, leaving "काअ".
        home.keys[0].performClick();
        assertArrayEquals(VOWELS, row(home.keys));
        home.spaceButton.performClick();
        assertEquals("काअ ", typed());
        home.backButton.performClick();
        assertEquals("काअ", typed());

        // Done undoes what the touch did: the keyboard is hidden and the grid comes back.
        home.doneButton.performClick();
        assertEquals(View.GONE, home.xK1Layout.getVisibility());
        assertEquals(View.GONE, home.keyboardLayout.getVisibility());
        assertEquals(View.VISIBLE, home.wordGrid.getVisibility());
    }

    @Test
    public void changeShowsMatrasAndNumberKeySwitchesToNumbersAndBack() {
        // Change swaps all 42 letter keys to matraKeys, both text and tag, and tags itself
        // "upper".
        home.changeButton.performClick();
        for (int i = 0; i < 42; i++) {
            assertEquals(home.matraKeys[i], home.keys[i].getText().toString());
            assertEquals(home.matraKeys[i], home.keys[i].getTag());
        }
        assertEquals("upper", home.changeButton.getTag());
        // A matra typed on its own leaves the barakhadi row hidden, unlike a consonant.
        home.keys[4].performClick();
        assertEquals(home.matraKeys[4], typed());
        assertEquals(View.GONE, home.firstKeyRow.getVisibility());

        // A second click on change restores the letters, so keys[7] appends "क" after the matra.
        home.changeButton.performClick();
        home.keys[7].performClick();
        assertEquals(home.matraKeys[4] + "क", typed());
        assertEquals("क", home.keys[7].getText().toString());

        // The number layer puts "०" on keys[6], labels numButton "ABC", and makes change
        // INVISIBLE, so it keeps its space. A second click restores "क", "12#" and change.
        home.numButton.performClick();
        assertEquals("०", home.keys[6].getText().toString());
        assertEquals("ABC", home.numButton.getText().toString());
        assertEquals(View.INVISIBLE, home.changeButton.getVisibility());
        home.numButton.performClick();
        assertEquals("क", home.keys[7].getText().toString());
        assertEquals("12#", home.numButton.getText().toString());
        assertEquals(View.VISIBLE, home.changeButton.getVisibility());
    }

    @Test
    public void letterGridSearchAndIndexButtonsOpenTheirScreens() {
        // The grid holds 48 letters. Position 13 is "क", which is sent under "Alphabate".
        assertEquals(48, home.wordGrid.getAdapter().getCount());
        shadowOf(home.wordGrid).performItemClick(13);
        assertEquals("क", started(home, ActivitySampurnaSuchi.class).getStringExtra("Alphabate"));

        touch(home.searchText);
        home.keys[7].performClick();
        // The second barakhadi form gives "कि", which the search button sends on.
        home.barakhadiButton2.performClick();
        home.searchImageButton.performClick();
        assertEquals("कि", started(home, ActivitySampurnaSuchi.class).getStringExtra("Alphabate"));

        home.khandaYadiButton.performClick();
        started(home, ActivityKhandaList.class);
        home.prastavnaButton.performClick();
        started(home, ActivityKhandaListForPrastavna.class);
        home.vishayavarSuchiButton.performClick();
        started(home, ActivityVishayavarSuchiList.class);
        home.sampurnaSuchiButton.performClick();
        // The full-index button opens the same screen with no "Alphabate" extra, unlike the grid
        // and search.
        assertFalse(started(home, ActivitySampurnaSuchi.class).hasExtra("Alphabate"));
    }

    @Test
    public void olderHomeScreenTypesAndSearchesTheSameWay() {
        // HomeActivity uses keyButtons and barakhadiKey4, the fourth form "कु", with the same key
        // positions. Grid position 47, the last, is "ज्ञ".
        HomeActivity old = Robolectric.buildActivity(HomeActivity.class).setup().get();
        touch(old.inputField);
        assertEquals(View.VISIBLE, old.keyboardLayout.getVisibility());
        old.keyButtons[7].performClick();
        assertArrayEquals(new String[] {"का", "कि", "की", "कु", "कू", "के", "कै", "को", "कौ", "कं", "कः"},
                row(old.keyButtons));
        old.barakhadiKey4.performClick();
        assertEquals("कु", old.inputField.getText().toString());
        old.searchButton.performClick();
        assertEquals("कु", started(old, ActivitySampurnaSuchi.class).getStringExtra("Alphabate"));
        shadowOf(old.wordGrid).performItemClick(47);
        assertEquals("ज्ञ", started(old, ActivitySampurnaSuchi.class).getStringExtra("Alphabate"));
    }

    @Test
    public void innerScreenUpFinishesItAndHomeReturnsToTheKeyboardScreen() {
        ActivityKhandaSuchiList inner = Screens.open(ActivityKhandaSuchiList.class, new Intent());
        // The inner screen shows the up arrow, and clicking home finishes it.
        assertTrue((inner.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(inner).clickMenuItem(android.R.id.home);
        assertTrue(inner.isFinishing());

        ActivityKhandaSuchiList fresh = Screens.open(ActivityKhandaSuchiList.class, new Intent());
        shadowOf(fresh).clickMenuItem(R.id.action_Home);
        // Home is started with FLAG_ACTIVITY_CLEAR_TOP, so screens above it in the task are
        // cleared rather than stacked again.
        Intent back = started(fresh, KeyBoard_MainActivity.class);
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    private String typed() {
        return home.searchText.getText().toString();
    }

    private static void touch(View field) {
        // A lone ACTION_DOWN at (0, 0) is enough to reach the field's touch handling; no up event
        // is sent.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    /** The texts of the barakhadi row, keys 42 to 52. */
    private static String[] row(KeyboardButton[] keys) {
        String[] texts = new String[11];
        for (int i = 0; i < 11; i++) {
            texts[i] = keys[42 + i].getText().toString();
        }
        return texts;
    }
}
