/*
 * Lets a merchant view one shipment order and move it to another status. initializeUi draws the
 * order passed in the intent at once, then fetches a fresh copy with getShipmentOrder and fills
 * the status choices from the statuses cached in preferences, or from the server when the cache is
 * empty. Every redraw goes through setValues, which refills the item list and recomputes
 * availableStatuses from merchantStatuses. A status update or a completed return sets changed and
 * reloads the order, and onBackPressed then hands the latest shipmentOrder and selectedIndex back
 * to the caller.
 */
package com.bm.nesipetsin.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.ShipmentOrderItemAdapter;
import com.bm.nesipetsin.adapter.ShipmentOrderStatusAdapter;
import com.bm.nesipetsin.base.BaseToolBarActivity;
import com.bm.nesipetsin.model.general.ShipmentOrderItem;
import com.bm.nesipetsin.model.general.ShipmentOrderResult;
import com.bm.nesipetsin.model.general.ShipmentOrderStatus;
import com.bm.nesipetsin.model.response.GeneralResponse;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.AppConstants;
import com.bm.nesipetsin.utils.AppUtils;
import com.bm.nesipetsin.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A merchant's shipment order ("shipmentOrder", at "selectedIndex" in the caller's list): customer,
 * items, totals, and the statuses the merchant can move it to. Returns RESULT_OK with the changed
 * order and its index when the status or the items changed.
 */
public class ShipmentOrderDetailActivity extends BaseToolBarActivity {

    @BindView(R.id.content_progress)
    ProgressBar mContentProgress;
    @BindView(R.id.order_status_tv)
    TextView orderStatusTextView;
    @BindView(R.id.order_date_tv)
    TextView orderDateTextView;
    @BindView(R.id.delivery_date_tv)
    TextView deliveryDateTextView;
    @BindView(R.id.customer_name_tv)
    TextView customerNameTextView;
    @BindView(R.id.customer_phone_tv)
    TextView customerPhoneTextView;
    @BindView(R.id.customer_email_tv)
    TextView customerEmailTextView;
    @BindView(R.id.customer_address_tv)
    TextView customerAddressTextView;
    @BindView(R.id.comment_tv)
    TextView commentTextView;
    @BindView(R.id.order_items_recyclerview)
    RecyclerView orderItemsRecyclerView;
    @BindView(R.id.order_total_price_tv)
    TextView orderTotalPriceTextView;
    @BindView(R.id.statuses_title_tv)
    TextView statusesTitleTextView;
    @BindView(R.id.statuses_recyclerview)
    RecyclerView statusesRecyclerView;
    @BindView(R.id.returns_button)
    Button returnsButton;

    /**
     * Replaced as a whole by each successful fetch; not null after initializeUi.
     */
    private ShipmentOrderResult shipmentOrder;
    /**
     * Stays -1 when the caller passed no index, and is returned unchanged.
     */
    private int selectedIndex = -1;
    /**
     * Set only after the server accepted a change; decides whether onBackPressed sets a result.
     */
    private boolean changed = false;
    /**
     * Feeds the item adapter and is also what the returns screen receives.
     */
    private final List<ShipmentOrderItem> shipmentOrderItems = new ArrayList<>();
    /**
     * Every status the merchant may set, from preferences or from the server, including the
     * order's current one.
     */
    private final List<ShipmentOrderStatus> merchantStatuses = new ArrayList<>();
    /**
     * The merchant statuses other than the order's current one.
     */
    private final List<ShipmentOrderStatus> availableStatuses = new ArrayList<>();
    private ShipmentOrderItemAdapter shipmentOrderItemAdapter;
    private ShipmentOrderStatusAdapter shipmentOrderStatusAdapter;

    @Override
    public int getLayout() {
        return R.layout.activity_shipment_order_detail;
    }

