/*
 * Shows the adverts home screen: a category grid that can be expanded past eight entries, a
 * horizontal product strip, and a search field that opens a search screen. initializeUi wires
 * everything together: it reads the language and view-type preferences, builds the category
 * adapter over categoryList, subscribes to the stored ADVERT categories and copies them into
 * categoryAllList and categoryList, and attaches the product adapter to mProductList. A category
 * tap pushes an AdvertsFragment, and a product tap opens ProductDetailActivity or passes a banner
 * to the activity. The category subscription is held in mDisposables until onDetach, and onResume
 * logs a screen-view analytics event.
 */
package com.bm.nesipetsin.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.activity.ProductDetailActivity;
import com.bm.nesipetsin.activity.SearchActivity;
import com.bm.nesipetsin.adapter.CategoryListAdapter;
import com.bm.nesipetsin.adapter.ProductNewAdapter;
import com.bm.nesipetsin.base.ParentFragment;
import com.bm.nesipetsin.contract.HomeActionsListener;
import com.bm.nesipetsin.model.general.Category;
import com.bm.nesipetsin.model.general.Product;
import com.bm.nesipetsin.model.general.PromotionType;
import com.bm.nesipetsin.utils.AppConstants;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdvertsHomeFragment extends ParentFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.product_list)
    RecyclerView mProductRecyclerView;
    @BindView(R.id.message_iv)
    ImageView mMessageImageView;
    @BindView(R.id.main_search_textview)
    TextView mainSearchTextview;
    @BindView(R.id.message_title_tv)
    TextView mMessageTitleTv;
    @BindView(R.id.recheck_button)
    View mRecheckButton;
    @BindView(R.id.message_body_tv)
    TextView mMessageBodyTv;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.category_list)
    RecyclerView categoryRecyclerView;
    @BindView(R.id.message_content_view)
    LinearLayout linearLayoutNothing;
    @BindView(R.id.show_more_button)
    MaterialButton showMoreButton;
    private CategoryListAdapter categoryListAdapter;
    /**
     * Backing list handed to ProductNewAdapter; item clicks index into it by position.
     */
    private final List<Product> mProductList = new ArrayList<>();
    /**
     * Premium products given to the constructor; a premium click reads from this list at the
     * clicked position.
     */
    private List<Product> premiumProducts = new ArrayList<>();
    /**
     * The categories the grid shows: the first eight while collapsed, and all of categoryAllList
     * while showAll is true. The show-more handler relies on exactly this split when it adds or
     * removes the tail.
     */
    private final ArrayList<Category> categoryList = new ArrayList<>();
    /**
     * The full category set from the latest non-empty database emission.
     */
    private final ArrayList<Category> categoryAllList = new ArrayList<>();
    /**
     * Whether the category grid is expanded; the show-more button flips it, and it keeps its value
     * across database emissions.
     */
    private boolean showAll = false;
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private ProductNewAdapter mBrowseAdapter;
    private int viewType;
    private boolean isMainLang;
    private FirebaseAnalytics mFirebaseAnalytics;

    public AdvertsHomeFragment() {
    }

    /**
     * The given list itself is kept, not a copy, so shuffling also reorders the caller's list; a
     * null list leaves premiumProducts empty.
     */
    public AdvertsHomeFragment(List<Product> products) {
        if (products != null) {
            premiumProducts = products;
            if (premiumProducts.size() > 1)
                Collections.shuffle(premiumProducts);
        }
    }

    /**
     * Starts with an empty premium list and uses the intent's extras as the fragment's arguments.
     */
    public static AdvertsHomeFragment newInstance(Intent intent) {
        AdvertsHomeFragment fragment = new AdvertsHomeFragment(new ArrayList<>());
        fragment.setArguments(intent.getExtras());
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_adverts_home;
    }

    @Override
    public void initializeUi() {
        ((HomeActionsListener) mBaseActivity).showDrawer(true);
        ((HomeActionsListener) mBaseActivity).showBack(false);
        ((HomeActionsListener) mBaseActivity).setTitle("");
        // Language and view type are read once here and passed to the adapters built below.
        isMainLang = mBaseActivity.getmPreference().isMainLang();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mBaseActivity);
        viewType = mBaseActivity.getmPreference().getViewType();
        linearLayoutNothing.setVisibility(View.INVISIBLE);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // The handlers below change categoryList in place and then notify this adapter, so the
        // adapter is expected to read from that same list.
        categoryListAdapter = new CategoryListAdapter(mBaseActivity, categoryList, mBaseActivity.getmPreference().isMainLang(), true) {
            @Override
            public void onItemSelected(int categoryId, String categoryName) {
                // The tapped category's id and name, plus showParent, travel as extras to the
                // pushed AdvertsFragment.
                Intent intent = new Intent();
                intent.putExtra("selectedCategoryId", categoryId);
                intent.putExtra("categoryName", categoryName);
                intent.putExtra("showParent", true);
                pushFragment(AdvertsFragment.newInstance(intent), R.id.base_content_layout, "adverts");
            }
        };
        // Four columns, so the eight collapsed categories fill two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mBaseActivity, 4);
        categoryRecyclerView.setLayoutManager(gridLayoutManager);
        categoryRecyclerView.setAdapter(categoryListAdapter);
        // Only the first 8 categories are shown until the list is expanded
        mDisposables.add(mBaseActivity.mDbViewModel.getCategories(0, "ADVERT").observeOn(AndroidSchedulers.mainThread()).subscribe(lst -> {
            // An empty emission leaves the current grid and button unchanged.
            if (lst.size() > 0) {
                categoryAllList.clear();
                categoryList.clear();
                categoryAllList.addAll(lst);
                // Example: while collapsed, 12 categories gives 8 shown and 4 hidden behind the
                // button; 5 categories gives all 5 and no button.
                categoryList.addAll(showAll ? categoryAllList : categoryAllList.subList(0, Math.min(8, categoryAllList.size())));
                if (lst.size() > 8) {
                    showMoreButton.setVisibility(View.VISIBLE);
                } else {
                    showMoreButton.setVisibility(View.GONE);
                }
                // The list was cleared and refilled, so the whole adapter is refreshed.
                categoryListAdapter.notifyDataSetChanged();
            }
        }));

        showMoreButton.setOnClickListener(v -> {
            // Assigns and tests in one step: showAll flips, and the branch follows its new value.
            if (showAll = !showAll) {
                showMoreButton.setText(R.string.lbl_show_less);
                showMoreButton.setIcon(AppCompatResources.getDrawable(mBaseActivity, R.drawable.chevron_up_gray));
                // Example: with 12 categories, expanding appends positions 8 to 11 and reports 4
                // items inserted at position 8, and collapsing removes that same range.
                categoryList.addAll(categoryAllList.subList(8, categoryAllList.size()));
                categoryListAdapter.notifyItemRangeInserted(8, categoryAllList.size() - 8);
            } else {
                showMoreButton.setText(R.string.lbl_show_more);
                showMoreButton.setIcon(AppCompatResources.getDrawable(mBaseActivity, R.drawable.chevron_down_gray));
                // Clearing a subList view removes those items from categoryList itself, which
                // leaves the first eight.
                categoryList.subList(8, categoryAllList.size()).clear();
                categoryListAdapter.notifyItemRangeRemoved(8, categoryAllList.size() - 8);
            }
        });
        // The button starts hidden; the category callback shows it once more than eight categories
        // arrive.
        showMoreButton.setVisibility(View.GONE);


        // Emptied before the adapter is built, so a repeated initializeUi starts with an empty
        // strip.
        mProductList.clear();
        mBrowseAdapter = new ProductNewAdapter(mBaseActivity, mProductList, viewType, isMainLang) {
            @Override
            public void onItemClick(int pos, boolean isPremium) {
                if (pos > mProductList.size()) {
                    return;
                }
                Product product = mProductList.get(pos);
                // Premium taps take the product from premiumProducts at the same position, not
                // from mProductList.
                if (isPremium) {
                    product = premiumProducts.get(pos);
                    Intent intent = new Intent(mBaseActivity, ProductDetailActivity.class);
                    intent.putExtra("productId", product.getProductId());
                    intent.putExtra("product", product);
                    intent.putExtra("first_view", true);
                    startActivityForResult(intent, AppConstants.GENERAL_REQ);
                } else if (product.isProduct()) {
                    // Promotions are removed before the product is placed in the intent and
                    // restored on the list item after the launch, so the detail screen gets the
                    // product without them while the list keeps them.
                    List<PromotionType> types = product.getPromotions();
                    product.clearPromotions();
                    Intent intent = new Intent(mBaseActivity, ProductDetailActivity.class);
                    intent.putExtra("productId", product.getProductId());
                    intent.putExtra("product", product);
                    intent.putExtra("first_view", true);
                    startActivityForResult(intent, AppConstants.GENERAL_REQ);
                    mProductList.get(pos).setPromotions(types);
                } else {
                    // Items that are not products carry a banner, which the activity handles.
                    mBaseActivity.handleBanner(product.getBannerItem(), "");
                }
            }

            @Override
            public void onButtonClick(int pos) {
            }
        };

        mProductRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Horizontal strip; with a fixed size set, content changes do not make the list re-measure
        // itself.
        mProductRecyclerView.setLayoutManager(new LinearLayoutManager(mBaseActivity, LinearLayoutManager.HORIZONTAL, false));
        mProductRecyclerView.setHasFixedSize(true);
        mProductRecyclerView.setAdapter(mBrowseAdapter);
        // The search screen opens through resultLauncher, and its callback receives the result.
        mainSearchTextview.setOnClickListener(view -> {
            resultLauncher.launch(new Intent(mBaseActivity, SearchActivity.class));
        });
    }

    /**
     * As a field initializer, this registers while the fragment is being constructed, before it is
     * created, which registerForActivityResult requires. Only an OK result whose data carries a
     * query extra is read.
     */
    ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (result.getData() != null && result.getData().hasExtra("query")) {
                String query = result.getData().getStringExtra("query");
            }
        }
    });

    @Override
    public void onRefresh() {

    }

    /**
     * When this screen returns from the back stack, it clears the title and hides the back arrow
     * again, as initializeUi does.
     */
    @Override
    public void onResumedFromBackstack() {
        ((HomeActionsListener) mBaseActivity).setTitle("");
        ((HomeActionsListener) mBaseActivity).showBack(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen-view event named after this class; mFirebaseAnalytics is assigned only in
        // initializeUi, so that method must have run first.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, getClass().getSimpleName());
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    @Override
    public void onDetach() {
        // Stops the category subscription so it no longer updates views after detach; a disposed
        // CompositeDisposable also disposes anything added to it later.
        mDisposables.dispose();
        super.onDetach();
    }
}
