/*
 * Handles a letter tap in the alphabet dialog by reloading the activity's list for that letter. It
 * stores the letter UTF-8 URL-encoded, dismisses the dialog, empties the articles, resets the
 * paging window to 1 and 60, then starts a new SuchiLoadTask.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.midarix.marathivishwakosh.ActivitySampurnaSuchi;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AlphabetPickListener implements AdapterView.OnItemClickListener {
    public final ActivitySampurnaSuchi activity;
    public final Dialog dialog;

    public AlphabetPickListener(ActivitySampurnaSuchi activityToPass, Dialog dialogToPass) {
        activity = activityToPass;
        dialog = dialogToPass;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // position indexes activity.words, so that list must be in the same order as the
            // dialog's rows.
            activity.alphabet = URLEncoder.encode(activity.words.get(position).name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        dialog.dismiss();
        activity.articles.clear();
        activity.startIndex = 1;
        activity.endIndex = 60;
        activity.new SuchiLoadTask().execute();
    }
}
