/*
 * Loads the index entries of one khand from the remote service and opens ActivityArticleList for
 * the tapped entry. onCreate takes the khand from the SectionItem in the caller's bundle, uses its
 * id in the request and its name as the title, then starts SuchiListTask. The task shows the
 * progress dialog in onPreExecute and POSTs the request in doInBackground. Back on the main thread
 * it builds IndexItem objects from the reply into suchiList, shown through an IndexAdapter. A tap
 * passes the matching IndexItem to the next screen as a Serializable extra.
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
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.IndexAdapter;
import app.model.IndexItem;
import app.model.SectionItem;
import app.util.TextBuilderHelper;

import c.b.b.a.b.d;
import c.b.b.a.b.e;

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

public class ActivityKhandaSuchiList extends AppCompatActivity {
    public e adView;
    public LinearLayout bannerContainer;
    public ListView listView;
    /**
     * Taken from the caller's SectionItem. It is the only varying value in the request body, so it
     * must be set before SuchiListTask runs.
     */
    public String khandId;
    public String khandName;
    /**
     * Filled only by SuchiListTask.onPostExecute and indexed by SuchiClickListener with the tapped
     * position.
     */
    public ArrayList<IndexItem> suchiList = new ArrayList<>();
    public IndexItem selectedSuchi;
    public ProgressDialog progressDialog;
    public TextView totalRecordText;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_khand_suchi_list);
        bannerContainer = findViewById(R.id.admobbanner_container);
        adView = new e(this);
        adView.setAdSize(d.d);
        adView.setAdUnitId(getString(R.string.banner_home_footer));
        bannerContainer.addView(adView);
        c.b.b.a.b.c_2 adRequest = new c.b.b.a.b.c_2.a_2().a();
        adView.a(adRequest);
        listView = findViewById(R.id.listView_NondShirshak);
        totalRecordText = findViewById(R.id.txt_TotalRecord);
        Bundle bundle = getIntent().getBundleExtra("KhandaSuchiBundle");
        // Without the bundle, khandId and khandName stay null. The title is then set to null, and
        // the request body ends in KhandId=null, because StringBuilder appends a null String as
        // that text.
        if (bundle != null) {
            SectionItem selectedKhanda = (SectionItem) bundle.getSerializable("KhandaSuchi");
            khandId = selectedKhanda.id;
            khandName = selectedKhanda.name;
            String nativeKhandName = selectedKhanda.subject;
            String displaySequence = selectedKhanda.article;
            String khandShortName = selectedKhanda.description;
            // The count (note) comes from the caller's SectionItem, not from the list this screen
            // loads.
            totalRecordText.setText("एकूण नोंदी : " + selectedKhanda.note);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(khandName);
        // Unlike the khand list screen, the dialog is only built here. SuchiListTask.onPreExecute
        // shows it on the main thread before the request starts.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("कृपया प्रतीक्षा करा..");
        progressDialog.setCancelable(false);
        new SuchiListTask().execute();
        // Setting the listener after execute is fine: rows exist only once onPostExecute, which
        // runs later on the main thread, sets the adapter.
        listView.setOnItemClickListener(new SuchiClickListener());
    }

    /**
     * The Up item finishes this screen. action_Home opens KeyBoard_MainActivity with
     * FLAG_ACTIVITY_CLEAR_TOP, so activities above an existing instance of it are closed. Both return true to mark the item handled.
     */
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

    public class SuchiListTask extends AsyncTask<Void, Void, Void> {
        public JSONObject object;
        public JSONArray dataArray;
        public String status = "";

        public void onPreExecute() {
            progressDialog.show();
        }

        public Void doInBackground(Void... voids) {
            // The body order is WSParam, Action, then KhandId. khandId is appended without
            // encoding, so it must not contain & or = if it is to stay one form field.
            String requestParameters = TextBuilderHelper.begin("WSParam=").append("12345-3").append("&Action=GET_Suchi_ByKhand").append("&KhandId=").append(khandId).toString();
            try {
                HttpURLConnection con = (HttpURLConnection) new URL("http://www.publisher.example/MarathiVishwaKosh/Home/CallForDataOperations").openConnection();
                con.setRequestMethod("POST");
                con.setDoOutput(true);
                DataOutputStream outputStream = new DataOutputStream(con.getOutputStream());
                outputStream.writeBytes(requestParameters);
                outputStream.flush();
                outputStream.close();
                // A non-200 code falls through to return null with status still empty, so
                // onPostExecute only cancels the dialog.
                if (con.getResponseCode() == 200) {
                    BufferedReader inputStream = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    StringBuilder serverResponseBuilder = new StringBuilder();
                    // Lines are joined with no separator, and the full text is parsed once the
                    // stream ends.
                    while (true) {
                        String readLine = inputStream.readLine();
                        if (readLine != null) {
                            serverResponseBuilder.append(readLine);
                        } else {
                            inputStream.close();
                            con.disconnect();
                            String merge = serverResponseBuilder.toString();
                            System.out.println("Response Khand==" + merge);
                            object = new JSONObject(merge);
                            status = object.getString("status");
                            return null;
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            return null;
        }

        public void onPostExecute(Void aVoid) {
            try {
                // status is set only after a successful parse, so object is never null inside this
                // branch.
                if (status.equals("true")) {
                    // The same nested dtData layout as the khand list reply is expected here.
                    dataArray = object.getJSONObject("dtData").getJSONArray("dtData");
                    for (int i = 0; i < dataArray.length(); i++) {
                        try {
                            JSONObject job = new JSONObject(dataArray.get(i).toString());
                            // Seven keys are read, in this order, into the IndexItem constructor.
                            // A missing key throws inside the per-entry try, so only that entry is
                            // dropped. TotalArticles is read as a string.
                            suchiList.add(new IndexItem(job.getString("SuchiId"), job.getString("KhandId"), job.getString("SuchiName"), job.getString("NativeSuchiName"), job.getString("NativeKhandName"), job.getString("KhandName"), job.getString("TotalArticles")));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // suchiList backs the adapter, so a position in SuchiClickListener is also an
                    // index into suchiList.
                    listView.setAdapter(new IndexAdapter(ActivityKhandaSuchiList.this, suchiList));
                    progressDialog.cancel();
                    return;
                }
                progressDialog.cancel();
            } catch (JSONException e) {
                e.printStackTrace();
                progressDialog.cancel();
            }
        }
    }

    public class SuchiClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            Bundle bundle = new Bundle();
            // ActivityArticleList has to read the bundle SuchiListBundle and then the key
            // SuchiList inside it. selectedSuchi keeps the last tapped item.
            selectedSuchi = suchiList.get(position);
            bundle.putSerializable("SuchiList", selectedSuchi);
            Intent intent_Child = new Intent(ActivityKhandaSuchiList.this, ActivityArticleList.class);
            intent_Child.putExtra("SuchiListBundle", bundle);
            startActivity(intent_Child);
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the activity_for_home items to the action bar, next to the Up button that
        // onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.activity_for_home, menu);
        return super.onCreateOptionsMenu(menu);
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

    public void onDestroy() {
        if (adView != null) {
            adView.a();
        }
        super.onDestroy();
    }
}
