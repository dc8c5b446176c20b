/*
 * Walks the full index, the subject index and the prastavna list against ContentServer, which is
 * started before each test so that the screens' loads get answers. fullIndex opens the letter
 * index and waits on its loadingDialog. The tests then page by scrolling, click views inside rows
 * to start articles or subject lists, and reopen started screens with Screens.openNext to carry on
 * along the same path. The counts and names checked here are those in ContentServer's data.
 */
package com.midarix.marathivishwakosh;

import static com.midarix.marathivishwakosh.Screens.open;
import static com.midarix.marathivishwakosh.Screens.openNext;
import static com.midarix.marathivishwakosh.Screens.row;
import static com.midarix.marathivishwakosh.Screens.rows;
import static com.midarix.marathivishwakosh.Screens.scrollToBottom;
import static com.midarix.marathivishwakosh.Screens.started;
import static com.midarix.marathivishwakosh.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;

import app.model.SampurnaItem;

import com.midarix.marathivishwakosh.keyboard.KeyBoard_MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import service.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class IndexFlowTest {

    @Before
    public void useService() {
        ContentServer.start();
    }

    private static ActivitySampurnaSuchi fullIndex(String alphabet) {
        ActivitySampurnaSuchi index = open(ActivitySampurnaSuchi.class, new Intent().putExtra("Alphabate", alphabet));
        waitUntil(() -> !index.loadingDialog.isShowing());
        return index;
    }

    @Test
    public void fullIndexForALetterPagesOnScrollAndOpensArticlesAndSubjects() {
        ActivitySampurnaSuchi index = fullIndex("क");
        // Pages hold 60 rows, so the first load shows 60 of the 66 "क" articles.
        assertEquals(60, rows(index.listView));

        scrollToBottom(index.listView);
        // Waiting on both conditions keeps the count from being read before the second page is
        // appended, since the dialog may not have shown again yet.
        waitUntil(() -> !index.loadingDialog.isShowing() && rows(index.listView) > 60);
        assertEquals(66, rows(index.listView));
        // Index 65 is the 66th row, whose name carries the numeral ६६.
        assertEquals("कथा ६६", index.articles.get(65).name);
        // A page of 6 is not full, so the bottom asks for no more.
        scrollToBottom(index.listView);
        waitUntil(() -> !index.loadingDialog.isShowing());
        assertEquals(66, rows(index.listView));

        // row builds a fresh view from the adapter, so clicking its name view runs the listener
        // for row 0 without a laid-out list.
        row(index.listView, 0).findViewById(R.id.txt_SampurnaSuchiArticleName).performClick();
        Intent article = started(index, ActivityArticleDetails.class);
        assertEquals("1", article.getStringExtra("ArticleId"));
        assertEquals("कथा १", article.getStringExtra("NativeArticleName"));

        // The third row's subject link opens a chooser; picking item 0 starts the subject list for
        // "इतिहास".
        row(index.listView, 2).findViewById(R.id.txt_SampurnaSuchiVishay).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("इतिहास", shadowOf(index).getNextStartedActivity().getStringExtra("NativeSubjectName"));
    }

    @Test
    public void changeLetterReloadsTheListForThePickedLetter() {
        ActivitySampurnaSuchi index = fullIndex("क");
        shadowOf(index).clickMenuItem(R.id.action_ChangeWord);
        Dialog picker = ShadowDialog.getLatestDialog();
        GridView letters = picker.findViewById(R.id.grid_Words);
        assertEquals(48, rows(letters));
        // Finds the grid position of "म" in index.words rather than fixing a number.
        int m = 0;
        while (!index.words.get(m).name.equals("म")) {
            m++;
        }
        shadowOf(letters).performItemClick(m);
        waitUntil(() -> !index.loadingDialog.isShowing());

        // Only 2 articles start with "म", and each row must, which shows that the reload used the
        // picked letter.
        assertEquals(2, rows(index.listView));
        for (SampurnaItem item : index.articles) {
            assertTrue(item.name.startsWith("म"));
        }
    }

    @Test
    public void homeSearchListsTheArticlesStartingWithTheTypedText() {
        KeyBoard_MainActivity home = open(KeyBoard_MainActivity.class, new Intent());
        // Keys 7 and 22 with the first barakhadi form type "कथा". Then come a space and, on the
        // number layer, keys[12], giving "कथा ६".
        home.keys[7].performClick();
        home.keys[22].performClick();
        home.barakhadiButton1.performClick();
        home.spaceButton.performClick();
        home.numButton.performClick();
        home.keys[12].performClick();
        assertEquals("कथा ६", home.searchText.getText().toString());

        home.searchImageButton.performClick();
        ActivitySampurnaSuchi index = openNext(home, ActivitySampurnaSuchi.class);
        waitUntil(() -> !index.loadingDialog.isShowing());
        // The typed text acts as the filter: 8 articles, each starting with "कथा ६".
        assertEquals(8, rows(index.listView));
        for (SampurnaItem item : index.articles) {
            assertTrue(item.name.startsWith("कथा ६"));
        }
    }

    @Test
    public void subjectIndexOpensTheSubjectWithItsCountAndPages() {
        ActivityVishayavarSuchiList subjects = open(ActivityVishayavarSuchiList.class, new Intent());
        waitUntil(() -> !subjects.loadingDialog.isShowing());
        assertEquals(4, rows(subjects.listView));

        shadowOf(subjects.listView).performItemClick(0);
        // openNext uses the intent the subjects screen built, so the title and count come from the
        // clicked row.
        ActivityVishayavarSuchi_DetailsList subject = openNext(subjects, ActivityVishayavarSuchi_DetailsList.class);
        waitUntil(() -> !subject.progressDialog.isShowing());
        assertEquals("इतिहास", subject.getSupportActionBar().getTitle().toString());
        // The count says 67 while 60 rows load; the remaining 7 come on scroll.
        assertEquals("एकूण  नोंदी: 67", subject.titleview.getText().toString());
        assertEquals(60, rows(subject.listView));

        scrollToBottom(subject.listView);
        waitUntil(() -> !subject.progressDialog.isShowing() && rows(subject.listView) > 60);
        assertEquals(67, rows(subject.listView));

        shadowOf(subject.listView).performItemClick(66);
        Intent article = started(subject, ActivityArticleDetails.class);
        // The 67th row's article id is "71", so the intent carries the article's own id, not its
        // position.
        assertEquals("71", article.getStringExtra("ArticleId"));
        assertEquals("सह्याद्री", article.getStringExtra("NativeArticleName"));
    }

    @Test
    public void prastavnaOpensTheKhandsPdfThroughTheViewer() {
        ActivityKhandaListForPrastavna khands = open(ActivityKhandaListForPrastavna.class, new Intent());
        waitUntil(() -> !khands.progressDialog.isShowing());
        assertEquals(3, rows(khands.listView));

        shadowOf(khands.listView).performItemClick(1);
        ActivityPrastavna prastavna = openNext(khands, ActivityPrastavna.class);
        assertEquals("Khand 2", prastavna.getSupportActionBar().getTitle().toString());
        // The khand's PDF is shown by loading a document-viewer URL with the PDF's address,
        // URL-encoded, as its url parameter; row 1 gives Khand 2.
        assertEquals("http://docs.google.com/viewer?url=http%3A%2F%2Fwww.publisher.example"
                        + "%2FMarathiVishwaKosh%2FPrastawana%2FMarathiVishwakoshKhand2.pdf",
                shadowOf(prastavna.webView).getLastLoadedUrl());
    }
}
