/*
 * Renders a list of widgets in a RecyclerView, each row showing a title and a nested product list.
 * On bind, the title comes from getName or getNameRu depending on isMainLang. A fresh
 * ProductPremiumAdapter is built for the widget's products. The nested list uses a horizontal
 * linear layout for "CAROUSEL" widgets and a grid with the widget's column count for any other
 * type. The list is stored without copying and is read by position on every bind.
 */
package com.bm.nesipetsin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.model.general.Widget;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.List;

public abstract class WidgetAdapter extends RecyclerView.Adapter<WidgetAdapter.WidgetHolder> {

    private final List<Widget> widgetItems;
    private final Context mContext;
    private final boolean isMainLang;

    protected WidgetAdapter(Context context, List<Widget> widgetItemList, boolean isMainLang) {
        this.mContext = context;
        this.widgetItems = widgetItemList;
        this.isMainLang = isMainLang;
    }

    @NonNull
    @Override
    public WidgetHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // attachToRoot is false so the RecyclerView can add the row itself while the parent still
        // supplies layout params.
        View view = layoutInflater.inflate(R.layout.item_widget, parent, false);
        return new WidgetHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WidgetHolder holder, int position) {
        Widget widget = widgetItems.get(position);

        holder.titleTv.setText(isMainLang ? widget.getName() : widget.getNameRu());

        // A new product adapter is created on every bind, so a recycled row never keeps the
        // products of the widget it showed before.
        ProductPremiumAdapter productAdapter = new ProductPremiumAdapter(mContext, widget.getProducts(), isMainLang
        ) {
            @Override
            public void onItemClick(int position) {

            }
        };
        holder.recyclerView.setAdapter(productAdapter);

        // The type match is exact and case-sensitive. For example, "carousel" or "GRID" with a
        // column count of 2 both get a two-column grid. A column count below 1 makes
        // GridLayoutManager throw.
        if (widget.getType().equals("CAROUSEL")) {
            LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            holder.recyclerView.setLayoutManager(manager);
        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, widget.getColumnCount());
            holder.recyclerView.setLayoutManager(gridLayoutManager);
        }
    }

    @Override
    public int getItemCount() {
        return widgetItems.size();
    }

    protected abstract void onItemSelected(int position);

    /**
     * A static holder: it reads no adapter state and only binds its views through ButterKnife.
     */
    public static class WidgetHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_tv)
        TextView titleTv;
        @BindView(R.id.nothing_tv)
        TextView nothingTv;
        @BindView(R.id.products_list_recyclerview)
        RecyclerView recyclerView;
        @BindView(R.id.show_all_button)
        Button showAllButton;
        @BindView(R.id.main_view)
        View mainView;
        @BindView(R.id.nothing_view)
        View nothingView;
        @BindView(R.id.refresh_button)
        Button refreshButton;
        @BindView(R.id.content_layout)
        View contentLayout;
        @BindView(R.id.shimmer_container)
        ShimmerFrameLayout shimmerContainer;

        WidgetHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
