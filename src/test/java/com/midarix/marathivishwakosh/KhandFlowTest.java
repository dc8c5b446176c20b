/*
 * Follows the khand path from the khand list to a suchi, then the article list, then the article
 * page, against ContentServer. Each started screen is reopened with Screens.openNext, so every
 * step gets the intent the app built. The second test starts from a hand-built suchi bundle and
 * checks an article row's subject link: one subject starts the subject list directly, and two
 * bring up a chooser first. suchiBundle is also used by ErrorPathTest.
 */
package com.midarix.marathivishwakosh;

import static com.midarix.marathivishwakosh.Screens.open;
import static com.midarix.marathivishwakosh.Screens.openNext;
import static com.midarix.marathivishwakosh.Screens.row;
import static com.midarix.marathivishwakosh.Screens.rows;
import static com.midarix.marathivishwakosh.Screens.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import service.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class KhandFlowTest {

    @Before
    public void useService() {
        ContentServer.start();
    }

    @Test
    public void khandToSuchiToArticleToPage() {
        ActivityKhandaList khands = open(ActivityKhandaList.class, new Intent());
        waitUntil(() -> !khands.progressDialog.isShowing());
        assertEquals(3, rows(khands.khandaListView));

        shadowOf(khands.khandaListView).performItemClick(0);
        ActivityKhandaSuchiList suchis = openNext(khands, ActivityKhandaSuchiList.class);
        waitUntil(() -> !suchis.progressDialog.isShowing());
        assertEquals("Khand 1", suchis.getSupportActionBar().getTitle().toString());
        // The header shows the khand's total of 28, while 2 suchi rows are listed.
        assertEquals("एकूण नोंदी : 28", suchis.totalRecordText.getText().toString());
        assertEquals(2, rows(suchis.listView));

        shadowOf(suchis.listView).performItemClick(1);
        ActivityArticleList articles = openNext(suchis, ActivityArticleList.class);
        waitUntil(() -> !articles.progressDialog.isShowing());
        assertEquals("सूची २", articles.getSupportActionBar().getTitle().toString());
        assertEquals("सूचीतील नोंदी: 11", articles.recordCountView.getText().toString());
        // The count label and the list agree at 11 rows.
        assertEquals(11, rows(articles.articleListView));

        row(articles.articleListView, 0).findViewById(R.id.txt_ArticleName).performClick();
        ActivityArticleDetails page = openNext(articles, ActivityArticleDetails.class);
        waitUntil(() -> !page.progressDialog.isShowing());
        // The page is titled with the clicked article's name.
        assertEquals("कथा १६", page.getSupportActionBar().getTitle().toString());
        // The text holds "%" and "#", which the page keeps only when the data is sent as base64.
        ShadowWebView.LoadData shown = shadowOf(page.webView).getLastLoadData();
        assertEquals("base64", shown.encoding);
        assertTrue(new String(Base64.decode(shown.data, Base64.DEFAULT), StandardCharsets.UTF_8)
                .contains("<h1>कथा १६</h1><p>कथा १६ विषयी लेख: ५०% भाग, #२ पाहा.</p>"));
    }

    @Test
    public void subjectOfAnArticleOpensItsListWithAChooserForTwo() {
        Intent intent = new Intent().putExtra("SuchiListBundle", suchiBundle("1", "2"));
        ActivityArticleList articles = open(ActivityArticleList.class, intent);
        waitUntil(() -> !articles.progressDialog.isShowing());

        row(articles.articleListView, 0).findViewById(R.id.txt_Vishay).performClick();
        // An article with one subject starts the subject list directly, with no dialog.
        assertEquals("इतिहास", shadowOf(articles).getNextStartedActivity().getStringExtra("NativeSubjectName"));

        // The fifth article of this suchi stands under two subjects.
        row(articles.articleListView, 4).findViewById(R.id.txt_Vishay).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertArrayEquals(new CharSequence[] {"इतिहास", "भूगोल"}, shadowOf(chooser).getItems());
        shadowOf(chooser).clickOnItem(1);
        ActivityVishayavarSuchi_DetailsList subject = openNext(articles, ActivityVishayavarSuchi_DetailsList.class);
        // The count text can still be empty when the dialog closes, so the wait also requires it
        // to be filled.
        waitUntil(() -> !subject.progressDialog.isShowing() && subject.titleview.length() > 0);
        assertEquals("भूगोल", subject.getSupportActionBar().getTitle().toString());
        assertEquals("एकूण  नोंदी: 6", subject.titleview.getText().toString());
        assertEquals(6, rows(subject.listView));
    }

    /**
     * Builds the bundle ActivityArticleList is opened with: an IndexItem under "SuchiList"
     * carrying the given suchi and khand ids.
     */
    static android.os.Bundle suchiBundle(String khandId, String suchiId) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putSerializable("SuchiList", new app.model.IndexItem(suchiId, khandId, "", "सूची", "", "", "1"));
        return bundle;
    }
}
