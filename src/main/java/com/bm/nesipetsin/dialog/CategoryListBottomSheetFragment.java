/*
 * Lets the user drill down a category tree one level at a time inside a bottom sheet. Every
 * category of the current type comes from a DbViewModel stream into categoriesAllList.
 * getCategories filters that list into categoriesList, which the adapter shows: the children of
 * selectedCategoryId, the listed parent ids, or the roots. Tapping a row moves selectedCategoryId
 * down and filters again. When a level is empty, PRODUCT types fetch children over the network,
 * and other types pass the selection to returnResult. mDbViewModel is read in onViewCreated, so it
 * has to be assigned before the view is created.
 */
package com.bm.nesipetsin.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.CategoryAdapter;
import com.bm.nesipetsin.base.BaseActivity;
import com.bm.nesipetsin.db.viewmodel.DbViewModel;
import com.bm.nesipetsin.model.general.Category;
import com.bm.nesipetsin.model.general.CategoryGroup;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.DialogUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryListBottomSheetFragment extends BottomSheetDialogFragment {
    /**
     * The list given to the adapter; it is cleared and refilled in place, then the adapter is
     * notified.
     */
    final private ArrayList<Category> categoriesList = new ArrayList<>();
    /**
     * Every category of the current type from the last database emission; each level is filtered
     * out of it.
     */
    final private ArrayList<Category> categoriesAllList = new ArrayList<>();
    /**
     * When non-empty and at the root level, only categories with these ids are listed, in the
     * order of the ids.
     */
    final private List<Integer> parentIdsOnly = new ArrayList<>();
    private final BaseActivity baseActivity;
    @BindView(R.id.categoryListView)
    RecyclerView categoryRecyclerView;
    @BindView(R.id.content_progress)
    ProgressBar mContentProgress;
    @BindView(R.id.cancel_button)
    Button mCancelButton;
    public DbViewModel mDbViewModel;
    @BindView(R.id.back_view)
    View backView;
    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    private CategoryAdapter categoryAdapter;
    private Disposable disposable = null;
    /**
     * 0 stands for the root level; cancel and every network failure reset it to 0.
     */
    private int selectedCategoryId = 0;
    private boolean isMainLang = true;
    /**
     * When true, each level below the root starts with a synthetic "select all subcategories" row
     * that carries the level's own id.
     */
    private boolean showParent = false;
    /**
     * Chooses which categories are loaded and which path getCategories takes for an empty level;
     * "PRODUCT" fetches children over the network.
     */
    private String type = "ADVERT";
    private Category selectedCategory;
    private BottomSheetBehavior<View> bottomSheetBehavior;
    /**
     * Breadcrumb built while descending: a root pick restarts it, and each child pick appends " /
     * " and its name, so picking A and then B gives "A / B".
     */
    private String selectedCategoryName = "";
    private String selectedCategoryUrl = "";


    /**
     * The ids are copied element by element into parentIdsOnly, so later changes to the caller's
     * list are not seen.
     */
    public CategoryListBottomSheetFragment(BaseActivity baseActivity, int selectedCategoryId, boolean isMainLang, List<Integer> hiddenParentIds, boolean showParent) {
        this.baseActivity = baseActivity;
        this.selectedCategoryId = selectedCategoryId;
        this.isMainLang = isMainLang;
        this.showParent = showParent;
        parentIdsOnly.addAll(hiddenParentIds);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        View view = View.inflate(getContext(), R.layout.layout_category_list, null);
        dialog.setContentView(view);
        // The sheet container is the parent of the content view, which exists only after
        // setContentView.
        bottomSheetBehavior = BottomSheetBehavior.from((View) view.getParent());
        bottomSheetBehavior.setPeekHeight(RecyclerView.LayoutParams.MATCH_PARENT);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Swiping the sheet fully away closes the fragment rather than leaving a hidden,
                // empty sheet.
                if (BottomSheetBehavior.STATE_HIDDEN == newState) {
                    dismiss();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Fills the @BindView fields through the generated binding class; every use of the
        // toolbar, list or button comes after this call.
        ButterKnife.bind(this, view);
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(baseActivity));
        categoryAdapter = new CategoryAdapter(baseActivity, categoriesList, isMainLang) {
            @Override
            public void onItemSelected(int position, Category category, View view) {
                // The selected row under showParent is the synthetic row; tapping it returns the
                // real category with the same id from the full list and ends the descent at this
                // level.
                if (showParent && category.isSelected()) {
                    for (Category categoryAll : categoriesAllList) {
                        if (categoryAll.getCategoryId() == category.getCategoryId()) {
                            returnResult(categoryAll, "", "");
                            return;
                        }
                    }
                }

                selectedCategoryId = category.getCategoryId();
                selectedCategory = category;

                // A root pick restarts the breadcrumb and keeps the root's icon URL for a later
                // result; a child pick adds a separator only when the name is not empty.
                if (selectedCategory.getParentId() == 0) {
                    selectedCategoryName = selectedCategory.getCategoryName(isMainLang);
                    selectedCategoryUrl = selectedCategory.getIconUrl();
                } else {
                    selectedCategoryName += !selectedCategoryName.equals("") ? " / " : "";
                    selectedCategoryName += selectedCategory.getCategoryName(isMainLang);
                }

                toolbar.setTitle(selectedCategoryId == 0 ?
                        getResources().getString(R.string.categories_label) :
                        category.getCategoryName(isMainLang));
                // Rebuilds the list for the new level, or completes the selection when the level
                // is empty.
                getCategories();
            }
        };
        categoryRecyclerView.setAdapter(categoryAdapter);
        categoryRecyclerView.setHasFixedSize(true);

        // Each emission replaces the full list only when it is non-empty; getCategories runs for
        // every emission, even an empty one, and refilters the visible list for the current level.
        disposable = mDbViewModel.getCategoriesByType(type).observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    if (list.size() > 0) {
                        categoriesAllList.clear();
                        categoriesAllList.addAll(list);
                        if (selectedCategoryId == 0) {
                            categoriesList.clear();
                            categoriesList.addAll(categoriesAllList);
                            categoryAdapter.notifyDataSetChanged();
                        }
                    }
                    getCategories();
                });

        // Cancel puts the selection back at the root before dismissing.
        mCancelButton.setOnClickListener(cancel -> {
            selectedCategoryId = 0;
            dismiss();
        });
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // bottomSheetBehavior is set in onCreateDialog, which runs before onStart, so each start
        // returns the sheet to its collapsed state.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Builds the current level from the full list. For example, with selectedCategoryId 5 and
     * showParent set, the level holds the synthetic row with id 5, followed by every category
     * whose parentId is 5.
     */
    private void getCategories() {
        categoriesList.clear();
        if (selectedCategoryId > 0) {
            if (showParent) {
                Category parentCategory = new Category();
                parentCategory.setCategoryId(selectedCategoryId);
                parentCategory.setParentId(0);
                parentCategory.setSelected(true);
                parentCategory.setName(getString(R.string.lbl_select_all_subcategories));
                parentCategory.setNameRu(getString(R.string.lbl_select_all_subcategories));
                parentCategory.setSpecial(true);
                categoriesList.add(parentCategory);
            }
            for (Category category : categoriesAllList) {
                if (category.getParentId() == selectedCategoryId) {
                    categoriesList.add(category);
                }
            }
        } else if (parentIdsOnly.size() > 0) {
            // The outer loop over ids keeps the order of parentIdsOnly; an id that matches no
            // category adds nothing.
            for (int parentId : parentIdsOnly) {
                for (Category category : categoriesAllList) {
                    if (category.getCategoryId() == parentId) {
                        categoriesList.add(category);
                    }
                }
            }
        } else {
            if (type.equals("ADVERT")) {
                for (Category category : categoriesAllList) {
                    if (category.getParentId() == 0) {
                        categoriesList.add(category);
                    }
                }
            } else if (type.equals("PRODUCT")) {
                for (Category category : categoriesAllList) {
                    if (category.getParentId() == 0) {
                        categoriesList.add(category);
                    }
                }
            }
        }

        // Below the root, a single item under showParent is only the synthetic entry, so the level
        // counts as empty.
        if (showParent && selectedCategoryId > 0 && categoriesList.size() == 1) {
            categoriesList.clear();
        }

        // An empty level means the selected category has no children. For non-PRODUCT types, the
        // full list is searched for that category and for its parent's name and icon. The parent
        // search stops at the first match, and a root category leaves both strings empty.
        if (categoriesList.size() == 0) {
            if (type.equals("PRODUCT")) {
                getCategoryChilds(selectedCategoryId);
            } else {
                for (Category category : categoriesAllList) {
                    if (category.getCategoryId() == selectedCategoryId) {
                        String parentCategoryName = "";
                        String parentCategoryIconUrl = "";
                        for (Category parentCategory : categoriesAllList) {
                            if (parentCategory.getCategoryId() == category.getParentId()) {
                                parentCategoryName = parentCategory.getCategoryName(isMainLang);
                                parentCategoryIconUrl = parentCategory.getIconUrl();
                                break;
                            }
                        }
                        returnResult(category, parentCategoryName, parentCategoryIconUrl);
                    }
                }
            }
        } else {
            // Starts the new level at its first row instead of the scroll position of the previous
            // level.
            categoryRecyclerView.scrollToPosition(0);
            categoryAdapter.notifyDataSetChanged();
        }
    }

    private void getCategoryChilds(int parentId) {
        // Offline, the sheet closes without sending a request.
        if (!NetworkUtil.isConnected(baseActivity)) {
            dismiss();
            return;
        }

        Call<ListResponse<CategoryGroup>> call = baseActivity.getmApis().getCategoryChildren(parentId, "children");
        NetworkUtil.enqueueCall(mContentProgress, call, new Callback<ListResponse<CategoryGroup>>() {
            @Override
            public void onResponse(Call<ListResponse<CategoryGroup>> call, Response<ListResponse<CategoryGroup>> response) {
                // Drops responses that arrive after the fragment is detached, because they would
                // touch its views.
                if (isDetached()) return;
                if (response.body() != null) {
                    if (response.isSuccessful()) {
                        // Only the first group in the result is used, and its children become the
                        // next level; with no children, the current selection and its breadcrumb
                        // and root icon go to returnResult.
                        CategoryGroup categoryGroup = response.body().getResult().get(0);
                        categoriesList.clear();
                        categoriesList.addAll(categoryGroup.getChildren());
                        categoryRecyclerView.scrollToPosition(0);
                        categoryAdapter.notifyDataSetChanged();
                        if (categoriesList.size() == 0) {
                            returnResult(selectedCategory, selectedCategoryName, selectedCategoryUrl);
                        }
                    } else {
                        // A failed response with a body shows its message, resets the selection
                        // and closes; a null body or a network failure does the same without a
                        // message.
                        DialogUtils.showToast(baseActivity, response.body().getMessage());
                        selectedCategoryId = 0;
                        dismiss();
                    }
                } else {
                    selectedCategoryId = 0;
                    dismiss();
                }
            }

            @Override
            public void onFailure(Call<ListResponse<CategoryGroup>> call, Throwable t) {
                if (isDetached()) return;
                selectedCategoryId = 0;
                dismiss();
            }
        });
    }

    /**
     * Packs the chosen category into an Intent: its id, image count and image requirement,
     * localized name and leaf flag, plus the passed parent name, and the parent icon URL under
     * "categoryIconUrl". isParent is set to false in every case.
     */
    private void returnResult(Category category, String parentCategoryName, String parentCategoryIconUrl) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("categoryId", category.getCategoryId());
        returnIntent.putExtra("isParent", false);
        returnIntent.putExtra("maxImageCount", category.getMaxImageCount());
        returnIntent.putExtra("isImageRequired", category.isImageRequired());
        returnIntent.putExtra("categoryName", category.getCategoryName(isMainLang));
        returnIntent.putExtra("parentCategoryName", parentCategoryName);
        returnIntent.putExtra("categoryIsLeaf", category.isLeaf());
        returnIntent.putExtra("categoryIconUrl", parentCategoryIconUrl);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Ends the database subscription, so that later emissions cannot refill lists or touch
        // views.
        if (disposable != null)
            disposable.dispose();
    }
}
