/*
 * Loads the full subject list from the remote service once when the screen opens, shows it in a
 * list, and opens a detail screen for a tapped subject. onCreate sets up the banner, shows a
 * blocking dialog and starts SubjectLoadTask. The task's onPostExecute fills subjects, sets the
 * adapter and closes the dialog on every outcome. SubjectClickListener reads from the same
 * subjects list the adapter shows, so rows exist to tap only after a successful load.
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

import c.b.b.a.b.d;
import c.b.b.a.b.e;
import app.adapter.TextItemAdapter;
import app.model.TextItem;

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

public class ActivityVishayavarSuchiList extends AppCompatActivity {

    public ListView listView;
    public ArrayList<TextItem> subjects = new ArrayList<TextItem>();
    public TextItem currentSubject;
    public TextItemAdapter subjectAdapter;
    public ProgressDialog loadingDialog;
    public e adView;
    public LinearLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar is set up before setContentView. Up is enabled here and handled in
        // onOptionsItemSelected.
        getSupportActionBar().setTitle(" विषयवार सूची ");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        setContentView(R.layout.activity_vishayavarsuchi_list);

        adContainer = (LinearLayout) findViewById(R.id.admobbanner_container);
        adView = new e(this);
        adView.setAdSize(d.d);
        adView.setAdUnitId(getString(R.string.banner_home_footer));
        adContainer.addView(adView);

        c.b.b.a.b.c_2 adRequest = new c.b.b.a.b.c_2.a_2().a();
        adView.a(adRequest);

        listView = (ListView) findViewById(R.id.listview_subjects);
        // The click listener is attached before any data arrives. No adapter is set until the load
        // finishes, so until then there are no rows to tap.
        listView.setOnItemClickListener(new SubjectClickListener());

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Please wait..");
        loadingDialog.setCancelable(false);
        // Shown here because onPreExecute is empty. The user cannot cancel it, so only
        // onPostExecute closes it.
        loadingDialog.show();

        new SubjectLoadTask().execute();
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

    public class SubjectLoadTask extends AsyncTask<Void, Void, Void> {

        public JSONObject response;
        public JSONArray dataArray;
        /**
         * Stays empty unless a 200 response parses and has a status field. In that case
         * onPostExecute only closes the dialog, and the list stays empty.
         */
        public String status = "";

        @Override
        public void onPreExecute() {
        }

        @Override
        public Void doInBackground(Void... params) {
            String wsUrl = "http://www.data-service.example/MarathiVishwaKosh/Home/CallForDataOperations";
            // Unlike the article index, this request sends no row window, so the whole subject
            // list comes back in one response.
            String postParams = "Action=GET_SubjectMaster&WSParam=" + "12345-3";
            try {
                URL wsURL = new URL(wsUrl);
                HttpURLConnection urlConnection = (HttpURLConnection) wsURL.openConnection();
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
                wr.writeBytes(postParams);
                wr.flush();
                wr.close();

                int resCode = urlConnection.getResponseCode();
                // Any other response code skips reading and leaves status empty.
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
                if (status.equals("true")) {
                    // The array is nested as dtData inside dtData, the same shape the article
                    // index reads.
                    JSONObject jOData = response.getJSONObject("dtData");
                    dataArray = jOData.getJSONArray("dtData");
                    for (int i = 0; i < dataArray.length(); i++) {
                        try {
                            // A row missing any of the four fields is skipped, and the other rows
                            // still load.
                            JSONObject jsonRow = new JSONObject(dataArray.get(i).toString());
                            String id = jsonRow.getString("SubjectId");
                            String subjectName = jsonRow.getString("SubjectName");
                            String nativeTitle = jsonRow.getString("NativeSubjectName");
                            String totalArticles = jsonRow.getString("TotalArticles");
                            // The constructor takes the native name, the id, the subject name and
                            // the article count, in that order. The click listener later reads
                            // text and description from this object.
                            currentSubject = new TextItem(nativeTitle, id, subjectName, totalArticles);
                            subjects.add(currentSubject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // The adapter is built once over subjects, so list positions match indices
                    // into subjects.
                    subjectAdapter = new TextItemAdapter(ActivityVishayavarSuchiList.this, subjects);
                    listView.setAdapter(subjectAdapter);
                    // Every branch cancels the dialog, so a failed load still frees the screen.
                    loadingDialog.cancel();
                } else {
                    loadingDialog.cancel();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                loadingDialog.cancel();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        super.onOptionsItemSelected(menuItem);
        // The Up item closes the screen. All other items fall through to the superclass.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }

    /**
     * Opens the detail screen for the tapped row.
     */
    public class SubjectClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent detailIntent = new Intent(ActivityVishayavarSuchiList.this, ActivityVishayavarSuchi_DetailsList.class);
            // position indexes subjects directly, because the adapter is built over this same
            // list. The detail screen gets the item's text and description under these keys.
            detailIntent.putExtra("NativeSubjectName", subjects.get(position).text);
            detailIntent.putExtra("Totalcount", subjects.get(position).description);
            startActivity(detailIntent);
        }
    }
}
