/*
 * Shows a titled RecyclerView list of ComplexListItem entries and marks the entry whose key
 * matches a given id. Title, items, selected id and a caller tag travel in the argument Bundle
 * that newInstance sets. The Bundle survives recreation; the Context does not. Tapping an entry
 * sends its key, title and the tag to the host activity as a ReturnSelector, then closes the
 * dialog.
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
import com.bm.nesipetsin.adapter.ComplexListAdapter;
import com.bm.nesipetsin.contract.ReturnSelector;
import com.bm.nesipetsin.model.general.ComplexListItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListComplexDialogFragment extends DialogFragment {

    private List<ComplexListItem> complexListItems = new ArrayList<>();
    private final Context mContext;


    // newInstance constructor for creating fragment with arguments
    public static ListComplexDialogFragment newInstance(Context context, String title, List<ComplexListItem> listItems, int selectedId, String tag) {
        // The Context is held only by this instance; a system-recreated fragment gets null here.
        ListComplexDialogFragment fragment = new ListComplexDialogFragment(context);
        Bundle args = new Bundle();
        args.putString("title", title);
        // The tag is sent back unchanged with every result, so one activity can tell apart several
        // of these dialogs.
        args.putString("tag", tag);
        args.putInt("selectedId", selectedId);
        // The list must be a Serializable implementation such as ArrayList, or this cast throws
        // ClassCastException.
        args.putSerializable("listItems", (Serializable) listItems);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Used by the system when it recreates the fragment.
     */
    public ListComplexDialogFragment() {
        this(null);
    }

    /**
     * Private, so callers create instances through newInstance with arguments set.
     */
    private ListComplexDialogFragment(Context context) {
        mContext = context;
        setStyle(STYLE_NO_TITLE, R.style.AppDialogTheme);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_list, container, false);
        RecyclerView listView = (RecyclerView) view.findViewById(R.id.data_list_recyclerview);
        TextView titleTextView = (TextView) view.findViewById(R.id.dialog_title_tv);
        if (getArguments() == null) {
            dismiss();
        }
        complexListItems = (List<ComplexListItem>) getArguments().getSerializable("listItems");
        titleTextView.setText(getArguments().getString("title"));
        int selectedId = getArguments().getInt("selectedId");
        // Falls back to an empty tag when none was stored.
        final String tag = getArguments().getString("tag", "");
        // Every flag is cleared first, so a selection left from an earlier showing is dropped.
        for (ComplexListItem item : complexListItems) {
            item.setSelected(false);
        }
        for (ComplexListItem item : complexListItems) {
            // Only the first match is marked: with keys 3, 5, 5 and selectedId 5, only index 1 is
            // selected. If nothing matches, nothing is selected.
            if (item.getKey() == selectedId) {
                item.setSelected(true);
                break;
            }
        }

        // Uses the Context from newInstance, or the fragment's own after recreation.
        ComplexListAdapter dialogListAdapter = new ComplexListAdapter(mContext != null ? mContext : getContext(), complexListItems) {
            @Override
            protected void onItemSelected(int which) {
                // The activity is looked up on each tap; when it is null, nothing is returned and
                // the dialog stays open.
                ReturnSelector returnSelector = (ReturnSelector) getActivity();
                if (returnSelector != null) {
                    // which is the adapter position, used as an index into complexListItems.
                    returnSelector.itemReturned(complexListItems.get(which).getKey(), complexListItems.get(which).getTitle(), tag);
                    dismiss();
                }
            }
        };

        listView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        listView.setAdapter(dialogListAdapter);
        return view;
    }
}
