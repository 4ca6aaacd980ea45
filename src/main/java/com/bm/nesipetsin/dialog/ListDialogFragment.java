/*
 * Shows a titled RecyclerView list of BasicListItem entries with the entry matching a selected key
 * marked. Tapping an entry returns its key and value to a ReturnSelector, then dismisses. Title,
 * items and selected key are kept in the argument Bundle set by newInstance. The listener is kept
 * only in a field, so a recreated dialog falls back to its parent fragment or activity.
 */
package com.bm.nesipetsin.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.BasicListAdapter;
import com.bm.nesipetsin.contract.ReturnSelector;
import com.bm.nesipetsin.model.general.BasicListItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListDialogFragment extends DialogFragment {

    /**
     * Starts empty, so the selection loops do nothing when no arguments were set.
     */
    private List<BasicListItem> basicListItems = new ArrayList<>();
    private ReturnSelector returnSelector = null;
    private final Context mContext;


    /**
     * Used by the system when it recreates the fragment.
     */
    public ListDialogFragment() {
        this(null);
    }

    /**
     * Private, so callers create instances through newInstance.
     */
    private ListDialogFragment(Context context) {
        mContext = context;
        setStyle(STYLE_NO_TITLE, R.style.AppDialogTheme);

    }

    /**
     * The field is read when an item is tapped, so a listener set before any tap is the one used.
     */
    public void setListener(ReturnSelector returnSelector) {
        this.returnSelector = returnSelector;
    }


    // newInstance constructor for creating fragment with arguments
    public static ListDialogFragment newInstance(Context context, String title, List<BasicListItem> listItems, int selectedId) {
        ListDialogFragment fragment = new ListDialogFragment(context);
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("selectedId", selectedId);
        // The list must be a Serializable implementation such as ArrayList, or this cast throws
        // ClassCastException.
        args.putSerializable("listItems", (Serializable) listItems);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_list, container, false);
        RecyclerView listView = (RecyclerView) view.findViewById(R.id.data_list_recyclerview);
        TextView titleTextView = (TextView) view.findViewById(R.id.dialog_title_tv);

        // A listener set through setListener wins; otherwise (a recreated dialog) the fragment or,
        // without one, the activity that shows it is used and must implement ReturnSelector.
        if (returnSelector == null) {
            returnSelector = (ReturnSelector) (getParentFragment() != null ? getParentFragment() : getActivity());
        }

        // Stays 0 without arguments; the list is then empty, so no item is marked.
        int selectedId = 0;
        if (getArguments() != null) {
            basicListItems = (List<BasicListItem>) getArguments().getSerializable("listItems");
            titleTextView.setText(getArguments().getString("title"));
            selectedId = getArguments().getInt("selectedId");
        } else {
            dismiss();
        }

        // Every flag is cleared first, so a selection left from an earlier showing is dropped.
        for (BasicListItem item : basicListItems) {
            item.setSelected(false);
        }
        for (BasicListItem item : basicListItems) {
            // Only the first match is marked: with keys 0, 2, 2 and selectedId 2, only index 1 is
            // selected. If no key matches, the list shows nothing selected.
            if (item.getKey() == selectedId) {
                item.setSelected(true);
                break;
            }
        }

        // Uses the Context from newInstance, or the fragment's own after recreation, where the
        // constructor stored null.
        BasicListAdapter dialogListAdapter = new BasicListAdapter(mContext != null ? mContext : getContext(), basicListItems, true) {
            @Override
            protected void onItemSelected(int which) {
                // which is the adapter position, used as an index into basicListItems; the value
                // is returned, not a title.
                BasicListItem item = basicListItems.get(which);
                returnSelector.itemReturned(item.getKey(), item.getValue(), "");
                dismiss();
            }
        };

        listView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        listView.setAdapter(dialogListAdapter);
        return view;
    }
}
