/*
 * Abstract adapter that lists payment types as radio-style rows and leaves the handling of a
 * choice to a subclass. Each row shows the type's name and description in the language chosen by
 * isMainLang, and its selected look comes from the model's isSelected flag. Taps on the content
 * view report the row position through onItemSelected. The adapter never changes isSelected
 * itself, so the subclass has to update the models and refresh the list before a new choice shows.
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
import com.bm.nesipetsin.model.general.PaymentType;

import java.util.List;

public abstract class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.DataValueHolder> {

    private final Context mContext;
    private final List<PaymentType> paymentTypeList;
    /**
     * Passed to every name and description getter to pick the text language.
     */
    private final boolean isMainLang;

    protected PaymentAdapter(Context context, List<PaymentType> holderList, boolean isMainLang) {
        mContext = context;
        paymentTypeList = holderList;
        this.isMainLang = isMainLang;
    }

    @NonNull
    @Override
    public DataValueHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View rowView = inflater.inflate(R.layout.item_payment_list, parent, false);
        return new DataValueHolder(rowView);
    }

    @Override
    public void onBindViewHolder(@NonNull DataValueHolder holder, int position) {
        PaymentType paymentType = paymentTypeList.get(position);
        holder.itemNameTv.setText(paymentType.getName(isMainLang));
        holder.itemDescriptionTv.setText(paymentType.getDescription(isMainLang));

        // Both branches set the selected state and the icon, because a recycled row would
        // otherwise keep the previous row's radio mark.
        if (paymentType.isSelected()) {
            holder.mainContentView.setSelected(true);
            holder.itemSelectedIv.setImageResource(R.drawable.ico_radio_marked);
        } else {
            holder.mainContentView.setSelected(false);
            holder.itemSelectedIv.setImageResource(R.drawable.ico_radio_blank);
        }
    }

    @Override
    public int getItemCount() {
        return paymentTypeList.size();
    }

    public abstract void onItemSelected(int adapterPosition);

    class DataValueHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_name_tv)
        TextView itemNameTv;
        @BindView(R.id.item_description_tv)
        TextView itemDescriptionTv;
        @BindView(R.id.item_selected_iv)
        ImageView itemSelectedIv;
        @BindView(R.id.main_content)
        View mainContentView;

        DataValueHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Only the content view is clickable; the position is read at tap time, so it follows
            // later inserts or removals.
            mainContentView.setOnClickListener(view -> {
                onItemSelected(getBindingAdapterPosition());
            });
        }
    }
}