    @Override
    public void initializeUi() {
        // A missing extra gives an empty order, so the screen still draws; with its id of 0
        // getShipmentOrder then sends nothing.
        shipmentOrder = (ShipmentOrderResult) getIntent().getSerializableExtra("shipmentOrder");
        selectedIndex = getIntent().getIntExtra("selectedIndex", -1);
        if (shipmentOrder == null) {
            shipmentOrder = new ShipmentOrderResult();
        }
        setupToolbar(shipmentOrder.getReferenceCode());

        shipmentOrderItemAdapter = new ShipmentOrderItemAdapter(this, shipmentOrderItems, true,
                mPreference.isMainLang(), shipmentOrder.getOrderStatus()) {
            // The merchant screen ignores item taps, return quantities and ratings; only the link
            // tap does something.
            @Override
            public void onItemSelected(int position) {
            }

            @Override
            public void onItemScrabbedSelected(int position) {
                // Opens the item's link in whichever app handles the URL; a null or empty link
                // does nothing.
                String url = shipmentOrderItems.get(position).getProductScrabbedUrl();
                if (url != null && !url.isEmpty()) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }

            @Override
            public void onItemReturnQuantitySelected(int position, int itemReturnQuantity) {
            }

            @Override
            public void onItemRateClicked(int position) {
            }
        };
        orderItemsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        orderItemsRecyclerView.setNestedScrollingEnabled(false);
        orderItemsRecyclerView.setAdapter(shipmentOrderItemAdapter);

        shipmentOrderStatusAdapter = new ShipmentOrderStatusAdapter(this, availableStatuses, mPreference.isMainLang(), false) {
            @Override
            protected void onItemSelected(int position) {
                // A negative position means no row and is ignored.
                if (position < 0) return;
                // Read from availableStatuses, the list this adapter shows, so positions match
                // what was tapped.
                ShipmentOrderStatus status = availableStatuses.get(position);
                DialogUtils.showYesNoDialog(ShipmentOrderDetailActivity.this, getString(R.string.lbl_warning),
                        getString(R.string.msg_change_order_status), new DialogUtils.DialogListener() {
                            @Override
                            public void onOkClick() {
                                // Nothing is sent unless the merchant confirms; cancelling does
                                // nothing.
                                updateStatus(status);
                            }

                            @Override
                            public void onCancelClick() {
                            }
                        });
            }
        };
        statusesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        statusesRecyclerView.setNestedScrollingEnabled(false);
        statusesRecyclerView.setAdapter(shipmentOrderStatusAdapter);

        returnsButton.setOnClickListener(v -> {
            Intent intent = new Intent(this, SaleOrderReturnsActivity.class);
            intent.putExtra("shipmentOrderItems", new ArrayList<>(shipmentOrderItems));
            intent.putExtra("shipmentOrderId", shipmentOrder.getId());
            // true marks the merchant side; a RESULT_OK under GENERAL_REQ then sets changed and
            // reloads in onActivityResult.
            intent.putExtra("isMerchant", true);
            startActivityForResult(intent, AppConstants.GENERAL_REQ);
        });

        // Draws the intent's copy at once; the fetch started next redraws with the server's copy.
        setValues();
        getShipmentOrder();

        // The merchant statuses are kept in preferences (cleared on logout).
        merchantStatuses.addAll(mPreference.getShipmentOrderStatuses());
        // setValues has already filtered the still-empty list, which only hid the title; an empty
        // cache starts a fetch, otherwise the cached statuses are filtered now.
        if (merchantStatuses.size() == 0) {
            getMerchantStatuses();
        } else {
            setAvailableStatuses();
        }
    }

