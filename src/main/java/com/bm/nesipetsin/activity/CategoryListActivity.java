/*
 * Lets the user pick one category from a tree that is filled from the local database and, for
 * PRODUCT, also from the server. The database stream fills categoriesAllList. getCategories builds
 * the visible level from it, and returns the result once the chosen category has no children.
 * selectedCategoryId, selectedCategory and the breadcrumb selectedCategoryName move down when a
 * row is tapped and up in onBackPressed. returnResult is the only place a result is set.
 */
package com.bm.nesipetsin.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.CategoryAdapter;
import com.bm.nesipetsin.base.BaseToolBarActivity;
import com.bm.nesipetsin.model.general.Category;
import com.bm.nesipetsin.model.general.CategoryGroup;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.DialogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Drills down the category tree of one type ("type" extra, ADVERT by default) until a category
 * without children is picked, then returns it with RESULT_OK as "categoryId", "maxImageCount",
 * "isImageRequired", "categoryName", "parentCategoryName", "categoryIsLeaf" and "categoryIconUrl".
 * With "isSelectableAll" each sub level starts with a row that picks the parent category itself.
 */
public class CategoryListActivity extends BaseToolBarActivity {

    @BindView(R.id.categoryListView)
    RecyclerView categoryRecyclerView;
    @BindView(R.id.content_progress)
    ProgressBar mContentProgress;

    /**
     * The list shown by the adapter; it is cleared and refilled for each level.
     */
    private final ArrayList<Category> categoriesList = new ArrayList<>();
    /**
     * Every category of the chosen type as last read from the database; a level's children are
     * found here by parentId.
     */
    private final ArrayList<Category> categoriesAllList = new ArrayList<>();
    private CategoryAdapter categoryAdapter;
    private Disposable disposable = null;
    /**
     * Zero means the root level is shown; a positive value is the category whose children are
     * shown.
     */
    private int selectedCategoryId = 0;
    private Category selectedCategory;
    private boolean isMainLang = true;
    private boolean showParent = false;
    private String type = "ADVERT";
    /**
     * Breadcrumb of the picked levels, e.g. "Cars / BMW"; selectedCategoryUrl is the top level's
     * icon.
     */
    private String selectedCategoryName = "";
    private String selectedCategoryUrl = "";

    @Override
    public int getLayout() {
        return R.layout.activity_category_list;
    }

