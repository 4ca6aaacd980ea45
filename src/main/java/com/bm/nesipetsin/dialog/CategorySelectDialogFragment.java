/*
 * Shows a selectable list of product categories, caps how many can be selected at once, and hands
 * the selected ones to the hosting activity. newInstance stores the cap and the language flag in
 * arguments. onCreateView reads them, builds the list and subscribes to the DbViewModel result of
 * getCategories(0, "PRODUCT"), and each emission replaces the list. A tap toggles a category
 * unless selecting it would go past the cap. Submit passes the selected categories to the activity
 * as a ReturnListContract. The subscription is disposed when the dialog is dismissed.
 */
package com.bm.nesipetsin.dialog;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.CategoryAdapter;
import com.bm.nesipetsin.contract.ReturnListContract;
import com.bm.nesipetsin.db.viewmodel.DbViewModel;
import com.bm.nesipetsin.model.general.Category;
import com.bm.nesipetsin.utils.AppUtils;
import com.bm.nesipetsin.utils.DialogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CategorySelectDialogFragment extends DialogFragment {

    /**
     * Null after system recreation until onCreateView fills it from getContext().
     */
    private Context mContext;
    private final ArrayList<Category> categoriesList = new ArrayList<>();
    private Disposable disposable = null;
    private CategoryAdapter categoryAdapter;
    /**
     * Default of 1, overwritten from arguments in onCreateView.
     */
    private int maxSelect = 1;
    private boolean isMainLang = true;

    /**
     * Used by the system when it recreates the fragment; the context then comes in onCreateView.
     */
    public CategorySelectDialogFragment() {
        this(null);
    }

    private CategorySelectDialogFragment(Context context) {
        this.mContext = context;
        setStyle(STYLE_NO_TITLE, R.style.AppDialogTheme);
    }

    public static CategorySelectDialogFragment newInstance(Context context, int maxSelect, boolean isMainLang) {
        CategorySelectDialogFragment dialogFragment = new CategorySelectDialogFragment(context);
        Bundle args = new Bundle();
        args.putInt("maxSelect", maxSelect);
        args.putBoolean("isMainLang", isMainLang);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mContext == null) {
            mContext = getContext();
        }

        if (getArguments() != null) {
            // A missing key gives 1 for maxSelect and false for isMainLang, the Bundle default.
            maxSelect = getArguments().getInt("maxSelect", 1);
            isMainLang = getArguments().getBoolean("isMainLang");
        }

        View view = inflater.inflate(R.layout.dialog_list_layout, container, false);
        RecyclerView mRecyclerView = view.findViewById(R.id.data_list_recyclerview);
        TextView header = view.findViewById(R.id.dialog_title_tv);
        TextView submit = view.findViewById(R.id.submit_button);
        TextView cancel = view.findViewById(R.id.cancel_button);
        ProgressBar mContentProgress = view.findViewById(R.id.content_progress);

        header.setText(R.string.lbl_select_categories);
        categoryAdapter = new CategoryAdapter(getActivity(), categoriesList, isMainLang, R.layout.item_category_selectable_list, true) {
            @Override
            public void onItemSelected(int position, Category category, View view) {
                // Counts selected rows other than the tapped one. With maxSelect 2 and A and B
                // selected, tapping C counts 2 and shows the toast, while tapping B counts 1 and
                // deselects B.
                int selectCount = 0;
                for (Category categoryAll : categoriesList) {
                    if (categoryAll.isSelected() && categoryAll.getCategoryId() != category.getCategoryId()) {
                        selectCount++;
                    }
                }

                if (selectCount >= maxSelect) {
                    DialogUtils.showToast(mContext, getString(R.string.msg_max_selected));
                    return;
                }

                for (Category categoryAll : categoriesList) {
                    if (categoryAll.getCategoryId() == category.getCategoryId()) {
                        // The new state is the opposite of the tapped category's flag; only the
                        // first row with a matching id is changed and redrawn.
                        categoryAll.setSelected(!category.isSelected());
                        categoryAdapter.notifyItemChanged(position);
                        break;
                    }
                }
            }
        };
        ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The list is given half the display height, set on its existing layout params before
        // layout.
        params.height = (int) (AppUtils.getDisplayHeight(mContext) * 0.5f);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(categoryAdapter);

        submit.setOnClickListener(v -> {
            List<Category> selectedCategories = new ArrayList<>();
            for (Category category : categoriesList) {
                if (category.isSelected()) {
                    selectedCategories.add(category);
                }
            }

            // The activity must implement ReturnListContract or the cast throws; with no activity,
            // the selection is dropped and the dialog still closes.
            ReturnListContract returnListContract = (ReturnListContract) getActivity();
            if (returnListContract != null) {
                returnListContract.itemsReturned(selectedCategories);
            }
            this.dismiss();
        });

        cancel.setOnClickListener(v -> {
            this.dismiss();
        });


        // The ViewModel is scoped to this dialog and built by a factory holding the application
        // context. Each emission replaces the list, hides the progress bar and redraws.
        disposable = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory((Application) mContext.getApplicationContext()))
                .get(DbViewModel.class).getCategories(0, "PRODUCT").observeOn(AndroidSchedulers.mainThread()).subscribe(list -> {
                    categoriesList.clear();
                    categoriesList.addAll(list);
                    mContentProgress.setVisibility(View.GONE);
                    categoryAdapter.notifyDataSetChanged();
                });


        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Stops list updates once the dialog closes; the next onCreateView subscribes again.
        if (disposable != null)
            disposable.dispose();
        super.onDismiss(dialog);
    }
}
