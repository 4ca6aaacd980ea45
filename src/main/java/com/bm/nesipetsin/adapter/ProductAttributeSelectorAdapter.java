/*
 * Abstract adapter that shows one row for each filter attribute of a product, either as fixed text
 * or as a wrapping set of selectable values. A row whose filter has a product attribute id of 0
 * shows the filter value as plain text. Other rows get a nested SingleAttributeAdapter whose
 * values are enabled by the stock of the matching product attribute. A tap on a value marks that
 * product attribute as selected in every filter attribute, then reports its id through
 * onAttributeClick.
 */
package com.bm.nesipetsin.adapter;

import android.content.Context;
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
import com.bm.nesipetsin.model.general.FilterAttribute;
import com.bm.nesipetsin.model.general.ProductAttribute;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.List;

public abstract class ProductAttributeSelectorAdapter extends RecyclerView.Adapter<ProductAttributeSelectorAdapter.ProductAttributeHolder> {

    private final List<FilterAttribute> attributes;
    private final Context mContext;
    /**
     * Product attributes whose quantities decide which values are enabled; they are matched to
     * values by id.
     */
    private final List<ProductAttribute> productAttributes;

    protected ProductAttributeSelectorAdapter(Context context, List<FilterAttribute> attributes, List<ProductAttribute> productAttributes) {
        this.attributes = attributes;
        mContext = context;
        this.productAttributes = productAttributes;
    }

    @NonNull
    @Override
    public ProductAttributeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View rowView = inflater.inflate(R.layout.item_attribute_select, parent, false);
        return new ProductAttributeHolder(rowView);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductAttributeHolder holder, int position) {
        FilterAttribute attribute = attributes.get(position);
        holder.filterNameTextView.setText(attribute.getFilter().getName());

        // With a product attribute id of 0, the filter is shown as fixed text and the nested list
        // is hidden.
        if (attribute.getFilter().getProductAttributeId() == 0) {
            holder.filterValueNameTextView.setVisibility(View.VISIBLE);
            holder.filterValueNameTextView.setText(attribute.getFilter().getValue());
            holder.valuesRecyclerView.setVisibility(View.GONE);
            return;
        }

        // Visibility is set in both branches, because a recycled row may come from a row of the
        // other kind.
        holder.filterValueNameTextView.setVisibility(View.GONE);
        List<DataValue> productFilters = attributes.get(position).getProductFilters();

        // Values are only selectable while their product attribute is in stock
        for (DataValue dataValue : productFilters) {
            // Compares each value with every product attribute; a value with id 7 and attribute 7
            // with quantity 0 ends up disabled, and a value with no match keeps its previous
            // enabled state.
            for (ProductAttribute productAttribute : productAttributes) {
                if (dataValue.getProductAttributeId() == productAttribute.getId()) {
                    dataValue.setEnabled(productAttribute.getQuantity() > 0);
                }
            }
        }

        // A new nested adapter is built on each bind over the same DataValue objects that were
        // updated above.
        SingleAttributeAdapter adapter = new SingleAttributeAdapter(mContext, productFilters) {
            @Override
            protected void onItemSelected(int adapterPosition) {
                int productSelectedPAId = productFilters.get(adapterPosition)
                        .getProductAttributeId();

                // Every filter attribute receives the chosen id, not only the attribute of this
                // row.
                for (FilterAttribute attrib : ProductAttributeSelectorAdapter.this.attributes) {
                    attrib.selectAttribute(productSelectedPAId);
                }
                ProductAttributeSelectorAdapter.this.onAttributeClick(productSelectedPAId);
            }
        };

        // Row direction with wrapping and start alignment lets the values flow along a row and
        // onto extra lines as needed.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);

        holder.valuesRecyclerView.setVisibility(View.VISIBLE);
        holder.valuesRecyclerView.setHasFixedSize(true);
        holder.valuesRecyclerView.setAdapter(adapter);
        holder.valuesRecyclerView.setLayoutManager(flexboxLayoutManager);
        adapter.notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return attributes.size();
    }

    static class ProductAttributeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.filter_name_tv)
        TextView filterNameTextView;
        @BindView(R.id.filter_value_name_tv)
        TextView filterValueNameTextView;
        @BindView(R.id.filter_values_recyclerview)
        RecyclerView valuesRecyclerView;

        ProductAttributeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public abstract void onAttributeClick(int productAttributeId);
}
