/*
 * Shows the paged list of articles for one subject, whose name and optional total count arrive as
 * intent extras. onCreate sets up the screen and starts ArticleListTask for the first page. When
 * no count was passed, it also starts TotalCountTask to fill the count line. Both tasks POST a
 * form body to one endpoint and accept a JSON reply only when its status is the string "true".
 * ArticleListTask and ScrollPagingListener share the row window startIndex and number, the loading
 * flag, articles and currentposition, so reaching the end of the list widens the window and
 * appends the next page.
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
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.SubjectAdapter;
import app.model.SubjectItem;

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
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityVishayavarSuchi_DetailsList extends AppCompatActivity {
	public TextView titleview;
	public ListView listView;
	public SubjectAdapter articleAdapter;
	public e wadBanner;
	public LinearLayout adlayoutbanner;
	/**
	 * After onCreate this holds the URL-encoded name that both tasks paste into their bodies; if
	 * encoding throws, the raw name stays.
	 */
	public String subjectName = "";
	public int currentposition = 0;
	public ProgressDialog progressDialog;
	public String totalcount = "";
	/**
	 * Upper end of the row window, sent as EndIndex. It moves with startIndex in steps of 60, so
	 * the first window is rows 1 to 60 and the second is 61 to 120.
	 */
	public int number = 60;
	public boolean loading = false;
	public SubjectItem currentItem;
	/**
	 * Every row received so far, in arrival order; rows are appended and never removed, and click
	 * positions index straight into it.
	 */
	public ArrayList<SubjectItem> articles = new ArrayList<SubjectItem>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		this.getSupportActionBar().show();
		setContentView(R.layout.activity_vishayavarsuchi_details_list);
		
		adlayoutbanner = (LinearLayout) findViewById(R.id.admobbanner_container);
     	wadBanner = new e(this);
		wadBanner.setAdSize(d.d);
		wadBanner.setAdUnitId(getString(R.string.banner_home_footer));
		adlayoutbanner.addView(wadBanner);

		c_2 adRequest = new c_2.a_2().a();

        // Load the adView with the ad request.
        wadBanner.a(adRequest);
		
		
		Intent intent = getIntent();
		subjectName = intent.getExtras().getString("NativeSubjectName");
		totalcount = intent.getExtras().getString("Totalcount");

		titleview = (TextView) findViewById(R.id.tv_title);

		// The title is set from the raw name before the name is URL-encoded for the requests below.
		this.getSupportActionBar().setTitle(subjectName);

		try {
			// The name is concatenated into key=value pairs, so spaces, & or = in it would
			// otherwise split the pairs.
			subjectName = URLEncoder.encode(subjectName, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// With a count from the caller the line is filled at once; otherwise TotalCountTask fills
		// it later, or leaves it empty if its reply is not a success.
		if (totalcount != null) {
			titleview.setText("एकूण  नोंदी: " + totalcount);

		}
		else {
			new TotalCountTask().execute();
		}


		listView = (ListView) findViewById(R.id.listview_subjectdetails);
		listView.setOnItemClickListener(new ItemClickListener());

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Please wait..");
		progressDialog.setCancelable(false);


		progressDialog.show();

		new ArticleListTask().execute();
		
		// onScroll returns early while no rows are visible, so attaching the listener before the
		// first page arrives starts no extra request.
		listView.setOnScrollListener(new ScrollPagingListener());

	}

	public class ArticleListTask extends AsyncTask<Void, Integer, Void> {
		public String status = "";
		public JSONArray articleArray;
		public JSONObject resObj;

		@Override
		public Void doInBackground(Void... params) {
			// Blocks further page requests from onScroll while this one runs. It is cleared in
			// onPostExecute.
			loading = true;
			// StartIndex and EndIndex are read when the task runs, so they carry the window that
			// onScroll advanced just before execute.
			final String requestBody = "WSParam=12345-3&Action=GET_ArticleListForSubject&NativeSubjectName="
					+ subjectName + "&StartIndex=" + startIndex + "&EndIndex=" + number;
			try {

				URL url = new URL("http://www.encyclopedia.example/Home/CallForDataOperations");
				HttpURLConnection urlConnection = (HttpURLConnection) url
						.openConnection();
				urlConnection.setRequestMethod("POST");
				urlConnection.setDoOutput(true);
				DataOutputStream wr = new DataOutputStream(
						urlConnection.getOutputStream());
				// writeBytes keeps only the low byte of each char, so the body must be ASCII,
				// which the URL-encoded name ensures.
				wr.writeBytes(requestBody);
				wr.flush();
				wr.close();

				// A non-200 code, an IO error or unparsable JSON leaves status empty, so
				// onPostExecute cancels the dialog and steps the page window back.
				int responseCode = urlConnection.getResponseCode();
				if (responseCode == HttpURLConnection.HTTP_OK) {
					BufferedReader reader;
					StringBuilder stringBuilder;

					reader = new BufferedReader(new InputStreamReader(
							urlConnection.getInputStream()));
					stringBuilder = new StringBuilder();

					String line = null;
					while ((line = reader.readLine()) != null) {
						stringBuilder.append(line);
					}
					reader.close();
					urlConnection.disconnect();

					final String response = stringBuilder.toString();

					System.out.println("Response Khand==" + response);
					resObj = new JSONObject(response);
					status = resObj.getString("status");

				}

			} catch (IOException e) {
				e.printStackTrace();
			}

			catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		public void onPreExecute() {
			progressDialog.show();
		}

		@Override
		public void onPostExecute(Void result) {
			try {
				if (status.equals("true")) {
					JSONObject dataObj = resObj.getJSONObject("dtData");
					articleArray = dataObj.getJSONArray("dtData");

					for (int i = 0; i < articleArray.length(); i++) {
						try {
							// Each row is parsed in its own try, so a row missing any of the seven
							// fields is skipped while the others are still added.
							JSONObject obj = new JSONObject(articleArray
									.get(i).toString());

							currentItem = new SubjectItem(obj.getString("RowNum"), obj
									.getString("ArticlePK"), obj
									.getString("ArticleId"), obj
									.getString("KhandId"), obj
									.getString("SuchiId"), obj
									.getString("ArticleName"), obj
									.getString("NativeArticleName"));
							articles.add(currentItem);

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					// A new adapter over the whole list is set for each page, which resets the
					// scroll position. setSelection then returns to the row that was first visible
					// when this page was requested, or to 0 for the first page.
					articleAdapter = new SubjectAdapter(
							ActivityVishayavarSuchi_DetailsList.this, articles);
					listView.setAdapter(articleAdapter);
					articleAdapter.notifyDataSetChanged();
					listView.setSelection(currentposition);

					progressDialog.cancel();
					loading = false;

				} else {
					progressDialog.cancel();

				}
			} catch (JSONException e) {
				e.printStackTrace();
				progressDialog.cancel();
			}
			// A page that did not arrive leaves loading set. The window steps back to it, so the
			// next scroll to the end asks for the same rows again.
			if (loading) {
				loading = false;
				// For the first page startIndex is 1, so a failed first page leaves the window at
				// rows 1 to 60. After a failed second page, 61 and 120 step back to 1 and 60.
				if (startIndex > 1) {
					startIndex -= 60;
					number -= 60;
				}
			}
		}
	}

	/**
	 * position indexes articles directly because the adapter is built over that same list; the
	 * row's id and subjectName fields become the ArticleId and NativeArticleName extras.
	 */
	public class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {

			Intent intent = new Intent(ActivityVishayavarSuchi_DetailsList.this,
					ActivityArticleDetails.class);
			intent.putExtra("ArticleId", articles.get(position).id);
			intent.putExtra("NativeArticleName", articles.get(position)
					.subjectName);
			startActivity(intent);

		}

	}

	public class ScrollPagingListener implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		// Requests the next 60 articles once the end of the list is visible
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

			final int lastItem = firstVisibleItem + visibleItemCount;
			if (lastItem == 0)
				return;
			if (lastItem == totalItemCount) {
				if (!loading) {
					// Paging continues only if every requested row so far has arrived. With 60
					// rows and number 60, rows 61 to 120 are asked for. With 95 rows and number
					// 120, the short page means no more rows, so nothing is requested.
					if (totalItemCount >= number) {
						currentposition = listView.getFirstVisiblePosition();
						startIndex += 60;
						number += 60;

						new ArticleListTask().execute();
					}
				}
			}
		}
	}

	public int startIndex = 1;

	/**
	 * Fetches the total once and writes it into the title line. Its own totalcount field hides the
	 * activity's field of the same name, so the activity's value stays as onCreate left it.
	 */
	public class TotalCountTask extends AsyncTask<Void, Integer, Void> {
		public String status = "";
		public JSONObject resObj;
		public String totalcount;

		@Override
		public Void doInBackground(Void... params) {

			final String requestBody = "WSParam=12345-3&Action=GET_TotalArticlesForSubject&NativeSubjectName="
					+ subjectName;
			try {

				URL url = new URL("http://www.encyclopedia.example/Home/CallForDataOperations");
				HttpURLConnection urlConnection = (HttpURLConnection) url
						.openConnection();
				urlConnection.setRequestMethod("POST");
				urlConnection.setDoOutput(true);
				DataOutputStream wr = new DataOutputStream(
						urlConnection.getOutputStream());
				wr.writeBytes(requestBody);
				wr.flush();
				wr.close();

				int responseCode = urlConnection.getResponseCode();
				if (responseCode == HttpURLConnection.HTTP_OK) {
					BufferedReader reader;
					StringBuilder stringBuilder;

					reader = new BufferedReader(new InputStreamReader(
							urlConnection.getInputStream()));
					stringBuilder = new StringBuilder();

					String line = null;
					while ((line = reader.readLine()) != null) {
						stringBuilder.append(line);
					}
					reader.close();
					urlConnection.disconnect();

					final String response = stringBuilder.toString();

					System.out.println("Response Total Count==" + response);
					resObj = new JSONObject(response);
					status = resObj.getString("status");
					totalcount = resObj.getString("TotalCount");
	
				}

			} catch (IOException e) {
				e.printStackTrace();
			}

			catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		public void onPreExecute() {

		}

		@Override
		public void onPostExecute(Void result) {
			if (status.equals("true")) {

				titleview.setText("एकूण  नोंदी: " + totalcount);
			}

		}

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
		switch (item.getItemId()) {
		// FLAG_ACTIVITY_CLEAR_TOP closes the screens above KeyBoard_MainActivity if it is already
		// on the back stack; the up arrow enabled in onCreate only finishes this screen.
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
