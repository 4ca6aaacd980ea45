/*
 * Shows one sale order to its buyer and lets them act on its shipment orders. initializeUi reads
 * the intent extras, plays the fireworks animation when asked, wires the shipment-order adapter
 * and starts getSaleOrder. setValues then fills the receipt and address and refills the shared
 * shipmentOrders list that the adapter reads. The adapter callbacks lead to the returns screen,
 * the product page, a confirmed status change or the order chat. A status change or a successful
 * return calls getSaleOrder again, so the whole screen is redrawn from the server, and every
 * network callback checks isDestroyed before touching a view.
 */
package com.bm.nesipetsin.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.ShipmentOrderResultAdapter;
import com.bm.nesipetsin.base.BaseToolBarActivity;
import com.bm.nesipetsin.contract.ChatRoomType;
import com.bm.nesipetsin.model.general.ChatRoom;
import com.bm.nesipetsin.model.general.SaleOrder;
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
 * One sale order, "saleOrderId" (int): totals, delivery address and its shipment orders, each with
 * its items, status changes and order chat. "isNew" (set right after checkout) plays a celebration
 * animation. Orders of users who are not logged in are fetched without a token.
 */
public class SaleOrderDetailActivity extends BaseToolBarActivity {

    @BindView(R.id.order_no_tv)
    TextView orderNoTextView;
    /**
     * Declared here because the binding, in this package, cannot reach BaseToolBarActivity's
     * protected field; setupToolbar finds the same view.
     */
    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.order_date_tv)
    TextView orderDateTextView;
    @BindView(R.id.order_total_price_tv)
    TextView orderTotalPriceTextView;
    @BindView(R.id.product_count_tv)
    TextView productCountTextView;
    @BindView(R.id.weight_tv)
    TextView weightLabelTextView;
    @BindView(R.id.order_weight_tv)
    TextView orderWeightTextView;
    @BindView(R.id.order_products_price_tv)
    TextView orderProductsPriceTextView;
    @BindView(R.id.order_discount_tv)
    TextView orderDiscountPriceTextView;
    @BindView(R.id.discount_tv)
    TextView discountLabelTextView;
    @BindView(R.id.delivery_price_tv)
    TextView orderDeliveryPriceTextView;
    @BindView(R.id.payment_type_tv)
    TextView paymentTypeNameTextView;
    @BindView(R.id.sum_price_tv)
    TextView orderSumPriceTextView;
    @BindView(R.id.receipt_layout)
    View receiptView;
    @BindView(R.id.sale_order_items_recyclerview)
    RecyclerView saleOrderItemsRecyclerView;
    @BindView(R.id.content_progress)
    ProgressBar mContentProgress;
    @BindView(R.id.location_name_tv)
    TextView locationNameTextView;
    @BindView(R.id.detail_tv)
    TextView detailTextView;
    @BindView(R.id.phone_number_tv)
    TextView phoneNumberTextView;
    @BindView(R.id.container_layout)
    View containerView;
    @BindView(R.id.load_lottie)
    LottieAnimationView lottieAnimationView;

    /**
     * Stays 0 when the intent has no "saleOrderId"; getSaleOrder still sends it, and a new chat
     * room copies it as its sale order id.
     */
    private int saleOrderId = 0;
    /**
     * Read once in initializeUi; every price label and the adapter use this value, so a language
     * change made elsewhere shows only after the screen is reopened.
     */
    private boolean isMainLang = true;
    /**
     * Given to the adapter in its constructor; setValues clears and refills this same list and
     * then notifies, and every adapter callback looks up its row here by position.
     */
    private final List<ShipmentOrderResult> shipmentOrders = new ArrayList<>();
    private ShipmentOrderResultAdapter shipmentOrderResultAdapter;

    @Override
    public int getLayout() {
        return R.layout.activity_sale_order_detail;
    }

    @Override
    public void initializeUi() {
        setupToolbar(getString(R.string.lbl_order_detail));
        // Must run before the adapter is built, because the adapter receives this flag as a
        // constructor argument.
        isMainLang = mPreference.isMainLang();

        // Missing extra gives 0, and the request is still sent with that id.
        saleOrderId = getIntent().getIntExtra("saleOrderId", 0);
        boolean isNew = getIntent().getBooleanExtra("isNew", false);

        // The content stays hidden until setValues runs, so an empty or failed load leaves only
        // the toolbar, the progress bar and a toast.
        containerView.setVisibility(View.GONE);
        // The order carries no weight, so the weight row stays hidden.
        weightLabelTextView.setVisibility(View.GONE);
        orderWeightTextView.setVisibility(View.GONE);

        if (isNew) {
            // Made visible before the animation is set, so a failure reported by the failure
            // listener can hide it again.
            lottieAnimationView.setVisibility(View.VISIBLE);
            // A missing or broken animation only hides the view.
            lottieAnimationView.setFailureListener(result -> lottieAnimationView.setVisibility(View.GONE));
            lottieAnimationView.setAnimation(R.raw.fireworks);
            // The animation plays once over the order, then gets out of the way.
            lottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    lottieAnimationView.setVisibility(View.GONE);
                }
            });
            lottieAnimationView.playAnimation();
        } else {
            // Without "isNew" the animation view is hidden at once and never loaded.
            lottieAnimationView.setVisibility(View.GONE);
        }

        // Chat about an order needs an account, so the chat button shows only when logged in.
        shipmentOrderResultAdapter = new ShipmentOrderResultAdapter(this, shipmentOrders, false, isMainLang, mPreference.isLoggedIn()) {
            @Override
            public void onItemSelected(int itemPosition) {
                // Opens the returns screen for the tapped shipment order, with its items copied
                // into a serializable ArrayList; a RESULT_OK under GENERAL_REQ reloads the order
                // in onActivityResult.
                Intent intent = new Intent(SaleOrderDetailActivity.this, SaleOrderReturnsActivity.class);
                intent.putExtra("shipmentOrderItems", new ArrayList<>(shipmentOrders.get(itemPosition).getShipmentOrderItems()));
                intent.putExtra("shipmentOrderId", shipmentOrders.get(itemPosition).getId());
                // false marks the buyer side; ShipmentOrderDetailActivity opens the same screen
                // with true for merchants.
                intent.putExtra("isMerchant", false);
                startActivityForResult(intent, AppConstants.GENERAL_REQ);
            }

            @Override
            public void onChildSelected(int itemPosition, ShipmentOrderItem shipmentOrderItem) {
                // Tapping an item inside a shipment order opens that product's page.
                openProduct(shipmentOrderItem);
            }

            // Reviews are written on the product's own screen.
            @Override
            public void onChildRateSelected(int itemPosition, ShipmentOrderItem shipmentOrderItem) {
                openProduct(shipmentOrderItem);
            }

            @Override
            public void onStatusSelected(int itemPosition, ShipmentOrderStatus shipmentOrderStatus) {
                // The shipment order is captured before the dialog opens, so the request still
                // targets the row that was tapped even if the list is refilled meanwhile.
                ShipmentOrderResult shipmentOrder = shipmentOrders.get(itemPosition);
                // The chosen status's own description is the confirmation text; nothing is sent
                // unless the user confirms, and cancelling does nothing.
                DialogUtils.showYesNoDialog(SaleOrderDetailActivity.this, getString(R.string.lbl_warning),
                        shipmentOrderStatus.getDescription(), new DialogUtils.DialogListener() {
                            @Override
                            public void onOkClick() {
                                updateStatus(shipmentOrder, shipmentOrderStatus);
                            }

                            @Override
                            public void onCancelClick() {
                            }
                        });
            }

            @Override
            public void onChatSelected(int itemPosition, ShipmentOrderResult shipmentOrderResult) {
                // Only reachable when the adapter was told the user is logged in, since
                // openOrderChat sends the access token.
                openOrderChat(shipmentOrderResult);
            }
        };

        saleOrderItemsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        saleOrderItemsRecyclerView.setAdapter(shipmentOrderResultAdapter);
        // Nested scrolling is switched off so the list does not take scroll gestures itself and
        // moves together with the rest of the layout.
        ViewCompat.setNestedScrollingEnabled(saleOrderItemsRecyclerView, false);

        // Runs last, after the adapter is attached, so setValues can notify it.
        getSaleOrder();
    }

    private void getSaleOrder() {
        // When offline only a toast is shown and the screen stays hidden; nothing retries on its
        // own.
        if (!NetworkUtil.isConnected(this)) {
            DialogUtils.showToast(this, getString(R.string.err_network));
            return;
        }

        // Includes the status and the shipment orders in the same response, which setValues needs
        // to fill the list.
        String include = "Status,ShipmentOrders";
        // Logged-in users send their access token; guests use the overload without a token, with
        // the same id, include and language.
        Call<ListResponse<SaleOrder>> call = mPreference.isLoggedIn()
                ? mApis.getSaleOrder(mPreference.getAccessToken(), saleOrderId, include, mPreference.getLanguage())
                : mApis.getSaleOrder(saleOrderId, include, mPreference.getLanguage());

        NetworkUtil.enqueueCall(mContentProgress, call, new Callback<ListResponse<SaleOrder>>() {
            @Override
            public void onResponse(Call<ListResponse<SaleOrder>> call, Response<ListResponse<SaleOrder>> response) {
                if (isDestroyed()) return;

                // No body and an empty result both give the generic error; a failed body shows the
                // server's message; only the first order of a non-empty result is shown.
                if (response.body() == null) {
                    DialogUtils.showToast(SaleOrderDetailActivity.this, getString(R.string.err_cant_get_data));
                } else if (!response.body().isSuccess()) {
                    DialogUtils.showToast(SaleOrderDetailActivity.this, response.body().getMessage());
                } else if (response.body().getResult().size() > 0) {
                    setValues(response.body().getResult().get(0));
                } else {
                    DialogUtils.showToast(SaleOrderDetailActivity.this, getString(R.string.err_cant_get_data));
                }
            }

            @Override
            public void onFailure(Call<ListResponse<SaleOrder>> call, Throwable t) {
                if (isDestroyed()) return;
                DialogUtils.showToast(SaleOrderDetailActivity.this, getString(R.string.err_cant_get_data));
            }
        });
    }

    private void setValues(SaleOrder saleOrder) {
        orderNoTextView.setText(saleOrder.getReferenceCode());
        // An empty order date shows as a dash instead of being sent to the date formatter.
        orderDateTextView.setText(saleOrder.getOrderDate().equals("") ? "-" : AppUtils.getLongFormattedDate(this, saleOrder.getOrderDate()));

        // Same sum as the order list: price - discount + shipping, e.g. 100 - 10 + 5 gives 95.
        float sum = saleOrder.getTotalPrice() - saleOrder.getTotalDiscount() + saleOrder.getTotalShippingCost();
        orderTotalPriceTextView.setText(AppUtils.getPriceLabel(sum, isMainLang));
        // The same sum is shown at the top and at the bottom of the receipt.
        orderSumPriceTextView.setText(AppUtils.getPriceLabel(sum, isMainLang));
        // The products line shows the total price before discount and shipping, e.g. 100 in the
        // 100 - 10 + 5 case.
        orderProductsPriceTextView.setText(AppUtils.getPriceLabel(saleOrder.getTotalPrice(), isMainLang));
        productCountTextView.setText(getString(R.string.lbl_products_in_sum, saleOrder.getOrderItemCount()));

        // The discount rows show only for a non-zero discount; the text is always set, with a
        // leading minus, e.g. a discount of 10 shows as "-" followed by the label for 10.
        boolean hasDiscount = saleOrder.getTotalDiscount() != 0;
        discountLabelTextView.setVisibility(hasDiscount ? View.VISIBLE : View.GONE);
        orderDiscountPriceTextView.setVisibility(hasDiscount ? View.VISIBLE : View.GONE);
        orderDiscountPriceTextView.setText(AppUtils.concat("-", AppUtils.getPriceLabel(saleOrder.getTotalDiscount(), isMainLang)));

        // Exactly 0 shipping shows the free-delivery label instead of a price.
        if (saleOrder.getTotalShippingCost() == 0) {
            orderDeliveryPriceTextView.setText(R.string.lbl_free_delivery);
        } else {
            orderDeliveryPriceTextView.setText(AppUtils.getPriceLabel(saleOrder.getTotalShippingCost(), isMainLang));
        }
        paymentTypeNameTextView.setText(saleOrder.getPaymentTypeName());

        locationNameTextView.setText(saleOrder.getCustomerAddressName());
        detailTextView.setText(saleOrder.getCustomerAddressDetails());
        // With an empty contact name only the phone is shown; otherwise it reads "name, phone".
        phoneNumberTextView.setText(saleOrder.getContactFullName().isEmpty()
                ? saleOrder.getCustomerPhone()
                : AppUtils.concat(saleOrder.getContactFullName(), ", ", saleOrder.getCustomerPhone()));

        // Refilled in place so the adapter, which holds this list, sees the new shipment orders
        // after the notify.
        shipmentOrders.clear();
        shipmentOrders.addAll(saleOrder.getShipmentOrders());
        shipmentOrderResultAdapter.notifyDataSetChanged();

        // Both sections appear only once data has arrived; later reloads leave them visible.
        receiptView.setVisibility(View.VISIBLE);
        containerView.setVisibility(View.VISIBLE);
    }

    /**
     * Both the item tap and the rate tap open the product page through here.
     */
    private void openProduct(ShipmentOrderItem shipmentOrderItem) {
        Intent intent = new Intent(this, ProductDetail2Activity.class);
        intent.putExtra("productName", shipmentOrderItem.getProductName());
        // The product id is sent as a String, e.g. 42 becomes "42".
        intent.putExtra("productId", String.valueOf(shipmentOrderItem.getProductId()));
        intent.putExtra("first_view", false);
        startActivity(intent);
    }

    /**
     * Moves one shipment order to the status the customer picked, then reloads the whole order.
     */
    private void updateStatus(ShipmentOrderResult shipmentOrder, ShipmentOrderStatus status) {
        // Offline the status stays unchanged and only a toast is shown.
        if (!NetworkUtil.isConnected(this)) {
            DialogUtils.showToast(this, getString(R.string.err_network));
            return;
        }
        // Sends the shipment order's id and the chosen status id with the access token.
        NetworkUtil.enqueueCall(mContentProgress, mApis.updateShipmentOrderStatus(mPreference.getAccessToken(),
                shipmentOrder.getId(), status.getId()), new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                if (isDestroyed()) return;
                if (response.body() == null) {
                    DialogUtils.showToast(SaleOrderDetailActivity.this, getString(R.string.err_cant_get_data));
                } else if (response.body().isSuccess()) {
                    // On success the whole sale order is fetched again instead of patching one
                    // row, so every shipment order and its statuses come from the server.
                    getSaleOrder();
                } else {
                    // A failed body shows the server's message; no body shows the generic error.
                    DialogUtils.showToast(SaleOrderDetailActivity.this, response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                if (isDestroyed()) return;
                DialogUtils.showToast(SaleOrderDetailActivity.this, getString(R.string.err_cant_get_data));
            }
        });
    }

    /**
     * Opens the chat room of one shipment order, or prepares a new ORDER room when there is none
     * yet (as BaseDetailActivity.checkChatRoom does for products).
     */
    private void openOrderChat(ShipmentOrderResult shipmentOrder) {
        if (!NetworkUtil.isConnected(this)) {
            DialogUtils.showToast(this, getString(R.string.err_network));
            return;
        }
        // Looks up an existing room for this shipment order and the current username.
        NetworkUtil.enqueueCall(mContentProgress, mApis.getOrderChatRoom(mPreference.getAccessToken(),
                shipmentOrder.getId(), mPreference.getUsername()), new Callback<ListResponse<ChatRoom>>() {
            @Override
            public void onResponse(Call<ListResponse<ChatRoom>> call, Response<ListResponse<ChatRoom>> response) {
                if (isDestroyed()) return;
                // No body or a failed body stops here with the generic error; an empty but
                // successful result is not an error.
                if (response.body() == null || !response.body().isSuccess()) {
                    DialogUtils.showToast(SaleOrderDetailActivity.this, getString(R.string.err_cant_get_data));
                    return;
                }
                ChatRoom chatRoom;
                if (response.body().getResult().size() > 0) {
                    // If several rooms come back, only the first is opened.
                    chatRoom = response.body().getResult().get(0);
                } else {
                    // With no room yet, one is built locally from the shipment order, so the chat
                    // screen gets the sender, the ORDER type, both order ids, the order number and
                    // the facility name and thumbnail.
                    chatRoom = new ChatRoom();
                    chatRoom.setSender(mPreference.getUsername());
                    chatRoom.setRecipient(ChatRoomType.ORDER.toLowerCase());
                    chatRoom.setType(ChatRoomType.ORDER);
                    chatRoom.setOrderId(shipmentOrder.getId());
                    chatRoom.setSaleOrderId(saleOrderId);
                    chatRoom.setOrderNumber(shipmentOrder.getReferenceCode());
                    chatRoom.setFacilityName(shipmentOrder.getFacilityName());
                    chatRoom.setFacilityThumb(shipmentOrder.getFacilityThumbUrl());
                }
                Intent intent = new Intent(SaleOrderDetailActivity.this, ChatScreenActivity.class);
                // "is_new" is passed as false both for a room found on the server and for one
                // built here.
                intent.putExtra("is_new", false);
                intent.putExtra("user", chatRoom);
                startActivityForResult(intent, AppConstants.REQ_CHATSCREEN);
            }

            @Override
            public void onFailure(Call<ListResponse<ChatRoom>> call, Throwable t) {
                if (isDestroyed()) return;
                DialogUtils.showToast(SaleOrderDetailActivity.this, getString(R.string.err_cant_get_data));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Items were returned: the order is loaded again.
        if (requestCode == AppConstants.GENERAL_REQ && resultCode == RESULT_OK) {
            getSaleOrder();
        }
    }
}
