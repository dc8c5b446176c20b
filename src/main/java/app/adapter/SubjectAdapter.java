/*
 * Displays SubjectItem entries as rows, each showing a subject name from the caller's list, which
 * the adapter keeps by reference. Its own subject layout reuses the view ids txt_ArticleName and
 * txt_Vishay that the article rows also use.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.SubjectItem;

import com.midarix.marathivishwakosh.R;

import java.util.ArrayList;

public class SubjectAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public ArrayList<SubjectItem> subjectitems;

    public SubjectAdapter(Context context, ArrayList<SubjectItem> items) {
        subjectitems = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return subjectitems.size();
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

        // A new row is inflated on every call and labelled from the item at index.
        convertView = inflater.inflate(R.layout.layout_subject_list, null);
        TextView name = (TextView) convertView.findViewById(R.id.txt_ArticleName);
        TextView subject = (TextView) convertView.findViewById(R.id.txt_Vishay);
        // Prints the subject name to standard output once for every getView call, so scrolling
        // repeats the output.
        System.out.println("count==" + subjectitems.get(index).subjectName);
        name.setText(subjectitems.get(index).subjectName);
        name.setText(subjectitems.get(index).subjectName);
        return convertView;
    }

}
