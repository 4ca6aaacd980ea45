/*
 * Supplies BasicListItem values to a classic AdapterView, such as a spinner. Each row shows the
 * item's value in the spinner_item_textview of the spinner_item_2 layout. The count follows the
 * list size, and each getView call builds its row from the item at that position.
 */
package com.bm.nesipetsin.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.model.general.BasicListItem;

import java.util.List;

public class CustomArrayAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Read by reference on every call, so getCount and getView reflect the list's current
     * contents.
     */
    private final List<BasicListItem> basicListItems;
    private final LayoutInflater inflater;

    public CustomArrayAdapter(Context context, List<BasicListItem> basicListItems) {
        this.mContext = context;
        this.basicListItems = basicListItems;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return basicListItems.size();
    }

    /**
     * Yields no item object, so callers wanting the selected entry must index basicListItems by
     * position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is never reused; the null parent
        // means no parent layout params are applied to the row.
        View view = inflater.inflate(R.layout.spinner_item_2, null);
        TextView label = view.findViewById(R.id.spinner_item_textview);
        label.setText(basicListItems.get(position).getValue());
        return view;
    }



}