    private void setValues() {
        // The status object wins over the plain status name; its color is applied only for a
        // non-blank code, passed through AppUtils.hexColor before Color.parseColor.
        ShipmentOrderStatus status = shipmentOrder.getStatus();
        if (status != null) {
            orderStatusTextView.setText(status.getDescription());
            if (status.getColorCode() != null && !status.getColorCode().trim().isEmpty()) {
                orderStatusTextView.setTextColor(Color.parseColor(AppUtils.hexColor(status.getColorCode())));
            }
        } else {
            orderStatusTextView.setText(shipmentOrder.getOrderStatusName());
        }
        orderDateTextView.setText(shipmentOrder.getOrderDate());
        deliveryDateTextView.setText(shipmentOrder.getDeliveryDate());

        customerNameTextView.setText(shipmentOrder.getCustomerContactFullName());
        customerPhoneTextView.setText(shipmentOrder.getCustomerPhone());
        customerEmailTextView.setText(shipmentOrder.getCustomerEmail());
        // The email row is hidden when the email is null or empty.
        customerEmailTextView.setVisibility(shipmentOrder.getCustomerEmail() == null || shipmentOrder.getCustomerEmail().isEmpty() ? View.GONE : View.VISIBLE);
        // Reads as "address name, details other details".
        customerAddressTextView.setText(AppUtils.concat(shipmentOrder.getCustomerAddressName(), ", ",
                shipmentOrder.getCustomerAddressDetails(), " ", shipmentOrder.getCustomerOtherDetails()));

        String comment = shipmentOrder.getComment();
        commentTextView.setText(comment);
        // The comment row is hidden when the comment is null or empty.
        commentTextView.setVisibility(comment == null || comment.isEmpty() ? View.GONE : View.VISIBLE);

        // Item price plus delivery cost, with the payment type in brackets.
        orderTotalPriceTextView.setText(AppUtils.concat(
                AppUtils.getPriceLabel(shipmentOrder.getTotalItemPrice() + shipmentOrder.getTotalDeliveryCost(), mPreference.isMainLang()),
                " (", shipmentOrder.getPaymentTypeName(), ")"));

        // A null item list leaves the list empty, and the returns button then stays hidden because
        // it needs at least one item.
        shipmentOrderItems.clear();
        if (shipmentOrder.getShipmentOrderItems() != null) {
            shipmentOrderItems.addAll(shipmentOrder.getShipmentOrderItems());
        }
        shipmentOrderItemAdapter.notifyDataSetChanged();
        returnsButton.setVisibility(shipmentOrderItems.size() > 0 ? View.VISIBLE : View.GONE);

        // Re-filtered here because a fetched order may have a new current status.
        setAvailableStatuses();
    }

    private void setAvailableStatuses() {
        availableStatuses.clear();
        // With no status object the current code is an empty string, so no status is dropped
        // unless its code is empty too; a null code keeps every status.
        String currentCode = shipmentOrder.getStatus() != null ? shipmentOrder.getStatus().getCode() : "";
        for (ShipmentOrderStatus status : merchantStatuses) {
            // Drops only the status matching the current code, e.g. statuses A, B, C with current
            // B leave A and C.
            if (currentCode == null || !currentCode.equals(status.getCode())) {
                availableStatuses.add(status);
            }
        }
        shipmentOrderStatusAdapter.notifyDataSetChanged();
        // The title hides when nothing is left to choose.
        statusesTitleTextView.setVisibility(availableStatuses.size() > 0 ? View.VISIBLE : View.GONE);
    }

