/*
 * Runs a full-screen entry screen. onCreate adds wadBanner to the footer container, shows an
 * uncancelable spinner, and sets up interstitialAd with a listener whose a(int) and d() callbacks
 * end that spinner. The next button moves on to KeyBoard_MainActivity.
 */
package com.midarix.marathivishwakosh;

import android.support.v7.app.AppCompatActivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import c.b.b.a.b.a_2;
import c.b.b.a.b.c_2;
import c.b.b.a.b.d;
import c.b.b.a.b.e;
import c.b.b.a.b.h;

import com.midarix.marathivishwakosh.keyboard.KeyBoard_MainActivity;

public class MainActivity extends AppCompatActivity {

	public e wadBanner;
	public LinearLayout adlayoutbanner;
	public Button nextbtn;
	public ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // Both window calls come before setContentView because requestWindowFeature must be
		 // called before any content is added.
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 

		setContentView(R.layout.activity_main);

		adlayoutbanner = (LinearLayout) findViewById(R.id.admobbanner_container);
		wadBanner = new e(this);

		wadBanner.setAdSize(d.d);
		wadBanner.setAdUnitId(getString(R.string.banner_home_footer));
		adlayoutbanner.addView(wadBanner);

		c_2 bannerRequest = new c_2.a_2().a();

		// Load the adView with the ad request.
		wadBanner.a(bannerRequest);

		progressDialog = new ProgressDialog(this);

		progressDialog.setMessage("Loading Ads.. Please Wait..");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setIndeterminate(true);
		// The user cannot cancel the dialog. It is dismissed in the two listener callbacks below,
		// or in onDestroy if the screen goes first.
		progressDialog.setCancelable(false);
		progressDialog.show();
		
		interstitialAd = new h(this);
		interstitialAd.a(getString(R.string.interstitial_full_screen));
		c_2 adRequest = new c_2.a_2().a();
		interstitialAd.a_4.a(adRequest.a);
		interstitialAd.a(new a_2() {

			 @Override
		 public void a(int errorCode) {
				progressDialog.dismiss();
		 }

			@Override
			public void a() {
			}

			@Override
			public void d() {

				progressDialog.dismiss();
				// This extra step is reached only from d(). a(int) just dismisses the dialog.
				if (interstitialAd.a()) {
					interstitialAd.a_4.b();
				}
			}

		});

		nextbtn = (Button) findViewById(R.id.btn_next);
		nextbtn.setOnClickListener(new NextButtonListener());
		new Handler().postDelayed(new SplashDelayTask(), 5000);
	}

	@Override
	public void onPause() {
		// b() runs before super.onPause and c() after super.onResume, each behind a null check on
		// wadBanner.
		if (wadBanner != null) {
			wadBanner.b();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (wadBanner != null) {
			wadBanner.c();
		}
	}

	public class NextButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {

			Intent mainIntent = new Intent(MainActivity.this,
					KeyBoard_MainActivity.class);
			MainActivity.this.startActivity(mainIntent);
			// finish removes this screen from the back stack, so Back from the keyboard screen
			// does not return here.
			MainActivity.this.finish();
		}
	}

	public class SplashDelayTask implements Runnable {
		@Override
		public void run() {
		}
	}

	public h interstitialAd;

	@Override
	public void onDestroy() {
		if (wadBanner != null) {
			wadBanner.a();
		}
		// Dismissing here keeps the spinner from outliving the activity's window when the screen
		// closes before either listener callback fires.
		progressDialog.dismiss();
		super.onDestroy();
	}
}
