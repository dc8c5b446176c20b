/*
 * Shows the top-level list of khandas and opens the index of the one the user taps. onCreate sets
 * up the adView, the action bar and a click listener, shows a blocking progress dialog and starts
 * KhandaLoadTask. The task posts a GET_Khand request on a background thread, and on the UI thread
 * builds a SectionItem per returned entry into khandas and binds it through SectionAdapter.
 * KhandaClickListener reads khandas by row position and passes the chosen SectionItem to
 * ActivityKhandaSuchiList.
 */
package com.midarix.marathivishwakosh;

import android.support.v7.app.AppCompatActivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import c.b.b.a.b.c_2;
import c.b.b.a.b.d;
import c.b.b.a.b.e;

import app.adapter.SectionAdapter;
import app.model.SectionItem;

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

public class ActivityKhandaList extends AppCompatActivity {

    public SectionAdapter khandaAdapter;
    /**
     * Shared by two users: the task overwrites it with each item it builds, and the click listener
     * sets it to the tapped item.
     */
    public SectionItem selectedKhanda;
    /**
     * Written only by the task and read by the click listener by row position.
     */
    public ArrayList < SectionItem > khandas = new ArrayList < SectionItem >();
    public ListView khandaListView;
    public ProgressDialog progressDialog;
    
    public e adView;
    public LinearLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_khanda_suchi);

        adContainer = (LinearLayout) findViewById(R.id.admobbanner_container);
        adView = new e(this);
        adView.setAdSize(d.d);
        adView.setAdUnitId(getString(R.string.banner_home_footer));
        adContainer.addView(adView);
        c_2 adRequest = new c_2.a_2().a();
        adView.a(adRequest);

        getSupportActionBar().setTitle(" खंड यादी  ");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        khandaListView = (ListView) findViewById(R.id.list_KhndaSuchiName);
        // The listener is attached before any data arrives; the list has no rows until the task
        // sets the adapter.
        khandaListView.setOnItemClickListener(new KhandaClickListener());
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("कृपया प्रतीक्षा करा..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        new KhandaLoadTask().execute();
    }

    public class KhandaClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView <?> parent, View v, int position, long id) {
            Bundle bundle = new Bundle();
            // position indexes khandas directly, the same list the adapter was built over.
            selectedKhanda = khandas.get(position);
            // The item travels as a Serializable under KhandaSuchi inside a bundle stored under
            // KhandaSuchiBundle, so the receiver has to unwrap both levels.
            bundle.putSerializable("KhandaSuchi", selectedKhanda);
            Intent intent = new Intent(ActivityKhandaList.this, ActivityKhandaSuchiList.class);
            intent.putExtra("KhandaSuchiBundle", bundle);
            startActivity(intent);
        }
    }

    public class KhandaLoadTask extends AsyncTask < Void, Void, Void > {

        public String status = "";
        public JSONObject response;
        public JSONArray khandaArray;

        @Override
        public void onPreExecute() {
        }

        @Override
        public Void doInBackground(Void...params) {
            // Unlike the other requests this body carries no ids; its WSParam value is built from
            // two string pieces.
            String data = "Action=GET_Khand&WSParam=" + "12345-" + "3";
            try {
                URL url = new URL("http://www.content-server.example/MarathiVishwaKosh/Home/CallForDataOperations");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                wr.writeBytes(data);
                wr.flush();
                wr.close();
                // Only a 200 reply is read; otherwise status stays empty and onPostExecute just
                // closes the dialog.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder builder = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        builder.append(line);
                    }
                    reader.close();
                    conn.disconnect();
                    String mainRes = builder.toString();
                    System.out.println("Response Khand==" + mainRes);
                    this.response = new JSONObject(mainRes);
                    // A reply without status throws JSONException, which is caught and leaves
                    // status empty.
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
                    this.khandaArray = this.response.getJSONObject("dtData")
                        .getJSONArray("dtData");

                    for (int i = 0; i < khandaArray.length(); i++) {
                        try {
                            JSONObject jsonData = new JSONObject(khandaArray.get(i).toString());
                            // Each entry needs all six keys; a missing one throws and the inner
                            // catch drops only that entry.
                            selectedKhanda = new SectionItem(jsonData.getString("KhandId"),
                                jsonData.getString("KhandName"),
                                jsonData.getString("NativeKhandName"),
                                jsonData.getString("DisplaySequence"),
                                jsonData.getString("KhandShortName"),
                                jsonData.getString("TotalArticles"));
                            khandas.add(selectedKhanda);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The adapter is set once, after every entry has been added to khandas.
                    khandaAdapter = new SectionAdapter(ActivityKhandaList.this, khandas);
                    khandaListView.setAdapter(khandaAdapter);
                    progressDialog.cancel();
                } else {
                    progressDialog.cancel();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Catches a reply missing dtData, then still closes the dialog.
                progressDialog.cancel();
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        switch (item.getItemId()) {
        // Only the up arrow is handled here, and it finishes this screen; this activity inflates
        // no menu of its own.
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
        // The null checks guard lifecycle calls before adView has been assigned.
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
