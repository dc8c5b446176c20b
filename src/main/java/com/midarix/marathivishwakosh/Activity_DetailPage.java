/*
 * Shows a screen of navigation buttons and a search box under a white action bar title with an up
 * arrow. onCreate calls setupButtons after setContentView; setupButtons binds the buttons and
 * sends every click to onClick, which picks the target activity by view id. A non-empty search
 * text goes to ActivitySampurnaSuchi as the Alphabate extra, while the full-index button opens the
 * same activity without it.
 */
package com.midarix.marathivishwakosh;

import android.support.v7.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import c.b.b.a.b.c_2;
import c.b.b.a.b.d;
import c.b.b.a.b.e;

import com.midarix.marathivishwakosh.keyboard.KeyBoard_MainActivity;

public class Activity_DetailPage extends AppCompatActivity implements View.OnClickListener {
	public Button pageTopButton;
	public Button khandaIndexButton;
	public Button subjectIndexButton;
	public Button fullIndexButton;
	public Button searchButton;
	public EditText searchInput;
	public String query;
	public e wadBanner;
	public LinearLayout adlayoutbanner;

	@Override
	public void onClick(View v) {
		// Only the search button reads the input. An empty string shows a toast and stays here,
		// while text made only of spaces is not empty and is sent.
		if (v.getId() == R.id.bt_shodha) {
			query = searchInput.getText().toString();
			if (query.equals("")) {
				Toast.makeText(this,
						"Enter keywords to search",
						Toast.LENGTH_LONG).show();
			} else {
				Intent intent = new Intent(this, ActivitySampurnaSuchi.class);
				intent.putExtra("Alphabate", query);
				startActivity(intent);
			}
		} else if (v.getId() == R.id.bt_mukhaprushtha) {
			startActivity(new Intent(this, KeyBoard_MainActivity.class));
		} else if (v.getId() == R.id.bt_khandasuchi) {
			startActivity(new Intent(this, ActivityKhandaList.class));
		} else if (v.getId() == R.id.bt_sampurnasuchi) {
			startActivity(new Intent(this, ActivitySampurnaSuchi.class));
		} else if (v.getId() == R.id.bt_vishayavarsuchi) {
			startActivity(new Intent(this, ActivityVishayavarSuchiList.class));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detailpage);

		adlayoutbanner = (LinearLayout) findViewById(R.id.admobbanner_container);
		wadBanner = new e(this);

		wadBanner.setAdSize(d.d);
		wadBanner.setAdUnitId(getString(R.string.banner_home_footer));
		adlayoutbanner.addView(wadBanner);

		c_2 adRequest = new c_2.a_2().a();

		// Load the adView with the ad request.
		wadBanner.a(adRequest);

		// Html.fromHtml turns the font tag into a color span, which is how the title is drawn
		// white.
		this.getSupportActionBar()
				.setTitle(Html.fromHtml("<font color='#ffffff'>महाराष्ट्र राज्य मराठी विश्वकोश</font>"));

		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Must follow setContentView, since findViewById finds nothing until the layout is set.
		setupButtons();
	}

	public void setupButtons() {
		TextView tvtext = (TextView) findViewById(R.id.tvtextdetails);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		pageTopButton = (Button) findViewById(R.id.bt_mukhaprushtha);
		pageTopButton.setOnClickListener(this);
		khandaIndexButton = (Button) findViewById(R.id.bt_khandasuchi);
		khandaIndexButton.setOnClickListener(this);
		fullIndexButton = (Button) findViewById(R.id.bt_sampurnasuchi);
		fullIndexButton.setOnClickListener(this);
		subjectIndexButton = (Button) findViewById(R.id.bt_vishayavarsuchi);
		subjectIndexButton.setOnClickListener(this);
		searchButton = (Button) findViewById(R.id.bt_shodha);
		searchButton.setOnClickListener(this);
		// The search field gets no listener of its own; its text is read only when the search
		// button is clicked.
		searchInput = (EditText) findViewById(R.id.et_anubhavavad);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_for_home, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@SuppressLint("WrongConstant")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		// Home reopens KeyBoard_MainActivity and, through FLAG_ACTIVITY_CLEAR_TOP, closes any
		// screens above it on the back stack; the up arrow only finishes this screen.
		switch (item.getItemId()) {
		case R.id.action_Home:
			Intent intent = new Intent(this, KeyBoard_MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return true;
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPause() {
		// b() runs before super.onPause, c() after super.onResume and a() before super.onDestroy,
		// each behind a null check on wadBanner.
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

	@Override
	public void onDestroy() {
		if (wadBanner != null) {
			wadBanner.a();
		}
		super.onDestroy();
	}
}
