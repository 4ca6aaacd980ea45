/*
 * Runs checkout for the cart items of one facility, taking the facility checks and products passed
 * in the launching intent and dropping everything that belongs to other facilities. Logged-in
 * users get their saved addresses from the server, while guests use the one address kept in
 * preferences; payment types load next. Every change of address, payment type or address form
 * result goes through checkShippings, which rebuilds CartData and asks the server for shipment
 * options. The reply is merged into facilityChecks and regrouped by billing financial account into
 * facilityCheckGroups, which the cart adapter shows. Submitting a group validates the selections,
 * builds a SaleOrderCheck and posts it after the user confirms. If the reply carries payment data,
 * a web payment form opens and its result is checked; otherwise, or after a successful payment,
 * the ordered items leave the local cart and the order detail screen opens.
 */
package com.bm.nesipetsin.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.FacilityCartItemGroupAdapter;
import com.bm.nesipetsin.adapter.PaymentAdapter;
import com.bm.nesipetsin.adapter.UserAddressAdapter;
import com.bm.nesipetsin.base.BaseToolBarActivity;
import com.bm.nesipetsin.contract.ReturnSelector;
import com.bm.nesipetsin.model.general.CartData;
import com.bm.nesipetsin.model.general.CartItem;
import com.bm.nesipetsin.model.general.FacilityCheck;
import com.bm.nesipetsin.model.general.FacilityCheckGroup;
import com.bm.nesipetsin.model.general.FacilityProduct;
import com.bm.nesipetsin.model.general.FacilitySaleOrderItem;
import com.bm.nesipetsin.model.general.PaymentData;
import com.bm.nesipetsin.model.general.PaymentType;
import com.bm.nesipetsin.model.general.Product;
import com.bm.nesipetsin.model.general.SaleOrderCheck;
import com.bm.nesipetsin.model.general.SaleOrderResult;
import com.bm.nesipetsin.model.general.UserAddress;
import com.bm.nesipetsin.model.response.GeneralResponse;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.model.response.ObjectResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.AnimUtils;
import com.bm.nesipetsin.utils.AppConstants;
import com.bm.nesipetsin.utils.AppUtils;
import com.bm.nesipetsin.utils.DialogUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * ReturnSelector lets another screen hand back a chosen id through itemReturned, which applies it
 * as the shipment order of the check picked by checkGroupIndex and facilityCheckIndex.
 */
public class CreateSaleOrderActivity extends BaseToolBarActivity implements ReturnSelector {

    @BindView(R.id.cartList)
    RecyclerView mCartListRecyclerView;
    @BindView(R.id.cartContentsTextView)
    TextView mCartContentsTextView;
    @BindView(R.id.paymentTypeRecyclerview)
    RecyclerView paymentTypeRecyclerview;
    @BindView(R.id.userAddressRecyclerview)
    RecyclerView userAddressRecyclerview;
    @BindView(R.id.contentProgress)
    ProgressBar mContentProgress;
    @BindView(R.id.submitButton)
    Button submitButton;
    @BindView(R.id.addAddressButton)
    Button addAddressButton;
    @BindView(R.id.dataOverlay)
    View dataOverlay;
    @BindView(R.id.noAddressTextView)
    TextView noAddressTextView;
    @BindView(R.id.paymentOverlay)
    View paymentOverlay;
    @BindView(R.id.addressesView)
    View mAddressesView;
    @BindView(R.id.paymentTypesList)
    View mPaymentTypesView;
    @BindView(R.id.cartItemsView)
    View mSummaryView;

