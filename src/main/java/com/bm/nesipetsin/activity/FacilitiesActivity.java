/*
 * Shows the shop list with a horizontal strip of facility categories above it. initializeUi sets
 * up the strip and fetches the categories. Only a successful fetch shows the first
 * FacilityListFragment, for categoryId 0. Choosing a category hides the strip, stores its id, adds
 * its name to the title and replaces the fragment. Back undoes that choice before it closes the
 * screen. The activity is the HomeActionsListener for the fragments it hosts.
 */
package com.bm.nesipetsin.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.CategoryAdapter;
import com.bm.nesipetsin.base.BaseToolBarActivity;
import com.bm.nesipetsin.contract.HomeActionsListener;
import com.bm.nesipetsin.fragment.FacilityListFragment;
import com.bm.nesipetsin.model.general.Category;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.AnimUtils;
import com.bm.nesipetsin.utils.AppUtils;
import com.bm.nesipetsin.utils.DialogUtils;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FacilitiesActivity extends BaseToolBarActivity implements HomeActionsListener {

    /**
     * Backing list shared with categoryAdapter; it is only appended to, when the category fetch
     * succeeds.
     */
    private final ArrayList<Category> categoriesList = new ArrayList<>();
    @BindView(R.id.category_list)
    RecyclerView categoryRecyclerView;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout mShimmerViewContainer;
    @BindView(R.id.toolbar_progress)
    ProgressBar mContentProgress;
    private CategoryAdapter categoryAdapter;
    /**
     * 0 means no category is chosen; onBackPressed tests for a value above 0.
     */
    private int categoryId;

    public FacilitiesActivity() {
        this.categoryId = 0;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_facility_list2;
    }

    @SuppressLint("NewApi")
    @Override
    public void initializeUi() {
        setupToolbar(getString(R.string.lbl_shops));

        mShimmerViewContainer.setVisibility(View.VISIBLE);
        // The adapter's onItemSelected is overridden here so a tap filters the shop list instead
        // of opening another screen.
        categoryAdapter = new CategoryAdapter(this, categoriesList, getmPreference().isMainLang(), R.layout.item_category_horizontal) {
            @Override
            public void onItemSelected(int position, Category category, View view) {
                showCategories(false);
                categoryId = category.getCategoryId();
                //noinspection NewApi
                mToolbar.setTitle(AppUtils.concat(getString(R.string.lbl_shops), " - " + category.getCategoryName(mPreference.isMainLang())));
                updateFacilityList();
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        categoryRecyclerView.setLayoutManager(layoutManager);
        categoryRecyclerView.setHasFixedSize(true);
        categoryRecyclerView.setAdapter(categoryAdapter);
        getFacilityCategories();
    }

    /**
     * Both fades take 250 ms.
     */
    private void showCategories(boolean show) {
        if (show)
            AnimUtils.fadeIn(categoryRecyclerView, 250);
        else
            AnimUtils.fadeOut(categoryRecyclerView, 250);
    }

    private void getFacilityCategories() {
        // With no network only a toast is shown, and no categories or shop list are loaded.
        if (!NetworkUtil.isConnected(this)) {
            DialogUtils.showToast(this, getString(R.string.err_network));
            return;
        }
        Call<ListResponse<Category>> call = mApis.getFacilityCategories();
        NetworkUtil.enqueueCall(mContentProgress, call, new Callback<ListResponse<Category>>() {
            @Override
            public void onResponse(@NonNull Call<ListResponse<Category>> call, @NonNull Response<ListResponse<Category>> response) {
                // The reply can arrive after the activity is destroyed, so views and fragment
                // transactions are left alone then.
                if (isDestroyed()) {
                    return;
                }
                // The shimmer placeholder is stopped and faded out over 350 ms whatever the reply
                // holds.
                mShimmerViewContainer.stopShimmer();
                AnimUtils.fadeOut(mShimmerViewContainer, 350);
                if (response.body() != null) {
                    if (response.body().isSuccess()) {
                        //noinspection ConstantConditions
                        categoriesList.addAll(response.body().getResult());
                        categoryAdapter.notifyDataSetChanged();
                        // The shop list is first loaded here, after the categories arrive, using
                        // the current categoryId.
                        updateFacilityList();
                    } else {
                        // A body with isSuccess false shows the server's own message; a null body
                        // shows the generic can't-get-data text.
                        DialogUtils.showToast(FacilitiesActivity.this, response.body().getMessage());
                    }
                } else {
                    DialogUtils.showToast(FacilitiesActivity.this, getString(R.string.err_cant_get_data));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ListResponse<Category>> call, @NonNull Throwable t) {
                if (isDestroyed()) {
                    return;
                }
                mShimmerViewContainer.stopShimmer();
                AnimUtils.fadeOut(mShimmerViewContainer, 350);
                DialogUtils.showToast(FacilitiesActivity.this, getString(R.string.err_cant_get_data));
            }
        });
    }

    /**
     * Replaces whatever sits in data_layout with a list for categoryId. commitAllowingStateLoss
     * avoids the exception a plain commit throws after the state is saved, for example when a
     * network reply lands late.
     */
    private void updateFacilityList() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.data_layout, FacilityListFragment.newInstance(categoryId));
        ft.commitAllowingStateLoss();
    }

    // A shop opened from the list (FacilityDetailFragment) asks its host for these; this screen has
    // no drawer, search bar or category refresh, so only the title is taken.
    @Override
    public void openDrawer(boolean toOpen) {
    }

    /**
     * Reports that this screen has no drawer.
     */
    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public void showDrawer(boolean show) {
    }

    @Override
    public void showSearchView(boolean show) {
    }

    @Override
    public void showBack(boolean show) {
    }

    @Override
    public void setSearchFacilityId(int searchFacilityId) {
    }

    @Override
    public void setSearchCategoryId(int searchCategoryId) {
    }

    @Override
    public void setSearchType(String type) {
    }

    @Override
    public void refreshCategories() {
    }

    /**
     * The only listener callback with an effect here; it lets the hosted fragment change the
     * toolbar title.
     */
    @Override
    public void setTitle(String title) {
        mToolbar.setTitle(title);
    }

    @Override
    public void onBackPressed() {
        // With a category chosen, back resets it, so an id of 5 becomes 0. The title and strip are
        // restored and the unfiltered list reloaded, and the activity stays open. With id 0 the
        // normal back handling applies.
        if (categoryId > 0) {
            mToolbar.setTitle(getString(R.string.lbl_shops));
            categoryId = 0;
            showCategories(true);
            updateFacilityList();
        } else
            super.onBackPressed();
    }
}
