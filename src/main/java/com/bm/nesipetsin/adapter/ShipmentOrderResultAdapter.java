/*
 * Renders a list of shipment order results in a RecyclerView, using one of two row layouts chosen
 * once by isSimple for the whole adapter: a compact summary row or a detailed card with nested
 * lists of order items and selectable statuses. onCreateViewHolder and onBindViewHolder branch on
 * the same flag, so the cast during binding always matches the holder that was created. Taps are
 * not handled here. Subclasses implement the abstract callbacks, which receive the row position
 * captured at bind time together with the tapped item, status or order. The list is kept as passed
 * and read on every bind and count, so the caller must notify the adapter after changing it.
 */
package com.bm.nesipetsin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.model.general.ShipmentOrderItem;
import com.bm.nesipetsin.model.general.ShipmentOrderResult;
import com.bm.nesipetsin.model.general.ShipmentOrderStatus;
import com.bm.nesipetsin.utils.AppUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public abstract class ShipmentOrderResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final List<ShipmentOrderResult> shipmentOrderResults;
    /**
     * Fixed at construction. It selects the layout and holder type for every row, so viewType
     * plays no part.
     */
    private final boolean isSimple;
    /**
     * Passed to the price formatter and both child adapters to pick their language-specific
     * output.
     */
    private final boolean isMainLang;
    /**
     * Controls only whether the chat button is shown on detailed rows.
     */
    private final boolean isChatEnabled;

    protected ShipmentOrderResultAdapter(Context mContext, List<ShipmentOrderResult> shipmentOrderResults, boolean isSimple, boolean isMainLang, boolean isChatEnabled) {
        this.mContext = mContext;
        this.shipmentOrderResults = shipmentOrderResults;
        this.isSimple = isSimple;
        this.isMainLang = isMainLang;
        this.isChatEnabled = isChatEnabled;
    }

    /**
     * viewType is ignored. Inflating with parent and false gives the row the parent's layout
     * params without attaching it, because RecyclerView attaches rows itself.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return isSimple ?
                new ShipmentOrderResultSimpleItemHolder(LayoutInflater.from(mContext).inflate(R.layout.item_shipment_order_result_simple, parent, false)) :
                new ShipmentOrderResultItemHolder(LayoutInflater.from(mContext).inflate(R.layout.item_shipment_order_result, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The position indexes straight into the held list, so it must be in range of the list's
        // current size.
        ShipmentOrderResult shipmentOrderResult = shipmentOrderResults.get(position);
        if (isSimple) {
            ShipmentOrderResultSimpleItemHolder holder = (ShipmentOrderResultSimpleItemHolder) viewHolder;
            ShipmentOrderStatus shipmentOrderStatus = shipmentOrderResult.getStatus();
            holder.orderNoTextView.setText(shipmentOrderResult.getReferenceCode());
            holder.orderDateTextView.setText(AppUtils.getLongFormattedDate(mContext, shipmentOrderResult.getOrderDate()));
            // The label is built from the sum of item price and delivery cost. For example, 100
            // and 15 give the label for 115, formatted by getPriceLabel according to isMainLang.
            holder.orderTotalPriceTextView.setText(
                    AppUtils.getPriceLabel(shipmentOrderResult.getTotalItemPrice() + shipmentOrderResult.getTotalDeliveryCost(), isMainLang)
            );
            // The status colour code goes through hexColor before Color.parseColor, which throws
            // IllegalArgumentException when the resulting string is not a colour it understands.
            holder.orderStatusTextView.setTextColor(Color.parseColor(AppUtils.hexColor(shipmentOrderStatus.getColorCode())));
            holder.orderStatusTextView.setText(shipmentOrderStatus.getDescription());
            // Both the details button and the whole back view report the same position. The value
            // is captured at bind time, so list changes need a notify call that rebinds the row.
            holder.orderDetailsButton.setOnClickListener(view -> onItemSelected(position));
            holder.backView.setOnClickListener(view -> onItemSelected(position));
        } else {
            ShipmentOrderResultItemHolder holder = (ShipmentOrderResultItemHolder) viewHolder;
            ShipmentOrderStatus shipmentOrderStatus = shipmentOrderResult.getStatus();
            // A new child adapter is built on every bind. It is given the order's items, false,
            // isMainLang and the status code. It forwards item taps and rate taps to this
            // adapter's callbacks with the parent row position. The scrabbed and return-quantity
            // callbacks do nothing here.
            ShipmentOrderItemAdapter shipmentOrderItemAdapter = new ShipmentOrderItemAdapter(mContext,
                    shipmentOrderResult.getShipmentOrderItems(), false, isMainLang, shipmentOrderStatus.getCode()) {
                @Override
                public void onItemSelected(int selectedIndex) {
                    // selectedIndex refers to the same list handed to the child adapter, so it
                    // resolves to the tapped item.
                    ShipmentOrderResultAdapter.this.onChildSelected(position, shipmentOrderResult.getShipmentOrderItems().get(selectedIndex));
                }

                @Override
                public void onItemScrabbedSelected(int selectedIndex) {

                }

                @Override
                public void onItemRateClicked(int selectedIndex) {
                    ShipmentOrderResultAdapter.this.onChildRateSelected(position, shipmentOrderResult.getShipmentOrderItems().get(selectedIndex));
                }

                @Override
                public void onItemReturnQuantitySelected(int selectedIndex, int returnQuantity) {

                }
            };
            holder.facilityNameTextView.setText(shipmentOrderResult.getFacilityName());
            holder.orderStatusTextView.setText(shipmentOrderStatus.getDescription());
            holder.orderStatusTextView.setTextColor(Color.parseColor(AppUtils.hexColor(shipmentOrderStatus.getColorCode())));
            // The delivery text comes from the minimum and maximum delivery dates, measured
            // against the order date by getBetweenDaysHours.
            holder.deliveryDateTextView.setText(AppUtils.getBetweenDaysHours(mContext, shipmentOrderResult.getMinDeliveryDate(),
                    shipmentOrderResult.getMaxDeliveryDate(), shipmentOrderResult.getOrderDate()));
            holder.shipmentOrderNoTextView.setText(shipmentOrderResult.getReferenceCode());
            // Each bind replaces the nested list's layout manager and adapter, so a recycled
            // holder never shows the previous order's items.
            holder.shipmentOrderItemsRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            holder.shipmentOrderItemsRecyclerView.setAdapter(shipmentOrderItemAdapter);
            holder.shipmentOrderItemsRecyclerView.setHasFixedSize(true);
            //orderTrackingView
            holder.statusAcceptedImageView.setImageResource(shipmentOrderStatus.checkResource("CONFIRMED"));
            // Each of the four stage icons takes its drawable from checkResource for one fixed
            // status key: CONFIRMED, PACKED, DELIVERY_IN_PROGRESS and DELIVERED in turn.
            holder.statusPackedImageView.setImageResource(shipmentOrderStatus.checkResource("PACKED"));
            holder.statusCargoImageView.setImageResource(shipmentOrderStatus.checkResource("DELIVERY_IN_PROGRESS"));
            holder.statusCompletedImageView.setImageResource(shipmentOrderStatus.checkResource("DELIVERED"));
            // The thumbnail is requested only for a non-empty URL, and the URL must not be null.
            // Glide is given the application context, so the request is not tied to an activity's
            // lifecycle, and circleCrop crops the image to a circle.
            if (!shipmentOrderResult.getFacilityThumbUrl().isEmpty()) {
                Glide.with(mContext.getApplicationContext()).load(shipmentOrderResult.getFacilityThumbUrl()).circleCrop().into(holder.facilityThumbImageView);
            }
            List<ShipmentOrderStatus> shipmentOrderStatuses = shipmentOrderResult.getAvailableStatuses();
            // The statuses list is captured by the anonymous adapter, so a tap's index resolves
            // against the same list that is displayed and is reported with this row's position.
            ShipmentOrderStatusAdapter shipmentOrderStatusAdapter = new ShipmentOrderStatusAdapter(mContext, shipmentOrderStatuses, isMainLang, false) {
                @Override
                protected void onItemSelected(int selectedIndex) {
                    ShipmentOrderResultAdapter.this.onStatusSelected(position, shipmentOrderStatuses.get(selectedIndex));
                }
            };
            holder.availableStatusesRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            holder.availableStatusesRecyclerView.setAdapter(shipmentOrderStatusAdapter);
            holder.availableStatusesRecyclerView.setHasFixedSize(true);
            // The divider is hidden when the order has no available statuses, because the status
            // list below it is then empty.
            holder.dividerView.setVisibility(shipmentOrderResult.getAvailableStatuses().size() == 0 ? View.GONE : View.VISIBLE);
            // The listener is set even when chat is disabled. A hidden button receives no taps, so
            // the callback only fires when isChatEnabled is true.
            holder.chatButton.setVisibility(isChatEnabled ? View.VISIBLE : View.GONE);
            holder.chatButton.setOnClickListener(view -> onChatSelected(position, shipmentOrderResult));
            // The returns button reports through onItemSelected, the same callback the compact
            // row's taps use.
            holder.returnsButton.setOnClickListener(view -> onItemSelected(position));
            shipmentOrderItemAdapter.notifyDataSetChanged();
            // The comment block is hidden for an empty comment. getComment must return a non-null
            // string, or equals throws.
            holder.commentLayout.setVisibility(shipmentOrderResult.getComment().equals("") ? View.GONE : View.VISIBLE);
            holder.commentTextView.setText(shipmentOrderResult.getComment());
        }


    }

    @Override
    public int getItemCount() {
        return shipmentOrderResults.size();
    }

    /**
     * Called from the compact row's button and back view, and from the detailed row's returns
     * button.
     */
    public abstract void onItemSelected(int itemPosition);

    /**
     * Receives the parent row position and the order item tapped in the nested list.
     */
    public abstract void onChildSelected(int itemPosition, ShipmentOrderItem shipmentOrderItem);

    /**
     * Receives the parent row position and the order item whose rate control was tapped.
     */
    public abstract void onChildRateSelected(int itemPosition, ShipmentOrderItem shipmentOrderItem);

    /**
     * Receives the parent row position and the status chosen from the order's available statuses.
     */
    public abstract void onStatusSelected(int itemPosition, ShipmentOrderStatus shipmentOrderStatus);

    /**
     * Receives the row position and the full order when the visible chat button is tapped.
     */
    public abstract void onChatSelected(int itemPosition, ShipmentOrderResult shipmentOrderResult);

    /**
     * Holds the detailed row's views. The annotated fields are filled by ButterKnife.bind in the
     * constructor, using the matching ViewBinding class.
     */
    static class ShipmentOrderResultItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.facility_thumb_iv)
        ImageView facilityThumbImageView;
        @BindView(R.id.facility_name_tv)
        TextView facilityNameTextView;
        @BindView(R.id.order_status_tv)
        TextView orderStatusTextView;
        @BindView(R.id.shipment_order_no_tv)
        TextView shipmentOrderNoTextView;
        @BindView(R.id.delivery_date_tv)
        TextView deliveryDateTextView;
        @BindView(R.id.status_accepted_iv)
        ImageView statusAcceptedImageView;
        @BindView(R.id.status_packed_iv)
        ImageView statusPackedImageView;
        @BindView(R.id.status_cargo_iv)
        ImageView statusCargoImageView;
        @BindView(R.id.status_completed_iv)
        ImageView statusCompletedImageView;
        @BindView(R.id.divider_view)
        View dividerView;
        @BindView(R.id.comment_layout)
        View commentLayout;
        @BindView(R.id.comment_tv)
        TextView commentTextView;
        @BindView(R.id.shipment_order_items_recyclerview)
        RecyclerView shipmentOrderItemsRecyclerView;
        @BindView(R.id.available_statuses_recyclerview)
        RecyclerView availableStatusesRecyclerView;
        @BindView(R.id.chat_button)
        Button chatButton;
        @BindView(R.id.returns_button)
        Button returnsButton;

        ShipmentOrderResultItemHolder(View itemView) {
            super(itemView);
            // The Unbinder returned here is not kept, so the fields stay set for the holder's
            // lifetime.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the compact row's views, filled by ButterKnife.bind in the constructor.
     */
    static class ShipmentOrderResultSimpleItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.order_no_tv)
        TextView orderNoTextView;
        @BindView(R.id.order_date_tv)
        TextView orderDateTextView;
        @BindView(R.id.order_total_price_tv)
        TextView orderTotalPriceTextView;
        @BindView(R.id.order_status_tv)
        TextView orderStatusTextView;
        @BindView(R.id.order_details_button)
        Button orderDetailsButton;
        @BindView(R.id.back_view)
        View backView;

        ShipmentOrderResultSimpleItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
