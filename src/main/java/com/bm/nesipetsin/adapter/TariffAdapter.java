/*
 * Shows tariffs as rows with a localized name and description and a radio icon that reflects each
 * Tariff's selected flag. A tap marks the view selected, hands the position to onItemSelected in a
 * subclass and then refreshes that row. A selection change made in the callback therefore shows in
 * the clicked row.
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
import com.bm.nesipetsin.model.general.Tariff;

import java.util.List;

public abstract class TariffAdapter extends RecyclerView.Adapter<TariffAdapter.TariffHolder> {
    private final Context mContext;
    private final List<Tariff> tariffList;
    private final boolean isMainLang;

    public TariffAdapter(Context mContext, List<Tariff> tariffList, boolean isMainLang) {
        this.mContext = mContext;
        this.tariffList = tariffList;
        this.isMainLang = isMainLang;
    }

    @NonNull
    @Override
    public TariffHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tariff, parent, false);
        return new TariffHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TariffHolder holder, int position) {
        Tariff tariff = tariffList.get(position);
        // isMainLang is passed to the Tariff getters to pick the text language.
        holder.tariffNameTextView.setText(tariff.getName(isMainLang));
        holder.tariffDescriptionTextView.setText(tariff.getDescription(isMainLang));
        // The icon is set on every bind, marked or blank, so a recycled row never keeps a previous
        // tariff's state.
        holder.tariffSelectedImageView.setImageResource(tariff.isSelected() ? R.drawable.ico_radio_marked : R.drawable.ico_radio_blank);
    }

    @Override
    public int getItemCount() {
        return tariffList.size();
    }

    public abstract void onItemSelected(int position);

    public class TariffHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tariff_name_tv)
        TextView tariffNameTextView;
        @BindView(R.id.tariff_description_tv)
        TextView tariffDescriptionTextView;
        @BindView(R.id.item_selected_iv)
        ImageView tariffSelectedImageView;

        TariffHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            v.setSelected(true);
            onItemSelected(getBindingAdapterPosition());
            // Only the clicked row is refreshed here. Any previously selected row changes its icon
            // only if the subclass notifies the adapter about it.
            notifyItemChanged(getBindingAdapterPosition());
        }
    }
}