    @Override
    public void initializeUi() {
        setupToolbar(getString(R.string.categories_label));

        isMainLang = mPreference.isMainLang();
        showParent = getIntent().getBooleanExtra("isSelectableAll", false);
        if (getIntent().hasExtra("type") && getIntent().getStringExtra("type") != null) {
            type = getIntent().getStringExtra("type");
        }

        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        categoryAdapter = new CategoryAdapter(this, categoriesList, isMainLang) {
            @Override
            public void onItemSelected(int position, Category category, View view) {
                // The synthetic "select all subcategories" row carries the parent's id and is
                // pre-selected; it returns that parent at once.
                if (showParent && category.isSelected() && category.getSpecial()) {
                    // The synthetic row has only an id and a name, so the full category is looked
                    // up to return its real image settings. When the parent came from the network
                    // and is not in the local list, selectedCategory is returned instead.
                    for (Category categoryAll : categoriesAllList) {
                        if (categoryAll.getCategoryId() == category.getCategoryId()) {
                            returnResult(categoryAll, parentName(), selectedCategoryUrl);
                            return;
                        }
                    }
                    returnResult(selectedCategory, parentName(), selectedCategoryUrl);
                    return;
                }

                selectedCategoryId = category.getCategoryId();
                selectedCategory = category;

                // A top-level pick restarts the breadcrumb; a child pick appends " / name".
                if (category.getParentId() == 0) {
                    selectedCategoryName = category.getCategoryName(isMainLang);
                    selectedCategoryUrl = category.getIconUrl();
                } else {
                    // Starting from "" and picking "Cars" then "BMW" gives "Cars" and then "Cars /
                    // BMW".
                    selectedCategoryName += !selectedCategoryName.equals("") ? " / " : "";
                    selectedCategoryName += category.getCategoryName(isMainLang);
                }

                mToolbar.setTitle(category.getCategoryName(isMainLang));
                // getCategories either shows the picked category's children or, when it has none,
                // finishes with it as the result.
                getCategories();
            }
        };
        categoryRecyclerView.setAdapter(categoryAdapter);
        categoryRecyclerView.setHasFixedSize(true);

        disposable = mDbViewModel.getCategoriesByType(type).observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // An empty emission keeps the previous list rather than wiping it.
                    if (list.size() > 0) {
                        categoriesAllList.clear();
                        categoriesAllList.addAll(list);
                    }
                    // A database update rebuilds the root level only, so it does not pull the user
                    // out of a subcategory.
                    if (selectedCategoryId == 0) {
                        getCategories();
                    }
                });
    }

    /**
     * Rebuilds the visible level: the children of the selected category, or the roots. A selected
     * category without children is the final choice.
     */
    private void getCategories() {
        categoriesList.clear();
        if (selectedCategoryId > 0) {
            if (showParent) {
                // The synthetic first row carries the selected category's id. Its selected and
                // special flags let onItemSelected tell it apart from a real child.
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
        } else {
            for (Category category : categoriesAllList) {
                if (category.getParentId() == 0) {
                    categoriesList.add(category);
                }
            }
        }

        // Under showParent a single row is only the synthetic one, so the level counts as empty.
        if (showParent && selectedCategoryId > 0 && categoriesList.size() == 1) {
            categoriesList.clear();
        }

        if (categoriesList.size() == 0 && selectedCategoryId > 0) {
            // PRODUCT categories fetch their children from the network rather than the local list.
            if (type.equals("PRODUCT")) {
                getCategoryChilds(selectedCategoryId);
            } else {
                // The icon defaults to the top level's icon and is replaced by the direct parent's
                // icon when that parent is in the local list.
                String parentCategoryIconUrl = selectedCategoryUrl;
                Category category = selectedCategory;
                for (Category parentCategory : categoriesAllList) {
                    if (parentCategory.getCategoryId() == category.getParentId()) {
                        parentCategoryIconUrl = parentCategory.getIconUrl();
                        break;
                    }
                }
                returnResult(category, parentName(), parentCategoryIconUrl);
            }
        } else {
            // The list jumps back to the top because it now shows a different level.
            categoryRecyclerView.scrollToPosition(0);
            categoryAdapter.notifyDataSetChanged();
        }
    }

    private void getCategoryChilds(int parentId) {
        if (!NetworkUtil.isConnected(this)) {
            DialogUtils.showToast(this, getString(R.string.err_network));
            return;
        }

        Call<ListResponse<CategoryGroup>> call = mApis.getCategoryChildren(parentId, "children");
        NetworkUtil.enqueueCall(mContentProgress, call, new Callback<ListResponse<CategoryGroup>>() {
            @Override
            public void onResponse(Call<ListResponse<CategoryGroup>> call, Response<ListResponse<CategoryGroup>> response) {
                if (isDestroyed()) return;
                if (response.body() != null && response.isSuccessful()) {
                    // Only the first group of the result is read, and its children become the new
                    // level.
                    CategoryGroup categoryGroup = response.body().getResult().get(0);
                    categoriesList.clear();
                    if (showParent) {
                        Category parentCategory = new Category();
                        parentCategory.setCategoryId(selectedCategoryId);
                        parentCategory.setSelected(true);
                        parentCategory.setName(getString(R.string.lbl_select_all_subcategories));
                        parentCategory.setNameRu(getString(R.string.lbl_select_all_subcategories));
                        parentCategory.setSpecial(true);
                        categoriesList.add(parentCategory);
                    }
                    categoriesList.addAll(categoryGroup.getChildren());
                    // No remote children makes the current selection final.
                    if (categoryGroup.getChildren().size() == 0) {
                        returnResult(selectedCategory, parentName(), selectedCategoryUrl);
                        return;
                    }
                    categoryRecyclerView.scrollToPosition(0);
                    categoryAdapter.notifyDataSetChanged();
                } else {
                    DialogUtils.showToast(CategoryListActivity.this, getString(R.string.err_cant_get_data));
                }
            }

            @Override
            public void onFailure(Call<ListResponse<CategoryGroup>> call, Throwable t) {
                if (isDestroyed()) return;
                DialogUtils.showToast(CategoryListActivity.this, getString(R.string.err_cant_get_data));
            }
        });
    }

    /**
     * The breadcrumb without its last level, e.g. "Cars / BMW" gives "Cars" and "Cars" gives "".
     */
    private String parentName() {
        int index = selectedCategoryName.lastIndexOf(" / ");
        // lastIndexOf gives -1 when there is no separator, so a single-level breadcrumb yields "".
        return index > 0 ? selectedCategoryName.substring(0, index) : "";
    }

    private void returnResult(Category category, String parentCategoryName, String categoryIconUrl) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("categoryId", category.getCategoryId());
        // Always false, because a result is only returned for a chosen category.
        returnIntent.putExtra("isParent", false);
        returnIntent.putExtra("maxImageCount", category.getMaxImageCount());
        returnIntent.putExtra("isImageRequired", category.isImageRequired());
        returnIntent.putExtra("categoryName", category.getCategoryName(isMainLang));
        returnIntent.putExtra("parentCategoryName", parentCategoryName);
        returnIntent.putExtra("categoryIsLeaf", category.isLeaf());
        returnIntent.putExtra("categoryIconUrl", categoryIconUrl);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Back goes up one level; at the root it closes the picker without a result.
     */
    @Override
    public void onBackPressed() {
        if (selectedCategoryId > 0) {
            // If the selected category is not in the local list, parentId stays 0 and back returns
            // to the root.
            int parentId = 0;
            for (Category category : categoriesAllList) {
                if (category.getCategoryId() == selectedCategoryId) {
                    parentId = category.getParentId();
                    break;
                }
            }
            selectedCategoryId = parentId;
            selectedCategoryName = parentName();
            // It stays null at the root, which is why the title falls back to the generic label
            // below.
            selectedCategory = null;
            for (Category category : categoriesAllList) {
                if (category.getCategoryId() == selectedCategoryId) {
                    selectedCategory = category;
                    break;
                }
            }
            mToolbar.setTitle(selectedCategory == null ? getString(R.string.categories_label) :
                    selectedCategory.getCategoryName(isMainLang));
            // The network children of a PRODUCT level are not in the local list, so that level is
            // fetched again.
            if (selectedCategoryId > 0 && type.equals("PRODUCT")) {
                boolean hasLocalChildren = false;
                for (Category category : categoriesAllList) {
                    if (category.getParentId() == selectedCategoryId) {
                        hasLocalChildren = true;
                        break;
                    }
                }
                if (!hasLocalChildren) {
                    getCategoryChilds(selectedCategoryId);
                    return;
                }
            }
            getCategories();
        } else {
            // Only at the root does back leave the screen, with no result set.
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the database subscription so that a later emission does not call getCategories on
        // a destroyed screen.
        if (disposable != null)
            disposable.dispose();
        super.onDestroy();
    }
}
