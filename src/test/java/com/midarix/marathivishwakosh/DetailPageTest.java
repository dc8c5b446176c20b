/*
 * Drives the detail page's search box and khand index button by clicking them, then reads back the
 * toast and the intents the page starts through the Screens helpers. An empty search shows a toast
 * and starts nothing. Typed words are sent to the full index under the "Alphabate" extra.
 */
package com.midarix.marathivishwakosh;

import static com.midarix.marathivishwakosh.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailPageTest {

    @Test
    public void searchNeedsWordsAndIndexButtonOpensItsList() {
        Activity_DetailPage page = Screens.open(Activity_DetailPage.class, new Intent());
        page.searchButton.performClick();
        assertEquals("Enter keywords to search", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity takes the started intent off Robolectric's queue, so null here
        // proves that the empty search started no screen.
        assertNull(shadowOf(page).getNextStartedActivity());

        page.searchInput.setText("कमळ");
        page.searchButton.performClick();
        assertEquals("कमळ", started(page, ActivitySampurnaSuchi.class).getStringExtra("Alphabate"));

        page.khandaIndexButton.performClick();
        started(page, ActivityKhandaList.class);
    }
}
