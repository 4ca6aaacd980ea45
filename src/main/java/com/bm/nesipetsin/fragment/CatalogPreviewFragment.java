/*
 * Shows a preview of one category: it reads the category id, name, icon URL and sort and search
 * settings from the fragment arguments, then loads the child categories and after that one page of
 * up to 20 products along with the tags used as filters. A child category opens either a product
 * catalog, if it is a leaf, or another preview of the same kind. Both buttons open the full
 * catalog for this category. Every product reload goes through listProducts with the shared
 * productFilter, whether it comes from a tag toggle, a swipe, the message view's recheck or
 * onRefresh. mProductList, catalogAdapter, getProductAt and getProduct are not declared here, so
 * they are inherited from ParentCartFragment.
 */
package com.bm.nesipetsin.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.activity.HomeActivity;
import com.bm.nesipetsin.activity.ProductDetail2Activity;
import com.bm.nesipetsin.adapter.CatalogAdapter;
import com.bm.nesipetsin.adapter.CategoryListAdapter;
import com.bm.nesipetsin.adapter.TagAdapter;
import com.bm.nesipetsin.base.ParentCartFragment;
import com.bm.nesipetsin.contract.HomeActionsListener;
import com.bm.nesipetsin.model.general.Category;
import com.bm.nesipetsin.model.general.CategoryGroup;
import com.bm.nesipetsin.model.general.Product;
import com.bm.nesipetsin.model.general.ProductFilter;
import com.bm.nesipetsin.model.general.TagItem;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.AnimUtils;
import com.bm.nesipetsin.utils.AppUtils;
import com.bm.nesipetsin.utils.DialogUtils;
import com.bm.nesipetsin.utils.MessageContent;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnRefreshListener so the swipe layout can call onRefresh directly.
 */
public class CatalogPreviewFragment extends ParentCartFragment implements SwipeRefreshLayout.OnRefreshListener {

    private CategoryListAdapter categoryAdapter;
    /**
     * Child categories shared with categoryAdapter; they are appended only from a successful
     * children response.
     */
    private final ArrayList<Category> categoryList = new ArrayList<>();
    @BindView(R.id.category_list_recyclerview)
    RecyclerView mCategoryListRecyclerView;
    @BindView(R.id.category_title_textview)
    TextView categoryTitleTextView;
    /**
     * Filter tags shared with tagListAdapter; each item holds its own selected flag, which decides
     * the tagIds sent with the next product request.
     */
    private final List<TagItem> tagList = new ArrayList<>();
    private TagAdapter tagListAdapter;

    /**
     * Stays 0 when the arguments carry no "categoryId".
     */
    private int categoryId = 0;
    private boolean isMainLang = true;
    private String categoryName = "";
    private String categoryImageUrl = "";
    /**
     * One filter object is reused by every product request; tag toggles change it in place before
     * reloading.
     */
    private ProductFilter productFilter;
    private FirebaseAnalytics mFirebaseAnalytics;

