/*
 * Shows the signed-in user's liked products of one type in a swipe-to-refresh list that loads
 * further pages as the user scrolls. Each page request and each like removal is a Retrofit call
 * whose callback updates the shared product list, the adapter and the parent's count. A refresh, a
 * "likes" local broadcast or the message view's recheck action resets the offset and scroll state,
 * then reloads from the first page. The offset decides whether the swipe spinner or the bottom
 * progress bar shows.
 */
package com.bm.nesipetsin.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.activity.ProductDetail2Activity;
import com.bm.nesipetsin.activity.ProductDetailActivity;
import com.bm.nesipetsin.adapter.ProductNewAdapter;
import com.bm.nesipetsin.base.ParentFragment;
import com.bm.nesipetsin.contract.ReturnSelector;
import com.bm.nesipetsin.customui.EndlessRecyclerViewScrollListener;
import com.bm.nesipetsin.model.general.Likes;
import com.bm.nesipetsin.model.general.Product;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.model.response.ObjectResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.AppConstants;
import com.bm.nesipetsin.utils.DialogUtils;
import com.bm.nesipetsin.utils.MessageContent;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserLikesFragment extends ParentFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Owned by this fragment and handed to the adapter, so every add, remove or clear here must be
     * followed by an adapter notify call.
     */
    private final List<Product> mProductList = new ArrayList<>();
    private final int limit = AppConstants.PRODUCTS_LIMIT;
    private ProductNewAdapter productsAdapter;
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * Zero means the first page: a response then replaces the list instead of appending to it.
     */
    private int currentOffset = 0;
    /**
     * Server-reported total of liked items, decremented locally on each removal; it gates
     * load-more and is reported to the parent.
     */
    private int totalItemCount;
    /**
     * Replaced by the "type" argument when arguments exist; also sent to the server and decides
     * which detail screen opens.
     */
    private String type = "ADVERT";
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Any "likes" broadcast triggers a full reload from offset zero.
     */
    private final BroadcastReceiver listener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onRefresh();
        }
    };

    @BindView(R.id.data_list)
    RecyclerView mProductRecyclerView;

    @BindView(R.id.content_progress)
    ProgressBar mContentProgress;

    @BindView(R.id.message_content_view)
    View messageView;

    private MessageContent messageContent;

    @BindView(R.id.data_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    public UserLikesFragment() {

    }

    /**
     * The type goes in with putSerializable and is read back with getString, which works because a
     * String is Serializable.
     */
    public static UserLikesFragment newInstance(String type) {

        Bundle args = new Bundle();
        args.putSerializable("type", type);
        UserLikesFragment fragment = new UserLikesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_data_list;
    }

    @Override
    public void initializeUi() {

        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
        localBroadcastManager = LocalBroadcastManager.getInstance(mBaseActivity);
        // Registered here and unregistered in onDestroy.
        localBroadcastManager.registerReceiver(listener, new IntentFilter("likes"));

        // Hidden because the first page shows the swipe spinner instead; the bar is used only for
        // later pages and removals.
        mContentProgress.setVisibility(View.GONE);
        messageContent = new MessageContent(messageView);
        messageContent.onRecheck(this::onRefresh);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mProductList.clear();

        productsAdapter = new ProductNewAdapter(mBaseActivity, mProductList, true,
                mBaseActivity.mPreference.isMainLang(), type) {
            @Override
            public void onItemClick(int pos, boolean isPremium) {
                Product product = mProductList.get(pos);
                // Promotions are cleared before the product is passed as an extra.
                product.clearPromotions();

                Intent intent;

                // "ADVERT" items open ProductDetailActivity; any other type opens
                // ProductDetail2Activity, which also receives the product name.
                if (type.equals("ADVERT")) {
                    intent = new Intent(mBaseActivity, ProductDetailActivity.class);
                    intent.putExtra("product", product);
                    intent.putExtra("productId", product.getProductId());
                } else {
                    intent = new Intent(mBaseActivity, ProductDetail2Activity.class);
                    intent.putExtra("productName", product.getProductName());
                    intent.putExtra("productId", product.getProductId());
                    intent.putExtra("product", product);
                }

                intent.putExtra("first_view", true);
                startActivityForResult(intent, AppConstants.GENERAL_REQ);
            }

            @Override
            public void onButtonClick(int pos) {
                removeLikes(pos);
            }
        };

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(mBaseActivity);
        mProductRecyclerView.setLayoutManager(mLayoutManager);
        mProductRecyclerView.setAdapter(productsAdapter);
        // Built with the page size so it can compute which page to request next.
        scrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager, limit) {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

                // Asks for more only while the server total exceeds the count the listener passes
                // in; e.g. limit 10, page 2 gives offset 20.
                if (totalItemCount > totalItemsCount) {
                    currentOffset = page * limit;
                    listProducts();
                }
            }
        };
        mProductRecyclerView.addOnScrollListener(scrollListener);

        listProducts();
    }

    private void removeLikes(int position) {

        // Offline: no request is made and the item stays in the list.
        if (!NetworkUtil.isConnected(mBaseActivity)) {
            DialogUtils.showSnackBar(mProductRecyclerView, getString(R.string.err_network));
        } else {

            // The position is captured at click time and reused in the callback to remove the row.
            Call<ObjectResponse<Likes>> call = mApis.likeProduct(mBaseActivity.mPreference.getAccessToken(),
                    mProductList.get(position).getProductId(), 0);
            NetworkUtil.enqueueCall(mContentProgress, call, new Callback<ObjectResponse<Likes>>() {
                @Override
                public void onResponse(@NonNull Call<ObjectResponse<Likes>> call, @NonNull Response<ObjectResponse<Likes>> response) {
                    // The callback can arrive after the fragment is detached, when getString and
                    // view access would fail.
                    if (!isAdded()) {
                        return;
                    }

                    if (response.body() != null && response.body().isSuccess()) {
                        DialogUtils.showToast(mBaseActivity, getString(R.string.hint_not_liked));
                        mProductList.remove(position);
                        productsAdapter.notifyItemRemoved(position);
                        // Rebinds the rows after the removed one so their positions stay correct
                        // for later clicks.
                        productsAdapter.notifyItemRangeChanged(position, mProductList.size());
                        // Keeps the load-more gate and the parent's badge in step without a
                        // reload.
                        totalItemCount--;
                        setParentCount();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ObjectResponse<Likes>> call, @NonNull Throwable t) {
                    if (!isAdded()) {
                        return;
                    }

                    if (t instanceof SocketTimeoutException) {
                        DialogUtils.showSnackBar(mProductRecyclerView, getString(R.string.hint_timeout_title));
                    } else {
                        DialogUtils.showSnackBar(mProductRecyclerView, getString(R.string.err_cant_get_data));
                    }
                }
            });
        }
    }

    private void listProducts() {
        // Any empty or error message from an earlier load is hidden before the new request.
        messageContent.showView(false);
        if (currentOffset == 0) {
            mSwipeRefreshLayout.setRefreshing(true);
        }

        if (!NetworkUtil.isConnected(mBaseActivity)) {
            // An empty list gets the full no-network view; an already filled list keeps its rows
            // and only shows a snackbar.
            if (mProductList.size() == 0) {
                messageContent.showNoNetwork();
            } else {
                DialogUtils.showSnackBar(mProductRecyclerView, getString(R.string.err_network));
            }
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        } else {

            Call<ListResponse<Product>> call = mApis.getUserLikedProducts(mBaseActivity.getmPreference().getAccessToken(),
                    currentOffset, limit, type);
            // First page passes null so only the swipe spinner shows; later pages show the
            // progress bar.
            NetworkUtil.enqueueCall(currentOffset > 0 ? mContentProgress : null, call, new Callback<ListResponse<Product>>() {
                @Override
                public void onResponse(@NonNull Call<ListResponse<Product>> call, @NonNull Response<ListResponse<Product>> response) {
                    if (!isAdded()) {
                        return;
                    }

                    if (response.body() != null) {
                        ListResponse<Product> responseBody = response.body();
                        // Taken from any non-null body, even one that reports failure.
                        totalItemCount = responseBody.getTotal();

                        if (responseBody.isSuccess()) {
                            if (currentOffset == 0) {
                                // Cleared again here so a first-page response replaces whatever
                                // was appended while it was in flight.
                                mProductList.clear();
                            }
                            setParentCount();
                            List<Product> tmpList = responseBody.getResult();

                            if (tmpList != null && tmpList.size() > 0) {
                                for (Product product : tmpList) {
                                    product.clearPromotions();
                                }

                                mProductList.addAll(tmpList);
                            }
                            productsAdapter.notifyDataSetChanged();
                        }

                        // The empty-likes message also appears when the server reports failure and
                        // nothing is loaded.
                        if (mProductList.size() == 0) {
                            messageContent.showWith(R.drawable.heart_outline_colored, R.string.hint_no_likes, R.string.hint_empty_likes_list);
                        } else {
                            messageContent.showView(false);
                        }
                    }

                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ListResponse<Product>> call, @NonNull Throwable t) {
                    if (!isAdded()) {
                        return;
                    }

                    // Any failure, even on a later page, empties the whole list before the error
                    // message is shown.
                    mProductList.clear();
                    productsAdapter.notifyDataSetChanged();

                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    messageContent.showErrorMessage(t, true);
                }
            });
        }
    }

    private void setParentCount() {
        // A non-null parent must implement ReturnSelector, or the cast throws ClassCastException;
        // with no parent nothing is reported.
        if (getParentFragment() != null) ((ReturnSelector) getParentFragment()).itemReturned(totalItemCount, "likes", type);
    }

    @Override
    public void onRefresh() {
        // The offset and scroll listener are reset before the list is cleared and the adapter
        // notified, so the adapter never sees stale positions and the next scroll counts pages
        // from zero.
        currentOffset = 0;
        scrollListener.resetState();
        mProductList.clear();
        productsAdapter.notifyDataSetChanged();
        listProducts();
    }

    @Override
    public void onDestroy() {
        // Unregistered before the superclass teardown so a late broadcast cannot call onRefresh on
        // a destroyed fragment.
        localBroadcastManager.unregisterReceiver(listener);
        super.onDestroy();
    }
}
