/*
 * Renders SectionItem entries as rows that show only each entry's name. It reads straight from the
 * caller's list, so the displayed rows follow its current contents.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.SectionItem;

import com.midarix.marathivishwakosh.R;

import java.util.ArrayList;

public class SectionAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public ArrayList<SectionItem> items;

    public SectionAdapter(Context context, ArrayList<SectionItem> sectionitems) {
        items = sectionitems;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Returns the list size, so an empty list shows no rows.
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
        // Every call inflates a fresh row and sets its label from the item at index, which must be
        // below getCount().
        convertView = inflater.inflate(R.layout.layout_khandasuchi_view, null);
        TextView name = (TextView) convertView.findViewById(R.id.txt_KhnadaNAME);
        name.setText(items.get(index).name);
        return convertView;
    }
}
