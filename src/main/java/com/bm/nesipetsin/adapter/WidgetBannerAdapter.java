/*
 * Binds a mixed feed in which every entry is either a banner or a widget. Both are drawn into the
 * same row layout, whose nested RecyclerView gets a fresh layout manager and child adapter on each
 * bind. The child count returned by the two bind helpers decides whether the row shows its content
 * or its empty view. Clicks from nested adapters go to the two abstract callbacks with the outer
 * row position read at click time, so a recycled row never reports the row it was first bound to.
 */
package com.bm.nesipetsin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.model.general.Banner;
import com.bm.nesipetsin.model.general.BannerItem;
import com.bm.nesipetsin.model.general.Facility;
import com.bm.nesipetsin.model.general.Product;
import com.bm.nesipetsin.model.general.Widget;
import com.bm.nesipetsin.model.general.WidgetBanner;

import java.util.List;

/**
 * Home feed rows, each one item_widget row (WidgetAdapter's holder) with a nested list: a banner
 * row lists its banner items through BannerListAdapter (GRID as a grid of gridColumnCount columns,
 * CAROUSEL and STORY as a fixed-size horizontal strip, other types as full-width horizontal
 * items); a widget row lists its products (ProductPremiumAdapter) or, for data type FACILITIES,
 * its shops (FacilityAdapter), as a horizontal strip for CAROUSEL and a grid otherwise. A tap on a
 * nested item reports (row position, index in that row's list); the show-all button, shown on
 * product widgets only, reports the row position.
 */
public abstract class WidgetBannerAdapter extends RecyclerView.Adapter<WidgetAdapter.WidgetHolder> {

    private final Context mContext;
    /**
     * Kept by reference; when the owner changes it, the owner must make the notify calls.
     */
    private final List<WidgetBanner> widgetBanners;
    private final boolean isMainLang;

    protected WidgetBannerAdapter(Context context, List<WidgetBanner> widgetBanners, boolean isMainLang) {
        this.mContext = context;
        this.widgetBanners = widgetBanners;
        this.isMainLang = isMainLang;
    }

    protected abstract void onChildSelected(int position, int childIndex);

    protected abstract void onShowAllSelected(int position);

