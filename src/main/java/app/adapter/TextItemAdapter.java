/*
 * Shows TextItem entries as plain text rows, taking the text field of each element in the caller's
 * list. The list is held by reference, so the rows follow later changes to it.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.TextItem;

import com.midarix.marathivishwakosh.R;

import java.util.ArrayList;

public class TextItemAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public ArrayList<TextItem> items;

    public TextItemAdapter(Context context, ArrayList<TextItem> textItems) {
        items = textItems;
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
        // Each call inflates a fresh text_item row and fills it from the item at index, which must
        // be below getCount().
        convertView = inflater.inflate(R.layout.text_item, null);
        TextView text = (TextView) convertView.findViewById(R.id.text_itemname);
        text.setText(items.get(index).text);
        return convertView;
    }

}
