/*
 * Shows one row per FacilityCheck in a cart: facility name, selected product count, price,
 * thumbnail, delivery message, and two nested lists, one for the facility's products and one for
 * its shipment orders. Each bind builds fresh nested adapters whose callbacks turn a child
 * position into that FacilityCheck's product id and attribute id and pass them, with the outer
 * position, to abstract hooks that a subclass implements. The holder wires the comment field to a
 * dialog that writes the chosen text back into the shared facilityChecks list. The flags only
 * change how rows are drawn, so they must be set before binding.
 */
package com.bm.nesipetsin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.base.BaseActivity;
import com.bm.nesipetsin.contract.ReturnSelector;
import com.bm.nesipetsin.dialog.CommentDialogFragment;
import com.bm.nesipetsin.model.general.FacilityCheck;
import com.bm.nesipetsin.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.List;

public abstract class FacilityCartItemAdapter extends RecyclerView.Adapter<FacilityCartItemAdapter.FacilityCartItemHolder> {

    private final Context mContext;
    /**
     * Kept by reference, so itemReturned writes comments straight into these elements and
     * getItemCount reads the list's current size.
     */
    private final List<FacilityCheck> facilityChecks;
    /**
     * Read only in onBindViewHolder, so a change made through showErrorMessages shows up only on
     * rows bound afterwards.
     */
    private boolean showError = false;
    private final boolean isMainLang;
    /**
     * Also decides at holder creation whether the comment field or the order layout is visible,
     * and feeds the fourth flag of the nested product adapter.
     */
    private final boolean showComment;
    private final boolean isSimple;


    protected FacilityCartItemAdapter(Context mContext, List<FacilityCheck> facilityChecks,
                                      boolean showComment, boolean isSimple, boolean isMainLang) {
        this.mContext = mContext;
        this.facilityChecks = facilityChecks;
        this.isMainLang = isMainLang;

        this.showComment = showComment;
        this.isSimple = isSimple;
    }

