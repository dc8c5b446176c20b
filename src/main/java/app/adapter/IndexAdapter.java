/*
 * Presents IndexItem entries as single-line rows carrying each entry's name. It uses the caller's
 * list directly, so the count and contents track that list.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.IndexItem;

import com.midarix.marathivishwakosh.R;

import java.util.ArrayList;

public class IndexAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public ArrayList<IndexItem> items;

    public IndexAdapter(Context context, ArrayList<IndexItem> indexItems) {
        items = indexItems;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The row count equals the list size, so an empty list shows no rows.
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
        // Every call inflates a new row from the list layout and labels it from the item at index,
        // which must be below getCount().
        convertView = inflater.inflate(R.layout.layoout_suchi_list_view, null);
        TextView name = (TextView) convertView.findViewById(R.id.txt_SuchiNAME);
        name.setText(items.get(index).name);
        return convertView;
    }

}
