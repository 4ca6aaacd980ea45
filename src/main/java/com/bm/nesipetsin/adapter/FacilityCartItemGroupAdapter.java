/*
 * Shows cart groups, each holding a list of FacilityChecks with one submit button and one price
 * summary. Binding a group nests a FacilityCartItemAdapter in comment mode with error messages on
 * and passes only shipment selection upward with the group's position. It then totals product,
 * discount and delivery prices across the group and writes them into the summary views. The totals
 * are also kept in fields readable through getters, so they hold the values of whichever group was
 * bound most recently. Submit and shipment events go to the two abstract methods.
 */
package com.bm.nesipetsin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.model.general.FacilityCheck;
import com.bm.nesipetsin.model.general.FacilityCheckGroup;
import com.bm.nesipetsin.model.general.Product;
import com.bm.nesipetsin.utils.AnimUtils;
import com.bm.nesipetsin.utils.AppUtils;

import java.util.List;

public abstract class FacilityCartItemGroupAdapter extends RecyclerView.Adapter<FacilityCartItemGroupAdapter.FacilityCartItemGroupHolder> {

    private final Context mContext;
    private final List<FacilityCheckGroup> facilityCheckGroups;
    private final boolean isMainLang;
    /**
     * Running totals owned by calculatePrices, which resets them before each group; every row of
     * this adapter shares them.
     */
    private float productPrice = 0f;
    private float deliveryPrice = 0f;
    private float discountPrice = 0f;

    /**
     * Read on bind to show or hide summaryView; shown by default.
     */
    private boolean showSummaryViews = true;

    protected FacilityCartItemGroupAdapter(Context mContext,
                                           List<FacilityCheckGroup> facilityCheckGroups,
                                           boolean isMainLang) {
        this.mContext = mContext;
        this.facilityCheckGroups = facilityCheckGroups;
        this.isMainLang = isMainLang;
    }

