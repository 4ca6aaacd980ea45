/*
 * Shows a drill-down list of categories, starting from a default category taken from the
 * arguments. A master list (categoriesAllList) is filled from categories passed in, from a local
 * database stream filtered by type, or left empty, in which case each step asks the server for
 * children. updateCategories derives the visible categoriesList from the master list by parent id,
 * and getCategoryChilds replaces it with a server response. Taps extend the selection and a
 * breadcrumb name; the toolbar back arrow resets to the default category or leaves. On destroy, a
 * non-default selection is reported through the FragmentStateContract set by setFragmentCallback.
 */
package com.bm.nesipetsin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.CategoryAdapter;
import com.bm.nesipetsin.base.ParentFragment;
import com.bm.nesipetsin.contract.FragmentStateContract;
import com.bm.nesipetsin.contract.HomeActionsListener;
import com.bm.nesipetsin.model.general.Category;
import com.bm.nesipetsin.model.general.CategoryGroup;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.AppConstants;
import com.bm.nesipetsin.utils.DialogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryFragment extends ParentFragment {
    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.categoryListView)
    RecyclerView categoryRecyclerView;
    @BindView(R.id.content_progress)
    ProgressBar mContentProgress;

    /**
     * The adapter holds this list by reference, so it is only cleared and refilled in place, and
     * every refill is followed by notifyDataSetChanged.
     */
    private final ArrayList<Category> categoriesList = new ArrayList<>();
    private ArrayList<Category> childCategoriesList = new ArrayList<>();
    /**
     * Flat set of every loaded category, linked through parentId; while it is empty, each tap goes
     * to the server instead of filtering locally.
     */
    private final ArrayList<Category> categoriesAllList = new ArrayList<>();
    private CategoryAdapter categoryAdapter;
    private Disposable disposable = null;

    /**
     * Root of the drill-down; 0 means the top level, and the back arrow returns here before it
     * leaves the screen.
     */
    private int defaultCategoryId = 0;
    private int selectedCategoryId = 0;
    private Category selectedCategory = new Category();
    /**
     * Breadcrumb built as the user drills down, for example "Cars / Sedan", sent back in
     * onDestroy.
     */
    private String selectedCategoryName = "";
    private String selectedCategoryUrl = "";

    /**
     * When non-empty, restricts the top level to exactly these ids instead of the children of
     * defaultCategoryId.
     */
    private List<Integer> categoryIds = new ArrayList<>();

    private boolean isMainLang = true;
    private FragmentStateContract fragmentStateContract = null;
    /**
     * Stays 0 unless setFragmentCallback is called; it is the code passed to onBackState.
     */
    private int requestCode = 0;

    private String type = "ADVERT";

    public static CategoryFragment newInstance(int categoryId) {
        return newInstance(categoryId, "ADVERT");
    }

    public static CategoryFragment newInstance(int categoryId, String type) {
        Bundle args = new Bundle();
        args.putInt("categoryId", categoryId);
        args.putString("type", type);

        CategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static CategoryFragment newInstance(List<Integer> categoryIds, String type) {
        Bundle args = new Bundle();
        // The first id becomes the default category, so [12, 7] gives categoryId 12, and an empty
        // list gives 0.
        args.putInt("categoryId", categoryIds.size() > 0 ? categoryIds.get(0) : 0);
        args.putIntegerArrayList("categoryIds", new ArrayList<>(categoryIds));
        args.putString("type", type);

        CategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Preloaded categories with type PRODUCT and no categoryIds, so initializeUi uses them
     * directly instead of the database or the server.
     */
    public static CategoryFragment newInstance(List<Category> categories) {
        Bundle args = new Bundle();
        args.putInt("categoryId", 0);
        args.putIntegerArrayList("categoryIds", new ArrayList<>());
        // The list passed in must itself be Serializable at runtime, otherwise this cast throws
        // ClassCastException.
        args.putSerializable("categories", (Serializable) categories);
        args.putString("type", "PRODUCT");

        CategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must be called before the fragment is destroyed for the selection to be reported.
     */
    void setFragmentCallback(FragmentStateContract contract) {
        fragmentStateContract = contract;
        requestCode = AppConstants.REQ_CATEGORY_LIST;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            defaultCategoryId = getArguments().getInt("categoryId");
            type = getArguments().getString("type");

            if (getArguments().containsKey("categoryIds")) {
                categoryIds = getArguments().getIntegerArrayList("categoryIds");
            }

            if (getArguments().containsKey("categories")) {
                childCategoriesList = (ArrayList<Category>) getArguments().getSerializable("categories");
            }
        }
    }

    @Override
    public void initializeUi() {
        ((HomeActionsListener)mBaseActivity).showBack(true);

        isMainLang = mBaseActivity.getmPreference().isMainLang();

        mToolbar.setTitle(R.string.categories_label);
        mToolbar.setNavigationIcon(R.drawable.back_icon_colored);
        // Inside a sub-level, back clears the breadcrumb and rebuilds the list from the master
        // list at the default level; only at the default level does it leave the screen.
        mToolbar.setNavigationOnClickListener(v -> {
            if (selectedCategoryId == defaultCategoryId) {
                mBaseActivity.onBackPressed();
            } else {
                selectedCategoryId = defaultCategoryId;
                selectedCategoryName = "";
                updateCategories();
            }
        });

        LinearLayoutManager mCategoryManager = new LinearLayoutManager(mBaseActivity);
        categoryRecyclerView.setLayoutManager(mCategoryManager);

        categoryAdapter = new CategoryAdapter(mBaseActivity, categoriesList, isMainLang) {
            @Override
            public void onItemSelected(int position, final Category selectCategory, View view) {
                selectedCategoryId = selectCategory.getCategoryId();
                selectedCategory = selectCategory;
                // A top-level item (parent 0) restarts the breadcrumb and supplies the icon url; a
                // deeper item appends, so "Cars" then "Sedan" gives "Cars / Sedan".
                if (selectCategory.getParentId() == 0) {
                    selectedCategoryName = selectCategory.getCategoryName(isMainLang);
                    selectedCategoryUrl = selectCategory.getIconUrl();
                } else {
                    selectedCategoryName = (!selectedCategoryName.equals("") ? selectedCategoryName + " / " : "") + selectCategory.getCategoryName(isMainLang);
                }

                // Without a master list there is nothing to filter, so the children of the tapped
                // item are fetched from the server.
                if (categoriesAllList.size() == 0) {
                    getCategoryChilds(selectedCategoryId);
                } else {
                    updateCategories();
                }
            }
        };

        categoryRecyclerView.setAdapter(categoryAdapter);
        categoryRecyclerView.setHasFixedSize(true);

        // PRODUCT without categoryIds uses the passed-in list or the server; every other case
        // reads the local database.
        if (type.equals("PRODUCT") && categoryIds.size() == 0) {
            if (childCategoriesList.size() > 0) {
                categoriesAllList.addAll(childCategoriesList);
                updateCategories();
            } else {
                getCategoryChilds(defaultCategoryId);
            }
        } else {
            // Each emission rebuilds both lists and resets the selection to the default, so a
            // database update discards any drill-down in progress.
            disposable = mBaseActivity.mDbViewModel.getCategoriesByType(type)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(categories -> {
                        categoriesList.clear();
                        categoriesAllList.clear();
                        categoriesAllList.addAll(categories);

                        selectedCategoryId = defaultCategoryId;

                        // Despite its name, this becomes true only when the default id itself is
                        // among the loaded categories.
                        boolean hasChilds = false;
                        if (selectedCategoryId > 0) {
                            for (Category category : categoriesAllList) {
                                if (category.getCategoryId() == selectedCategoryId) {
                                    hasChilds = true;
                                    break;
                                }
                            }
                        }

                        // The server is asked only when there are no categoryIds, the type is not
                        // ADVERT and the default id was not found locally.
                        if (categoryIds.size() > 0 || type.equals("ADVERT") || hasChilds) {
                            updateCategories();
                        } else {
                            getCategoryChilds(selectedCategoryId);
                        }
                    });
        }
    }

    /**
     * Rebuilds the visible list from categoriesAllList and the current selection, sets the toolbar
     * title, and leaves or fetches from the server when the result is empty.
     */
    private void updateCategories() {
        // The title changes only when the selected id is found; at id 0 the existing title stays.
        if (selectedCategoryId > 0) {
            for (Category category : categoriesAllList) {
                if (category.getCategoryId() == selectedCategoryId) {
                    mToolbar.setTitle(category.getCategoryName(isMainLang));
                    break;
                }
            }
        }

        categoriesList.clear();

        // Drilled below the default: show the direct children of the selected category.
        if (selectedCategoryId > 0 && selectedCategoryId != defaultCategoryId) {
            for (Category category : categoriesAllList) {
                if (category.getParentId() == selectedCategoryId) {
                    categoriesList.add(category);
                }
            }
        } else if (categoryIds.size() > 0) {
            // Nested scan keeps the master list's order; an id repeated in categoryIds adds that
            // category twice.
            for (Category category : categoriesAllList) {
                for (int categoryId : categoryIds) {
                    if (category.getCategoryId() == categoryId) {
                        categoriesList.add(category);
                    }
                }
            }
        } else {
            // At the default level, shows its direct children and marks each one that has any
            // child. For example, with default 0, category 5 (parent 0) and category 9 (parent 5),
            // category 5 is shown with hasChilds true; the flag is never reset to false.
            for (Category category : categoriesAllList) {
                if (category.getParentId() == defaultCategoryId) {
                    for (Category childCategory : categoriesAllList) {
                        if (childCategory.getParentId() == category.getCategoryId()) {
                            category.setHasChilds(true);
                            break;
                        }
                    }

                    categoriesList.add(category);
                }
            }
        }

        // An empty level with categoryIds falls back to the server; otherwise the screen is
        // closed.
        if (categoriesList.size() == 0) {
            if (categoryIds.size() > 0) {
                getCategoryChilds(selectedCategoryId);
            } else {
                mBaseActivity.onBackPressed();
            }
        }
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the visible list with the server's children of parentId; categoriesAllList is not
     * touched, so later taps keep going to the server. Being offline, a failure or an empty reply
     * closes the screen.
     */
    private void getCategoryChilds(int parentId) {
        if (!NetworkUtil.isConnected(mBaseActivity)) {
            mBaseActivity.onBackPressed();
            return;
        }

        Call<ListResponse<CategoryGroup>> call = mApis.getCategoryChildren(parentId, "children");
        NetworkUtil.enqueueCall(mContentProgress, call, new Callback<ListResponse<CategoryGroup>>() {
            @Override
            public void onResponse(Call<ListResponse<CategoryGroup>> call, Response<ListResponse<CategoryGroup>> response) {
                // The reply can arrive after the fragment is detached, when the views and activity
                // must not be touched.
                if (!isAdded()) {
                    return;
                }

                if (response.body() != null) {
                    if (response.isSuccessful()) {
                        // Only the first group of the result is read, and its children become the
                        // visible list.
                        final CategoryGroup category = response.body().getResult().get(0);

                        categoriesList.clear();
                        categoriesList.addAll(category.getChildren());
                        if (categoriesList.size() == 0) {
                            mBaseActivity.onBackPressed();
                        }
                        categoryAdapter.notifyDataSetChanged();
                    } else {
                        // On an unsuccessful reply with a body, the server's message is shown
                        // before leaving.
                        DialogUtils.showToast(mBaseActivity, response.body().getMessage());
                        mBaseActivity.onBackPressed();
                    }
                } else {
                    mBaseActivity.onBackPressed();
                }
            }

            @Override
            public void onFailure(Call<ListResponse<CategoryGroup>> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }

                mBaseActivity.onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Reports only when a callback is set and the user moved off the default category.
        if (fragmentStateContract != null && selectedCategoryId > 0 && selectedCategoryId != defaultCategoryId) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("categoryId", selectedCategoryId);
            resultIntent.putExtra("categoryName", selectedCategoryName);
            resultIntent.putExtra("categoryIconUrl", selectedCategoryUrl);
            // Taken from the last tapped Category; the back-arrow reset does not clear it.
            resultIntent.putExtra("categoryIsLeaf", selectedCategory.isLeaf());
            fragmentStateContract.onBackState(requestCode, resultIntent);
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Stops the database subscription so later emissions do not touch a detached fragment.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDetach();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_category_list;
    }
}
