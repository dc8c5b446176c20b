/*
 * Shows an alphabet-filtered article index from a remote service as a list that grows 60 rows at a
 * time, and sets up a banner and a full-screen ad when it opens. onCreate reads the letter from
 * the intent, then starts SuchiLoadTask, which posts the row window startIndex..endIndex and, back
 * on the UI thread, appends the parsed rows to articles and rebuilds the list adapter.
 * SuchiScrollListener detects the bottom of the list and moves the window forward before starting
 * the next task. The loading flag, shared by both, keeps one request at a time and lets a failed
 * page step the window back. The menu can change the letter through a picker dialog.
 */
package com.midarix.marathivishwakosh;

import android.support.v7.app.AppCompatActivity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.util.TextBuilderHelper;
import c.b.b.a.b.d;
import c.b.b.a.b.e;
import c.b.b.a.b.h;
import app.adapter.AlphabetAdapter;
import app.adapter.SampurnaSuchiAdapter;
import app.dialog.AlphabetPickListener;
import app.model.AlphabetItem;
import app.model.SampurnaItem;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySampurnaSuchi extends AppCompatActivity {


    /**
     * Set as the action bar title in onCreate; the trailing space is part of the shown text.
     */
    public String title = "संपूर्ण सूची ";
    /**
     * URL-encoded letter sent as the Alphabet form value. It is empty when the intent carries
     * none, and the parameter is then sent with no value.
     */
    public String alphabet = "";
    public ListView listView;
    public ProgressDialog loadingDialog;
    public ArrayList<AlphabetItem> words = new ArrayList<AlphabetItem>();
    public AlphabetAdapter wordAdapter;
    public ArrayList<SampurnaItem> articles = new ArrayList<SampurnaItem>();
    /**
     * endIndex and startIndex bound the 1-based row window of the next request and move in steps
     * of 60: 1–60, then 61–120, and so on. onScroll also compares endIndex against the list size
     * to decide whether another page may exist.
     */
    public int endIndex = 60;
    public int startIndex = 1;
    /**
     * Set while a page request is running, so repeated onScroll calls at the bottom do not start a
     * second request. onPostExecute clears it.
     */
    public boolean loading = false;
    /**
     * First visible row, saved just before a new page is requested. onPostExecute restores it
     * after replacing the adapter, so the list stays where the user was instead of jumping to the
     * top.
     */
    public int scrollPosition = 0;
    public e adView;
    public ProgressDialog adLoadingDialog;
    public h interstitialAd;
    public LinearLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_sampurna_suchi);

        adContainer = (LinearLayout) findViewById(R.id.admobbanner_container);
        // The banner is built in code and added to the container from the layout. The lifecycle
        // methods below reach it only when it is non-null.
        adView = new e(this);
        adView.setAdSize(d.d);
        adView.setAdUnitId(getString(R.string.banner_home_footer));
        adContainer.addView(adView);

        c.b.b.a.b.c_2 adRequest = new c.b.b.a.b.c_2.a_2().a();
        adView.a(adRequest);

