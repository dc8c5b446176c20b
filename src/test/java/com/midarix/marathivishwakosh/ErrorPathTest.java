/*
 * Runs each loading screen against a service that is down, refuses, or answers only in part, and
 * checks that the screen's progress dialog closes and how many rows it shows. serve starts a local
 * HttpServer and sets the JVM's http.proxyHost and http.proxyPort to it, so plain HTTP requests
 * that honour those settings reach the given answer function; stop shuts the server after each
 * test. checkEveryLoadingScreen opens the eight screens in turn with the extras they read.
 * checkPageRetry covers the two paged lists, where a failed second page must be asked for again on
 * the next scroll.
 */
package com.midarix.marathivishwakosh;

import static com.midarix.marathivishwakosh.Screens.open;
import static com.midarix.marathivishwakosh.Screens.rows;
import static com.midarix.marathivishwakosh.Screens.scrollToBottom;
import static com.midarix.marathivishwakosh.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every loading screen with the service down, answering "false", sending an incomplete row or failing a page. */
@RunWith(RobolectricTestRunner.class)
public class ErrorPathTest {

    /**
     * Set only by serve, so it stays null in the service-down test, which is why stop checks it.
     */
    private HttpServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Points the app at a service on this machine that answers each request body with answer's reply. */
    private void serve(Function<String, String> answer) throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress for the
        // proxy setting.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The whole request body is read before answering, so answer can match on it, as the
            // paging test does with "StartIndex=61&".
            String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] bytes = answer.apply(request).getBytes(StandardCharsets.UTF_8);
            // Giving the exact byte length sends a fixed-length reply, so the app reads exactly
            // the answer text.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        useProxyPort(server.getAddress().getPort());
    }

    private static void useProxyPort(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    @Test
    public void serviceDownClosesEachDialogAndLeavesEachListEmpty() throws Exception {
        // Binding and then closing the socket gives a port with nothing listening, so every
        // request through the proxy is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            useProxyPort(closed.getLocalPort());
        }
        checkEveryLoadingScreen(0);
    }

    @Test
    public void statusOtherThanTrueLeavesEachListEmpty() throws Exception {
        // The reply still carries a full row and a TotalCount, so an empty list on every screen
        // shows that the status alone decides whether rows are used.
        serve(request -> "{\"status\":\"false\",\"dtData\":{\"dtData\":[" + ROW + "]},\"TotalCount\":\"9\"}");
        checkEveryLoadingScreen(0);
    }

    @Test
    public void aRowMissingAFieldIsSkippedAndTheOthersShow() throws Exception {
        // The second row holds only KhandId; one row on every screen shows that the incomplete row
        // is dropped while the complete one is kept.
        serve(request -> "{\"status\":\"true\",\"dtData\":{\"dtData\":[" + ROW + ",{\"KhandId\":\"1\"}]},\"TotalCount\":\"1\"}");
        checkEveryLoadingScreen(1);
    }

    @Test
    public void aPageThatFailsIsAskedForAgainAtTheNextScroll() throws Exception {
        // failed starts false. The first request containing StartIndex=61 gets false back from
        // getAndSet and receives status "false"; later ones receive page(1); all other requests
        // receive a full page of 60.
        AtomicBoolean failed = new AtomicBoolean();
        // The first ask for rows 61 to 120 of each list fails; the next one gets the last row.
        serve(request -> !request.contains("StartIndex=61&") ? page(60)
                : failed.getAndSet(true) ? page(1) : "{\"status\":\"false\"}");

        ActivitySampurnaSuchi index = open(ActivitySampurnaSuchi.class, new Intent().putExtra("Alphabate", "अ"));
        checkPageRetry(index.loadingDialog, index.listView, failed);

        // Resetting the flag makes the subject list's first second-page request fail as well, just
        // as the index's did.
        failed.set(false);
        ActivityVishayavarSuchi_DetailsList subject = open(ActivityVishayavarSuchi_DetailsList.class,
                new Intent().putExtra("NativeSubjectName", "क").putExtra("Totalcount", "61"));
        checkPageRetry(subject.progressDialog, subject.listView, failed);
    }

    /**
     * Builds a "true" reply with count copies of ROW. page(60) is one full page and page(1) the
     * single last row.
     */
    private static String page(int count) {
        return "{\"status\":\"true\",\"dtData\":{\"dtData\":[" + String.join(",", Collections.nCopies(count, ROW)) + "]}}";
    }

    /**
     * Trace: the first page shows 60 rows. The first scroll's request fails, leaving 60 rows and
     * setting failed. The second scroll asks again, gets one row, and gives 61.
     */
    private static void checkPageRetry(ProgressDialog dialog, ListView list, AtomicBoolean failed) {
        checkScreen(dialog, list, 60);
        scrollToBottom(list);
        checkScreen(dialog, list, 60);
        assertTrue(failed.get());
        scrollToBottom(list);
        checkScreen(dialog, list, 61);
    }

    /** One row that holds the fields of every screen's rows. */
    private static final String ROW = "{\"KhandId\":\"1\",\"KhandName\":\"K\",\"NativeKhandName\":\"ख\","
            + "\"DisplaySequence\":\"1\",\"KhandShortName\":\"K1\",\"TotalArticles\":\"1\",\"SuchiId\":\"1\","
            + "\"SuchiName\":\"S\",\"NativeSuchiName\":\"स\",\"ArticlePK\":\"1\",\"ArticleId\":\"1\","
            + "\"ArticleName\":\"A\",\"NativeArticleName\":\"अ\",\"SubjectList\":\"क\",\"RowNum\":\"1\","
            + "\"SubjectId\":\"1\",\"SubjectName\":\"S\",\"NativeSubjectName\":\"क\",\"ArticleText\":\"<p>अ</p>\"}";

    /**
     * Each screen is opened fresh, and checkScreen waits for its dialog to close before counting,
     * so one expectedRows value applies to every list.
     */
    private static void checkEveryLoadingScreen(int expectedRows) {
        ActivityKhandaList khands = open(ActivityKhandaList.class, new Intent());
        checkScreen(khands.progressDialog, khands.khandaListView, expectedRows);

        // Builds the bundle by hand: a SectionItem under "KhandaSuchi", put inside the intent's
        // "KhandaSuchiBundle".
        Bundle khand = new Bundle();
        khand.putSerializable("KhandaSuchi", new app.model.SectionItem("1", "K", "ख", "1", "K1", "1"));
        ActivityKhandaSuchiList suchis = open(ActivityKhandaSuchiList.class,
                new Intent().putExtra("KhandaSuchiBundle", khand));
        checkScreen(suchis.progressDialog, suchis.listView, expectedRows);

        ActivityArticleList articles = open(ActivityArticleList.class,
                new Intent().putExtra("SuchiListBundle", KhandFlowTest.suchiBundle("1", "1")));
        checkScreen(articles.progressDialog, articles.articleListView, expectedRows);

        ActivityKhandaListForPrastavna prastavna = open(ActivityKhandaListForPrastavna.class, new Intent());
        checkScreen(prastavna.progressDialog, prastavna.listView, expectedRows);

        ActivitySampurnaSuchi index = open(ActivitySampurnaSuchi.class, new Intent());
        checkScreen(index.loadingDialog, index.listView, expectedRows);

        ActivityVishayavarSuchiList subjects = open(ActivityVishayavarSuchiList.class, new Intent());
        checkScreen(subjects.loadingDialog, subjects.listView, expectedRows);

        ActivityVishayavarSuchi_DetailsList subject = open(ActivityVishayavarSuchi_DetailsList.class,
                new Intent().putExtra("NativeSubjectName", "क"));
        checkScreen(subject.progressDialog, subject.listView, expectedRows);
        // The count text stays empty when nothing loads; with the one row it reads "एकूण  नोंदी:
        // 1", with two spaces as the screen writes it.
        assertEquals(expectedRows == 0 ? "" : "एकूण  नोंदी: 1", subject.titleview.getText().toString());

        // The article page has no list, so its result is read from the WebView instead: 1 if data
        // was loaded into it, 0 if not.
        ActivityArticleDetails page = open(ActivityArticleDetails.class, new Intent().putExtra("ArticleId", "1"));
        waitUntil(() -> !page.progressDialog.isShowing());
        assertEquals(expectedRows, shadowOf(page.webView).getLastLoadData() == null ? 0 : 1);
    }

    /**
     * Waits only for the dialog to close, not for rows, so a list still empty at that point counts
     * as the result; rows gives 0 when no adapter was set.
     */
    private static void checkScreen(ProgressDialog dialog, AdapterView<?> list, int expectedRows) {
        waitUntil(() -> !dialog.isShowing());
        assertEquals(expectedRows, rows(list));
    }
}