    @BindView(R.id.products_list_recyclerview)
    RecyclerView mProductRecyclerView;
    @BindView(R.id.tag_list_recyclerview)
    RecyclerView mTagRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.content_progress)
    ProgressBar mContentProgress;
    @BindView(R.id.message_content_view)
    View messageView;

    private MessageContent messageContent;
    @BindView(R.id.show_all_button)
    Button showAllButton;
    @BindView(R.id.all_products_button)
    Button allProductsButton;
    @BindView(R.id.category_image_iv)
    ImageView categoryImageView;

    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.shimmer_container)
    ShimmerFrameLayout shimmerFrameLayout;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;

    /**
     * The intent's extras become the arguments as they are, and initializeUi reads them without a
     * null check, so the intent must carry extras.
     */
    public static CatalogPreviewFragment newInstance(Intent intent) {
        Bundle args = intent.getExtras();
        CatalogPreviewFragment fragment = new CatalogPreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initializeUi() {
        ((HomeActionsListener) mBaseActivity).showDrawer(false);
        ((HomeActionsListener) mBaseActivity).showBack(true);

        // A fresh filter is built on each call, so sort and search values come only from the
        // arguments.
        productFilter = new ProductFilter();
        Bundle bundle = getArguments();
        categoryId = bundle.getInt("categoryId", 0);
        categoryName = bundle.getString("categoryName", "");
        isMainLang = mBaseActivity.getmPreference().isMainLang();
        boolean hasTransition = bundle.getBoolean("hasTransition", false);
        productFilter.setSortBy(bundle.getString("sortBy", ""));
        // Sort direction falls back to "ASC" when not given.
        productFilter.setSortDirection(bundle.getString("sortDirection", "ASC"));
        productFilter.setSearchData(bundle.getString("searchData", ""));

        setFragmentTitle(categoryName);
        setupToolbar(toolBar, categoryName, true);

        //show menu
        toolBar.inflateMenu(R.menu.menu_search);
        // Returning false leaves the menu click not reported as consumed, even after opening
        // search.
        toolBar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.action_search) {
                ((HomeActivity) mBaseActivity).openSearch();
            }
            return false;
        });

        categoryTitleTextView.setText(categoryName);
        if (hasTransition && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The name is built from the id, so category 12 gets "element12".
            categoryImageView.setTransitionName("element" + categoryId);
            // The enter transition is held until the icon loads or fails. If no URL is given the
            // view is hidden instead and the transition resumes at once.
            postponeEnterTransition();
        }

        //Send event analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mBaseActivity);
        // The select-item event is logged only when the main-language name is passed; a child
        // opened from this screen always passes it.
        if (bundle.containsKey("categoryNameMainLang")) {
            Bundle b = new Bundle();
            b.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(categoryId));
            b.putString(FirebaseAnalytics.Param.ITEM_NAME, bundle.getString("categoryNameMainLang"));
            b.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "category");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_ITEM, b);
        }

        //-- Load category icon --//
        categoryImageUrl = bundle.getString("categoryIconUrl", "");
        if (categoryImageUrl.equals("")) {
            categoryImageView.setVisibility(View.GONE);
            startPostponedEnterTransition();
        } else {
            // Whether the load succeeds or fails, the listener resumes the transition. Returning
            // false lets Glide still set the image or the error drawable on the view.
            Glide.with(mBaseActivity).load(categoryImageUrl).circleCrop().fitCenter().dontTransform()
                    .apply(new RequestOptions().placeholder(R.drawable.ico_browse_active).error(R.drawable.ico_browse_non_active))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            startPostponedEnterTransition();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            startPostponedEnterTransition();
                            return false;
                        }
                    }).into(categoryImageView);
        }

        // The adapter works on categoryList itself, so adding to that list and then notifying is
        // enough to show the children.
        categoryAdapter = new CategoryListAdapter(mBaseActivity, categoryList, isMainLang, false) {
            @Override
            public void onItemSelected(int categoryId, String categoryName) {
                // Id 0 is ignored.
                if (categoryId == 0) return;

                // If no child matches the id, a blank Category is used in its place.
                Category category = new Category();
                for (Category category1 : categoryList) {
                    if (category1.getCategoryId() == categoryId) {
                        category = category1;
                        break;
                    }
                }

                if (category.isLeaf()) {
                    // A leaf opens the product catalog with type "PRODUCT", passing this screen's
                    // icon URL rather than the child's. The tag carries the id, e.g. "catalog7"
                    // for id 7.
                    pushFragment(CatalogFragment.newInstance(category.getCategoryId(), category.getCategoryName(isMainLang), categoryImageUrl, true, "PRODUCT", 0, false),
                            R.id.base_content_layout, "catalog" + category.getCategoryId());
                } else {
                    // Building the next preview from an Intent lets it go through newInstance like
                    // any other caller. hasTransition is false, so the new screen does not
                    // postpone its transition.
                    Intent intent = new Intent();
                    intent.putExtra("categoryId", category.getCategoryId());
                    intent.putExtra("categoryIconUrl", category.getIconUrl());
                    intent.putExtra("categoryName", category.getCategoryName(mBaseActivity.getmPreference().isMainLang()));
                    intent.putExtra("categoryNameMainLang", category.getCategoryName(true));
                    intent.putExtra("type", "PRODUCT");
                    intent.putExtra("hasTransition", false);
                    pushFragment(CatalogPreviewFragment.newInstance(intent),
                            R.id.base_content_layout, "catalogadvertspreview" + category.getCategoryId());
                }
            }
        };

        showAllButton.setOnClickListener(v -> openCatalog());
        allProductsButton.setOnClickListener(v -> openCatalog());
        // Stays hidden until a product response reports more than 20 products in total.
        allProductsButton.setVisibility(View.GONE);

        mCategoryListRecyclerView.setLayoutManager(new LinearLayoutManager(mBaseActivity, RecyclerView.VERTICAL, false));
        mCategoryListRecyclerView.setHasFixedSize(true);
        mCategoryListRecyclerView.setAdapter(categoryAdapter);

        // Assigns the inherited catalogAdapter, which starts empty; products are read from the
        // inherited mProductList.
        catalogAdapter = new CatalogAdapter(mBaseActivity, new ArrayList<>(), 0, isMainLang, true) {
            @Override
            public void onItemClick(int pos) {
                Product product = mProductList.get(pos);
                // Promotions are cleared on the list's own Product object before it is put in the
                // detail intent.
                product.clearPromotions();
                Intent intent = new Intent(mBaseActivity, ProductDetail2Activity.class);
                intent.putExtra("productName", product.getProductName());
                intent.putExtra("productId", product.getProductId());
                intent.putExtra("product", product);
                intent.putExtra("first_view", true);
                startActivity(intent);
            }

            @Override
            public void onAttributeClick(int pos, int childPos, boolean detail) {

            }

            @Override
            public void onAddToCartClick(int pos, int quantity) {
                // The row is marked as loading and redrawn before getProduct runs, so the loading
                // state shows while the request is pending.
                getProductAt(pos).setLoading(true);
                notifyItemChanged(pos);
                getProduct(pos, quantity);
            }
        };

        // A page size of 20 matches the total > 20 check that shows allProductsButton.
        productFilter.setLimit(20);
        productFilter.setCategoryId(categoryId);
        productFilter.setType("PRODUCT");
        productFilter.setDiscounted(false);
        productFilter.setFacilityId(0);

        // Products are laid out in a two-column grid.
        mProductRecyclerView.setLayoutManager(new GridLayoutManager(mBaseActivity, 2));
        mProductRecyclerView.setAdapter(catalogAdapter);

        tagListAdapter = new TagAdapter(mBaseActivity, tagList, isMainLang) {
            @Override
            protected void onItemSelected(int pos) {
                // Toggles the tapped tag, then rebuilds tagIds from every selected tag. For
                // example, with tags 3 and 8 selected, sbId becomes "3,8," and the trailing comma
                // is cut to give "3,8". With nothing selected, tagIds stays "".
                tagList.get(pos).setSelected(!tagList.get(pos).isSelected());
                productFilter.setTagIds("");
                StringBuilder sbId = new StringBuilder();
                for (TagItem item : tagList) {
                    if (item.isSelected()) {
                        sbId.append(item.getTagId()).append(",");
                    }
                }
                // Any selected id yields at least two characters (e.g. "3,"), so this holds
                // whenever one or more tags are selected.
                if (sbId.length() > 1) {
                    productFilter.setTagIds(sbId.substring(0, sbId.length() - 1));
                }
                notifyItemChanged(pos);
                // Reloads products with the new tag filter.
                onRefresh();
            }
        };

        mTagRecyclerView.setAdapter(tagListAdapter);

        messageContent = new MessageContent(messageView);
        messageContent.onRecheck(this::onRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The shimmer shows until hideShimmer runs after the product request ends or is skipped.
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        // Starts the load chain: children first, then products.
        getCategoryChilds();
    }

    private void openCatalog() {
        // Opens this same category's catalog with the transition flag false.
        pushFragment(CatalogFragment.newInstance(categoryId, categoryName, categoryImageUrl, false, "PRODUCT", 0, false),
                R.id.base_content_layout, "catalog" + categoryId);
    }

    /**
     * When this screen returns to the top of the back stack, search is scoped to products in this
     * category.
     */
    @Override
    public void onResumedFromBackstack() {
        ((HomeActionsListener) mBaseActivity).setSearchType("PRODUCT");
        ((HomeActionsListener) mBaseActivity).setSearchCategoryId(categoryId);
    }

    /**
     * Children are loaded first, then the products. Offline, on failure or on a non-successful
     * HTTP response the category list is skipped and products still load.
     */
    private void getCategoryChilds() {
        if (!NetworkUtil.isConnected(mBaseActivity)) {
            listProducts();
            return;
        }

        Call<ListResponse<CategoryGroup>> call = mApis.getCategoryChildren(categoryId, "children");
        NetworkUtil.enqueueCall(mContentProgress, call, new Callback<ListResponse<CategoryGroup>>() {
            @Override
            public void onResponse(Call<ListResponse<CategoryGroup>> call, Response<ListResponse<CategoryGroup>> response) {
                // After the fragment is detached, the callback does nothing, products included.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // Only the first group in the result supplies children.
                        CategoryGroup cat = response.body().getResult().get(0);
                        categoryList.addAll(cat.getChildren());
                        categoryAdapter.notifyDataSetChanged();
                    }
                    // The button fades in on any successful HTTP response, even one with no body.
                    AnimUtils.fadeIn(showAllButton, 350, 0);
                }
                listProducts();
            }

            @Override
            public void onFailure(Call<ListResponse<CategoryGroup>> call, Throwable t) {
                if (!isAdded()) return;
                listProducts();
            }
        });
    }

    /**
     * Replaces the product list with the first page for the current filter and updates the message
     * view, buttons and shimmer to match.
     */
    private void listProducts() {
        messageContent.showView(false);
        if (!NetworkUtil.isConnected(mBaseActivity)) {
            // With no products yet shown, the full no-network view appears; otherwise the current
            // list stays and a toast is shown.
            if (mProductList.size() == 0) messageContent.showNoNetwork();
            else DialogUtils.showToast(mBaseActivity, getString(R.string.err_network));
            hideShimmer();
            return;
        }
        Call<ListResponse<Product>> call = mApis.getPopularProducts(productFilter, "PRODUCT",
                mBaseActivity.getmPreference().getLanguage(), "tags", true);
        NetworkUtil.enqueueCall(mContentProgress, call, new Callback<ListResponse<Product>>() {
            @Override
            public void onResponse(Call<ListResponse<Product>> call, Response<ListResponse<Product>> response) {
                if (!isAdded()) return;
                if (response.body() != null) {
                    if (response.body().isSuccess()) {
                        // The list is replaced rather than appended, so each refresh shows only
                        // the first page.
                        mProductList.clear();
                        // Tags are taken only from the first successful response. Later filtered
                        // reloads keep the original tag set and its selections.
                        if (tagList.size() == 0) {
                            tagList.addAll(response.body().getAggregations().getTags());
                            tagListAdapter.notifyDataSetChanged();
                        }
                        mProductList.addAll(response.body().getResult());
                        // More than one page exists. A total of 21 shows the button; a total of 20
                        // does not.
                        if (response.body().getTotal() > 20) {
                            AnimUtils.fadeIn(allProductsButton);
                        }
                        if (mProductList.size() == 0) {
                            messageContent.showWith(R.drawable.cancel_icon, R.string.lbl_no_products, R.string.msg_no_products);
                        }
                        recheckProducts();
                    } else {
                        DialogUtils.showToast(mBaseActivity, response.body().getMessage());
                        messageContent.showServerError();
                        allProductsButton.setVisibility(View.GONE);
                        showAllButton.setVisibility(View.INVISIBLE);
                    }
                } else {
                    messageContent.showCannotConnect();
                    DialogUtils.showToast(mBaseActivity, getString(R.string.err_cant_get_data));
                }
                // The shimmer is hidden on every path that gets past the isAdded check.
                hideShimmer();
            }

            @Override
            public void onFailure(Call<ListResponse<Product>> call, Throwable t) {
                if (!isAdded()) return;
                int removedCount = mProductList.size();
                mProductList.clear();
                // The size is taken before clearing, so every shown item is reported removed.
                catalogAdapter.notifyItemRangeRemoved(0, removedCount);
                allProductsButton.setVisibility(View.GONE);
                showAllButton.setVisibility(View.INVISIBLE);
                messageContent.showErrorMessage(t, true);
                AppUtils.logError(mFirebaseAnalytics, t);
                hideShimmer();
            }
        });
    }

    /**
     * Acts only while the shimmer is visible, so repeat calls do nothing.
     */
    private void hideShimmer() {
        if (shimmerFrameLayout.isShimmerVisible()) {
            shimmerFrameLayout.setVisibility(View.GONE);
            shimmerFrameLayout.stopShimmer();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_catalog_preview;
    }

    @Override
    public void onRefresh() {
        // Stops the swipe spinner before reloading.
        if (mSwipeRefreshLayout.isRefreshing()) mSwipeRefreshLayout.setRefreshing(false);
        listProducts();
    }

    @Override
    public void onSearchResult(Intent data) {
        // Adds this category's id, name and icon to the search result, replacing any values
        // already under those keys, and opens the result as a catalog.
        data.putExtra("categoryId", categoryId);
        data.putExtra("categoryName", categoryName);
        data.putExtra("categoryIconUrl", categoryImageUrl);
        pushFragment(CatalogFragment.newInstance(data), R.id.base_content_layout, "searchResult");
    }
}