    @NonNull
    @Override
    public WidgetAdapter.WidgetHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_widget, parent, false);
        // The show-all listener is attached once per holder here, not on each bind; it resolves
        // the row only when tapped.
        WidgetAdapter.WidgetHolder holder = new WidgetAdapter.WidgetHolder(view);
        holder.showAllButton.setOnClickListener(v -> {
            if (holder.getBindingAdapterPosition() > -1)
                onShowAllSelected(holder.getBindingAdapterPosition());
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull WidgetAdapter.WidgetHolder holder, int position) {
        WidgetBanner widgetBanner = widgetBanners.get(position);

        // The shared row layout also has loading and retry states. Each bind stops the shimmer and
        // hides the retry button, so a reused row always shows its data.
        holder.shimmerContainer.stopShimmer();
        holder.shimmerContainer.setVisibility(View.GONE);
        holder.mainView.setVisibility(View.VISIBLE);
        holder.refreshButton.setVisibility(View.GONE);

        int childCount;
        if (widgetBanner.isBanner()) {
            childCount = bindBanner(holder, widgetBanner.getBanner());
        } else {
            childCount = bindWidget(holder, widgetBanner.getWidget());
        }

        // For example, a product widget whose product list is empty returns 0, so the content is
        // hidden and the nothing view shown.
        holder.contentLayout.setVisibility(childCount > 0 ? View.VISIBLE : View.GONE);
        holder.nothingView.setVisibility(childCount > 0 ? View.GONE : View.VISIBLE);
    }

    private int bindBanner(WidgetAdapter.WidgetHolder holder, Banner banner) {
        // Picks the name for the current language. The title stays hidden when title display is
        // off or the chosen name is null or empty.
        String name = isMainLang ? banner.getName() : banner.getNameRu();
        holder.titleTv.setText(name);
        holder.titleTv.setVisibility(banner.isShowTitle() && name != null && !name.isEmpty() ? View.VISIBLE : View.GONE);
        // Banners never offer show-all. The button is hidden on each bind because this holder may
        // last have shown a product widget.
        holder.showAllButton.setVisibility(View.GONE);

        List<BannerItem> bannerItems = banner.getSortedBannerItems();
        // Upper-cased so values such as "grid" or "Carousel" still match. The widget type check
        // below is case-sensitive.
        String type = banner.getType().toUpperCase();
        int listType;
        if (type.equals("GRID")) {
            listType = BannerListAdapter.TYPE_GRID;
            // GridLayoutManager rejects a span count below 1, so 0 or a negative count falls back
            // to one column: gridColumnCount 0 gives 1, and 3 gives 3.
            holder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, Math.max(1, banner.getGridColumnCount())));
        } else {
            // Any type other than GRID, CAROUSEL or STORY gets the standard list type, still in a
            // horizontal strip.
            listType = type.equals("CAROUSEL") || type.equals("STORY") ? BannerListAdapter.TYPE_CAROUSEL : BannerListAdapter.TYPE_STANDART;
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        }

        // A new adapter on every bind replaces the nested list entirely. The anonymous subclass
        // captures this holder so it can read the holder's current position.
        holder.recyclerView.setAdapter(new BannerListAdapter(mContext, bannerItems, listType, banner.isShowTitle(), isMainLang) {
            @Override
            protected void onItemSelected(int childIndex) {
                if (holder.getBindingAdapterPosition() > -1)
                    onChildSelected(holder.getBindingAdapterPosition(), childIndex);
            }
        });
        // The number of banner items, which onBindViewHolder uses to choose between content and
        // the empty view.
        return bannerItems.size();
    }

    private int bindWidget(WidgetAdapter.WidgetHolder holder, Widget widget) {
        // Widget titles are always visible, unlike banner titles, and the text is set even when
        // the chosen name is null.
        holder.titleTv.setVisibility(View.VISIBLE);
        holder.titleTv.setText(isMainLang ? widget.getName() : widget.getNameRu());

        // An exact, case-sensitive match. A null or any other type gives a grid of at least one
        // column, for the same GridLayoutManager reason as for banners.
        if ("CAROUSEL".equals(widget.getType())) {
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        } else {
            holder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, Math.max(1, widget.getColumnCount())));
        }

        if ("FACILITIES".equals(widget.getDataType())) {
            // Facility widgets never show the show-all button; the button is hidden here because
            // the recycled holder may have shown it.
            holder.showAllButton.setVisibility(View.GONE);
            List<Facility> facilities = widget.getFacilities();
            holder.recyclerView.setAdapter(new FacilityAdapter(mContext, facilities, FacilityAdapter.RESOURCE_SQUARE, false) {
                @Override
                protected void onItemSelected(int childIndex) {
                    if (holder.getBindingAdapterPosition() > -1)
                        onChildSelected(holder.getBindingAdapterPosition(), childIndex);
                }

                // Edit selections from the nested facility list are ignored in the feed.
                @Override
                protected void onEditSelected(int childIndex) {
                }
            });
            return facilities.size();
        }

        // Made visible again for product widgets because a recycled holder may have hidden it.
        holder.showAllButton.setVisibility(View.VISIBLE);
        List<Product> products = widget.getProducts();
        holder.recyclerView.setAdapter(new ProductPremiumAdapter(mContext, products, isMainLang) {
            @Override
            public void onItemClick(int childIndex) {
                if (holder.getBindingAdapterPosition() > -1)
                    onChildSelected(holder.getBindingAdapterPosition(), childIndex);
            }
        });
        // The product count, the value that picks content or the empty view.
        return products.size();
    }

    @Override
    public int getItemCount() {
        return widgetBanners.size();
    }

    /**
     * One banner item (item_banner_item, item_banner_fixed, item_banner_grid_item); only some of
     * those layouts have a card_view, so cardView may be null.
     */
    public static class BannerSingleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.banner_image_view)
        ImageView bannerImageView;
        @BindView(R.id.banner_load_progressbar)
        ProgressBar bannerLoadProgressbar;
        @Nullable
        @BindView(R.id.card_view)
        View cardView;
        @BindView(R.id.title_tv)
        TextView titleTv;

        public BannerSingleHolder(View itemView) {
            super(itemView);
            // WidgetBannerAdapter$BannerSingleHolder_ViewBinding fills the fields here; a missing
            // required view throws at this point.
            ButterKnife.bind(this, itemView);
        }
    }
}
