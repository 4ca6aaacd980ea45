/*
 * Abstract adapter that lists a product's attributes as rows, each with a name, a filter value, a
 * stock quantity, a price with discount and a remove icon. Each row is built from the attribute
 * and its first combination. Taps on the row or on its remove icon go to the subclass by position
 * through onItemSelected and onRemoveSelected. The attribute list is held by reference and read on
 * each bind and count.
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
import com.bm.nesipetsin.model.general.ProductAttribute;
import com.bm.nesipetsin.model.general.ProductAttributeCombination;
import com.bm.nesipetsin.utils.AppUtils;

import java.util.List;

public abstract class ProductAttributeAdapter extends RecyclerView.Adapter<ProductAttributeAdapter.ProductAttributeHolder> {

    private final List<ProductAttribute> productAttributes;
    private final Context mContext;
    private final boolean isMainLang;

    protected ProductAttributeAdapter(Context context, List<ProductAttribute> productAttributes, boolean isMainLang) {
        mContext = context;
        this.productAttributes = productAttributes;
        this.isMainLang = isMainLang;
    }

    @NonNull
    @Override
    public ProductAttributeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View rowView = inflater.inflate(R.layout.item_combination_add, parent, false);
        return new ProductAttributeHolder(rowView);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductAttributeHolder holder, int position) {
        ProductAttribute attribute = productAttributes.get(position);
        // Only the first combination is shown; when there are none, a new
        // ProductAttributeCombination is used so the reads below still have an object.
        ProductAttributeCombination attributeCombination = attribute.getCombinations().size() > 0 ? attribute.getCombinations().get(0) : new ProductAttributeCombination();

        // Shows the combination's filter name, falling back to the attribute name when the filter
        // name is an empty string.
        holder.attributeNameTextView.setText(attributeCombination.getFilterName().equals("") ? attribute.getName() : attributeCombination.getFilterName());
        holder.mQuantityTextView.setText(String.valueOf(attribute.getQuantity()));
        // The colour marks stock: a quantity above zero uses colorPrimary, and zero or below uses
        // colorPrimarySecond.
        holder.mQuantityTextView.setTextColor(mContext.getResources().getColor(attribute.getQuantity() > 0 ? R.color.colorPrimary : R.color.colorPrimarySecond));
        // The main price is price minus discount; for example, price 100 and discount 20 show the
        // label for 80, while the discount view below shows the full 100.
        holder.attributePriceTextView.setText(AppUtils.getPriceLabel(attribute.getPrice() - attribute.getDiscount(), isMainLang));
        holder.attributeDiscountTextView.setText(AppUtils.getPriceLabel(attribute.getPrice(), isMainLang));
        // The full-price view is hidden when there is no discount, so only one price shows.
        holder.attributeDiscountTextView.setVisibility(attribute.getDiscount() == 0 ? View.GONE : View.VISIBLE);
        holder.mFilterValueTextView.setText(attributeCombination.getFilterValueName());
        holder.mFilterValueTextView.setVisibility(attributeCombination.getFilterValueName().equals("") ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return productAttributes.size();
    }

    class ProductAttributeHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.attribute_name_tv)
        TextView attributeNameTextView;
        @BindView(R.id.attribute_price_tv)
        TextView attributePriceTextView;
        @BindView(R.id.remove_item_iv)
        ImageView removeImageView;
        @BindView(R.id.attribute_quantity_tv)
        TextView mQuantityTextView;
        @BindView(R.id.attribute_discount_tv)
        TextView attributeDiscountTextView;
        @BindView(R.id.filter_value_tv)
        TextView mFilterValueTextView;

        ProductAttributeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Positions are read at tap time, so they match the current list after items move.
            itemView.setOnClickListener(v -> onItemSelected(getBindingAdapterPosition()));
            removeImageView.setOnClickListener(view -> onRemoveSelected(getBindingAdapterPosition()));
        }
    }

    protected abstract void onItemSelected(int adapterPosition);

    protected abstract void onRemoveSelected(int adapterPosition);
}
