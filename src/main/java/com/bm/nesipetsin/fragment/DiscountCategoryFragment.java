/*
 * Shows discount categories in a three-column grid, sorted from highest to lowest average
 * discount, and opens CatalogFragment for the tapped category. initializeUi sets the host
 * activity's back button and titles, builds the adapter over mDiscountCategoryList, and starts the
 * single load. A successful reply fills that list and hides the shimmer placeholder. An empty or
 * unsuccessful reply shows a "no discount" message. A failure shows the error view and a snackbar
 * chosen by exception type. The host's search type is set to product when the fragment returns
 * from the back stack and cleared on detach.
 */
package com.bm.nesipetsin.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.DiscountCategoryAdapter;
import com.bm.nesipetsin.base.ParentFragment;
import com.bm.nesipetsin.contract.HomeActionsListener;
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

public class DiscountCategoryFragment extends ParentFragment {

    @BindView(R.id.categoryListView)
    RecyclerView categoryRecyclerView;
    @BindView(R.id.content_progress)
    ProgressBar contentProgressBar;

    @BindView(R.id.message_content_view)
    View messageView;
    @BindView(R.id.shimmer_categories_view_container)
    ShimmerFrameLayout mShimmerCategoriesViewContainer;
    private MessageContent messageContent;

    private DiscountCategoryAdapter categoryAdapter;
    /**
     * Passed to the adapter when it is created and filled in place by the response handler, which
     * then calls notifyDataSetChanged so the grid reflects it.
     */
    private final List<DiscountCategory> mDiscountCategoryList = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.fragment_market_category;
    }

    @Override
    public void initializeUi() {
        ((HomeActionsListener) mBaseActivity).showBack(true);
        ((HomeActionsListener) mBaseActivity).setTitle(getString(R.string.lbl_supermarket) + " - " + getString(R.string.categories_label));
        setFragmentTitle(getString(R.string.lbl_discount_categories));

        // The shimmer placeholder stays visible until a successful reply or a failure hides it.
        mShimmerCategoriesViewContainer.setVisibility(View.VISIBLE);
        messageContent = new MessageContent(messageView);
        messageContent.showView(false);

        categoryAdapter = new DiscountCategoryAdapter(mBaseActivity, mDiscountCategoryList) {
            @Override
            public void onItemClick(int pos) {
                // pos indexes the same list the response handler sorted, so the tapped cell and
                // the category passed on match.
                DiscountCategory selectedCategory = mDiscountCategoryList.get(pos);

                // The back-stack tag is built from the category id, so category 12 gets the tag
                // "catalog12".
                pushFragment(CatalogFragment.newInstance(selectedCategory.getCategoryId(), selectedCategory.getCategoryName(), selectedCategory.getThumbUrl(), selectedCategory.isLeaf(), "PRODUCT", 0, true), R.id.base_content_layout, "catalog" + selectedCategory.getCategoryId());
            }
        };
        categoryRecyclerView.setLayoutManager(new GridLayoutManager(mBaseActivity, 3));
        categoryRecyclerView.setAdapter(categoryAdapter);
        categoryRecyclerView.setHasFixedSize(true);
        categoryAdapter.notifyDataSetChanged();

        getDiscountCategories();
    }

    @Override
    public void onResumedFromBackstack() {
        ((HomeActionsListener) mBaseActivity).setSearchType("PRODUCT");
        ((HomeActionsListener) mBaseActivity).setSearchCategoryId(0);
        ((HomeActionsListener) mBaseActivity).setSearchFacilityId(0);
    }

    private void getDiscountCategories() {
        messageContent.showView(false);

        // When offline, the no-network message replaces the request and nothing is fetched.
        if (!NetworkUtil.isConnected(mBaseActivity)) {
            messageContent.showNoNetwork();
            return;
        }

        Call<ListResponse<DiscountCategory>> discountCategoriesCall = mApis.getDiscountCategories(mBaseActivity.getmPreference().getLanguage());
        NetworkUtil.enqueueCall(contentProgressBar, discountCategoriesCall, new Callback<ListResponse<DiscountCategory>>() {
            @Override
            public void onResponse(Call<ListResponse<DiscountCategory>> call, Response<ListResponse<DiscountCategory>> response) {
                // The reply can arrive after the fragment is detached, and the views and getString
                // used below need it attached.
                if (!isAdded()) return;

                if (response.body() != null && response.body().isSuccess()) {
                    mShimmerCategoriesViewContainer.stopShimmer();
                    mShimmerCategoriesViewContainer.setVisibility(View.GONE);

                    // Results are appended to whatever the list already holds.
                    mDiscountCategoryList.addAll(response.body().getResult());

                    // o2 is compared with o1, so the order is descending: a category averaging 30
                    // comes before one averaging 10.
                    Collections.sort(mDiscountCategoryList, (o1, o2) -> o2.getDiscountAveragePercentage().compareTo(o1.getDiscountAveragePercentage()));

                    categoryAdapter.notifyDataSetChanged();
                    // A successful reply with no categories still ends in the "no discount"
                    // message.
                    if (mDiscountCategoryList.size() == 0) messageContent.showWith(R.drawable.tag, R.string.no_discount_available, R.string.msg_discounts_future);

                } else {
                    messageContent.showWith(R.drawable.tag, R.string.no_discount_available, R.string.msg_discounts_future);
                }
            }

            @Override
            public void onFailure(Call<ListResponse<DiscountCategory>> call, Throwable t) {
                if (!isAdded()) return;
                mShimmerCategoriesViewContainer.stopShimmer();
                mShimmerCategoriesViewContainer.setVisibility(View.GONE);
                // The error view is shown for every failure, and the snackbar below adds an
                // exception-specific text.
                messageContent.showErrorMessage(t, false);

                // A connect or unknown-host error gets the connection message, a socket timeout
                // gets the timeout hint, and anything else gets the generic "can't get data" text.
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

    @Override
    public void onDetach() {
        ((HomeActionsListener) mBaseActivity).setSearchType("");
        super.onDetach();
    }
}
