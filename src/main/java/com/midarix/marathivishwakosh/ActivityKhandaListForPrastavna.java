/*
 * Fetches the list of khand entries from a remote service and, when one is tapped, opens its
 * introduction PDF in ActivityPrastavna. onCreate sets up the banner, action bar and list, shows a
 * non-cancelable progress dialog and starts KhandaListTask. The task POSTs a fixed form body and
 * parses the JSON reply off the main thread. Back on the main thread it turns each dtData entry
 * into a SectionItem, fills khandList and attaches a SectionAdapter. KhandaClickListener reads
 * khandList by the tapped position, so it relies on the adapter showing entries in list order.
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

import app.adapter.SectionAdapter;
import app.model.SectionItem;
import app.util.TextBuilderHelper;

import c.b.b.a.b.d;
import c.b.b.a.b.e;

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

public class ActivityKhandaListForPrastavna extends AppCompatActivity
{
    /**
     * Set to the number of loaded entries once the list is shown. It stays 0 until then, or if
     * loading fails.
     */
    public int khandCount;
    public LinearLayout bannerContainer;
    public e adView;
    /**
     * Filled only by KhandaListTask.onPostExecute and read by KhandaClickListener by list
     * position, so its order must match the adapter's.
     */
    public ArrayList<SectionItem> khandList = new ArrayList<>();
    public ListView listView;
    public SectionAdapter khandAdapter;
    /**
     * Holds the most recently built item while loading. Each loop pass overwrites it, so
     * afterwards it is the last entry parsed, not a user choice.
     */
    public SectionItem selectedKhand;
    public ProgressDialog progressDialog;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_khanda_suchi);
        bannerContainer = findViewById(R.id.admobbanner_container);
        adView = new e(this);
        adView.setAdSize(d.d);
        adView.setAdUnitId(getString(R.string.banner_home_footer));
        bannerContainer.addView(adView);
        c.b.b.a.b.c_2 adRequest = new c.b.b.a.b.c_2.a_2().a();
        adView.a(adRequest);
        getSupportActionBar().setTitle(" प्रस्तावना  ");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();
        listView = findViewById(R.id.list_KhndaSuchiName);
        listView.setOnItemClickListener(new KhandaClickListener());
        // The dialog is not cancelable, so onPostExecute must cancel it on each of its exit paths
        // or the screen stays blocked.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("कृपया प्रतीक्षा करा..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        new KhandaListTask().execute();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // The action bar's Up/home item closes this screen; any other item goes to the superclass.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }

    public class KhandaListTask extends AsyncTask<Void, Void, Void> {
        public JSONObject object;
        public JSONArray dataArray;
        public String status = "";

        public void onPreExecute() {
        }

        /**
         * A non-200 reply, an IOException or an unparsable body each leave status as the empty
         * string, which onPostExecute treats as failure. Only a parsed reply sets object and
         * status.
         */
        public Void doInBackground(Void... voids) {
            String parameterKeys = "Action";
            String parameterValues = "GET_Khand";
            String requestParameters = TextBuilderHelper.begin(parameterKeys).append("=").append(parameterValues).toString();
            try {
                HttpURLConnection con = (HttpURLConnection) new URL("http://www.publisher.example/MarathiVishwaKosh/Home/CallForDataOperations").openConnection();
                con.setRequestMethod("POST");
                con.setDoOutput(true);
                DataOutputStream outputStream = new DataOutputStream(con.getOutputStream());
                // The body becomes Action=GET_Khand&WSParam=... and is written with writeBytes,
                // which keeps only the low byte of each char. That works because every character
                // here is ASCII, and nothing is URL-encoded.
                outputStream.writeBytes(requestParameters + "&WSParam=" + "12345-3");
                outputStream.flush();
                outputStream.close();
                if (con.getResponseCode() == 200) {
                    BufferedReader inputStream = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    StringBuilder serverResponseBuilder = new StringBuilder();
                    // readLine drops line terminators, so a reply spread over several lines is
                    // joined with no separator before parsing.
                    while (true) {
                        String readLine = inputStream.readLine();
                        if (readLine != null) {
                            serverResponseBuilder.append(readLine);
                        } else {
                            inputStream.close();
                            con.disconnect();
                            String merge = serverResponseBuilder.toString();
                            // The whole raw reply goes to standard output on every successful
                            // read.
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
                // Checking status first keeps object from being used on failure paths, where it is
                // still null.
                if (status.equals("true")) {
                    // The entries sit in an array named dtData inside a top-level object that is
                    // also named dtData.
                    dataArray = object.getJSONObject("dtData").getJSONArray("dtData");
                    for (int i = 0; i < dataArray.length(); i++) {
                        try {
                            // The per-element catch means an entry that is not an object, or lacks
                            // one of the five keys, is skipped while the remaining entries still
                            // load.
                            JSONObject job = new JSONObject(dataArray.get(i).toString());
                            selectedKhand = new SectionItem(job.getString("KhandId"), job.getString("KhandName"), job.getString("NativeKhandName"), job.getString("DisplaySequence"), job.getString("KhandShortName"));
                            khandList.add(selectedKhand);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The adapter is created only on success. On failure the ListView gets no
                    // adapter and shows nothing.
                    khandAdapter = new SectionAdapter(ActivityKhandaListForPrastavna.this, khandList);
                    listView.setAdapter(khandAdapter);
                    khandCount = khandList.size();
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

    public void onPause() {
        // Each lifecycle override forwards to adView: before the superclass call on pause and
        // destroy, and after it on resume.
        if (adView != null) {
            adView.b();
        }
        super.onPause();
    }

    public void onDestroy() {
        if (adView != null) {
            adView.a();
        }
        super.onDestroy();
    }

    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.c();
        }
    }

    public class KhandaClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            String khandUrl;
            Intent intent;
            // The PDF address is the fixed base followed by an entry's id and .pdf. For example,
            // an id of 7 gives base + 7.pdf.
            StringBuilder sb = TextBuilderHelper.begin("http://www.publisher.example/MarathiVishwaKosh/Prastawana/MarathiVishwakoshKhand");
            if (position == 20) {
                khandUrl = sb.append(khandList.get(19).id).append(".pdf").toString();
                intent = new Intent(ActivityKhandaListForPrastavna.this, ActivityPrastavna.class);
            } else {
                khandUrl = sb.append(khandList.get(position).id).append(".pdf").toString();
                intent = new Intent(ActivityKhandaListForPrastavna.this, ActivityPrastavna.class);
            }
            // ActivityPrastavna reads these extras by the keys Url and KhandName, so both screens
            // must use the same keys.
            intent.putExtra("Url", khandUrl);
            intent.putExtra("KhandName", khandList.get(position).name);
            startActivity(intent);
        }
    }
}
