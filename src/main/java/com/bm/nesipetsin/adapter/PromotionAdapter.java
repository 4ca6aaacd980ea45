/*
 * Lists promotion options in a RecyclerView, each row showing name, description, price, optional
 * discount and icon, styled from the promotion's metadata. Binding resets the card and title
 * styling before applying metadata, because holders are reused. Rows fade in the first time their
 * position is reached, and clicks go to the subclass through onItemSelected.
 */
package com.bm.nesipetsin.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.model.general.PromotionMetadata;
import com.bm.nesipetsin.model.general.PromotionType;
import com.bm.nesipetsin.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.List;

public abstract class PromotionAdapter extends RecyclerView.Adapter<PromotionAdapter.DataValueHolder> {

    private final Context mContext;
    private final List<PromotionType> promotionTypes;
    private final boolean isMainLang;
    private final Resources res;
    /**
     * Highest position animated so far; it only grows, so scrolling back to rows already shown
     * does not fade them again.
     */
    private int lastPosition = -1;

    protected PromotionAdapter(Context context,
                               List<PromotionType> promotionTypes,
                               boolean isMainLang) {
        this.mContext = context;
        this.promotionTypes = promotionTypes;
        this.isMainLang = isMainLang;
        this.res = context.getResources();
    }

    @NonNull
    @Override
    public DataValueHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_promotion_list, parent, false);
        return new DataValueHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DataValueHolder promotionHolder, int position) {
        PromotionType promotionType = promotionTypes.get(position);
        float discount = promotionType.getDiscount();
        float price = promotionType.getPrice();

        promotionHolder.titleText.setText(promotionType.getName(isMainLang));
        promotionHolder.descriptionText.setText(promotionType.getDescription(isMainLang));
        promotionHolder.priceText.setText(AppUtils.concat(AppUtils.getFormattedCash(price), " TMT"));
        promotionHolder.discountPriceText.setText(AppUtils.concat(AppUtils.getFormattedCash(price), " TMT"));

        // Without a discount, the old-price, subtitle and discount views are hidden and priceText
        // keeps the full price. With price 20 and discount 5, the main price shows 15, the
        // struck-through one shows 20, and the badge reads -25% from floor(5 * 100 / 20). Price 30
        // with discount 10 gives -33%.
        if (discount == 0) {
            promotionHolder.discountView.setVisibility(View.GONE);
            promotionHolder.subTitleText.setVisibility(View.GONE);
            promotionHolder.discountPriceText.setVisibility(View.GONE);
        } else {
            promotionHolder.discountView.setVisibility(View.VISIBLE);
            promotionHolder.subTitleText.setVisibility(View.VISIBLE);
            promotionHolder.discountPriceText.setVisibility(View.VISIBLE);

            // setPaintFlags replaces all paint flags with strike-through; the flag stays on a
            // recycled view, which is hidden when there is no discount.
            promotionHolder.discountPriceText.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG); // for strike
            promotionHolder.priceText.setText(AppUtils.concat(AppUtils.getFormattedCash(price - discount), " TMT"));
            promotionHolder.discountPercent.setText(AppUtils.concat("-", String.valueOf((int) Math.floor((discount * 100) / price)), "% "));
        }

        promotionHolder.mainView.setSelected(promotionType.isSelected());
        // Disabled promotions get a flat gray background instead of the selectable drawable;
        // selection state is set either way.
        if(promotionType.isEnabled()) {
            promotionHolder.mainView.setBackground(res.getDrawable(R.drawable.layout_selectable_test));
        }else {
            promotionHolder.mainView.setBackgroundColor(res.getColor(R.color.gray_fb));
        }

        // Default card color and title colors, reset on every bind so metadata from the row's
        // previous promotion does not carry over.
        promotionHolder.cardView.setCardBackgroundColor(res.getColor(R.color.gray_fd));
        promotionHolder.titleText.setBackgroundColor(Color.TRANSPARENT);
        promotionHolder.titleText.setTextColor(res.getColor(R.color.black_2d));

        PromotionMetadata promotionMetadata = promotionType.getMetadata();
        // Each empty metadata string leaves its default; a non-empty one is parsed by
        // Color.parseColor, for example #RRGGBB.
        if (!promotionMetadata.getBackgroundColor().equals("")) {
            promotionHolder.cardView.setCardBackgroundColor(Color.parseColor(promotionMetadata.getBackgroundColor()));
        }
        if (!promotionMetadata.getTextBackground().equals("")) {
            promotionHolder.titleText.setBackgroundColor(Color.parseColor(promotionMetadata.getTextBackground()));
        }
        if (!promotionMetadata.getTextColor().equals("")) {
            promotionHolder.titleText.setTextColor(Color.parseColor(promotionMetadata.getTextColor()));
        }

        // With no icon URL the icon is hidden, so the row lays out without it.
        if (!promotionType.getIconUrl().isEmpty()) {
            promotionHolder.iconImage.setVisibility(View.VISIBLE);
            Glide.with(mContext.getApplicationContext())
                    .load(promotionType.getIconUrl())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(promotionHolder.iconImage);
        } else {
            promotionHolder.iconImage.setVisibility(View.GONE);
        }

        // On first load, positions 0 to 5 each fade in; after scrolling back, binding position 3
        // again does nothing because lastPosition is already 5.
        if (position > lastPosition) {
            setFadeAnimation(promotionHolder.mainView);
            lastPosition = position;
        }
    }

    private void setFadeAnimation(View view) {
        // Fades from fully transparent to opaque over 250 milliseconds.
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(250);
        view.startAnimation(anim);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull DataValueHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops a running fade when the row leaves the screen, so the recycled view does not
        // reappear mid-animation.
        holder.clearAnimation();
    }

    @Override
    public int getItemCount() {
        return promotionTypes.size();
    }

    /**
     * Receives the adapter position of a tapped row; it can be RecyclerView.NO_POSITION if the row
     * is not bound at that moment.
     */
    public abstract void onItemSelected(int position);

    class DataValueHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.main_item_view) View mainView;
        @BindView(R.id.promotion_title_tv) TextView titleText;
        @BindView(R.id.promotion_subtitle_tv) TextView subTitleText;
        @BindView(R.id.promotion_description_tv) TextView descriptionText;
        @BindView(R.id.promotion_discount_price_tv) TextView discountPriceText;
        @BindView(R.id.promotion_price_tv) TextView priceText;
        @BindView(R.id.discount_percent_tv) TextView discountPercent;
        @BindView(R.id.promotion_icon_iv) ImageView iconImage;
        @BindView(R.id.discount_view) View discountView;
        @BindView(R.id.card_view) CardView cardView;

        DataValueHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Only mainView takes clicks, not the whole itemView.
            mainView.setOnClickListener(
                    v -> onItemSelected(getBindingAdapterPosition())
            );
        }

        void clearAnimation() {
            mainView.clearAnimation();
        }
    }
}
