/*
 * Lists entries as rows with an article name and a subject, and routes taps on them. A tap on the
 * name opens the article details screen, passing the entry's id and name. A tap on the subject
 * opens the subject listing. A subject containing "/" is split into several names, and the user
 * picks one in a dialog before navigating. The adapter reads from the caller's list, so later
 * changes to it show up in both the rows and the click results.
 */
package app.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.SampurnaItem;

import com.midarix.marathivishwakosh.ActivityArticleDetails;
import com.midarix.marathivishwakosh.ActivityVishayavarSuchi_DetailsList;
import com.midarix.marathivishwakosh.R;

import java.util.ArrayList;

public class SampurnaSuchiAdapter extends BaseAdapter {

    /**
     * Click handlers build intents and start activities from this context, so it is kept for more
     * than inflation.
     */
    public Context context;
    public LayoutInflater inflater;
    public ArrayList<SampurnaItem> items;

    public SampurnaSuchiAdapter(Context context, ArrayList<SampurnaItem> sampurnaitems) {
        this.context = context;
        this.items = sampurnaitems;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {

        convertView = inflater.inflate(R.layout.listview_sampurna_suchi_item, null);

        TextView name = (TextView) convertView.findViewById(R.id.txt_SampurnaSuchiArticleName);
        TextView subject = (TextView) convertView.findViewById(R.id.txt_SampurnaSuchiVishay);
        name.setText(items.get(index).name);
        subject.setText(items.get(index).subject);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is SampurnaItem.id, which that model fills from cat_idno. The receiving
                // screen must read the same "ArticleId" and "NativeArticleName" keys.
                Intent int_ArticleDetail = new Intent(context, ActivityArticleDetails.class);
                int_ArticleDetail.putExtra("ArticleId", items.get(index).id);
                int_ArticleDetail.putExtra("NativeArticleName", items.get(index).name);
                context.startActivity(int_ArticleDetail);
            }
        });

        subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String sub = items.get(index).subject;
                // Several subjects separated by "/": let the user pick one
                if (sub.contains("/")) {
                    // For example "X/Y" offers two choices, X and Y. Trailing separators add
                    // nothing, because split drops trailing empty strings.
                    final String[] parts = sub.split("/");
                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    alert.setItems(parts, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            String s = parts[i];
                            Intent int_VishayavarDetail = new Intent(context, ActivityVishayavarSuchi_DetailsList.class);
                            int_VishayavarDetail.putExtra("NativeSubjectName", s);
                            context.startActivity(int_VishayavarDetail);
                        }
                    });
                    alert.create().show();
                } else {
                    // With a single subject no dialog appears, and the whole string is passed
                    // unchanged under "NativeSubjectName".
                    Intent int_VishayavarDetail = new Intent(context, ActivityVishayavarSuchi_DetailsList.class);
                    int_VishayavarDetail.putExtra("NativeSubjectName", items.get(index).subject);
                    context.startActivity(int_VishayavarDetail);
                }
            }
        });
        return convertView;
    }
}