    @BindView(R.id.showSummaryImageButton)
    ImageButton showSummaryImageButton;

    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.priceSummaryView)
    View priceSummaryView;

    @BindView(R.id.sumPriceTextView)
    TextView sumPriceTextView;
    @BindView(R.id.totalSumView)
    View totalSumView;
    @BindView(R.id.totalSumPriceTextView)
    TextView totalSumPriceTextView;
    @BindView(R.id.deliveryPriceTextView)
    TextView deliveryPriceTextView;
    @BindView(R.id.orderDiscountTextView)
    TextView orderDiscountTextView;
    @BindView(R.id.orderProductsPriceTextView)
    TextView orderProductsPriceTextView;
    @BindView(R.id.orderWeightTextView)
    TextView orderWeightTextView;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    private FacilityCartItemGroupAdapter facilityCartItemGroupAdapter;
    private UserAddressAdapter userAddressAdapter;
    private PaymentAdapter paymentAdapter;
    /**
     * Replaced in initializeUi by the intent extra and filtered to the selected facility, then
     * updated in place by each shipment response, so it keeps every check even when they fall into
     * several billing groups.
     */
    private List<FacilityCheck> facilityChecks = new ArrayList<>();
    private final List<FacilityCheck> submittedChecks = new ArrayList<>();
    /**
     * Holds one group per distinct billing financial account id. It is final and the same instance
     * is given to the group adapter, so it is cleared and refilled rather than reassigned.
     */
    private final List<FacilityCheckGroup> facilityCheckGroups = new ArrayList<>();
    /**
     * Products per facility from the intent, trimmed to the selected ones; onSubmitClick turns the
     * products of the matching facility into sale order items.
     */
    private List<FacilityProduct> facilityProducts = new ArrayList<>();
    private final List<PaymentType> mPaymentTypes = new ArrayList<>();
    private final List<UserAddress> mUserAddresses = new ArrayList<>();
    /**
     * Mirror of the local cart database, refreshed by the subscription in initializeUi;
     * goBackAndshowDetail uses it to find the cart row ids to delete.
     */
    private final List<CartItem> cartItemList = new ArrayList<>();
    /**
     * Address id of the chosen address, where 0 means none; validateData refuses to submit while
     * it is 0.
     */
    private int selectedShipmentAddressId = 0;
    /**
     * Record id (getId) of the chosen user address, unlike selectedShipmentAddressId, which holds
     * getAddressId. It stays 0 for guests and after a form returns a new address.
     */
    private int selectedUserShipmentAddressId = 0;
    /**
     * Chosen payment type id, where 0 means none; it is sent in CartData and in the order.
     */
    private int selectedPaymentTypeId = 0;
    private int selectedFacilityId;
    /**
     * Group and check touched by the last shipment selection. itemReturned writes into this pair,
     * and showSummaryPrices totals the group at checkGroupIndex.
     */
    private int checkGroupIndex = 0, facilityCheckIndex = 0;
    /**
     * Request body for the shipment lookup, rebuilt by checkShippings from the current address,
     * payment type and products.
     */
    private CartData cartData = new CartData();
    /**
     * Subscription to the local cart items, disposed in onBackPressed.
     */
    private Disposable disposable;
    /**
     * Set from the payment data of a created order and sent to the server by checkOrderResult
     * after the payment form returns.
     */
    private String merchantOrderNumber = "";
    private int saleOrderId = 0;
    /**
     * Starts as the sum of selected product prices for the begin-checkout event. showSummaryPrices
     * later overwrites it with the full total, which is reported with the purchase event.
     */
    private float sumPrice = 0;
    private ProgressDialog progressDialog;
    private FirebaseAnalytics mFirebaseAnalytics;
    private boolean isMainLang = true;

    @Override
    public void initializeUi() {
        setupToolbar(getString(R.string.lbl_make_order));
        isMainLang = mPreference.isMainLang();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.lb_loading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);

        // Both extras must hold lists; if either is missing, the loops below fail on null.
        facilityChecks = (List<FacilityCheck>) getIntent().getSerializableExtra("facilityChecks");
        facilityProducts = (List<FacilityProduct>) getIntent().getSerializableExtra("facilityProducts");
        selectedFacilityId = getIntent().getIntExtra("facilityId", 0);

        // The ListIterator allows removing checks during the loop. A check from another facility
        // is dropped, and its product ids are removed from the FacilityProduct entries of that
        // facility. With selectedFacilityId 3 and checks for facilities 3 and 5, only the check
        // for 3 remains.
        for (ListIterator<FacilityCheck> iterator = facilityChecks.listIterator(); iterator.hasNext(); ) {
            FacilityCheck check = iterator.next();
            if (check.getFacilityId() != selectedFacilityId) {
                for (FacilityProduct product : facilityProducts) {
                    if (product.getFacilityId() == check.getFacilityId())
                        product.removeProducts(check.getProductIds());
                }
                iterator.remove();
            }
        }
        // After the check filter, each FacilityProduct entry keeps only its selected products, so
        // only those reach the sale order items.
        for (FacilityProduct product : facilityProducts) {
            product.removeUnselectedProducts();
        }

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // This pre-shipment sum is only used for the begin-checkout analytics event, reported in
        // the currency code "TMT".
        sumPrice = 0;
        for (FacilityCheck check : facilityChecks) {
            sumPrice += check.getSelectedProductsPrice();
        }
        Bundle calParams = new Bundle();
        calParams.putDouble(FirebaseAnalytics.Param.VALUE, sumPrice);
        calParams.putString(FirebaseAnalytics.Param.CURRENCY, "TMT");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, calParams);

        // Sections stay hidden until their data arrives: addresses after the address load or the
        // guest path, payment types after their response, and cart contents after the shipment
        // response.
        mAddressesView.setVisibility(View.GONE);
        mPaymentTypesView.setVisibility(View.GONE);
        mCartContentsTextView.setVisibility(View.GONE);
        priceSummaryView.setVisibility(View.GONE);
        mSummaryView.setVisibility(View.GONE);
        showSummaryImageButton.setOnClickListener(v -> showSummary());
        totalSumView.setOnClickListener(v -> {
            showSummary();
        });
        // The footer button always submits group 0, which is the only group when the footer
        // summary is shown; in multi-group mode each group submits its own position through
        // onItemSubmit.
        submitButton.setOnClickListener(v -> {
            onSubmitClick(0);
        });

        // Each emission replaces the whole list, so it always matches the last state of the local
        // cart.
        disposable = mDbViewModel.getCartItems().observeOn(AndroidSchedulers.mainThread()).subscribe(local -> {
            cartItemList.clear();
            cartItemList.addAll(local);
        });

        facilityCartItemGroupAdapter = new FacilityCartItemGroupAdapter(this, facilityCheckGroups, isMainLang) {
            @Override
            public void onItemSubmit(int position) {
                onSubmitClick(position);
            }

            @Override
            public void onItemShipmentSelect(int position, int checkItemPosition, int shipItemPosition, boolean isSelected) {
                checkGroupIndex = position;
                facilityCheckIndex = checkItemPosition;
                if (isSelected) {
                    facilityCheckGroups.get(position).getFacilityChecks().get(checkItemPosition).setShipmentOrderSelected(facilityCheckGroups.get(position).getFacilityChecks().get(checkItemPosition).getShipmentOrders().get(shipItemPosition).getShipmentOrderId());
                } else {
                    facilityCheckGroups.get(position).getFacilityChecks().get(checkItemPosition).getShipmentOrders().get(shipItemPosition).setSelected(true);
                }
                showSummaryPrices();
                notifyItemChanged(position);
            }
        };
        userAddressAdapter = new UserAddressAdapter(this, mUserAddresses, true, mPreference.isLoggedIn()) {
            @Override
            protected void onItemSelected(int position) {
                for (UserAddress address : mUserAddresses) {
                    address.setSelected(false);
                }
                mUserAddresses.get(position).setSelected(true);
                selectedShipmentAddressId = mUserAddresses.get(position).getAddressId();
                selectedUserShipmentAddressId = mUserAddresses.get(position).getId();
                checkShippings();
                notifyDataSetChanged();
            }

            @Override
            protected void onEditSelect(int position) {
                Intent addAddressIntent = new Intent(CreateSaleOrderActivity.this, AddAddressActivity.class);
                addAddressIntent.putExtra("isNew", false);
                addAddressIntent.putExtra("userAddress", mUserAddresses.get(position));
                startActivityForResult(addAddressIntent, AppConstants.REQ_NEW_ITEM);
            }

            @Override
            protected void onDeleteSelect(int position) {
                DialogUtils.showYesNoDialog(CreateSaleOrderActivity.this,
                        getString(R.string.lbl_warning),
                        getString(R.string.msg_delete_address),
                        new DialogUtils.DialogListener() {
                            @Override
                            public void onOkClick() {
                                deleteUserAddress(position);
                            }

                            @Override
                            public void onCancelClick() {
                            }
                        });
            }
        };
        paymentAdapter = new PaymentAdapter(this, mPaymentTypes, mPreference.isMainLang()) {
            @Override
            public void onItemSelected(int position) {
                for (PaymentType paymentType : mPaymentTypes) {
                    paymentType.setSelected(false);
                }
                mPaymentTypes.get(position).setSelected(true);
                if (mPaymentTypes.get(position).getCode().equals("ONLINE_BANKING"))
                    submitButton.setText(R.string.lbl_pay);
                else
                    submitButton.setText(R.string.lbl_make_order);
                selectedPaymentTypeId = mPaymentTypes.get(position).getPaymentTypeId();
                checkShippings();
                notifyDataSetChanged();
            }
        };
        paymentTypeRecyclerview.setAdapter(paymentAdapter);
        paymentTypeRecyclerview.setHasFixedSize(true);
        paymentTypeRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        userAddressRecyclerview.setAdapter(userAddressAdapter);
        userAddressRecyclerview.setHasFixedSize(true);
        userAddressRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mCartListRecyclerView.setAdapter(facilityCartItemGroupAdapter);
        mCartListRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        addAddressButton.setOnClickListener(v -> {
            // Logged-in users, or anyone with no address yet, get a blank form; a guest with an
            // address edits that first and only entry.
            if (mPreference.isLoggedIn() || mUserAddresses.size() <= 0)
                addNewAddress();
            else {
                Intent addAddressIntent = new Intent(this, AddAddressActivity.class);
                addAddressIntent.putExtra("isNew", false);
                addAddressIntent.putExtra("userAddress", mUserAddresses.get(0));
                startActivityForResult(addAddressIntent, AppConstants.REQ_NEW_ITEM);
            }
        });
        // For a logged-in user the address load is asked to chain on to getPaymentTypes. For a
        // guest, a stored address with an id above 0 is selected at once and the overlays are
        // hidden; otherwise the form opens. Payment types load in both guest cases.
        if (mPreference.isLoggedIn()) {
            getUserAddresses(true);
        } else {
            addAddressButton.setText(R.string.lbl_address_edit);
            mAddressesView.setVisibility(View.VISIBLE);
            UserAddress userAddress = mPreference.getUnathorizedUserAddress();
            if (userAddress.getAddressId() > 0) {
                userAddress.setSelected(true);
                selectedShipmentAddressId = userAddress.getAddressId();
                paymentOverlay.setVisibility(View.GONE);
                dataOverlay.setVisibility(View.GONE);
                noAddressTextView.setVisibility(View.GONE);

                mUserAddresses.add(userAddress);
                userAddressAdapter.notifyDataSetChanged();
            } else
                addNewAddress();
            getPaymentTypes();
        }
    }

    /**
     * Opens the add-address form under REQ_NEW_ITEM. Guests also get a delivery-address title.
     */
    private void addNewAddress() {
        Intent addAddressIntent = new Intent(this, AddAddressActivity.class);
        addAddressIntent.putExtra("isNew", true);
        if (!mPreference.isLoggedIn())
            addAddressIntent.putExtra("title", getString(R.string.lbl_delivery_address));
        startActivityForResult(addAddressIntent, AppConstants.REQ_NEW_ITEM);
    }

    /**
     * Toggles the price summary panel. When it is visible, the arrow rotates from 180 back to 0
     * and the panel and emptyView slide with reversed arguments; otherwise the opening rotation
     * and slides run and emptyView also fades in.
     */
    private void showSummary() {
        if (priceSummaryView.getVisibility() == View.VISIBLE){
            if (priceSummaryView.getVisibility() == View.VISIBLE){
                AnimUtils.rotateView(showSummaryImageButton, 180, 0);
                AnimUtils.slideView(priceSummaryView, 440, 0);
            }
            AnimUtils.slideView(emptyView, 440, 0);
        } else {
            AnimUtils.rotateView(showSummaryImageButton, 0, 180);
            AnimUtils.slideView(priceSummaryView, 0, 440);
            AnimUtils.slideView(emptyView, 0, 440);
            AnimUtils.fadeIn(emptyView);
        }
    }

    private void onSubmitClick(int position) {
        // The checks of the submitted group are copied into submittedChecks, so later steps such as
        // validateData and goBackAndshowDetail work on that group only, while facilityChecks keeps
        // every check for shipment refreshes.
        submittedChecks.clear();
        // A position with no group, such as the footer button pressed before any shipment reply
        // has built groups, ends the submit silently.
        try {
            submittedChecks.addAll(facilityCheckGroups.get(position).getFacilityChecks());
        } catch (IndexOutOfBoundsException ex) {
            return;
        }
        boolean validated = validateData();
        if (validated) {
            // The billing account comes from the submitted group, while the address and payment
            // type are shared by all groups.
            SaleOrderCheck saleOrderCheck = new SaleOrderCheck();
            saleOrderCheck.setPaymentTypeId(selectedPaymentTypeId);
            saleOrderCheck.setBillingFinancialAccountId(facilityCheckGroups.get(position).getBillingFinancialAccountId());
            saleOrderCheck.setUserShippingAddressId(selectedUserShipmentAddressId);
            FacilitySaleOrderItem facilitySaleOrderItem;
            for (FacilityCheck check : submittedChecks) {
                // Checks with no chosen shipment are left out of the order.
                if (check.getSelectedShipmentOrderId() == 0)
                    continue;
                facilitySaleOrderItem = new FacilitySaleOrderItem();
                facilitySaleOrderItem.setFacilityId(check.getFacilityId());
                facilitySaleOrderItem.setShipmentOrderId(check.getSelectedShipmentOrderId());
                facilitySaleOrderItem.setComment(check.getComment());
                // Every FacilityProduct entry with this check's facility id adds its products as
                // sale order items.
                for (FacilityProduct product : facilityProducts) {
                    if (product.getFacilityId() == check.getFacilityId())
                        facilitySaleOrderItem.createSaleOrderItems(product.getProducts());
                }
                saleOrderCheck.addFacilitySaleOrderItem(facilitySaleOrderItem);
            }
            // Guests have no address record id on the server, so the selected address's id and
            // contact details travel inside the order. The contact full name fills both the
            // contact name and the customer name.
            if (!mPreference.isLoggedIn()) {
                for (UserAddress address : mUserAddresses) {
                    if (address.getSelected()) {
                        saleOrderCheck.setShipmentAddressId(address.getAddressId());
                        saleOrderCheck.setCustomerAddressDetails(address.getAddressDetails());
                        saleOrderCheck.setCustomerAddressName(address.getAddressName());
                        saleOrderCheck.setCustomerContactFullName(address.getContactFullName());
                        saleOrderCheck.setCustomerEmail(address.getEmail());
                        saleOrderCheck.setCustomerPhone(address.getPhone());
                        saleOrderCheck.setCustomerName(address.getContactFullName());
                    }
                }
            }
            // The order is sent only after the user accepts the confirmation dialog.
            DialogUtils.showYesNoDialog(CreateSaleOrderActivity.this,
                    getString(R.string.lbl_verify),
                    getString(R.string.msg_accept_sale_order),
                    new DialogUtils.DialogListener() {
                        @Override
                        public void onOkClick() {
                            createSaleOrder(saleOrderCheck);
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    });
        } else {
            DialogUtils.showToast(this, "Not validated");
        }
    }

    /**
     * Checks run in order (address, payment type, then shipments of the submitted checks), and the
     * first failure shows its snackbar and returns false.
     */
    private boolean validateData() {
        if (selectedShipmentAddressId == 0) {
            DialogUtils.showSnackBar(mCartListRecyclerView, getString(R.string.msg_select_address));
            return false;
        }
        if (selectedPaymentTypeId == 0) {
            DialogUtils.showSnackBar(mCartListRecyclerView, getString(R.string.msg_select_payment_type));
            return false;
        }
        // Every check must have a shipment selected
        boolean allSelected = true;
        for (FacilityCheck check : submittedChecks) {
            if (check.getSelectedShipmentOrderId() <= 0) allSelected = false;
        }
        if (!allSelected) {
            DialogUtils.showSnackBar(mCartListRecyclerView, getString(R.string.msg_no_shipment_type));
            return false;
        }
        return true;
    }

    /**
     * Sends the order while the inputs are disabled. Without payment data the order is final;
     * otherwise the payment form opens under GENERAL_REQ.
     */
    private void createSaleOrder(SaleOrderCheck saleOrder) {
        if (!NetworkUtil.isConnected(CreateSaleOrderActivity.this)) {
            DialogUtils.showToast(this, getString(R.string.err_network));
            return;
        }
        enableViews(false);
        progressDialog.show();
        Call<ObjectResponse<SaleOrderResult>> call;
        // The same order body goes with the access token for logged-in users and without it for
        // guests.
        if (mPreference.isLoggedIn())
            call = mApis.createSaleOrder(saleOrder, getmPreference().getAccessToken());
        else
            call = mApis.createSaleOrder(saleOrder);
        NetworkUtil.enqueueCall(mContentProgress, call, new Callback<ObjectResponse<SaleOrderResult>>() {
            @Override
            public void onResponse(Call<ObjectResponse<SaleOrderResult>> call, Response<ObjectResponse<SaleOrderResult>> response) {
                // A reply that arrives after the activity is gone is dropped before any view is
                // touched.
                if (isDestroyed()) {
                    return;
                }
                enableViews(true);
                if (response.body() != null) {
                    if (response.body().isSuccess()) {
                        SaleOrderResult result = response.body().getResult();
                        // Kept so goBackAndshowDetail can open this order after a direct finish or
                        // after a successful payment check.
                        saleOrderId = result.getId();
                        Bundle purchaseParams = new Bundle();
                        purchaseParams.putDouble(FirebaseAnalytics.Param.VALUE, sumPrice);
                        purchaseParams.putString(FirebaseAnalytics.Param.CURRENCY, "TMT");
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, purchaseParams);
                        // No payment data means the order is complete. Otherwise only the first
                        // payment entry is used: its merchant order number is stored and its form
                        // URL opens under GENERAL_REQ.
                        if (result.getPaymentData() == null) {
                            goBackAndshowDetail();
                        } else {
                            PaymentData paymentData = result.getPaymentData().get(0);
                            merchantOrderNumber = paymentData.getMerchantOrderNumber();
                            Intent intent = new Intent(CreateSaleOrderActivity.this, WebActivity.class);
                            intent.putExtra("url", paymentData.getFormUrl());
                            intent.putExtra("title", getString(R.string.lbl_make_order));
                            intent.putExtra("confirmText", getString(R.string.lbl_verify));
                            intent.putExtra("external", false);
                            startActivityForResult(intent, AppConstants.GENERAL_REQ);
                        }
                    } else
                        DialogUtils.showToast(CreateSaleOrderActivity.this, response.body().getMessage());
                } else
                    DialogUtils.showToast(CreateSaleOrderActivity.this, getString(R.string.err_cant_get_data));
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ObjectResponse<SaleOrderResult>> call, Throwable t) {
                if (isDestroyed()) {
                    return;
                }
                enableViews(true);
                DialogUtils.showToast(CreateSaleOrderActivity.this, getString(R.string.err_cant_get_data));
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Collects the local cart rows whose product id and attribute id match a product of a
     * submitted check, deletes them, opens the detail of the new order and leaves this screen. The
     * product id string is parsed as an int, so it must be numeric; product "42" with attribute 7
     * matches a cart item with product 42 and attribute 7. Items from groups that were not
     * submitted stay in the cart.
     */
    private void goBackAndshowDetail() {
        List<Integer> deleteCartIds = new ArrayList<>();
        for (FacilityCheck facilityCheck : submittedChecks) {
            for (Product product : facilityCheck.getProducts()) {
                for (CartItem cartItem : cartItemList) {
                    if (cartItem.getProductId() == Integer.parseInt(product.getProductId()) && cartItem.getProductAttributeId() == product.getProductAttributeId()) {
                        deleteCartIds.add(cartItem.getId());
                    }
                }
            }
        }
        mDbViewModel.deleteCartItems(deleteCartIds);
        Intent intent = new Intent(this, SaleOrderDetailActivity.class);
        intent.putExtra("saleOrderId", saleOrderId);
        intent.putExtra("isNew", true);
        startActivity(intent);
        // Going back also disposes the cart subscription through onBackPressed.
        onBackPressed();
    }

    /**
     * Asks the server whether the payment for merchantOrderNumber succeeded. When offline it
     * returns without any message, and a reply with no body only re-enables the inputs.
     */
    private void checkOrderResult() {
        if (!NetworkUtil.isConnected(CreateSaleOrderActivity.this)) {
            return;
        }
        enableViews(false);
        Call<GeneralResponse> call;
        if (mPreference.isLoggedIn())
            call = mApis.checkOrderResult(getmPreference().getAccessToken(), merchantOrderNumber);
        else
            call = mApis.checkOrderResult(merchantOrderNumber);
        NetworkUtil.enqueueCall(mContentProgress, call, new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                if (isDestroyed()) {
                    return;
                }
                enableViews(true);
                if (response.body() != null) {
                    if (response.body().isSuccess()) {
                        // A confirmed payment finishes exactly like an order without payment.
                        DialogUtils.showToast(CreateSaleOrderActivity.this, getString(R.string.lbl_payment_success), false);
                        goBackAndshowDetail();
                    } else
                        DialogUtils.showToast(CreateSaleOrderActivity.this, response.body().getMessage(), false);
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                if (isDestroyed()) {
                    return;
                }
                enableViews(true);
                DialogUtils.showToast(CreateSaleOrderActivity.this, getString(R.string.err_cant_get_data));
            }
        });
    }

    /**
     * Disables the lists and the submit button while an order request or payment check is in
     * flight.
     */
    private void enableViews(boolean enable) {
        userAddressRecyclerview.setEnabled(enable);
        paymentTypeRecyclerview.setEnabled(enable);
        mCartListRecyclerView.setEnabled(enable);
        submitButton.setEnabled(enable);
    }

    /**
     * Sends cartData to get shipment options, billing accounts and current product data per
     * facility, then rebuilds the billing groups and the summary layout.
     */
    private void getFacilityProductsShippings() {
        if (!NetworkUtil.isConnected(CreateSaleOrderActivity.this)) {
            DialogUtils.showToast(this, getString(R.string.err_network));
            return;
        }
        Call<ListResponse<FacilityCheck>> call;
        if (mPreference.isLoggedIn())
            call = mApis.getFacilityProducts(cartData, getmPreference().getAccessToken(), "products,quantity", mPreference.getLanguage());
        else
            call = mApis.getFacilityProducts(cartData, "products,quantity", mPreference.getLanguage());
        NetworkUtil.enqueueCall(mContentProgress, call, new Callback<ListResponse<FacilityCheck>>() {
            @Override
            public void onResponse(Call<ListResponse<FacilityCheck>> call, Response<ListResponse<FacilityCheck>> response) {
                if (isDestroyed()) {
                    return;
                }
                if (response.body() != null) {
                    if (response.body().isSuccess()) {
                        List<FacilityCheck> list = new ArrayList<>(response.body().getResult());
                        // Comments typed by the user are saved per facility id before the groups
                        // are cleared, so a refresh does not lose them.
                        Map<Integer, String> selectedcomments = new HashMap<>();
                        for (FacilityCheckGroup group : facilityCheckGroups) {
                            for (FacilityCheck check : group.getFacilityChecks()) {
                                selectedcomments.put(check.getFacilityId(), check.getComment());
                            }
                        }
                        facilityCheckGroups.clear();
                        // Each returned check is merged into the local check with the same
                        // facility id: shipment orders, billing account and saved comment.
                        // Matching products, by id string and attribute id, get the fresh
                        // attribute name and enabled state. Only the first local match of a check
                        // or product is updated.
                        for (FacilityCheck check : list) {
                            for (FacilityCheck check1 : facilityChecks) {
                                if (check.getFacilityId() == check1.getFacilityId()) {
                                    check1.setShipmentOrders(check.getShipmentOrders());
                                    check1.setBillingFinancialAccountId(check.getBillingFinancialAccountId());
                                    for (Map.Entry<Integer, String> entry: selectedcomments.entrySet()) {
                                        if (check1.getFacilityId() == entry.getKey()) {
                                            check1.setComment(entry.getValue());
                                        }
                                    }
                                    for (Product checkProduct : check.getProducts()) {
                                        for (Product product : check1.getProducts()) {
                                            if (checkProduct.getProductId().equals(product.getProductId()) && checkProduct.getProductAttributeId() == product.getProductAttributeId()) {
                                                product.setProductAttributeName(checkProduct.getProductAttributeName());
                                                // A product is enabled while its status is
                                                // "PUBLISHED", as in CartFragment.
                                                product.setEnabled(checkProduct.getStatus().equals("PUBLISHED"));
                                                break;
                                            }
                                        }
                                    }
                                    break;
                                }
                            }
                        }

                        // Groups are created in the order their billing account ids first appear.
                        // Checks with accounts 7, 7 and 9 give two groups, 7 with two checks and 9
                        // with one.
                        for (FacilityCheck facilityCheck : facilityChecks) {
                            facilityCheck.removeUnCheckedProducts();
                            boolean add = true;
                            for (FacilityCheckGroup group : facilityCheckGroups) {
                                if (group.getBillingFinancialAccountId() == facilityCheck.getBillingFinancialAccountId()) {
                                    add = false;
                                    break;
                                }
                            }
                            if (add) {
                                FacilityCheckGroup group = new FacilityCheckGroup();
                                group.setBillingFinancialAccountId(facilityCheck.getBillingFinancialAccountId());
                                facilityCheckGroups.add(group);
                            }
                        }
                        for (FacilityCheck facilityCheck : facilityChecks) {
                            for (FacilityCheckGroup group : facilityCheckGroups) {
                                if (group.getBillingFinancialAccountId() == facilityCheck.getBillingFinancialAccountId()) {
                                    group.addToFacilityChecks(facilityCheck);
                                }
                            }
                        }

                        // With one group, the footer summary slides in, the list gets 100 bottom
                        // padding so the footer does not cover it, and per-group summaries are
                        // hidden. Submit works only when the account id is above 0 and the group
                        // has shipment orders.
                        if (facilityCheckGroups.size() == 1) {
                            if (mSummaryView.getVisibility() != View.VISIBLE) {
                                mSummaryView.setVisibility(View.VISIBLE);
                                ObjectAnimator summaryVisibilityAnimation = ObjectAnimator.ofFloat(mSummaryView, "translationY", new float[] {80, 0});
                                summaryVisibilityAnimation.setDuration(500);
                                summaryVisibilityAnimation.start();
                            }
                            mCartListRecyclerView.setPadding(0, 0, 0, 100);
                            facilityCartItemGroupAdapter.showSummaryDetails(false);
                            checkGroupIndex = 0;
                            if (facilityCheckGroups.get(0).getBillingFinancialAccountId() > 0)
                                submitButton.setEnabled(facilityCheckGroups.get(0).hasShipmentOrders());
                            else
                                submitButton.setEnabled(false);
                        }
                        else if (facilityCheckGroups.size() > 1) {
                            if (mSummaryView.getVisibility() == View.VISIBLE) {
                                mSummaryView.setVisibility(View.VISIBLE);
                                ObjectAnimator summaryVisibilityAnimation = ObjectAnimator.ofFloat(mSummaryView, "translationY", new float[] {0, 80});
                                summaryVisibilityAnimation.setDuration(500);
                                summaryVisibilityAnimation.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        mSummaryView.setVisibility(View.GONE);
                                        super.onAnimationEnd(animation);
                                    }
                                });
                                summaryVisibilityAnimation.start();
                            }
                            mCartListRecyclerView.setPadding(0, 0, 0, 0);
                            facilityCartItemGroupAdapter.showSummaryDetails(true);
                        }
                        mCartContentsTextView.setVisibility(View.VISIBLE);
                        facilityCartItemGroupAdapter.notifyDataSetChanged();
                        if (mSummaryView.getVisibility() == View.VISIBLE){
                            showSummaryPrices();
                        }
                    } else
                        DialogUtils.showToast(CreateSaleOrderActivity.this, response.body().getMessage());
                } else
                    DialogUtils.showToast(CreateSaleOrderActivity.this, getString(R.string.err_cant_get_data));
            }

            @Override
            public void onFailure(Call<ListResponse<FacilityCheck>> call, Throwable t) {
                if (isDestroyed()) {
                    return;
                }
                mCartContentsTextView.setVisibility(View.VISIBLE);
                DialogUtils.showToast(CreateSaleOrderActivity.this, getString(R.string.err_cant_get_data));
            }
        });
    }

    /**
     * Totals the group at checkGroupIndex and writes the labels. For each selected product, price
     * times quantity is added, and discount times quantity is collected. The delivery cost of the
     * chosen shipment order is added for each check that has orders. Two units at 10.5 with a
     * discount of 1 each and delivery 5 give 21 - 2 + 5 = 24.
     */
    private void showSummaryPrices() {
        float sumPrice = 0;
        float deliveryPrice = 0;
        float discount = 0;
        // No group exists yet, or the index points past the rebuilt groups, so nothing is shown.
        if (checkGroupIndex >= facilityCheckGroups.size()) return;
        for (FacilityCheck facilityCheck : facilityCheckGroups.get(checkGroupIndex).getFacilityChecks()) {
            for (Product product : facilityCheck.getProducts()) {
                if (!product.isSelected()) continue;
                sumPrice += AppUtils.toSafeFloat(product.getOnlyPrice()) * product.getQuantity();
                discount += product.getDiscount() * product.getQuantity();
            }
            if (facilityCheck.getShipmentOrders().size() > 0) {
                deliveryPrice += facilityCheck.getSelectedShipmentOrder().getTotalDeliveryCost();
            }
        }
        orderProductsPriceTextView.setText(AppUtils.getPriceLabel(sumPrice, isMainLang));
        deliveryPriceTextView.setText(AppUtils.getPriceLabel(deliveryPrice, isMainLang));
        orderDiscountTextView.setText(AppUtils.concat("-", AppUtils.getPriceLabel(discount, isMainLang)));
        sumPrice = sumPrice - discount + deliveryPrice;
        sumPriceTextView.setText(AppUtils.getPriceLabel(sumPrice, isMainLang));
        totalSumPriceTextView.setText(AppUtils.getPriceLabel(sumPrice, isMainLang));
        // Stores the total for the purchase analytics event.
        this.sumPrice = sumPrice;
        // A total of 0 is taken to mean the cart data changed, so the user is told to try again
        // and the screen closes.
        if (sumPrice == 0) {
            DialogUtils.showToast(CreateSaleOrderActivity.this, AppUtils.concat(getString(R.string.lbl_data_updated), ". ", getString(R.string.lbl_try_again), "!"));
            onBackPressed();
        }
    }

    /**
     * Deletes the address on the server, removes it locally, then reloads the addresses with
     * needToSelect false, so only the shipments are fetched again.
     */
    private void deleteUserAddress(int position) {
        if (!NetworkUtil.isConnected(CreateSaleOrderActivity.this)) {
            DialogUtils.showToast(this, getString(R.string.err_network));
            return;
        }
        Call<GeneralResponse> call = mApis.deleteUserAddress(getmPreference().getAccessToken(), mUserAddresses.get(position).getId());
        NetworkUtil.enqueueCall(mContentProgress, call, new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                if (isDestroyed()) {
                    return;
                }
                if (response.body() != null) {
                    if (response.body().isSuccess()) {
                        mUserAddresses.remove(position);
                        userAddressAdapter.notifyDataSetChanged();
                        getUserAddresses(false);
                    } else
                        DialogUtils.showToast(CreateSaleOrderActivity.this, response.body().getMessage());
                } else
                    DialogUtils.showToast(CreateSaleOrderActivity.this, getString(R.string.err_cant_get_data));
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                if (isDestroyed()) {
                    return;
                }
                DialogUtils.showToast(CreateSaleOrderActivity.this, getString(R.string.err_cant_get_data));
            }
        });
    }

    /**
     * Asks for the payment types of the selected facility in the "SALEORDER" context. The first
     * one is preselected and its id stored, then shipments are fetched. The payment section is
     * shown even after a failure.
     */
    private void getPaymentTypes() {
        if (!NetworkUtil.isConnected(CreateSaleOrderActivity.this)) {
            DialogUtils.showToast(this, getString(R.string.err_network));
            return;
        }
        Call<ListResponse<PaymentType>> call;
        if (mPreference.isLoggedIn())
            call = mApis.getPaymentTypes(getmPreference().getAccessToken(), "" + selectedFacilityId, "SALEORDER");
        else
            call = mApis.getPaymentTypes("" + selectedFacilityId, "SALEORDER");
        NetworkUtil.enqueueCall(mContentProgress, call, new Callback<ListResponse<PaymentType>>() {
            @Override
            public void onResponse(Call<ListResponse<PaymentType>> call, Response<ListResponse<PaymentType>> response) {
                if (isDestroyed()) {
                    return;
                }
                mPaymentTypesView.setVisibility(View.VISIBLE);
                if (response.body() != null && response.body().isSuccess()) {
                    mPaymentTypes.clear();
                    mPaymentTypes.addAll(response.body().getResult());
                    if (mPaymentTypes.size() > 0){
                        mPaymentTypes.get(0).setSelected(true);
                        selectedPaymentTypeId = mPaymentTypes.get(0).getPaymentTypeId();
                    }
                    paymentAdapter.notifyDataSetChanged();
                    checkShippings();
                }
            }

            @Override
            public void onFailure(Call<ListResponse<PaymentType>> call, Throwable t) {
                if (isDestroyed()) {
                    return;
                }
                mPaymentTypesView.setVisibility(View.VISIBLE);
                AppUtils.showFailureSnackbar(CreateSaleOrderActivity.this, t, mCartListRecyclerView);
            }
        });
    }

    /**
     * The selected ids are reset before the request, so after a failed or empty reply nothing is
     * selected and validateData blocks the submit.
     */
    private void getUserAddresses(boolean needToSelect) {
        if (!NetworkUtil.isConnected(CreateSaleOrderActivity.this)) {
            DialogUtils.showToast(this, getString(R.string.err_network));
            return;
        }
        selectedShipmentAddressId = 0;
        selectedUserShipmentAddressId = 0;
        Call<ListResponse<UserAddress>> call;
        call = mApis.getUserAddresses(getmPreference().getAccessToken());
        NetworkUtil.enqueueCall(mContentProgress,
                call,
                new Callback<ListResponse<UserAddress>>() {
                    @Override
                    public void onResponse(Call<ListResponse<UserAddress>> call, Response<ListResponse<UserAddress>> response) {
                        if (isDestroyed()) {
                            return;
                        }
                        if (response.body() != null) {
                            if (response.body().isSuccess()) {
                                mAddressesView.setVisibility(View.VISIBLE);
                                mUserAddresses.clear();
                                mUserAddresses.addAll(response.body().getResult());
                                if (mUserAddresses.size() > 0) {
                                    boolean noActiveAddress = true;
                                    // The first default address is selected. If none is marked
                                    // default, the first address is marked default and selected
                                    // locally.
                                    for (UserAddress item : mUserAddresses) {
                                        if (item.isDefault()) {
                                            noActiveAddress = false;
                                            item.setSelected(true);
                                            selectedShipmentAddressId = item.getAddressId();
                                            selectedUserShipmentAddressId = item.getId();
                                            break;
                                        }
                                    }
                                    if (noActiveAddress) {
                                        mUserAddresses.get(0).setDefault(true);
                                        mUserAddresses.get(0).setSelected(true);
                                        selectedShipmentAddressId = mUserAddresses.get(0).getAddressId();
                                        selectedUserShipmentAddressId = mUserAddresses.get(0).getId();
                                    }
                                    // The overlays over the payment and data sections are lifted
                                    // only when at least one address exists.
                                    paymentOverlay.setVisibility(View.GONE);
                                    dataOverlay.setVisibility(View.GONE);
                                    noAddressTextView.setVisibility(View.GONE);
                                }
                                userAddressAdapter.notifyDataSetChanged();
                                // On the first load, getPaymentTypes runs next and fetches
                                // shipments itself; later reloads fetch shipments directly.
                                if (needToSelect)
                                    getPaymentTypes();
                                else
                                    checkShippings();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ListResponse<UserAddress>> call, Throwable t) {
                        if (isDestroyed()) {
                            return;
                        }
                        mAddressesView.setVisibility(View.VISIBLE);
                        AppUtils.showFailureSnackbar(CreateSaleOrderActivity.this, t, mCartListRecyclerView);
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds one FacilityProduct per remaining check, with every product flagged true and its id
     * parsed as an int, wraps them with the selected address and payment type in CartData, and
     * starts the shipment request.
     */
    private void checkShippings() {
        List<FacilityProduct> products = new ArrayList<>();
        FacilityProduct facilityProduct;
        for (FacilityCheck check : facilityChecks) {
            facilityProduct = new FacilityProduct(check.getFacilityId());
            for (Product product : check.getProducts()) {
                facilityProduct.addProductData(Integer.parseInt(product.getProductId()), product.getProductAttributeId(), product.getProductAttributeName(), product.getQuantity(), true);
            }
            products.add(facilityProduct);
        }
        cartData = new CartData(selectedShipmentAddressId, selectedPaymentTypeId, products);
        getFacilityProductsShippings();
    }

    @Override
    public void onBackPressed() {
        // The cart subscription is disposed after the screen is left, on every path that calls
        // onBackPressed.
        super.onBackPressed();
        if (this.disposable != null) {
            this.disposable.dispose();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // GENERAL_REQ is the payment web form: only RESULT_OK starts the payment check.
        // REQ_NEW_ITEM is the address form.
        if (requestCode == AppConstants.GENERAL_REQ && resultCode == Activity.RESULT_OK) {
            checkOrderResult();
        }
        else if (requestCode == AppConstants.REQ_NEW_ITEM) {
            if (resultCode == Activity.RESULT_OK) {
                // A returned address becomes the only entry and the selection. Its record id is
                // set to 0 and the overlays are lifted before the shipments are fetched again.
                if (data != null && data.hasExtra("userAddress")) {
                    UserAddress newAddress = (UserAddress)data.getSerializableExtra("userAddress");
                    if (newAddress != null){
                        newAddress.setSelected(true);
                        mUserAddresses.clear();
                        mUserAddresses.add(newAddress);
                        userAddressAdapter.notifyDataSetChanged();
                        selectedShipmentAddressId = newAddress.getAddressId();
                        selectedUserShipmentAddressId = 0;

                        paymentOverlay.setVisibility(View.GONE);
                        dataOverlay.setVisibility(View.GONE);
                        noAddressTextView.setVisibility(View.GONE);
                    }
                    checkShippings();
                } else {
                    getUserAddresses(false);
                }
            } else {
                // On cancel, logged-in users get their shipments fetched again; guests keep the
                // current state.
                if (mPreference.isLoggedIn()) {
                    checkShippings();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void itemReturned(int id, String name, String type) {
            // Writes to the check recorded by the last onItemShipmentSelect call; the footer
            // prices refresh only while the single-group footer is shown.
            facilityCheckGroups.get(checkGroupIndex).getFacilityChecks().get(facilityCheckIndex).setShipmentOrderSelected(id);
            facilityCartItemGroupAdapter.notifyItemChanged(checkGroupIndex);
            if (mSummaryView.getVisibility() == View.VISIBLE) {
                showSummaryPrices();
            }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_create_sale_order;
    }
}