    @NonNull
    @Override
    public FacilityCartItemGroupHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FacilityCartItemGroupHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_cart_group, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FacilityCartItemGroupHolder holder, int position) {
        FacilityCheckGroup facilityCheckGroup = facilityCheckGroups.get(position);

        // Passing true, true gives each nested row a visible comment field and no order layout,
        // and passes isSimple true to its product lists.
        FacilityCartItemAdapter adapter = new FacilityCartItemAdapter(mContext,
                facilityCheckGroup.getFacilityChecks(), true, true, isMainLang) {
            // Other facility-level events are ignored in this nested use; only shipment selection
            // reaches onItemShipmentSelect.
            @Override
            public void onPrepareSelected(int adapterPosition) {

            }

            @Override
            public void onItemChecked(int facilityCheckPosition) {

            }

            @Override
            public void onChildChecked(int facilityCheckPosition, int cartProductPosition, int productAttributeId) {

            }

            @Override
            public void onChildSelected(int facilityCheckPosition, int cartProductPosition) {

            }

            @Override
            public void onChildQuantityIncreased(int facilityCheckPosition, int cartProductPosition, int cartProductAttributeId) {

            }

            @Override
            public void onChildQuantityDecreased(int facilityCheckPosition, int cartProductPosition, int cartProductAttributeId) {

            }

            @Override
            public void onChildRemoved(int facilityCheckPosition, int cartProductPosition, int cartProductAttributeId) {

            }

            @Override
            public void onShipmentSelected(int facilityCheckPosition, int shipmentPosition, boolean isCheck) {
                // position is this group's row captured at bind time, so the listener gets group,
                // facility and shipment indices together.
                FacilityCartItemGroupAdapter.this.onItemShipmentSelect(position, facilityCheckPosition, shipmentPosition, isCheck);
            }
        };

        // Set before the adapter is attached, so facilities without shipment orders draw their
        // error views on the first bind.
        adapter.showErrorMessages(true);
        adapter.notifyDataSetChanged();

        // Submit needs shipment orders in the group and a billing account id above zero; an id of
        // 0 keeps it disabled.
        holder.submitButton.setEnabled(facilityCheckGroup.hasShipmentOrders() &&
                facilityCheckGroup.getBillingFinancialAccountId() > 0);

        holder.summaryView.setVisibility(showSummaryViews ? View.VISIBLE : View.GONE);

        holder.facilityCheckRecyclerView.setHasFixedSize(true);
        holder.facilityCheckRecyclerView.setAdapter(adapter);
        holder.facilityCheckRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        calculatePrices(holder, facilityCheckGroup);

    }

    /**
     * Sums over all facility checks of the group: price times quantity for products, discount
     * times quantity, and the selected shipment's total delivery cost where shipment orders exist.
     * For example, one product priced 12.5 with quantity 2 and discount 1.5, plus delivery 5,
     * gives products 25, discount 3 and a sum of 25 - 3 + 5 = 27.
     */
    private void calculatePrices(FacilityCartItemGroupHolder holder, FacilityCheckGroup facilityCheckGroup) {
        // Resetting first keeps one group's totals from carrying into the next bind.
        discountPrice = 0f;
        deliveryPrice = 0f;
        productPrice = 0f;
        for (FacilityCheck facilityCheck : facilityCheckGroup.getFacilityChecks()) {
            for (Product product : facilityCheck.getProducts()) {
                productPrice += (AppUtils.toSafeFloat(product.getOnlyPrice()) * product.getQuantity());
                discountPrice += (product.getDiscount() * product.getQuantity());
            }
            // Facilities without shipment orders add nothing to delivery.
            if (facilityCheck.getShipmentOrders().size() > 0) {
                deliveryPrice += facilityCheck.getSelectedShipmentOrder().getTotalDeliveryCost();
            }
        }

        holder.orderProductsPriceTextView.setText(AppUtils.getPriceLabel(productPrice, isMainLang));
        holder.deliveryPriceTextView.setText(AppUtils.getPriceLabel(deliveryPrice, isMainLang));
        // The discount is shown as a positive price with a minus sign in front.
        holder.orderDiscountTextView.setText(AppUtils.concat("-",
                AppUtils.getPriceLabel(discountPrice, isMainLang)));

        // Both sum views show the same figure: product total minus discount plus delivery.
        holder.sumPriceTextView.setText(AppUtils.getPriceLabel(productPrice - discountPrice +
                deliveryPrice, isMainLang));
        holder.totalSumPriceTextView.setText(AppUtils.getPriceLabel(productPrice -
                discountPrice + deliveryPrice, isMainLang));
    }

    /**
     * Returns the product total of the group bound last.
     */
    public float getProductPrice() {
        return productPrice;
    }

    public float getDeliveryPrice() {
        return deliveryPrice;
    }

    public float getDiscountPrice() {
        return discountPrice;
    }

    @Override
    public int getItemCount() {
        return facilityCheckGroups.size();
    }

    /**
     * Only later binds read this flag; nothing is notified here.
     */
    public void showSummaryDetails(boolean visible) {
        showSummaryViews = visible;
    }

    class FacilityCartItemGroupHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.facility_check_recyclerview)
        RecyclerView facilityCheckRecyclerView;

        @BindView(R.id.submit_button)
        Button submitButton;

        @BindView(R.id.order_weight_tv)
        TextView orderWeightTextView;

        @BindView(R.id.order_products_price_tv)
        TextView orderProductsPriceTextView;

        @BindView(R.id.order_discount_tv)
        TextView orderDiscountTextView;

        @BindView(R.id.delivery_price_tv)
        TextView deliveryPriceTextView;

        @BindView(R.id.sum_price_tv)
        TextView sumPriceTextView;

        @BindView(R.id.total_sum_textview)
        TextView totalSumPriceTextView;

        @BindView(R.id.price_summary_view)
        View priceSummaryView;

        @BindView(R.id.summary_view)
        View summaryView;

        @BindView(R.id.total_sum_view)
        View totalSummaryView;

        @BindView(R.id.show_summary_imagebutton)
        ImageButton showSummaryImageButton;

        FacilityCartItemGroupHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            submitButton.setOnClickListener(v -> onItemSubmit(getBindingAdapterPosition()));
            // The detailed price summary starts hidden; showSummary toggles it from both the arrow
            // button and the total row.
            priceSummaryView.setVisibility(View.GONE);

            showSummaryImageButton.setOnClickListener(view -> showSummary());
            totalSummaryView.setOnClickListener(v -> showSummary());
        }

        /**
         * Chooses direction from priceSummaryView's current visibility: when visible, the button
         * rotates from 180 back to 0 and slideView gets 400 then 0; otherwise both get the reverse
         * pairs.
         */
        private void showSummary() {
            if (priceSummaryView.getVisibility() == View.VISIBLE) {
                AnimUtils.rotateView(showSummaryImageButton, 180, 0);
                AnimUtils.slideView(priceSummaryView, 400, 0);
            } else {
                AnimUtils.rotateView(showSummaryImageButton, 0, 180);
                AnimUtils.slideView(priceSummaryView, 0, 400);
            }
        }
    }

    /**
     * position is the group row; facilityCheckPosition and shipmentPosition index into that
     * group's facilities and the chosen facility's shipment orders.
     */
    public abstract void onItemShipmentSelect(int position, int facilityCheckPosition, int shipmentPosition, boolean isCheck);

    public abstract void onItemSubmit(int position);
}
