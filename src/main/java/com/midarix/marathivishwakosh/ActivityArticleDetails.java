/*
 * Fetches one article by its id from the remote data endpoint and shows its HTML in a WebView.
 * onCreate reads the ArticleId and NativeArticleName extras, sets up the adView, configures the
 * WebView, shows a blocking progress dialog and then starts ArticleFetchTask. The task posts a
 * form body on a background thread and keeps the parsed JSON and its status. Back on the UI thread
 * it wraps each ArticleText in a full HTML page, loads it into webView and closes the dialog. The
 * menu and lifecycle methods handle navigation and pass lifecycle events to adView when it exists.
 */
package com.midarix.marathivishwakosh;

import android.support.v7.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import c.b.b.a.b.c_2;
import c.b.b.a.b.d;
import c.b.b.a.b.e;

import com.midarix.marathivishwakosh.keyboard.KeyBoard_MainActivity;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityArticleDetails extends AppCompatActivity {
    /**
     * Taken from the ArticleId extra and concatenated as is into the POST body; if the extra is
     * missing it is null, which string concatenation writes as the text null.
     */
    public String articleId;
    public String articleName; 
    
    /**
     * Cannot be cancelled by the user; only onPostExecute closes it, on success, on a non-true
     * status and on a parse failure alike.
     */
    public ProgressDialog progressDialog;
    public WebView webView;

    public e adView;
    public LinearLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prastavna);

        adContainer = (LinearLayout) findViewById(R.id.admobbanner_container);
        // adView is sized and given its unit id from resources before it joins adContainer, and it
        // is handed the request built just below only after it is attached.
        adView = new e(this);
        adView.setAdSize(d.d);
        adView.setAdUnitId(getString(R.string.banner_home_footer));
        adContainer.addView(adView);
        c_2 adRequest = new c_2.a_2().a();
        adView.a(adRequest);

        webView = (WebView) findViewById(R.id.webView);
    	
    	Intent intent = getIntent();
        articleId = intent.getStringExtra("ArticleId");
        articleName = intent.getStringExtra("NativeArticleName");

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Prefixing with an empty string keeps the title a String, so a missing NativeArticleName
        // shows as the text null instead of failing.
        getSupportActionBar().setTitle("" + articleName);

        // JavaScript is enabled so scripts in the article HTML can run; wide viewport with
        // overview mode fits the page to the screen width, and the built-in controls let the
        // reader zoom.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("कृपया प्रतीक्षा करा..");
        progressDialog.setCancelable(false);
        // The dialog is shown before the task starts, so it already covers the screen while the
        // request runs.
        progressDialog.show();
        new ArticleFetchTask().execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_for_home, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * status and response are written in doInBackground and read in onPostExecute; AsyncTask runs
     * the second on the UI thread after the first returns, so the values it reads are the finished
     * ones.
     */
    public class ArticleFetchTask extends AsyncTask < Void, Void, Void > {

        /**
         * Starting as an empty string means a failed connection, a non-200 reply or a bad reply
         * all leave it not equal to true, so onPostExecute only closes the dialog.
         */
        public String status = "";
        public JSONObject response;
        public JSONArray articleArray;

        @Override
        public void onPreExecute() {}

        @Override
        public Void doInBackground(Void...params) {
            // Form-encoded body naming the action and the article key; the id is not URL-encoded.
            String data = "WSParam=12345&Action=GET_ArticleById&ArticlePK=" + articleId;
            try {
                URL url = new URL("http://www.content-server.example/MarathiVishwaKosh/Home/CallForDataOperations");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                // writeBytes writes only the low byte of each char, which is enough for this ASCII
                // body.
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                wr.writeBytes(data);
                wr.flush();
                wr.close();
                // Only a 200 reply is read; any other code skips parsing and leaves status empty.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder builder = new StringBuilder();
                    String line;
                    // readLine drops the line breaks, so the reply is joined into one string
                    // before it is parsed as JSON.
                    while ((line = reader.readLine()) != null) {
                        builder.append(line);
                    }
                    reader.close();
                    conn.disconnect();
                    String mainRes =  builder.toString();
                    System.out.println("Response Khand==" + mainRes);
                    this.response = new JSONObject(mainRes);
                    // A reply without a status key throws JSONException here, which is caught and
                    // leaves status empty.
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
                // Expects a reply shaped like status true with an object dtData that holds an
                // array also named dtData, each entry carrying ArticlePK and ArticleText.
                if (this.status.equals("true")) {
                	this.articleArray = this.response.getJSONObject("dtData")
                            .getJSONArray("dtData");
                    for (int i = 0; i < articleArray.length(); i++) {
                        try {
                            // Each entry is parsed again from its string form; a bad entry is
                            // logged by the inner catch and the loop moves on.
                            JSONObject jsonData = new JSONObject(articleArray.get(i).toString());  
                            
                            @SuppressWarnings("unused")
							String articlePk=jsonData.getString("ArticlePK");
                            // ArticleText is put into the page body as raw HTML, inside the two
                            // nested div elements that the stylesheet targets.
                            String articleText=jsonData.getString("ArticleText");   
                            
                            
                            String mimeType = "text/html; charset=UTF-8";
                            // Sent as base64, so a "#" or "%" in the article does not cut or garble it.
                            String encoding = "base64";
                            
                            // wraps the article body in a page with the site's stylesheet
                            String data="  <html>\n" + 
                            		"                            <head>\n" + 
                            		"                            <title>Marathi Vishwakosh</title>\n" + 
                            		"                            <meta name=\"viewport\" content=\"width=device-width, initial-scale=1, user-scalable=yes\" />\n" + 
                            		"                            <meta content=\"text/html; charset=UTF-8\" charset=\"utf8\" http-equiv=\"Content-Type\" />\n" + 
                            		"                            <link rel=\"stylesheet\" type=\"text/css\" href=\"http://www.content-server.example/MarathiVishwaKosh/css/style.css\" />\n" + 
                            		"                            </head>\n" + 
                            		"                            <body>\n" + 
                            		"                            <div class=\"yt-main\">\n" + 
                            		"                            <div class=\"item-page\">\n"+
                            		articleText+
                            		"                                    </div>\n" + 
                            		"                            </div>\n" + 
                            		"                            </body>\n" + 
                            		"                            </html>";
                            
                            // The client is set before loading, so links the reader taps stay in
                            // this WebView.
                            webView.setWebViewClient(new ArticleWebViewClient());
                            // Every entry replaces the page, so when the array holds several
                            // entries the last one parsed is the one left on screen.
                            webView.loadData(
							Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP),
							mimeType, encoding);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Reached after the loop even if every entry failed, so the dialog never stays
                    // up on success.
                    progressDialog.cancel();
                } else {
                    progressDialog.cancel();
                }
            } catch (JSONException e) {
                // Catches a reply missing the outer or inner dtData, then still closes the dialog.
                e.printStackTrace();
                progressDialog.cancel();
            }
        }

        /**
         * Loads each clicked url into the same WebView; returning true tells the WebView the
         * navigation is already handled.
         */
        public class ArticleWebViewClient extends WebViewClient {
    		@Override
    		public boolean shouldOverrideUrlLoading(WebView view, String url) {
    			view.loadUrl(url);
    			return true;
    		}

        }

    }

    @SuppressLint("WrongConstant")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        switch (item.getItemId()) {
        // Opens KeyBoard_MainActivity with FLAG_ACTIVITY_CLEAR_TOP, so if it is already in the
        // back stack the screens above it, this one included, are closed.
        case R.id.action_Home:
            Intent intent = new Intent(ActivityArticleDetails.this, KeyBoard_MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            break;
        // The action-bar up arrow just finishes this screen and returns to the one below.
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
        // The null checks guard against lifecycle calls on an activity whose adView was never
        // assigned.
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
}