    @NonNull
    @Override
    public FacilityCartItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FacilityCartItemHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_cart_facility, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FacilityCartItemHolder holder, int position) {
        final FacilityCheck facilityCheck = facilityChecks.get(position);

        holder.facilityNameTextView.setText(facilityCheck.getFacilityName());
        // The count comes from getSelectedProductIds, so three selected ids format the label with
        // 3, however many products the facility lists.
        holder.productCountTv.setText(mContext
                .getString(R.string.lbl_products_in_sum, facilityCheck.getSelectedProductIds().size()));
        holder.selectedPriceTv.setText(AppUtils.getPriceLabel(facilityCheck.getProductsPrice(), isMainLang));
        setImage(facilityCheck.getFacilityThumbUrl(), holder.facilityThumbImageView);

        // The fourth argument is true when comments are hidden or the facility has at least one
        // shipment order; for example, showComment true with no shipment orders gives false.
        CartItemAdapter adapter = new CartItemAdapter(mContext, facilityCheck.getProducts(), isSimple,
                !showComment || facilityCheck.getShipmentOrders().size() > 0, isMainLang) {
            @Override
            public void onItemChecked(int childPosition) {
                // The second argument is the product id parsed with Integer.parseInt, not a child
                // index, so a non-numeric id throws NumberFormatException; position is the outer
                // row captured at bind time.
                FacilityCartItemAdapter.this.onChildChecked(position,
                        Integer.parseInt(facilityCheck.getProducts().get(childPosition).getProductId()),
                        facilityCheck.getProducts().get(childPosition).getProductAttributeId());
            }

            @Override
            public void onItemSelected(int childPosition) {
                FacilityCartItemAdapter.this.onChildSelected(position,
                        Integer.parseInt(facilityCheck.getProducts().get(childPosition).getProductId()));
            }

            @Override
            public void onIncreaseQuantity(int childPosition) {
                FacilityCartItemAdapter.this.onChildQuantityIncreased(position,
                        Integer.parseInt(facilityCheck.getProducts().get(childPosition).getProductId()),
                        facilityCheck.getProducts().get(childPosition).getProductAttributeId());
            }

            @Override
            public void onDecreaseQuantity(int childPosition) {
                FacilityCartItemAdapter.this.onChildQuantityDecreased(position,
                        Integer.parseInt(facilityCheck.getProducts().get(childPosition).getProductId()),
                        facilityCheck.getProducts().get(childPosition).getProductAttributeId());
            }

            @Override
            public void onDeleteClick(int childPosition) {
                FacilityCartItemAdapter.this.onChildRemoved(position,
                        Integer.parseInt(facilityCheck.getProducts().get(childPosition).getProductId()),
                        facilityCheck.getProducts().get(childPosition).getProductAttributeId());
            }
        };

        // A new layout manager and adapter are attached on every bind, so a recycled holder never
        // keeps the previous facility's products.
        holder.productsRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        holder.productsRecyclerView.setAdapter(adapter);
        holder.productsRecyclerView.setHasFixedSize(true);
        adapter.notifyDataSetChanged();

        // Both error views are reset to GONE first so a recycled row cannot keep an earlier row's
        // error state; they are shown again only in the no-shipment branch below.
        holder.errorTextView.setVisibility(View.GONE);
        holder.baseView.setVisibility(View.GONE);
        holder.commentEditText.setText(facilityCheck.getComment());

        // Only an exactly empty message hides the message row; a null message would throw on
        // equals.
        if (facilityCheck.getFacilityDeliveryMessage().equals("")) {
            holder.facilityMessageView.setVisibility(View.GONE);
        } else {
            holder.facilityMessageView.setVisibility(View.VISIBLE);
            holder.facilityMessageTextView.setText(facilityCheck.getFacilityDeliveryMessage());
        }

        // With shipment orders the nested shipment list is shown and the error views stay hidden;
        // without any, the list is hidden and the error views appear only when showError is set.
        if (facilityCheck.getShipmentOrders().size() > 0) {
            facilityCheck.setShipmentOrderSelected(facilityCheck.getSelectedShipmentOrder().getShipmentOrderId());

            ShipmentOrderAdapter shipmentOrderAdapter = new ShipmentOrderAdapter(mContext,
                    facilityCheck.getShipmentOrders(), isMainLang) {
                @Override
                protected void onItemSelected(int shipmentPosition) {
                    // Forwards the outer row and the shipment's position in this facility's list,
                    // always with true as the last argument.
                    FacilityCartItemAdapter.this.onShipmentSelected(position, shipmentPosition, true);
                }
            };

            holder.shipmentOrdersRecyclerView.setVisibility(View.VISIBLE);
            holder.shipmentOrdersRecyclerView.setAdapter(shipmentOrderAdapter);
            holder.shipmentOrdersRecyclerView.setHasFixedSize(true);
            holder.shipmentOrdersRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        } else {
            if (showError) {
                holder.errorTextView.setVisibility(View.VISIBLE);
                holder.baseView.setVisibility(View.VISIBLE);
            }
            holder.shipmentOrdersRecyclerView.setVisibility(View.GONE);
        }

        // Prepare stays disabled unless the FacilityCheck reports enabled products.
        holder.prepareButton.setEnabled(facilityCheck.hasEnabledProducts());
    }

    /**
     * Loads the thumbnail cropped to a circle, with one drawable shown while loading and another
     * on failure, and caches the decoded resource on disk.
     */
    private void setImage(String facilityThumbUrl, ImageView facilityThumbImageView) {
        Glide.with(mContext)
                .load(facilityThumbUrl)
                .placeholder(R.drawable.ico_image)
                .error(R.drawable.ico_shop)
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(facilityThumbImageView);
    }

    @Override
    public int getItemCount() {
        return facilityChecks.size();
    }

    /**
     * Sets the flag only; existing rows change once they are notified or rebound.
     */
    public void showErrorMessages(boolean showError) {
        this.showError = showError;
    }

    /**
     * Implements ReturnSelector so the comment dialog can hand its text back through itemReturned.
     */
    class FacilityCartItemHolder extends RecyclerView.ViewHolder implements ReturnSelector {

        @BindView(R.id.main_layout)
        View mainLayout;

        @BindView(R.id.facility_check_iv)
        ImageView facilityCheckImageView;

        @BindView(R.id.facility_thumb_iv)
        ImageView facilityThumbImageView;

        @BindView(R.id.facility_name_tv)
        TextView facilityNameTextView;

        @BindView(R.id.facility_message_tv)
        TextView facilityMessageTextView;

        @BindView(R.id.facility_message_layout)
        View facilityMessageView;

        @BindView(R.id.cart_products_recyclerview)
        RecyclerView productsRecyclerView;

        @BindView(R.id.shipment_orders_recyclerview)
        RecyclerView shipmentOrdersRecyclerView;

        @BindView(R.id.error_textview)
        TextView errorTextView;

        @BindView(R.id.selected_price_tv)
        TextView selectedPriceTv;

        @BindView(R.id.product_count_tv)
        TextView productCountTv;

        @BindView(R.id.base_view)
        View baseView;

        @BindView(R.id.order_layout)
        View orderLayout;

        @BindView(R.id.prepare_button)
        Button prepareButton;

        @BindView(R.id.comment_et)
        EditText commentEditText;

        FacilityCartItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Comment field and order layout are mutually exclusive, chosen once per holder from
            // showComment; the check image starts hidden.
            commentEditText.setVisibility(showComment ? View.VISIBLE : View.GONE);
            orderLayout.setVisibility(showComment ? View.GONE : View.VISIBLE);
            facilityCheckImageView.setVisibility(View.GONE);

            facilityCheckImageView.setOnClickListener(view -> onItemChecked(getBindingAdapterPosition()));

            commentEditText.setOnClickListener(view -> {
                // mContext must be a BaseActivity, because its fragment manager is reached through
                // a cast; any other context type throws ClassCastException.
                CommentDialogFragment dialog = new CommentDialogFragment(mContext);
                dialog.setListener(this);
                dialog.show(((BaseActivity) mContext).getSupportFragmentManager(), "Dialog");
            });

            prepareButton.setOnClickListener(view -> {
                // -1 is RecyclerView.NO_POSITION, returned while the holder has no bound position,
                // so clicks at that moment are ignored.
                if (getBindingAdapterPosition() != -1) {
                    onPrepareSelected(getBindingAdapterPosition());
                }
            });
        }

        @Override
        public void itemReturned(int returnData, String comment, String type) {
            commentEditText.setText(comment);
            facilityChecks.get(getBindingAdapterPosition()).setComment(comment);
            AppUtils.hideKeyboardForce(mContext);
        }
    }

    public abstract void onPrepareSelected(int adapterPosition);

    /**
     * In this and the following child hooks, the parameter named cartProductPosition receives a
     * product id parsed from the product, as the calls in onBindViewHolder show.
     */
    public abstract void onChildChecked(int facilityCheckPosition, int cartProductPosition, int productAttributeId);

    public abstract void onChildSelected(int facilityCheckPosition, int cartProductPosition);

    public abstract void onChildQuantityIncreased(int facilityCheckPosition, int cartProductPosition, int cartProductAttributeId);

    public abstract void onChildQuantityDecreased(int facilityCheckPosition, int cartProductPosition, int cartProductAttributeId);

    public abstract void onChildRemoved(int facilityCheckPosition, int cartProductPosition, int cartProductAttributeId);

    public abstract void onShipmentSelected(int facilityCheckPosition, int shipmentPosition, boolean isCheck);

    public abstract void onItemChecked(int facilityCheckPosition);
}
