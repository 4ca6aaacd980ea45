/*
 * Shows a paged list of one user's products, in a two-column grid or a single column, with
 * pull-to-refresh, endless scrolling and an add-listing button. newInstance packs the arguments,
 * onCreate reads them, and initializeUi builds the adapter, scroll listener and broadcast receiver
 * and then requests the first page. Every load goes through listProducts(), and currentOffset
 * decides whether a response replaces mProductList or extends it. onRefresh, a RESULT_OK return
 * from a started activity and the two local broadcasts all reset the offset to zero before
 * reloading. The receiver registered in initializeUi is unregistered in onDestroy.
 */
package com.bm.nesipetsin.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.activity.ProductDetailActivity;
import com.bm.nesipetsin.activity.SellActivity;
import com.bm.nesipetsin.adapter.ProductNewAdapter;
import com.bm.nesipetsin.base.ParentFragment;
import com.bm.nesipetsin.customui.EndlessRecyclerViewScrollListener;
import com.bm.nesipetsin.model.general.Product;
import com.bm.nesipetsin.model.general.ProductFilter;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.AppConstants;
import com.bm.nesipetsin.utils.DialogUtils;
import com.bm.nesipetsin.utils.MessageContent;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductsFragment extends ParentFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.product_list)
    RecyclerView mProductRecyclerView;

    @BindView(R.id.content_progress)
    ProgressBar mProgressWheel;

    @BindView(R.id.message_content_view)
    View messageView;

    @BindView(R.id.add_advert_button)
    Button addAvertButton;

    private MessageContent messageContent;

    /**
     * The adapter is built around this same list instance, so the list is cleared and appended in
     * place and never reassigned; notifyDataSetChanged then redraws it.
     */
    private final List<Product> mProductList = new ArrayList<>();
    private ProductNewAdapter mBrowseAdapter;

    private EndlessRecyclerViewScrollListener scrollListener;

    private String mUsername, type;

    private boolean isMe = false;

    private int viewType;
    
    /**
     * currentOffset is the index of the first item requested, and 0 marks a fresh first page,
     * which several branches check. limit is the page size sent with each request.
     */
    private int currentOffset = 0, limit = AppConstants.PRODUCTS_LIMIT;
    
    private LocalBroadcastManager localBroadcastManager;

    private BroadcastReceiver listener = null;

    public static ProductsFragment newInstance(String type, String username, int viewType, boolean isMe){
        return newInstance(type, username, "", viewType, isMe);
    }

    public static ProductsFragment newInstance(String type, String username, String productId, int viewType, boolean isMe) {
        Bundle args = new Bundle();
        // A String stored with putSerializable is still returned by the getString call in
        // onCreate.
        args.putSerializable("product_type", type);
        args.putString("username", username);
        args.putString("productId", productId);
        args.putInt("view_type", viewType);
        args.putBoolean("is_me", isMe);
        ProductsFragment fragment = new ProductsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // type and mUsername are only set here, and initializeUi and listProducts call equals on
        // both, so those arguments must be present.
        if (getArguments() != null) {
            mUsername = getArguments().getString("username");
            type = getArguments().getString("product_type");
            viewType = getArguments().getInt("view_type");
            isMe = getArguments().getBoolean("is_me", false);
        }
        setHasOptionsMenu(true);
    }

    @Override
    public void initializeUi() {
        // A viewType of 1 gives two columns; any other value gives one.
        int numColumns = viewType == 1 ? 2 : 1;
        mProductList.clear();
        GridLayoutManager mLayoutManager = new GridLayoutManager(mBaseActivity, numColumns);
        mProductRecyclerView.setLayoutManager(mLayoutManager);

        messageContent = new MessageContent(messageView);
        // The message view's retry action performs a full refresh from offset zero.
        messageContent.onRecheck(this::onRefresh);
        messageContent.showView(false);

        mBrowseAdapter = new ProductNewAdapter(mBaseActivity, mProductList, viewType, mBaseActivity.mPreference.isMainLang()) {
            @Override
            public void onButtonClick(int i) {

            }

            @Override
            public void onItemClick(int index, boolean isPremium) {
                // index is an adapter position in this same list; promotions are cleared on the
                // list's own Product object before it goes into the intent.
                Product product = mProductList.get(index);
                product.clearPromotions();
                Intent intent = new Intent(mBaseActivity, ProductDetailActivity.class);
                intent.putExtra("product", product);
                intent.putExtra("productId", product.getProductId());
                intent.putExtra("from_profile", false);
                // Started for a result so that a RESULT_OK return reloads the list through
                // onActivityResult.
                startActivityForResult(intent, AppConstants.GENERAL_REQ);
            }

        };
        scrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager, limit) {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // The listener's page number becomes an item offset: with a limit of 20, page 2
                // requests items starting at 40.
                currentOffset = page * limit;
                listProducts();
            }
        };

        mProductRecyclerView.addOnScrollListener(scrollListener);

        mProductRecyclerView.setAdapter(mBrowseAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(this);

        listProducts();

        // If initializeUi runs again, the previous receiver is unregistered before it is replaced,
        // so one broadcast does not trigger two refreshes.
        if (listener != null && localBroadcastManager != null)
            localBroadcastManager.unregisterReceiver(listener);
        listener = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onRefresh();
            }
        };

        // initialize local broadcast manager
        localBroadcastManager = LocalBroadcastManager.getInstance(mBaseActivity);
        // One receiver is registered for both actions, and either broadcast runs onRefresh.
        localBroadcastManager.registerReceiver(listener, new IntentFilter("refresh_tabs"));
        localBroadcastManager.registerReceiver(listener, new IntentFilter("refresh_profile_products"));
        
        // The button appears only on the user's own tabs other than ARCHIVED; a RESULT_OK return
        // from SellActivity refreshes the list.
        if(isMe && !type.equals("ARCHIVED")) {
            addAvertButton.setVisibility(View.VISIBLE);
            addAvertButton.setOnClickListener(view -> {
                Intent intent = new Intent(mBaseActivity, SellActivity.class);
                intent.putExtra("extra_cat", 0);
                startActivityForResult(intent, AppConstants.REQ_SELL_PRODUCT);
            });
        } else {
            addAvertButton.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroy() {
        // Relies on initializeUi having set localBroadcastManager and listener.
        localBroadcastManager.unregisterReceiver(listener);
        super.onDestroy();
    }

    /**
     * Loads the page at currentOffset; the two-argument overload below merges the result into
     * mProductList.
     */
    private void listProducts() {
        messageContent.showView(false);
        // An empty username shows the no-items view and sends no request.
        if (mUsername.equals("")) {
            messageContent.showNoItems();
            return;
        }
        // The swipe spinner is used only for the first page; later pages pass mProgressWheel to
        // enqueueCall instead.
        if(currentOffset == 0)
            mSwipeRefreshLayout.setRefreshing(true);
        // If there is no internet connection, don't bother trying to load products
        if (!NetworkUtil.isConnected(mBaseActivity)) {
            // With no connection, the spinner is stopped so it does not stay on with nothing
            // loading.
            messageContent.showNoNetwork();
            if (mSwipeRefreshLayout.isRefreshing())
                mSwipeRefreshLayout.setRefreshing(false);
            return;
        }

        // ARCHIVED selects a different endpoint; any other type goes to getProducts with type as
        // the status.
        boolean archived = type.equals("ARCHIVED");

        ProductFilter filter = new ProductFilter();
        filter.setUsername(mUsername);
        filter.setStatus(type);
        
        // On the user's own non-archived tab, the status filter is replaced so the owner sees
        // sold, published, pending and declined items together.
        if(isMe && !archived)
            filter.setStatus("SOLD,PUBLISHED,PENDING,DECLINED");

        Call<ListResponse<Product>> call = archived ?
                mApis.getArchivedProducts(filter, currentOffset, limit) :
                mApis.getProducts(filter, currentOffset, limit);

        NetworkUtil.enqueueCall(currentOffset > 0 ? mProgressWheel : null, call, new Callback<ListResponse<Product>>() {
            @Override
            public void onResponse(Call<ListResponse<Product>> call, Response<ListResponse<Product>> response) {
                // The callback can arrive after the fragment is detached, when touching views or
                // calling getString would fail.
                if (!isAdded()) return;

                // Retrofit gives a null body for non-2xx responses; the list is then left as it
                // was and only the spinner is stopped.
                if (response.body() != null)
                    listProducts(response.body());

                if (mSwipeRefreshLayout.isRefreshing())
                    mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<ListResponse<Product>> call, Throwable t) {
                if (!isAdded()) return;

                if (mSwipeRefreshLayout.isRefreshing())
                    mSwipeRefreshLayout.setRefreshing(false);

                // A failed first page empties the list so the error view shows. A failed later
                // page keeps the loaded items and shows a snackbar instead.
                if (currentOffset == 0) {
                    mProductList.clear();
                    mBrowseAdapter.notifyDataSetChanged();
                }
                if (mProductList.size() == 0) {
                    messageContent.showErrorMessage(t, true);
                } else {
                    // The snackbar text is picked by exception type, with a generic server error
                    // for any other failure.
                    if (t instanceof ConnectException)
                        DialogUtils.showSnackBar(mProductRecyclerView, getString(R.string.no_network_msg));
                    else if (t instanceof SocketTimeoutException)
                        DialogUtils.showSnackBar(mProductRecyclerView, getString(R.string.hint_timeout_title));
                    else
                        DialogUtils.showSnackBar(mProductRecyclerView, getString(R.string.err_server));
                }
            }
        });
    }

    /**
     * At offset 0 the results replace the list, and later pages are appended: 20 items at offset
     * 0, then 5 at offset 20, leaves 25. An empty first page shows the no-items view. An
     * unsuccessful result shows its message as a toast and leaves the list unchanged.
     */
    private void listProducts(ListResponse<Product> listResponse) {
        if (listResponse.isSuccess()) {
            if(currentOffset == 0)
                mProductList.clear();
            List<Product> newProducts = listResponse.getResult();
            mProductList.addAll(newProducts);
            if (mProductList.size() > 0) {
                messageContent.showView(false);
            } else {
                messageContent.showNoItems();
            }
            mBrowseAdapter.notifyDataSetChanged();
        } else {
            DialogUtils.showToast(mBaseActivity, listResponse.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code with RESULT_OK reloads from the first page.
        if(resultCode == Activity.RESULT_OK)
            onRefresh();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRefresh() {
        // The scroll listener's page count is reset together with the offset, so later load-more
        // calls start counting from page zero again.
        scrollListener.resetState();
        currentOffset = 0;
        listProducts();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_products;
    }
}
