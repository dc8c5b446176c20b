/*
 * Lists the articles of one index entry. onCreate sets up the adView and a second, full-screen
 * interstitialAd whose listener closes a "Loading Ads" dialog, then reads an IndexItem from the
 * SuchiListBundle extra to get khandId, suchiId, the title and the entry count. It then shows a
 * second, blocking progress dialog and starts SuchiArticlesTask, which posts both ids on a
 * background thread and, on the UI thread, turns each returned entry into an ArticleItem and binds
 * the list through ArticleAdapter. The two dialogs are closed independently: one by the listener
 * callbacks, the other by the task.
 */
package com.midarix.marathivishwakosh;

import android.support.v7.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import c.b.b.a.b.a_2;
import c.b.b.a.b.c_2;
import c.b.b.a.b.d;
import c.b.b.a.b.e;
import c.b.b.a.b.h;

import app.adapter.ArticleAdapter;
import app.model.ArticleItem;
import app.model.IndexItem;

import com.midarix.marathivishwakosh.keyboard.KeyBoard_MainActivity;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityArticleList extends AppCompatActivity {
    /**
     * Both ids stay empty strings when no bundle arrives, and the request is then sent with empty
     * KhandId and SuchiId values.
     */
    public String khandId = "";
    public String suchiId = "";

    public ArticleAdapter articleAdapter;
    /**
     * Filled only by onPostExecute; the adapter is built over this same list after the loop.
     */
    public ArrayList < ArticleItem > articles = new ArrayList < > ();
    public ListView articleListView;
    /**
     * Holds the last ArticleItem built; each entry overwrites it before it is added to articles.
     */
    public ArticleItem article;
    public ProgressDialog progressDialog;
    /**
     * Not cancellable; only the listener's int-argument callback and its d callback dismiss it.
     */
    public ProgressDialog loadingAdDialog;
    public TextView recordCountView;
    
    public e adView;
    public LinearLayout adContainer;
    public h interstitialAd;
    

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_list);
        
        adContainer = (LinearLayout) findViewById(R.id.admobbanner_container);
        adView = new e(this);
        adView.setAdSize(d.d);
        adView.setAdUnitId(getString(R.string.banner_home_footer));
        adContainer.addView(adView);
        c_2 adRequest = new c_2.a_2().a();
        adView.a(adRequest);
        
        loadingAdDialog = new ProgressDialog(ActivityArticleList.this);
        loadingAdDialog.setMessage("Loading Ads.. Please Wait..");
        loadingAdDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingAdDialog.setIndeterminate(true);
        loadingAdDialog.setCancelable(false);
        loadingAdDialog.show();

        interstitialAd = new h(ActivityArticleList.this);
        interstitialAd.a(getString(R.string.interstitial_full_screen));
        c_2 adRequestInterestial = new c_2.a_2().a();
        interstitialAd.a_4.a(adRequestInterestial.a);
        // Both the int-argument callback and d dismiss loadingAdDialog, so the dialog closes
        // whichever of the two is called; d also checks interstitialAd.a() before calling b on
        // a_4.
        interstitialAd.a(new a_2() {
            @Override
            public void a(int errorCode) {
                loadingAdDialog.dismiss();
            }
            @Override
            public void a() {
            }
            @Override
            public void d() {
                loadingAdDialog.dismiss();
                // show the full-screen ad once it has loaded
                if(interstitialAd.a())
                    interstitialAd.a_4.b();
            }
        });

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        articleListView = (ListView) findViewById(R.id.list_Article);
        recordCountView = (TextView) findViewById(R.id.txt_SuchiRecord);

        // With no bundle the title and count text are left unchanged and the ids keep their empty
        // defaults.
        Bundle extras = getIntent().getBundleExtra("SuchiListBundle");
        if (extras != null) {
            IndexItem suchi = (IndexItem) extras.getSerializable("SuchiList");
            // The IndexItem's category becomes khandId and its id becomes suchiId, the two values
            // the request needs.
            this.khandId = suchi.category;
            String sectionId = suchi.section;
            String departmentId = suchi.parent;
            String sectionName = suchi.name;
            this.suchiId = suchi.id;
            String articleCount = suchi.extra;

            getSupportActionBar().setTitle(sectionName);
            // The count shown is suchi.extra as passed in, not the number of entries the server
            // returns.
            recordCountView.setText("सूचीतील नोंदी: " + articleCount);
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("कृपया प्रतीक्षा करा..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Started only after the progress dialog is showing, so the dialog covers the whole
        // request.
        new SuchiArticlesTask().execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_for_home, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @SuppressLint("WrongConstant")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        switch (item.getItemId()) {
        // Opens KeyBoard_MainActivity with FLAG_ACTIVITY_CLEAR_TOP, closing any screens stacked
        // above it.
        case R.id.action_Home:
            Intent intent = new Intent(ActivityArticleList.this, KeyBoard_MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            break;
        case android.R.id.home:
            finish();
            break;
        default:
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.a();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.b();
        }
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.c();
        }
    }

    /**
     * Uses the same two-phase pattern: status and response are set in the background and read in
     * onPostExecute on the UI thread.
     */
    public class SuchiArticlesTask extends AsyncTask < Void, Void, Void > {

        /**
         * Stays empty when the connection fails, the reply is not 200 or it cannot be parsed,
         * which routes onPostExecute to just closing the dialog.
         */
        public String status = "";
        public JSONObject response;
        public JSONArray articleArray;

        @Override
        public void onPreExecute() {}

        @Override
        public Void doInBackground(Void...params) {
            // KhandId and SuchiId are concatenated without URL encoding.
            String data = "WSParam=12345&Action=GET_Article_BySuchi&KhandId=" + khandId + "&SuchiId=" + suchiId;
            try {
                URL url = new URL("http://www.content-server.example/MarathiVishwaKosh/Home/CallForDataOperations");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                wr.writeBytes(data);
                wr.flush();
                wr.close();
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder builder = new StringBuilder();
                    String line;
                    // readLine strips line breaks, so the whole reply becomes one string before
                    // JSON parsing.
                    while ((line = reader.readLine()) != null) {
                        builder.append(line);
                    }
                    reader.close();
                    conn.disconnect();
                    String mainRes =  builder.toString();
                    System.out.println("Response Khand==" + mainRes);
                    this.response = new JSONObject(mainRes);
                    this.status = this.response.getString("status");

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
                if (this.status.equals("true")) {
                	// Expects an object dtData holding an array also named dtData.
                	this.articleArray = this.response.getJSONObject("dtData")
                            .getJSONArray("dtData");
                    for (int i = 0; i < articleArray.length(); i++) {
                        try {
                            JSONObject jsonData = new JSONObject(articleArray.get(i).toString());
                            // Needs seven keys from the entry plus two empty strings in fixed
                            // positions; a missing key throws, and the inner catch drops only that
                            // entry.
                            article = new ArticleItem(jsonData.getString("ArticlePK"),
                                jsonData.getString("ArticleId"),  
                                jsonData.getString("KhandId"),
                                jsonData.getString("SuchiId"),
                                jsonData.getString("ArticleName"),
                                jsonData.getString("NativeArticleName"),
                                "","",
                                jsonData.getString("SubjectList"));
                            articles.add(article);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The adapter is set only on a true status; otherwise the list stays empty but
                    // the dialog still closes.
                    articleAdapter = new ArticleAdapter(ActivityArticleList.this, articles);
                    articleListView.setAdapter(articleAdapter);
                    progressDialog.cancel();
                } else {
                    progressDialog.cancel();
                }
            } catch (JSONException e) {
                // Catches a reply missing dtData and closes the dialog so the screen is not left
                // blocked.
                e.printStackTrace();
                progressDialog.cancel();
            }
        }

    }
}
