/*
 * A dialog fragment that shows either a selectable list or a progress message, set up only through
 * its arguments bundle. A newInstance factory stores the type and title, and optionally the item
 * list and an item-type tag. onCreate reads them back, and onCreateView builds the view for the
 * chosen type. In list mode the host activity gets the outcome through ReturnSelector: the chosen
 * key and value on submit, or key 0 with an empty value on cancel, each tagged with the item-type
 * string.
 */
package com.bm.nesipetsin.utils;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

public class DialogFragmentUtils extends DialogFragment {

    public static final int DIALOG_ALERT = 0;
    public static final int DIALOG_LIST = 1;
    public static final int DIALOG_YES_NO = 2;
    public static final int DIALOG_OK_CANCEL = 3;
    public static final int DIALOG_PROGRESSBAR = 4;
    /**
     * Defaults to DIALOG_ALERT when no arguments are set. The alert type and both button-pair
     * types fall to the default branch, which inflates the list layout without wiring it.
     */
    private int currentType = 0;
    private List<BasicListItem> items = new ArrayList<>();
    private String dialogTitle = "";
    private BasicListItem selectedListItem;
    private ReturnSelector mReturnSelector;
    /**
     * Key to preselect. Callers set it after creating the fragment and before its view is built,
     * since the list is marked from it only in onCreateView.
     */
    public int selectedItem = 0;
    private String type = "";

    public DialogFragmentUtils(){
        // empty constructor is required for DialogFragment
        // make sure not to add arguments to the constructor
        // use newInstance instead
    }

    public static DialogFragmentUtils newInstance(int type, String title) {
        DialogFragmentUtils fragment = new DialogFragmentUtils();
        Bundle args = new Bundle();
        args.putInt("dialogType", type);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    public static DialogFragmentUtils newInstance(int type, String title, List<BasicListItem> items, String itemType) {
        DialogFragmentUtils fragment = new DialogFragmentUtils();
        Bundle args = new Bundle();
        args.putInt("dialogType", type);
        args.putString("title", title);
        args.putString("type", itemType);
        // The list must be Serializable at runtime, as an ArrayList is, or this cast throws.
        args.putSerializable("items", (Serializable) items);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Back presses and outside touches do not dismiss the dialog, so it closes only when code
        // dismisses it.
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            currentType = getArguments().getInt("dialogType");
            dialogTitle = getArguments().getString("title");
            // The two-argument factory does not store this key, so getString returns null, and
            // that null is what later reaches itemReturned.
            type = getArguments().getString("type");

            if(getArguments().containsKey("items"))
                items = (List<BasicListItem>)getArguments().getSerializable("items");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = null;

        // The host activity must implement ReturnSelector or this cast throws ClassCastException;
        // a null activity gives a null selector, which both buttons check.
        mReturnSelector = (ReturnSelector) getActivity();
        // A fresh item each time, so a submit with nothing tapped or preselected sends nothing
        // unless its default key is above 0.
        selectedListItem = new BasicListItem();

        switch (currentType) {
            case DialogFragmentUtils.DIALOG_LIST:
                view = inflater.inflate(R.layout.dialog_list_layout, container, false);

                RecyclerView dataListView = view.findViewById(R.id.data_list_recyclerview);
                ProgressBar contentProgress = view.findViewById(R.id.content_progress);
                Button submitButton = view.findViewById(R.id.submit_button);
                Button cancelButton = view.findViewById(R.id.cancel_button);
                TextView titleTV = view.findViewById(R.id.dialog_title_tv);

                titleTV.setText(dialogTitle);

                // Every flag is cleared first, so old selections left on the list objects are
                // reset; if several items share the key, the last match becomes selectedListItem.
                for (BasicListItem item : items) {
                    item.setSelected(false);
                    if(item.getKey() == selectedItem) {
                        item.setSelected(true);
                        selectedListItem = item;
                    }
                }
                // create adapter
                BasicListAdapter adapter = new BasicListAdapter(getActivity(), items) {
                    @Override
                    protected void onItemSelected(int selectedIndex) {
                        // Items are compared by key, so every item sharing the tapped key is
                        // highlighted, while selectedListItem is the tapped item itself.
                        for(BasicListItem item : items){
                            item.setSelected(false);
                            if(item.getKey() == items.get(selectedIndex).getKey())
                                item.setSelected(true);
                        }
                        selectedListItem = items.get(selectedIndex);

                        // A full refresh redraws both the old and the new highlight.
                        this.notifyDataSetChanged();

                    }
                };

                submitButton.setOnClickListener(v -> {
                    // Keys of 0 or below are never sent, so with nothing chosen, submit has no
                    // effect.
                    if (mReturnSelector != null && selectedListItem.getKey() > 0) {
                        mReturnSelector.itemReturned(selectedListItem.getKey(), selectedListItem.getValue(), type);
                    }
                });

                cancelButton.setOnClickListener(v -> {
                    if (mReturnSelector != null) {
                        // Key 0 and an empty value tell the host the dialog was cancelled.
                        mReturnSelector.itemReturned(0, "", type);
                    }
                });

                // set layout manager
                dataListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

                // Setting Adapter to RecyclerView
                dataListView.setAdapter(adapter);

                // The list is ready at once from the arguments, so the layout's spinner is hidden
                // straight away.
                contentProgress.setVisibility(View.GONE);

                break;

            case DialogFragmentUtils.DIALOG_PROGRESSBAR:
                view = inflater.inflate(R.layout.dialog_progressbar, container, false);
                TextView progressTitleTV = view.findViewById(R.id.dialog_title_tv);

                progressTitleTV.setText(dialogTitle);

                break;

            default:
                view = inflater.inflate(R.layout.dialog_list_layout, container, false);
                break;
        }

        return view;
    }
}
