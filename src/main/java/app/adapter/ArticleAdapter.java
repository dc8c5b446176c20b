/*
 * Shows articles as rows with a name and a subject, and turns taps on them into navigation. A tap
 * on the name opens the article details screen with the article's id and name. A tap on the
 * subject opens the subject listing, first asking the user to choose when the subject string holds
 * several names separated by "/". The list is held by reference, so rows and click targets reflect
 * its contents at the moment they run.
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

import app.model.ArticleItem;

import com.midarix.marathivishwakosh.ActivityArticleDetails;
import com.midarix.marathivishwakosh.ActivityVishayavarSuchi_DetailsList;
import com.midarix.marathivishwakosh.R;

import java.util.ArrayList;

public class ArticleAdapter extends BaseAdapter {

    /**
     * The click handlers build intents and start activities from this context, so it is needed
     * beyond inflating rows.
     */
    public Context context;
    public LayoutInflater inflater;
    public ArrayList<ArticleItem> items;

    public ArticleAdapter(Context context, ArrayList<ArticleItem> articleItems) {
        this.context = context;
        items = articleItems;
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

        // A new row is inflated on every call, and both labels are filled from the item at index.
        convertView = inflater.inflate(R.layout.layout_article_view, null);

        TextView name = (TextView) convertView.findViewById(R.id.txt_ArticleName);
        TextView subject = (TextView) convertView.findViewById(R.id.txt_Vishay);
        name.setText(items.get(index).name);
        subject.setText(items.get(index).subject);
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener reads items when the tap happens, not when the row is bound, so the
                // extras come from whatever the list holds at index at that moment. The receiving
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
                    // Java's split drops trailing empty pieces, so "A/B/" gives {"A","B"}, while a
                    // leading "/" yields an empty first choice.
                    final String[] parts = sub.split("/");
                    AlertDialog.Builder alert = new AlertDialog.Builder(context);
                    alert.setItems(parts, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // i is the tapped row in the dialog, and it lines up with parts
                            // because setItems was given that same array.
                            String s = parts[i];
                            Intent int_VishayavarDetail = new Intent(context, ActivityVishayavarSuchi_DetailsList.class);
                            int_VishayavarDetail.putExtra("NativeSubjectName", s);
                            context.startActivity(int_VishayavarDetail);
                        }
                    });
                    alert.create().show();
                } else {
                    Intent int_VishayavarDetail = new Intent(context, ActivityVishayavarSuchi_DetailsList.class);
                    int_VishayavarDetail.putExtra("NativeSubjectName", items.get(index).subject);
                    context.startActivity(int_VishayavarDetail);
                }
            }
        });
        return convertView;
    }

}
