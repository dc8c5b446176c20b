/*
 * Binds a list of AlphabetItem entries to an AdapterView and shows each entry's name in one text
 * row. The adapter keeps the caller's list by reference, so the row count and labels follow
 * whatever that list holds when the view asks for them.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.AlphabetItem;

import com.midarix.marathivishwakosh.R;

import java.util.ArrayList;

public class AlphabetAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public ArrayList<AlphabetItem> items;

    public AlphabetAdapter(Context context, ArrayList<AlphabetItem> alphabetItems) {
        items = alphabetItems;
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
        // Each call inflates a fresh row from the layout and fills it from the item at index.
        convertView = inflater.inflate(R.layout.layout_alphabate_view, null);
        TextView name = (TextView) convertView.findViewById(R.id.txt_AlphabateName);
        name.setText(items.get(index).name);
        return convertView;
    }
}