    private void getShipmentOrder() {
        // Silent when offline or when the order has no id, leaving the intent's copy on screen.
        if (!NetworkUtil.isConnected(this) || shipmentOrder.getId() == 0) {
            return;
        }
        Call<ListResponse<ShipmentOrderResult>> call = mApis.getShipmentOrder(mPreference.getAccessToken(), shipmentOrder.getId(), "Status,Facility");
        NetworkUtil.enqueueCall(mContentProgress, call, new Callback<ListResponse<ShipmentOrderResult>>() {
            @Override
            public void onResponse(Call<ListResponse<ShipmentOrderResult>> call, Response<ListResponse<ShipmentOrderResult>> response) {
                if (isDestroyed()) return;

                // Only a successful, non-empty result replaces shipmentOrder and redraws; a
                // successful empty result or a missing body changes nothing and shows nothing.
                if (response.body() != null && response.body().isSuccess() && response.body().getResult().size() > 0) {
                    shipmentOrder = response.body().getResult().get(0);
                    setValues();
                } else if (response.body() != null && !response.body().isSuccess()) {
                    DialogUtils.showToast(ShipmentOrderDetailActivity.this, response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<ListResponse<ShipmentOrderResult>> call, Throwable t) {
                if (isDestroyed()) return;
                // Network failures show a snackbar on the item list instead of a toast.
                DialogUtils.showErrorSnackbar(ShipmentOrderDetailActivity.this, orderItemsRecyclerView, t);
            }
        });
    }

    private void getMerchantStatuses() {
        if (!NetworkUtil.isConnected(this)) {
            return;
        }
        Call<ListResponse<ShipmentOrderStatus>> call = mApis.getMerchantStatuses(mPreference.getAccessToken());
        // Runs without the progress bar, so the screen does not show this request.
        NetworkUtil.enqueueCall(call, new Callback<ListResponse<ShipmentOrderStatus>>() {
            @Override
            public void onResponse(Call<ListResponse<ShipmentOrderStatus>> call, Response<ListResponse<ShipmentOrderStatus>> response) {
                if (isDestroyed()) return;

                // Any failure, including a network error, is silent: the status list stays empty
                // and its title hidden.
                if (response.body() != null && response.body().isSuccess()) {
                    merchantStatuses.clear();
                    merchantStatuses.addAll(response.body().getResult());
                    // Cached so later opens of this screen skip the request.
                    mPreference.setShipmentOrderStatuses(merchantStatuses);
                    setAvailableStatuses();
                }
            }

            @Override
            public void onFailure(Call<ListResponse<ShipmentOrderStatus>> call, Throwable t) {
            }
        });
    }

    private void updateStatus(ShipmentOrderStatus status) {
        if (!NetworkUtil.isConnected(this)) {
            DialogUtils.showToast(this, getString(R.string.err_network));
            return;
        }
        // Sends the order id and the chosen status id with the access token.
        Call<GeneralResponse> call = mApis.updateMerchantOrderStatus(mPreference.getAccessToken(), shipmentOrder.getId(), status.getId());
        NetworkUtil.enqueueCall(mContentProgress, call, new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                if (isDestroyed()) return;

                if (response.body() != null && response.body().isSuccess()) {
                    // changed is set before the reload, so even if the reload fails the caller
                    // still gets a result, holding the older copy of the order.
                    changed = true;
                    DialogUtils.showToast(ShipmentOrderDetailActivity.this, getString(R.string.lbl_data_updated));
                    getShipmentOrder();
                } else if (response.body() != null) {
                    DialogUtils.showToast(ShipmentOrderDetailActivity.this, response.body().getMessage());
                } else {
                    DialogUtils.showToast(ShipmentOrderDetailActivity.this, getString(R.string.err_cant_get_data));
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                if (isDestroyed()) return;
                DialogUtils.showToast(ShipmentOrderDetailActivity.this, getString(R.string.err_cant_get_data));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Items were returned: the order is loaded again.
        if (requestCode == AppConstants.GENERAL_REQ && resultCode == RESULT_OK) {
            // A completed return counts as a change even before the reload finishes.
            changed = true;
            getShipmentOrder();
        }
    }

    @Override
    public void onBackPressed() {
        // Without a change no result is set, so the caller gets RESULT_CANCELED.
        if (changed) {
            Intent intent = new Intent();
            // Carries the last copy fetched, or the intent's copy if no fetch succeeded.
            intent.putExtra("shipmentOrder", shipmentOrder);
            intent.putExtra("selectedIndex", selectedIndex);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }
}
