/*
 * Serves an ExpandableListView from a list of parent addresses and a map of child lists. Each
 * group's children are looked up again on every call rather than cached. Group and child ids are
 * just positions, so the list view treats any data change as a full reload. Rows reuse the
 * recycled view and only set the displayed name.
 */
package com.bm.nesipetsin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.model.general.Address;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Two-level address list for an ExpandableListView: the header addresses are the groups, and each
 * group's children are found in the map under the header's address id. Names follow isMainLang.
 * Both collections are kept by reference; the caller refills them and notifies.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private final Context mContext;
    private final List<Address> headers;
    private final HashMap<Integer, List<Address>> children;
    private final boolean isMainLang;

    public ExpandableListAdapter(Context context, List<Address> headers,
                                 HashMap<Integer, List<Address>> children, boolean isMainLang) {
        this.mContext = context;
        this.headers = headers;
        this.children = children;
        this.isMainLang = isMainLang;
    }

    /**
     * Returns an empty list when the map has no entry for the header's address id, so such a group
     * reports 0 children and expands into nothing. The int id is boxed to an Integer key for the
     * lookup.
     */
    private List<Address> childrenOf(int groupPosition) {
        List<Address> list = children.get(headers.get(groupPosition).getAddressId());
        return list != null ? list : new ArrayList<>();
    }

    @Override
    public int getGroupCount() {
        return headers.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every call repeats the map lookup, so a child list swapped in the map shows up after the
        // caller notifies.
        return childrenOf(groupPosition).size();
    }

    @Override
    public Address getGroup(int groupPosition) {
        return headers.get(groupPosition);
    }

    @Override
    public Address getChild(int groupPosition, int childPosition) {
        // Uses the same lookup. A group with no map entry has no child at any position, so get
        // throws for it.
        return childrenOf(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions double as ids. With hasStableIds false, the view does not rely on them to keep
        // expansion or selection across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no recycled row is handed over; a reused row is just relabelled
            // with the current name.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_address_group, parent, false);
        }
        TextView nameTextView = convertView.findViewById(R.id.address_group_name_tv);
        nameTextView.setText(getGroup(groupPosition).getName(isMainLang));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_address_child, parent, false);
        }
        TextView nameTextView = convertView.findViewById(R.id.address_child_name_tv);
        // isMainLang picks which of the address's names is shown, the same choice as for group
        // rows.
        nameTextView.setText(getChild(groupPosition, childPosition).getName(isMainLang));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child can be clicked, so the list's child click listener fires for all of them.
        return true;
    }
}