//        Show Ads
        adLoadingDialog = new ProgressDialog(this);
        adLoadingDialog.setMessage("Loading Ads.. Please Wait..");
        adLoadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        adLoadingDialog.setIndeterminate(true);
        adLoadingDialog.setCancelable(false);
        adLoadingDialog.show();

        interstitialAd = new h(this);
        interstitialAd.a(getString(R.string.interstitial_full_screen));
        c.b.b.a.b.c_2 adRequest1 = new c.b.b.a.b.c_2.a_2().a();
        interstitialAd.a_4.a(adRequest1.a);
        // Two of the overridden callbacks dismiss the spinner, and only one of them also calls
        // displayInterstitial.
        interstitialAd.a(new c.b.b.a.b.a_2() {

            @Override
            public void a() {
            }

            @Override
            public void a(int i) {
                adLoadingDialog.dismiss();
            }

            @Override
            public void d() {
                adLoadingDialog.dismiss();
                displayInterstitial();
            }

        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        getSupportActionBar().setTitle(title);

        // The intent key is spelled "Alphabate". A sender using any other key leaves alphabet
        // null, and the list then loads with an empty letter.
        alphabet = getIntent().getStringExtra("Alphabate");
        if (alphabet != null) {
            try {
                // Percent-encoding turns the Devanagari letter into ASCII.
                // DataOutputStream.writeBytes writes only the low byte of each char, so ASCII
                // passes through it intact. UTF-8 is always supported on Java platforms, so the
                // catch branch is not reached in practice.
                alphabet = URLEncoder.encode(alphabet, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            alphabet = "";
        }

        listView = (ListView) findViewById(R.id.listView_SampurnaSuchi);
        Button button = (Button) findViewById(R.id.btn_LodeMore);

        // The scroll listener is attached before the first load starts, so paging relies on
        // loading and the window already holding their initial values; the first task fetches rows
        // 1–60.
        listView.setOnScrollListener(new SuchiScrollListener());
        // The dialog is only created here. onPreExecute shows it, so it appears for every page
        // load.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("कृपया प्रतीक्षा करा..");
        loadingDialog.setCancelable(false);
        new SuchiLoadTask().execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_sampurnalist, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The Up item closes the screen, and the change-letter item opens the picker.
        // Every other item goes to the superclass.
        if (itemId != android.R.id.home) {
            if (itemId != R.id.action_ChangeWord) {
                return super.onOptionsItemSelected(menuItem);
            }
            // The dialog is rebuilt each time this item is chosen. words is cleared first so that
            // a repeat opening does not append a second copy of the letters.
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_word);
            dialog.setCancelable(true);
            GridView gridView = (GridView) dialog.findViewById(R.id.grid_Words);
            this.words.clear();
            // Letters go into the grid in this order, 48 in all. The last one is added as an
            // AlphabetItem directly instead of through the helper.
            TextBuilderHelper.addAlphabet("अ", this.words);
            TextBuilderHelper.addAlphabet("आ", this.words);
            TextBuilderHelper.addAlphabet("इ", this.words);
            TextBuilderHelper.addAlphabet("ई", this.words);
            TextBuilderHelper.addAlphabet("उ", this.words);
            TextBuilderHelper.addAlphabet("ऊ", this.words);
            TextBuilderHelper.addAlphabet("ए", this.words);
            TextBuilderHelper.addAlphabet("ऐ", this.words);
            TextBuilderHelper.addAlphabet("ओ", this.words);
            TextBuilderHelper.addAlphabet("औ", this.words);
            TextBuilderHelper.addAlphabet("अं", this.words);
            TextBuilderHelper.addAlphabet("अः", this.words);
            TextBuilderHelper.addAlphabet("ऋ", this.words);
            TextBuilderHelper.addAlphabet("क", this.words);
            TextBuilderHelper.addAlphabet("ख", this.words);
            TextBuilderHelper.addAlphabet("ग", this.words);
            TextBuilderHelper.addAlphabet("घ", this.words);
            TextBuilderHelper.addAlphabet("ङ", this.words);
            TextBuilderHelper.addAlphabet("च", this.words);
            TextBuilderHelper.addAlphabet("छ", this.words);
            TextBuilderHelper.addAlphabet("ज", this.words);
            TextBuilderHelper.addAlphabet("झ", this.words);
            TextBuilderHelper.addAlphabet("ट", this.words);
            TextBuilderHelper.addAlphabet("ठ", this.words);
            TextBuilderHelper.addAlphabet("ड", this.words);
            TextBuilderHelper.addAlphabet("ढ", this.words);
            TextBuilderHelper.addAlphabet("ण", this.words);
            TextBuilderHelper.addAlphabet("त", this.words);
            TextBuilderHelper.addAlphabet("थ", this.words);
            TextBuilderHelper.addAlphabet("द", this.words);
            TextBuilderHelper.addAlphabet("ध", this.words);
            TextBuilderHelper.addAlphabet("न", this.words);
            TextBuilderHelper.addAlphabet("प", this.words);
            TextBuilderHelper.addAlphabet("फ", this.words);
            TextBuilderHelper.addAlphabet("ब", this.words);
            TextBuilderHelper.addAlphabet("भ", this.words);
            TextBuilderHelper.addAlphabet("म", this.words);
            TextBuilderHelper.addAlphabet("य", this.words);
            TextBuilderHelper.addAlphabet("र", this.words);
            TextBuilderHelper.addAlphabet("ल", this.words);
            TextBuilderHelper.addAlphabet("व", this.words);
            TextBuilderHelper.addAlphabet("श", this.words);
            TextBuilderHelper.addAlphabet("ष", this.words);
            TextBuilderHelper.addAlphabet("स", this.words);
            TextBuilderHelper.addAlphabet("ह", this.words);
            TextBuilderHelper.addAlphabet("ळ", this.words);
            TextBuilderHelper.addAlphabet("क्ष", this.words);
            this.words.add(new AlphabetItem("ज्ञ"));
            this.wordAdapter = new AlphabetAdapter(this, this.words);
            gridView.setAdapter(this.wordAdapter);
            gridView.setOnItemClickListener(new AlphabetPickListener(this, dialog));
            dialog.show();
        } else {
            finish();
        }
        // Returning true marks the Up item and the picker item as handled here.
        return true;
    }
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.c();
        }
    }

    @Override
    public void onPause() {
        // The banner is called before super.onPause and before super.onDestroy, but after
        // super.onResume.
        if (adView != null) {
            adView.b();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.a();
        }
        super.onDestroy();
    }
    /**
     * Fetches one page of rows off the UI thread and appends it to articles. The fields are
     * written in doInBackground and read in onPostExecute, which AsyncTask runs in that order.
     */
    public class SuchiLoadTask extends AsyncTask<Void, Void, Void> {

        public JSONObject response;
        public JSONArray dataArray;
        /**
         * Becomes the service's status string only when a 200 response parses. onPostExecute
         * treats any value other than "true" as a failure.
         */
        public String status = "";

        @Override
        public void onPreExecute() {
            // Runs on the UI thread before every page, so the dialog covers the first load and
            // each load started by scrolling.
            loadingDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {

            loading = true;

            String wsUrl = "http://www.data-service.example/MarathiVishwaKosh/Home/CallForDataOperations";
            // The form body carries the current window, e.g. StartIndex=61&EndIndex=120 for the
            // second page, plus the already-encoded letter.
            String postParams = "WSParam=12345-3" + "&Action=GET_ArticleListByMarathiAlphabet&StartIndex=" + startIndex + "&EndIndex=" + endIndex + "&Alphabet=" + alphabet;
            try {
                URL wsURL = new URL(wsUrl);
                HttpURLConnection urlConnection = (HttpURLConnection) wsURL.openConnection();
                urlConnection.setRequestMethod("POST");
                // Enabling output and then writing to getOutputStream sends the form string as the
                // POST body.
                urlConnection.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
                wr.writeBytes(postParams);
                wr.flush();
                wr.close();
                // Only a 200 response is read. Any other code leaves response null and status
                // empty.
                int resCode = urlConnection.getResponseCode();
                if (resCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuilder builder = new StringBuilder();
                    String line;
                    // Lines are joined without separators; JSON parsing does not depend on line
                    // breaks.
                    while ((line = br.readLine()) != null) {
                        builder.append(line);
                    }
                    br.close();
                    urlConnection.disconnect();
                    String jsonString = builder.toString();
                    System.out.println("Response Khand==" + jsonString);

                    response = new JSONObject(jsonString);
                    // After an IOException, a JSONException or a non-200 code, status stays "" and
                    // onPostExecute closes the dialog and steps the row window back.
                    status = response.getString("status");
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {

            try {
                // The rows sit two levels down: the array is dtData inside dtData.
                if (status.equals("true")) {
                    JSONObject jOData = response.getJSONObject("dtData");
                    dataArray = jOData.getJSONArray("dtData");
                    for (int i = 0; i < dataArray.length(); i++) {
                        try {
                            // Each row is re-parsed from its string form. A row missing any of the
                            // eight fields throws inside the inner try and is skipped, while the
                            // rest of the page is still added.
                            JSONObject jsonRow = new JSONObject(dataArray.get(i).toString());
                            String rowNumber = jsonRow.getString("RowNum");
                            String articlePK = jsonRow.getString("ArticlePK");
                            String articleId = jsonRow.getString("ArticleId");
                            String khandId = jsonRow.getString("KhandId");
                            String suchiId = jsonRow.getString("SuchiId");
                            String articleName = jsonRow.getString("ArticleName");
                            String articleMarathiName = jsonRow.getString("NativeArticleName");
                            String subjectList = jsonRow.getString("SubjectList");
                            SampurnaItem anArticle = new SampurnaItem(rowNumber, articlePK, articleId, khandId, suchiId, articleName, articleMarathiName, subjectList);
                            articles.add(anArticle);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Each page replaces the adapter with a new one over the whole accumulated
                    // list, so setSelection is needed to return to scrollPosition.
                    SampurnaSuchiAdapter songAdt = new SampurnaSuchiAdapter(ActivitySampurnaSuchi.this, articles);
                    listView.setAdapter(songAdt);
                    listView.setSelection(scrollPosition);
                    // Clearing loading here keeps the step-back below from running after a good
                    // page.
                    loading = false;
                    loadingDialog.cancel();
                } else {
                    loadingDialog.cancel();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                loadingDialog.cancel();
            }
            // A page that did not arrive leaves loading set. The window steps back to it, so the
            // next scroll to the bottom asks for the same rows again.
            if (loading) {
                loading = false;
                // The guard keeps the window from going below 1–60. A failed first page leaves
                // startIndex at 1, and a failed second page returns the window from 61–120 to
                // 1–60.
                if (startIndex > 1) {
                    startIndex = startIndex - 60;
                    endIndex = endIndex - 60;
                }
            }
        }
    }

    public class SuchiScrollListener implements ListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view,
                             int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {

            // lastInScreen is one past the last visible row, so equality with totalItemCount means
            // the bottom row is on screen. The non-zero test keeps an empty list (0 + 0 == 0) from
            // counting as the bottom.
            int lastInScreen = firstVisibleItem + visibleItemCount;
            if ((lastInScreen != 0) && (lastInScreen == totalItemCount)) {
                if (!(loading)) {
//Load More
                    if (totalItemCount >= endIndex) {
                        scrollPosition = listView.getFirstVisiblePosition();
                        // The window has to move before the task starts, because doInBackground
                        // reads startIndex and endIndex when it builds the body.
                        startIndex = startIndex + 60;
                        endIndex = endIndex + 60;
                        new SuchiLoadTask().execute();
                    }
                }

            }
        }
    }

    /**
     * Reached only from the listener callback set in onCreate that also dismisses the ad spinner.
     */
    private void displayInterstitial() {
        if (interstitialAd.a()) {
            interstitialAd.a_4.b();
        }
    }
}
