/*
 * Loads discount categories from the server and shows them in a three-column grid, with a shimmer
 * placeholder visible while waiting. initializeUi() builds the adapter over a list owned by this
 * activity and then starts one request. The response callback fills that same list, sorts it by
 * average discount with the highest first, and refreshes the adapter. An empty result, an
 * unsuccessful body or a failed call shows a message view instead of the grid. Tapping an item
 * opens CatalogActivity filtered to that category as discounted.
 */
package com.bm.nesipetsin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.DiscountCategoryAdapter;
import com.bm.nesipetsin.base.BaseToolBarActivity;
import com.bm.nesipetsin.model.general.DiscountCategory;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.DialogUtils;
import com.bm.nesipetsin.utils.MessageContent;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiscountCategoryActivity extends BaseToolBarActivity {
    private DiscountCategoryAdapter categoryAdapter;
    @BindView(R.id.data_list)
    RecyclerView categoryRecyclerView;
    @BindView(R.id.content_progress)
    ProgressBar contentProgressBar;
    @BindView(R.id.message_content_view)
    View messageView;
    @BindView(R.id.shimmer_categories_view_container)
    ShimmerFrameLayout mShimmerCategoriesViewContainer;

    //Case when we have message to show
    private MessageContent messageContent;

    /**
     * The adapter receives this exact list instance. Changes made here appear in the grid only
     * after notifyDataSetChanged().
     */
    private final List<DiscountCategory> mDiscountCategoryList = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_data_list;
    }

    @Override
    public void initializeUi() {
        setupToolbar(getString(R.string.lbl_discount_categories));
        // The shimmer stays visible until a successful response or a failure hides it.
        mShimmerCategoriesViewContainer.setVisibility(View.VISIBLE);
        messageContent = new MessageContent(messageView);
        messageContent.showView(false);

        // The anonymous subclass overrides the click hook. pos indexes the same list the adapter
        // draws, so it matches the sorted order.
        categoryAdapter = new DiscountCategoryAdapter(this, mDiscountCategoryList) {
            @Override
            public void onItemClick(int pos) {
                DiscountCategory discountCategory = mDiscountCategoryList.get(pos);

                // CatalogActivity receives the category id and name, a flag marking the view as
                // discounted, and the category name again as the screen title.
                Intent intent = new Intent();
                intent.putExtra("categoryId", discountCategory.getCategoryId());
                intent.putExtra("categoryName", discountCategory.getCategoryName());
                intent.putExtra("isDiscounted", true);
                intent.putExtra("title", discountCategory.getCategoryName());
                intent.setClass(DiscountCategoryActivity.this, CatalogActivity.class);
                startActivity(intent);

            }
        };
        // The grid has three columns. For example, seven categories fill two full rows and leave
        // one item on a third row.
        categoryRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        categoryRecyclerView.setAdapter(categoryAdapter);
        categoryRecyclerView.setHasFixedSize(true);
        // The list is still empty at this point, so this refresh draws no items.
        categoryAdapter.notifyDataSetChanged();

        getDiscountCategories();
    }

    /**
     * Runs once from initializeUi(). It hides any earlier message, then checks connectivity. When
     * offline, it shows the no-network message and returns without sending a request.
     */
    private void getDiscountCategories() {
        messageContent.showView(false);
        if (!NetworkUtil.isConnected(this)) {
            messageContent.showNoNetwork();
            return;
        }

        // The request carries the user's stored language.
        Call<ListResponse<DiscountCategory>> call = mApis.getDiscountCategories(
                getmPreference().getLanguage());

        NetworkUtil.enqueueCall(contentProgressBar, call, new Callback<ListResponse<DiscountCategory>>() {
            @Override
            public void onResponse(Call<ListResponse<DiscountCategory>> call, Response<ListResponse<DiscountCategory>> response) {
                // The activity may be destroyed before the reply arrives. Returning early avoids
                // touching its views.
                if (isDestroyed())
                    return;
                if (response.body() != null && response.body().isSuccess()) {
                    mShimmerCategoriesViewContainer.stopShimmer();
                    mShimmerCategoriesViewContainer.setVisibility(View.GONE);
                    // Results are appended without clearing the list first. That is only correct
                    // because the list starts empty and this method runs once.
                    mDiscountCategoryList.addAll(response.body().getResult());
                    // Comparing c2 to c1 reverses the natural order, so the list is sorted in
                    // descending order. For example, averages of 10, 30 and 20 are listed as 30,
                    // 20, 10.
                    Collections.sort(mDiscountCategoryList,
                            (c1, c2) -> (c2.getDiscountAveragePercentage().compareTo(c1.getDiscountAveragePercentage()))
                    );
                    categoryAdapter.notifyDataSetChanged();
                    // A successful response with no categories still gets the "no discount"
                    // message, shown over the empty grid.
                    if (mDiscountCategoryList.size() == 0) {
                        messageContent.showWith(R.drawable.tag, R.string.no_discount_available,
                                R.string.msg_discounts_future);
                    }
                } else {
                    // Reached when the body is null or not marked as successful.
                    messageContent.showWith(R.drawable.tag, R.string.no_discount_available,
                            R.string.msg_discounts_future);
                }

            }

            @Override
            public void onFailure(Call<ListResponse<DiscountCategory>> call, Throwable t) {
                if (isDestroyed())
                    return;
                // On a failed call, the placeholder is hidden and the error message view is shown.
                // A snackbar is then picked by exception type: connect and unknown-host errors
                // give the connection text, a socket timeout gives the timeout hint, and anything
                // else gives the generic "cannot get data" text.
                mShimmerCategoriesViewContainer.stopShimmer();
                mShimmerCategoriesViewContainer.setVisibility(View.GONE);
                messageContent.showErrorMessage(t, false);
                if (t instanceof ConnectException || t instanceof UnknownHostException) {
                    DialogUtils.showSnackBar(categoryRecyclerView, getString(R.string.err_connection));
                } else if (t instanceof SocketTimeoutException) {
                    DialogUtils.showSnackBar(categoryRecyclerView, getString(R.string.hint_timeout_message));
                } else {
                    DialogUtils.showSnackBar(categoryRecyclerView, getString(R.string.err_cant_get_data));
                }
            }
        });
    }

}
