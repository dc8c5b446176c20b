/*
 * Shows a remote PDF inside a WebView by loading it through an online document viewer. The caller
 * supplies the PDF address and title as the Url and KhandName extras. onCreate form-encodes the
 * address and appends it as the viewer's url query parameter. PrastavnaWebViewClient keeps
 * followed links inside the WebView and pairs a progress dialog with those loads; onDestroy
 * dismisses the dialog before the activity goes away.
 */
package com.midarix.marathivishwakosh;

import android.support.v7.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import c.b.b.a.b.d;
import c.b.b.a.b.e;

import com.midarix.marathivishwakosh.keyboard.KeyBoard_MainActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ActivityPrastavna extends AppCompatActivity {
    public WebView webView;
    public String url;
    public ProgressDialog progressDialog;
    public e adView;
    public LinearLayout bannerContainer;
    public String khandName;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prastavna);
        bannerContainer = findViewById(R.id.admobbanner_container);
        adView = new e(this);
        adView.setAdSize(d.d);
        adView.setAdUnitId(getString(R.string.banner_home_footer));
        bannerContainer.addView(adView);
        c.b.b.a.b.c_2 adRequest = new c.b.b.a.b.c_2.a_2().a();
        adView.a(adRequest);
        webView = findViewById(R.id.webView);
        Intent intent = getIntent();
        url = intent.getStringExtra("Url");
        khandName = intent.getStringExtra("KhandName");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(khandName);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait..");
        progressDialog.setCancelable(false);
        // The viewer page runs here with JavaScript on. Overview mode with a wide viewport zooms
        // out to fit the page width, and the built-in controls allow zooming.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setWebViewClient(new PrastavnaWebViewClient());
        String encodedURL = null;
        try {
            // Form-encoding turns characters such as : and / into percent escapes, so the whole
            // PDF address travels as one query value. UTF-8 is always supported, so the catch is
            // not reached in practice.
            encodedURL = URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The dialog is not shown for this first load, only for links followed later through
        // shouldOverrideUrlLoading.
        webView.loadUrl("http://docs.google.com/viewer?url=" + encodedURL);
    }

    @SuppressLint({"WrongConstant"})
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else if (id != R.id.action_Home) {
            return super.onOptionsItemSelected(item);
        } else {
            Intent intentHome = new Intent(this, KeyBoard_MainActivity.class);
            intentHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentHome);
        }
        return true;
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_for_home, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public class PrastavnaWebViewClient extends WebViewClient {
        /**
         * Loading the link here and returning true keeps navigation inside this WebView. The
         * dialog shown first is dismissed by onPageFinished.
         */
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            progressDialog.show();
            webView.loadUrl(url);
            return true;
        }

        public void onPageFinished(WebView view, String url) {
            progressDialog.dismiss();
        }
    }

    public void onDestroy() {
        if (adView != null) {
            adView.a();
        }
        // Dismissing here keeps the dialog's window from staying attached while the activity is
        // destroyed.
        progressDialog.dismiss();
        super.onDestroy();
    }

    public void onPause() {
        // The ad view is forwarded to before the superclass call on pause and destroy, and after
        // it on resume.
        if (adView != null) {
            adView.b();
        }
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.c();
        }
    }
}
