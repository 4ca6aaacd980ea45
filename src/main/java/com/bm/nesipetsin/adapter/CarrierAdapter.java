/*
 * Lists carriers in a RecyclerView, each row showing name, description and an icon loaded with
 * Glide, and reports taps by position through the abstract onItemSelected. The look of a selected
 * row comes only from each Carrier's isSelected flag at bind time. That flag sets the row's
 * selected state, its accent or white background and the tick's visibility. The adapter never
 * changes those flags itself.
 */
package com.bm.nesipetsin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.model.general.Carrier;
import com.bumptech.glide.Glide;

import java.util.List;

public abstract class CarrierAdapter extends RecyclerView.Adapter<CarrierAdapter.CarrierHolder> {

    private final List<Carrier> carrierList;
    private final Context mContext;
    private boolean selectable = false;

    protected CarrierAdapter(Context mContext, List<Carrier> list) {
        this.mContext = mContext;
        carrierList = list;
    }

    protected CarrierAdapter(Context mContext, List<Carrier> list, boolean selectable) {
        this.mContext = mContext;
        carrierList = list;
        this.selectable = selectable;
    }

    @NonNull
    @Override
    public CarrierHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_carrier_list, parent, false);
        return new CarrierHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CarrierHolder holder, int position) {
        final Carrier carrier = carrierList.get(position);
        holder.carrierNameTextView.setText(carrier.getName());
        holder.carrierDescriptionTextView.setText(carrier.getDescription());
        // Both branches set all three properties because recycled holders keep whatever the
        // previous carrier left.
        if (carrier.isSelected()) {
            holder.itemLayoutView.setSelected(true);
            holder.itemLayoutView.setBackgroundColor(mContext.getResources().getColor(R.color.colorAccent));
            holder.carrieTickIconImageView.setVisibility(View.VISIBLE);
        } else {
            holder.itemLayoutView.setSelected(false);
            holder.itemLayoutView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.carrieTickIconImageView.setVisibility(View.INVISIBLE);
        }
        // The load follows the lifecycle of mContext. The non-active browse icon shows while
        // loading, and the active one shows if the load fails.
        Glide.with(mContext)
                .load(carrier.getIconUrl())
                .placeholder(R.drawable.ico_browse_non_active)
                .error(R.drawable.ico_browse_active)
                .into(holder.carrierIconImageView);
    }

    @Override
    public int getItemCount() {
        return carrierList.size();
    }

    /**
     * Receives the holder's binding adapter position, which is RecyclerView.NO_POSITION if the
     * holder is no longer bound when the tap arrives.
     */
    protected abstract void onItemSelected(final int index);

    public class CarrierHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.item_tick_iv)
        ImageView carrierIconImageView, carrieTickIconImageView;
        @BindView(R.id.carrier_description_tv)
        TextView carrierNameTextView, carrierDescriptionTextView;

        @BindView(R.id.item_layout)
        View itemLayoutView;

        CarrierHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // One listener per holder, set at creation, so a tap anywhere on the row reaches
            // onClick.
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            onItemSelected(getBindingAdapterPosition());//notify
        }
    }
}
