/*
 * Shows banner items in a RecyclerView, with the row layout and the image source chosen by a
 * display type fixed at construction. Each bind loads the image with Glide, hides the holder's
 * progress bar once the load ends either way, and sets a click handler that passes the current
 * position to the subclass's onItemSelected. updateList dispatches a DiffUtil result and then
 * refills the backing list in place, so the list given to the constructor must be mutable.
 */
package com.bm.nesipetsin.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.diffutil.BannerItemDiffutilCallback;
import com.bm.nesipetsin.model.general.BannerItem;
import com.bm.nesipetsin.utils.AppConstants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public abstract class BannerListAdapter extends RecyclerView.Adapter<WidgetBannerAdapter.BannerSingleHolder> {

    private final Context mContext;
    /**
     * Held by reference and later cleared and refilled by updateList, so a caller sharing this
     * list sees those changes, and an unmodifiable list would make updateList throw
     * UnsupportedOperationException.
     */
    private final List<BannerItem> bannerItems;

    /**
     * With the two-argument constructor these stay at TYPE_STANDART, no title and isMainLang
     * false.
     */
    private int type = TYPE_STANDART;
    private boolean showTitle = false;
    private boolean isMainLang = false;

    public static final int TYPE_STANDART = 0;
    public static final int TYPE_GRID = 1;
    public static final int TYPE_CAROUSEL = 2;


    protected BannerListAdapter(Context mContext, List<BannerItem> bannerItems) {
        this.mContext = mContext;
        this.bannerItems = bannerItems;

    }

    protected BannerListAdapter(Context mContext, List<BannerItem> bannerItems, int type, boolean showTitle, boolean isMainLang) {
        this.mContext = mContext;
        this.bannerItems = bannerItems;
        this.type = type;
        this.showTitle = showTitle;
        this.isMainLang = isMainLang;
    }

    @NotNull
    @Override
    public WidgetBannerAdapter.BannerSingleHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int viewType) {
        // The viewType argument is ignored: every holder uses the layout for the adapter-wide
        // type, and any value other than TYPE_GRID or TYPE_CAROUSEL falls back to
        // item_banner_item.
        if (type == TYPE_GRID) {
            return new WidgetBannerAdapter.BannerSingleHolder(LayoutInflater.from(mContext).inflate(R.layout.item_banner_grid_item, viewGroup, false));
        } else if (type == TYPE_CAROUSEL) {
            return new WidgetBannerAdapter.BannerSingleHolder(LayoutInflater.from(mContext).inflate(R.layout.item_banner_fixed, viewGroup, false));
        }
        return new WidgetBannerAdapter.BannerSingleHolder(LayoutInflater.from(mContext).inflate(R.layout.item_banner_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NotNull WidgetBannerAdapter.BannerSingleHolder holder, final int position) {
        BannerItem bannerItem = bannerItems.get(position);
        // Grid rows load getFirstImage and all other types load getThumbUrl. The application
        // context ties the request to the application lifecycle rather than to a screen.
        Glide.with(mContext.getApplicationContext())
                .load(type == TYPE_GRID ? bannerItem.getFirstImage() : bannerItem.getThumbUrl())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.bannerLoadProgressbar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.bannerLoadProgressbar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .timeout(AppConstants.GLIDE_TIMEOUT)
                .transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(R.drawable.ico_logo_rounded)
                .into(holder.bannerImageView);

        // Layouts that have a card view take clicks on the card, and others take them on the whole
        // item view.
        if (holder.cardView != null) {
            // The position is read when the click happens, so an insert or removal without
            // rebinding still reports the current index.
            holder.cardView.setOnClickListener(v -> { int pos = holder.getAdapterPosition(); if (pos != RecyclerView.NO_POSITION) onItemSelected(pos); });
        } else {
            holder.itemView.setOnClickListener(v -> { int pos = holder.getAdapterPosition(); if (pos != RecyclerView.NO_POSITION) onItemSelected(pos); });
        }

        // Set on every bind because holders are recycled across positions.
        holder.titleTv.setVisibility(showTitle ? View.VISIBLE : View.GONE);

        holder.titleTv.setText(bannerItem.getName(isMainLang));
    }

    protected abstract void onItemSelected(int position);

    /**
     * The diff compares the incoming items with the current contents before those contents are
     * replaced; the elements are copied into the existing list, and the list passed in is not
     * kept.
     */
    public void updateList(List<BannerItem> bannerItems) {
        final BannerItemDiffutilCallback diffUtilCallback = new BannerItemDiffutilCallback(bannerItems, this.bannerItems);
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffUtilCallback);
        diffResult.dispatchUpdatesTo(this);
        this.bannerItems.clear();
        this.bannerItems.addAll(bannerItems);
    }

    public BannerItem getBannerItemAt(int pos) {
        return bannerItems.get(pos);
    }

    @Override
    public int getItemCount() {
        return bannerItems.size();
    }
}
