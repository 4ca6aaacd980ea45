/*
 * Shows the items of one shipment order, lets the user pick a return quantity per item, and posts
 * the picked quantities as a return request. Intent extras supply the items, the order id and a
 * merchant flag. The adapter's quantity callback fills shipmentOrderReverseItemList, which
 * returnSelected wraps in a ShipmentOrderReverse when submit is pressed. The flag chooses between
 * the merchant and the shipment-order return endpoint, and a successful answer closes the screen
 * with RESULT_OK.
 */
package com.bm.nesipetsin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.ShipmentOrderItemAdapter;
import com.bm.nesipetsin.base.BaseToolBarActivity;
import com.bm.nesipetsin.model.general.ShipmentOrderItem;
import com.bm.nesipetsin.model.general.ShipmentOrderReverse;
import com.bm.nesipetsin.model.general.ShipmentOrderReverseItem;
import com.bm.nesipetsin.model.response.GeneralResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.DialogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SaleOrderReturnsActivity extends BaseToolBarActivity {

    @BindView(R.id.shipment_order_items_recyclerview)
    RecyclerView shipmentOrderItemsRecyclerView;
    @BindView(R.id.cancel_button)
    Button cancelButton;
    @BindView(R.id.submit_button)
    Button submitButton;
    @BindView(R.id.content_progress)
    ProgressBar mContentProgress;

    private List<ShipmentOrderItem> shipmentOrderItems = new ArrayList<>();
    /**
     * Holds at most one entry per item id, because each new selection replaces the earlier one;
     * items the user never touched are absent and so are not sent.
     */
    private final List<ShipmentOrderReverseItem> shipmentOrderReverseItemList = new ArrayList<>();
    /**
     * Stays 0 when the starting intent carries no shipmentOrderId extra.
     */
    private int shipmentOrderId = 0;
    private boolean isMerchant = false;

    @Override
    public int getLayout() {
        return R.layout.activity_sale_order_returns;
    }

    @Override
    public void initializeUi() {
        setupToolbar(getString(R.string.lbl_returned));

        mContentProgress.setVisibility(View.GONE);
        // Expects the caller to put a serializable List of ShipmentOrderItem under this key; the
        // cast is unchecked, so elements of another type would fail only when one is read.
        shipmentOrderItems = (List<ShipmentOrderItem>) getIntent().getSerializableExtra("shipmentOrderItems");
        shipmentOrderId = getIntent().getIntExtra("shipmentOrderId", 0);
        isMerchant = getIntent().getBooleanExtra("isMerchant", false);

        ShipmentOrderItemAdapter shipmentOrderItemAdapter = new ShipmentOrderItemAdapter(this, shipmentOrderItems, false, true, mPreference.isMainLang()) {

            // Rating, scrapped and plain selection events do nothing on this screen; only the
            // return quantity is recorded.
            @Override
            public void onItemRateClicked(int position) {

            }

            @Override
            public void onItemScrabbedSelected(int position) {

            }

            @Override
            public void onItemReturnQuantitySelected(int position, int selectedCount) {
                ShipmentOrderItem shipmentOrderItem = shipmentOrderItems.get(position);

                // Replace any earlier return entry for the same item
                for (Iterator<ShipmentOrderReverseItem> iterator = shipmentOrderReverseItemList.iterator(); iterator.hasNext(); ) {
                    ShipmentOrderReverseItem shipmentOrderReverseItem = iterator.next();

                    if (shipmentOrderReverseItem.getId() == shipmentOrderItem.getId())
                        iterator.remove();
                }

                // Every selection is stored, a count of zero included. Example: choosing 2 and
                // then 3 for item id 7 leaves the single entry (7, 3).
                shipmentOrderReverseItemList.add(new ShipmentOrderReverseItem(shipmentOrderItem.getId(), selectedCount));
            }

            @Override
            public void onItemSelected(int position) {

            }
        };

        shipmentOrderItemsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        shipmentOrderItemsRecyclerView.setAdapter(shipmentOrderItemAdapter);
        shipmentOrderItemsRecyclerView.setHasFixedSize(true);
        // Cancel sets no result of its own before leaving.
        cancelButton.setOnClickListener(view -> onBackPressed());
        submitButton.setOnClickListener(view -> returnSelected());
    }

    private void returnSelected() {
        // The connectivity check comes before the buttons are disabled, so an offline attempt
        // leaves both buttons usable.
        if (!NetworkUtil.isConnected(this)) {
            DialogUtils.showToast(this, getString(R.string.no_network_msg));
            return;
        }

        // Both buttons stay disabled while the request is in flight, so a second tap can neither
        // send the same return twice nor leave mid-request; they are enabled again on a refusal or
        // a transport failure.
        submitButton.setEnabled(false);
        cancelButton.setEnabled(false);

        ShipmentOrderReverse shipmentOrderReverse = new ShipmentOrderReverse();
        shipmentOrderReverse.setId(shipmentOrderId);
        shipmentOrderReverse.setShipmentOrderItems(shipmentOrderReverseItemList);

        // The access token goes with the body to either endpoint; isMerchant alone picks which
        // one.
        Call<GeneralResponse> shipmentOrderCall = isMerchant ? mApis.postMerchantReverse(shipmentOrderReverse, getmPreference().getAccessToken())
                : mApis.postShipmentOrderReverse(shipmentOrderReverse, getmPreference().getAccessToken());

        NetworkUtil.enqueueCall(mContentProgress, shipmentOrderCall, new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                // The answer can arrive after the activity has closed, so views and the result are
                // touched only while it is still alive.
                if (isDestroyed())
                    return;

                if (response.body() != null) {
                    if (response.body().isSuccess()) {
                        DialogUtils.showToast(SaleOrderReturnsActivity.this, getString(R.string.lbl_returned));
                        // The result is set before onBackPressed so that it is in place when this
                        // screen closes.
                        setResult(RESULT_OK);
                        onBackPressed();
                    } else {
                        submitButton.setEnabled(true);
                        cancelButton.setEnabled(true);
                        // On a refusal the server's own message is shown.
                        DialogUtils.showToast(SaleOrderReturnsActivity.this, response.body().getMessage());
                    }
                }
            }

            // On transport failure the buttons are enabled again, so the user can retry.
            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                if (isDestroyed())
                    return;

                submitButton.setEnabled(true);
                cancelButton.setEnabled(true);
                DialogUtils.showToast(SaleOrderReturnsActivity.this, getString(R.string.err_cant_get_data));
            }
        });
    }
}
