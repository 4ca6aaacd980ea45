/*
 * Lets the user choose up to three product categories for a facility, stores their ids on it and
 * hands it to the host through NextFragmentContract. Categories stream in from the database, and
 * each emission refills the list and applies the ids already stored on the facility again. The
 * adapter callback keeps the selection flags on the Category objects and mirrors the selected ones
 * into facilityCategoriesList, which the Next button reads.
 */
package com.bm.nesipetsin.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.CategoryAdapter;
import com.bm.nesipetsin.base.ParentFragment;
import com.bm.nesipetsin.contract.NextFragmentContract;
import com.bm.nesipetsin.model.general.Category;
import com.bm.nesipetsin.model.general.Facility;
import com.bm.nesipetsin.utils.AppUtils;
import com.bm.nesipetsin.utils.DialogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class FacilityStepCategoriesFragment extends ParentFragment {

    @BindView(R.id.facility_category_recyclerview)
    RecyclerView mCategoriesRecyclerView;
    @BindView(R.id.next_button)
    Button mNextButton;
    @BindView(R.id.content_progress)
    ProgressBar mContentProgress;
    private CategoryAdapter facilityCategoryAdapter;
    /**
     * Backing list handed to the adapter; it is refilled in place on each database emission.
     */
    private final ArrayList<Category> categoriesList = new ArrayList<>();
    /**
     * The currently selected categories, in list order after a tap or in stored-id order after
     * setCategories; Next requires at least one.
     */
    private final ArrayList<Category> facilityCategoriesList = new ArrayList<>();
    private NextFragmentContract nextFragmentContract;
    private Facility facility;
    private Disposable disposable = null;

    /**
     * Create a new instance of the fragment
     */
    public static FacilityStepCategoriesFragment newInstance(Facility facility) {
        final Bundle args = new Bundle();
        args.putSerializable("facility", facility);
        FacilityStepCategoriesFragment fragment = new FacilityStepCategoriesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            facility = (Facility) getArguments().getSerializable("facility");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_facility_category;
    }

    @Override
    public void initializeUi() {
        // observeOn posts results to the main thread's queue, so the callback runs after
        // facilityCategoryAdapter below is assigned, which setCategories needs.
        disposable = mBaseActivity.mDbViewModel.getCategories(0, "PRODUCT")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(categories -> {
                    categoriesList.clear();
                    facilityCategoriesList.clear();
                    categoriesList.addAll(categories);
                    setCategories();
                });
        facilityCategoryAdapter = new CategoryAdapter(mBaseActivity,
                categoriesList, mBaseActivity.getmPreference().isMainLang(),
                R.layout.item_category_selectable_list, true) {
            @Override
            public void onItemSelected(int pos, Category category, View sharedView) {
                int selectedCount = 0;
                if (!category.isSelected()) {
                    for (Category category1 : categoriesList) {
                        if (category1.isSelected()) {
                            selectedCount++;
                        }
                    }
                    // At most three categories can be selected
                    if (selectedCount < 3) {
                        categoriesList.get(pos).setSelected(true);
                    } else {
                        DialogUtils.showToast(mBaseActivity, getString(R.string.err_select_category),
                                false);
                    }
                } else {
                    categoriesList.get(pos).setSelected(false);
                }

                // Rebuilds the selected list from the flags in categoriesList order, so it matches
                // what the rows show.
                if (selectedCount <= 3) {
                    facilityCategoriesList.clear();
                    for (Category category1 : categoriesList) {
                        if (category1.isSelected()) {
                            facilityCategoriesList.add(category1);
                        }
                    }
                }
                notifyItemChanged(pos);
            }
        };

        mCategoriesRecyclerView.setLayoutManager(new LinearLayoutManager(mBaseActivity));
        mCategoriesRecyclerView.setAdapter(facilityCategoryAdapter);

        mNextButton.setOnClickListener(view -> {
            // The ids come from facilityCategoriesList rather than from the flags directly.
            if (facilityCategoriesList.size() > 0) {
                final List<Integer> categoryIds = new ArrayList<>();
                for (Category category : facilityCategoriesList) {
                    categoryIds.add(category.getCategoryId());
                }
                facility.setCategoryIds(AppUtils.toIntArray(categoryIds));
                nextFragmentContract.onNextClick(facility);
            } else {
                DialogUtils.showToast(mBaseActivity, getString(R.string.err_select_category),
                        false);
            }
        });
    }

    /**
     * Runs on each database emission, after both lists were cleared. Only when the facility
     * already holds category ids are all flags reset, and the matching categories then selected
     * and added in the order of the stored ids: stored {5, 2} yields category 5, then category 2.
     * With no stored ids, the flags the database objects carry are left as they are.
     */
    private void setCategories() {
        if (facility.getCategoryIds().length > 0) {
            for (Category category : categoriesList) {
                category.setSelected(false);
            }
            for (int i : facility.getCategoryIds()) {
                for (Category category : categoriesList) {
                    if (category.getCategoryId() == i) {
                        facilityCategoriesList.add(category);
                        category.setSelected(true);
                    }
                }
            }
        }
        facilityCategoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        // The field is set only when the host activity implements the contract.
        if (context instanceof NextFragmentContract) {
            nextFragmentContract = (NextFragmentContract) context;
        }
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        // Stops the database stream from refilling the list once the fragment is detached.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDetach();
    }
}
