/*
 * Looping pager adapter that shows product images, each loaded into a page with a progress bar and
 * an optional blurred background. Pages are inflated from one layout in inflateView and filled in
 * bindView from the item at the list position. Taps on an image are reported to the subclass
 * through onItemSelected with that list position. The withBack flag, fixed at construction,
 * decides whether the background copy is loaded.
 */
package com.bm.nesipetsin.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.asksira.loopingviewpager.LoopingPagerAdapter;
import com.bm.nesipetsin.R;
import com.bm.nesipetsin.helper.BlurTransformation;
import com.bm.nesipetsin.helper.ColorFilterTransformation;
import com.bm.nesipetsin.model.general.Image;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import java.util.List;

public abstract class ProductImageAdapter extends LoopingPagerAdapter<Image> {

    /**
     * One cross-fade factory is shared by all page loads; enabling cross-fade fades the
     * placeholder out as the image fades in.
     */
    private final DrawableCrossFadeFactory crossFadeFactory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
    private final Context mContext;
    /**
     * False unless the three-argument constructor sets it.
     */
    private boolean withBack = false;

    protected ProductImageAdapter(Context context, List<Image> itemList) {
        super(itemList, true);
        mContext = context;
    }

    protected ProductImageAdapter(Context context, List<Image> itemList, boolean withBack) {
        super(itemList, true);
        mContext = context;
        this.withBack = withBack;
    }

    @Override
    protected View inflateView(int viewType, ViewGroup container, int listPosition) {
        return LayoutInflater.from(mContext).inflate(R.layout.image_ratio_view_pager_item, container, false);
    }

    @Override
    protected void bindView(View view, int listPosition, int viewType) {
        ImageView imageView = view.findViewById(R.id.imageView);
        ImageView backImageView = view.findViewById(R.id.imageViewBack);
        ProgressBar progressBar = view.findViewById(R.id.image_load_progressbar);
        Image image = getItem(listPosition);

        // Blurred, darkened copy of the image as background
        if (withBack) {
            // The background skips the disk cache and decodes as RGB_565, which uses two bytes per
            // pixel instead of four.
            Glide.with(mContext).load(image.getUrl())
                    .placeholder(R.drawable.placeholder_big)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .transform(
                            new BlurTransformation(mContext.getApplicationContext()),
                            new ColorFilterTransformation(R.color.black_22)).into(backImageView);
        }

        // The main image caches its decoded resource on disk and cross-fades in.
        Glide.with(mContext).load(image.getUrl()).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transition(DrawableTransitionOptions.withCrossFade(crossFadeFactory))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(imageView);

        // Reports the same list position that was used for getItem above.
        imageView.setOnClickListener(view1 -> onItemSelected(listPosition));
    }

    public abstract void onItemSelected(int adapterPosition);
}
