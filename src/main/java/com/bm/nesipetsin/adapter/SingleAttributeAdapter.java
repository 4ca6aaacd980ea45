/*
 * Shows a list of attribute values as chips whose look follows each DataValue's selected and
 * enabled flags. onBindViewHolder first clears any strike-through or foreground left by a previous
 * bind. It then styles the chip for one of three cases: selected, enabled, or disabled. Taps on
 * the container view report the current adapter position to onItemSelected in a subclass; the
 * adapter itself never changes a value's selection.
 */
package com.bm.nesipetsin.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.model.general.DataValue;

import java.util.List;

public abstract class SingleAttributeAdapter extends RecyclerView.Adapter<SingleAttributeAdapter.SingleAttributeHolder> {
    private final Context mContext;
    private final List<DataValue> filterValueAttributes;

    /**
     * Package-private, so only subclasses in this package can create it.
     */
    SingleAttributeAdapter(Context mContext, List<DataValue> filterValueAttributes) {
        this.mContext = mContext;
        this.filterValueAttributes = filterValueAttributes;
    }

    @Override
    public SingleAttributeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SingleAttributeHolder(LayoutInflater.from(mContext).inflate(R.layout.item_single_attribute, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SingleAttributeHolder holder, int position) {
        DataValue filterValueAttribute = filterValueAttributes.get(position);
        holder.singleItemView.setText(filterValueAttribute.getValue());

        // Disabled values are crossed out: strike-through text before API 23, a diagonal line foreground after
        if (Build.VERSION.SDK_INT < 23)
            holder.singleItemView.setPaintFlags(0);
        else
            holder.singleItemView.setForeground(null);
        // The reset above matters because holders are recycled. Without it, a chip once shown as
        // disabled would stay crossed out after binding an enabled value.
        if (filterValueAttribute.isSelected()) {
            holder.singleItemView.setBackgroundResource(R.drawable.button_attribute_focused);
            holder.singleItemView.setTextColor(mContext.getResources().getColor(R.color.md_blue_500));

            // A value can be selected and disabled at once; it keeps the focused look and is also
            // crossed out.
            if (!filterValueAttribute.isEnabled()) {
                // View.setForeground is only available from API 23, hence the strike-through paint
                // flag on older versions.
                if (Build.VERSION.SDK_INT < 23)
                    holder.singleItemView.setPaintFlags(holder.singleItemView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                else
                    holder.singleItemView.setForeground(mContext.getDrawable(R.drawable.diagonal_line));
            }
        } else if (filterValueAttribute.isEnabled()) {
            // Enabled but unselected values get the plain enabled background and colorPrimaryGray
            // text, with no crossing out.
            holder.singleItemView.setBackgroundResource(R.drawable.button_attribute_enabled);
            holder.singleItemView.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryGray));
        } else {
            // Values that are neither selected nor enabled are crossed out and get the disabled
            // background and gray_92 text.
            if (Build.VERSION.SDK_INT < 23)
                holder.singleItemView.setPaintFlags(holder.singleItemView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            else
                holder.singleItemView.setForeground(mContext.getDrawable(R.drawable.diagonal_line));
            holder.singleItemView.setBackgroundResource(R.drawable.button_attribute_disabled);
            holder.singleItemView.setTextColor(mContext.getResources().getColor(R.color.gray_92));
        }
    }

    @Override
    public int getItemCount() {
        return filterValueAttributes.size();
    }

    protected abstract void onItemSelected(int position);

    class SingleAttributeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.single_item_view)
        TextView singleItemView;
        @BindView(R.id.main_item_view)
        View mainItemView;

        SingleAttributeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener sits on mainItemView rather than the whole itemView, so only taps on
            // that view report the value.
            mainItemView.setOnClickListener(v -> onItemSelected(getBindingAdapterPosition()));
        }
    }
}
