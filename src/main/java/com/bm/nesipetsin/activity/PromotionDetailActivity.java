/*
 * Shows a product promotion and its price breakdown, lets the user pick a payment type, creates
 * the payment, and then confirms the order. The product and promotion come from Intent extras.
 * Payment types load once into a shared list that the adapter displays. The accept button calls
 * createPayment, which stores the returned Payment and opens WebActivity for the form. When that
 * activity returns RESULT_OK, checkOrderResult uses the stored Payment's order number to confirm
 * the order. All three requests disable the list and button and show the loading view until a
 * reply or failure arrives.
 */
package com.bm.nesipetsin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.PaymentAdapter;
import com.bm.nesipetsin.base.BaseToolBarActivity;
import com.bm.nesipetsin.model.general.Payment;
import com.bm.nesipetsin.model.general.PaymentType;
import com.bm.nesipetsin.model.response.GeneralResponse;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.AppConstants;
import com.bm.nesipetsin.utils.AppUtils;
import com.bm.nesipetsin.utils.DialogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PromotionDetailActivity extends BaseToolBarActivity {

    @BindView(R.id.product_name_tv)
    TextView productNameTv;

    @BindView(R.id.product_price_tv)
    TextView productPriceTv;

    @BindView(R.id.promotion_name_tv)
    TextView promotionNameTv;

    @BindView(R.id.promotion_price_tv)
    TextView promotionPriceTv;

    @BindView(R.id.promotion_discount_tv)
    TextView promotionDiscountTv;

    @BindView(R.id.promotion_total_tv)
    TextView promotionTotalTv;

    @BindView(R.id.product_image_iv)
    ImageView productImageIv;

    @BindView(R.id.promotion_accept_view)
    View mPromotionAccept;

    @BindView(R.id.promotion_accept_tv)
    TextView mAcceptTv;

    @BindView(R.id.discount_layout)
    View discountLayout;

    @BindView(R.id.main_layout)
    View mainLayout;

    @BindView(R.id.load_frame_layout)
    View loadingView;

    @BindView(R.id.payment_types_recyclerview)
    RecyclerView mPaymentRecyclerView;

    /**
     * Product and promotion ids read from the launching Intent; createPayment sends both, and they
     * stay 0 if the extras are absent.
     */
    private int mProductId = 0;
    private int mPromotionTypeId = 0;
    /**
     * Id of the chosen payment type; onItemSelected sets it, and it stays 0 until the user taps an
     * item.
     */
    private int paymentTypeId = 0;
    /**
     * Title and confirm text of the chosen payment type, in the language set by isMainLang; both
     * are passed on to WebActivity.
     */
    private String paymentTittle = "";
    private String confirmText = "";
    /**
     * Result of createPayment; checkOrderResult reads its merchant order number, so it must be set
     * before the form returns.
     */
    private Payment payment;
    private PaymentAdapter paymentAdapter;
    private boolean isMainLang = true;
    /**
     * Backing list shared by reference with paymentAdapter; getPaymentTypes appends to it, and the
     * adapter reads the same instance.
     */
    private final List<PaymentType> paymentTypeList = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_promotion_detail;
    }

    @Override
    public void initializeUi() {
        ButterKnife.bind(this);
        setupToolbar(getString(R.string.lbl_fast_sell));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Cached so onItemSelected picks the name and confirm text in the same language the
        // adapter was built with.
        isMainLang = getmPreference().isMainLang();

        Intent intent = getIntent();
        // "productId" acts as the marker that the launcher supplied the promotion extras; without
        // it the screen reports an error and goes back.
        if (intent.hasExtra("productId")) {
            mProductId = intent.getIntExtra("productId", 0);
            mPromotionTypeId = intent.getIntExtra("promotionTypeId", 0);

            productNameTv.setText(intent.getStringExtra("productName"));
            productPriceTv.setText(intent.getStringExtra("productPrice"));
            promotionNameTv.setText(intent.getStringExtra("promotionName"));

            float price = intent.getFloatExtra("price", 0);
            float discount = intent.getFloatExtra("discount", 0);

            // Example: price 100 and discount 20 give total 80.0, shown as "100.0 TMT", "-20.0
            // TMT", "80.0 TMT", and the pay label followed by "80.0 TMT".
            float total = price - discount;

            // A zero discount hides the whole discount row instead of showing "-0.0 TMT".
            if (discount == 0) {
                discountLayout.setVisibility(View.GONE);
            }
            promotionPriceTv.setText(AppUtils.concat(String.valueOf(price), " TMT"));
            promotionDiscountTv.setText(AppUtils.concat("-", String.valueOf(discount), " TMT"));
            promotionTotalTv.setText(AppUtils.concat(String.valueOf(total), " TMT"));

            mAcceptTv.setText(AppUtils.concat(getString(R.string.lbl_pay), " ",  String.valueOf(total), " TMT"));

            // The thumbnail is cropped to a circle, fades in, and shows the profile icon until it
            // loads.
            Glide.with(this).load(intent.getStringExtra("productThumbUrl"))
                    .circleCrop()
                    .placeholder(R.drawable.ico_profile_circle)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(productImageIv);

        } else {
            DialogUtils.showToast(this, getString(R.string.err_cant_get_data));
            onBackPressed();
        }

        // Subclasses the adapter to handle taps; the same list instance lets the handler change
        // selection flags that the adapter then redraws.
        paymentAdapter = new PaymentAdapter(this, paymentTypeList, getmPreference().isMainLang()) {
            @Override
            public void onItemSelected(int position) {
                paymentTypeId = paymentTypeList.get(position).getPaymentTypeId();

                // Clearing every flag before toggling keeps a single selection: after the loop the
                // tapped item is false, so the toggle always sets it to true.
                for (PaymentType paymentType : paymentTypeList) {
                    paymentType.setSelected(false);
                }
                paymentTypeList.get(position).setSelected(!paymentTypeList.get(position).isSelected());
                paymentTittle = paymentTypeList.get(position).getName(isMainLang);
                confirmText = paymentTypeList.get(position).getConfirmText(isMainLang);
                // Full refresh, because the previously selected row, wherever it is, must also be
                // redrawn as unselected.
                paymentAdapter.notifyDataSetChanged();
            }
        };
        mPaymentRecyclerView.setAdapter(paymentAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mPaymentRecyclerView.setLayoutManager(layoutManager);

        // Runs after the adapter is attached so notifyDataSetChanged in the callback updates the
        // visible list.
        getPaymentTypes();

        mPromotionAccept.setOnClickListener(v -> {
            createPayment();
        });
    }

    /**
     * Requests the payment for this product, promotion and chosen type; with no connection it
     * returns without a request or a message.
     */
    private void createPayment() {
        if (!NetworkUtil.isConnected(this)) {
            return;
        }

        // Disabling the list and button blocks a second request or a selection change while this
        // one runs.
        mPaymentRecyclerView.setEnabled(false);
        mPromotionAccept.setEnabled(false);
        loadingView.setVisibility(View.VISIBLE);

        NetworkUtil.enqueueCall(mApis.getPromotionCreate(getmPreference().getAccessToken(),
                mPromotionTypeId, mProductId, paymentTypeId),
                new Callback<ListResponse<Payment>>() {
                    @Override
                    public void onResponse(Call<ListResponse<Payment>> call, Response<ListResponse<Payment>> response) {
                        mPaymentRecyclerView.setEnabled(true);
                        mPromotionAccept.setEnabled(true);
                        loadingView.setVisibility(View.GONE);

                        // A null body, such as from an HTTP error status, only restores the
                        // controls and shows nothing.
                        if (response.body() != null) {
                            if (response.body().isSuccess()) {
                                // Only the first entry of the result list is used; it is kept in
                                // payment for checkOrderResult.
                                payment = response.body().getResult().get(0);

                                Intent intent = new Intent(PromotionDetailActivity.this, WebActivity.class);
                                intent.putExtra("url", payment.getFormUrl());
                                intent.putExtra("title", paymentTittle);
                                intent.putExtra("external", false);
                                intent.putExtra("confirmText", confirmText);

                                // The reply arrives in onActivityResult under GENERAL_REQ, which
                                // starts the order check.
                                startActivityForResult(intent, AppConstants.GENERAL_REQ);
                            } else {
                                DialogUtils.showToast(PromotionDetailActivity.this, response.body().getMessage(), false);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ListResponse<Payment>> call, Throwable t) {
                        mPaymentRecyclerView.setEnabled(true);
                        mPromotionAccept.setEnabled(true);
                        loadingView.setVisibility(View.GONE);

                        if (t instanceof SocketTimeoutException) {
                            DialogUtils.showSnackBar(mainLayout, getString(R.string.hint_timeout_title));
                        } else {
                            DialogUtils.showSnackBar(mainLayout, getString(R.string.err_cant_get_data));
                        }
                    }
                });
    }

    /**
     * Fills paymentTypeList from the server; on failure the list stays empty and a snackbar
     * explains why.
     */
    private void getPaymentTypes() {
        if (!NetworkUtil.isConnected(this)) {
            return;
        }

        mPaymentRecyclerView.setEnabled(false);
        mPromotionAccept.setEnabled(false);
        loadingView.setVisibility(View.VISIBLE);

        NetworkUtil.enqueueCall(mApis.getPaymentTypes(getmPreference().getAccessToken()),
                                                new Callback<ListResponse<PaymentType>>() {
            @Override
            public void onResponse(Call<ListResponse<PaymentType>> call, Response<ListResponse<PaymentType>> response) {
                // Every reply, successful or not, enables the controls and hides the loader.
                if (response.body() != null && response.body().isSuccess()) {
                    // Appends instead of replacing, so the list holds each entry once only because
                    // this runs once per screen.
                    paymentTypeList.addAll(response.body().getResult());
                    paymentAdapter.notifyDataSetChanged();
                }

                mPaymentRecyclerView.setEnabled(true);
                mPromotionAccept.setEnabled(true);
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ListResponse<PaymentType>> call, Throwable t) {
                mPaymentRecyclerView.setEnabled(true);
                mPromotionAccept.setEnabled(true);
                loadingView.setVisibility(View.GONE);

                if (t instanceof SocketTimeoutException){
                    DialogUtils.showSnackBar(mainLayout, getString(R.string.hint_timeout_title));
                }else {
                    DialogUtils.showSnackBar(mainLayout, getString(R.string.err_cant_get_data));
                }
            }
        });
    }

    /**
     * Asks the server whether the order for payment's merchant order number succeeded; on success
     * it notifies listeners, sets RESULT_OK, and closes the screen.
     */
    private void checkOrderResult() {
        if (!NetworkUtil.isConnected(this)) {
            return;
        }

        mPaymentRecyclerView.setEnabled(false);
        mPromotionAccept.setEnabled(false);
        loadingView.setVisibility(View.VISIBLE);

        NetworkUtil.enqueueCall(mApis.checkOrderResult(getmPreference().getAccessToken(),
                payment.getMerchantOrderNumber()), new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                // The activity may have been destroyed while the request was in flight, so its
                // views and dialogs are no longer used.
                if (isDestroyed()) return;

                if (response.body() != null) {
                    if (response.body().isSuccess()) {
                        DialogUtils.showToast(PromotionDetailActivity.this, getString(R.string.lbl_payment_success), false);
                        // Broadcast so other screens can reload their product data after the
                        // promotion is paid.
                        sendBroadcast(new Intent("refresh_profile_products"));
                        setResult(RESULT_OK);
                        onBackPressed();
                    } else {
                        DialogUtils.showToast(PromotionDetailActivity.this, response.body().getMessage(), false);
                    }
                }

                mPaymentRecyclerView.setEnabled(true);
                mPromotionAccept.setEnabled(true);
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                if (isDestroyed()) return;

                mPaymentRecyclerView.setEnabled(true);
                mPromotionAccept.setEnabled(true);
                loadingView.setVisibility(View.GONE);

                if (t instanceof SocketTimeoutException) {
                    DialogUtils.showSnackBar(mainLayout, getString(R.string.hint_timeout_title));
                } else {
                    DialogUtils.showSnackBar(mainLayout, getString(R.string.err_cant_get_data));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // GENERAL_REQ: return from the payment form in WebActivity
        if (requestCode == AppConstants.GENERAL_REQ && resultCode == RESULT_OK) {
            checkOrderResult();
        }
        // Forwarded for every request code so the base class still sees results it handles itself.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
