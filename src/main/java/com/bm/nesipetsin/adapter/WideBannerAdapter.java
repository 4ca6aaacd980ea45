/*
 * Feeds banner images into a looping view pager. Each page inflates a banner layout, loads the
 * banner's thumbnail URL with Glide into its image view, and reports taps to the subclass's
 * onItemSelected with the list position. URLs ending in ".gif" load as animated GIFs, and all
 * others load as ordinary drawables with a timeout from AppConstants. Both paths use the same
 * placeholder, error image and disk cache strategy, and both hide the page's progress bar once the
 * load succeeds or fails. Requests go through the application context, so they are not tied to an
 * activity's lifecycle.
 */
package com.bm.nesipetsin.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.asksira.loopingviewpager.LoopingPagerAdapter;
import com.bm.nesipetsin.R;
import com.bm.nesipetsin.model.general.BannerItem;
import com.bm.nesipetsin.utils.AppConstants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public abstract class WideBannerAdapter extends LoopingPagerAdapter<BannerItem> {
    private final Context mContext;

    protected WideBannerAdapter(@NonNull Context context, List<BannerItem> itemList) {
        super(itemList, true);
        mContext = context;
    }

    @Override
    protected View inflateView(final int viewType, final ViewGroup container, final int listPosition) {
        // attachToRoot is false because the pager adds the returned page to the container itself.
        return LayoutInflater.from(mContext).inflate(R.layout.item_wide_banner, container, false);
    }

    @Override
    protected void bindView(final View convertView, final int listPosition, final int viewType) {
        final ImageView imageViewPreview = convertView.findViewById(R.id.banner_image_view);
        final ProgressBar progressBar = convertView.findViewById(R.id.banner_load_progressbar);
        // If no banner is found, the page keeps its inflated layout, including the progress bar,
        // and gets no image load and no click listener.
        final BannerItem banner = getItem(listPosition);
        if (banner == null) return;

        // The suffix check is case-sensitive. For example, "a.gif" takes the GIF path, while
        // "a.GIF" or "a.png" takes the drawable path below.
        if (!banner.getThumbUrl().isEmpty() && banner.getThumbUrl().endsWith(".gif")) {
            Glide.with(mContext.getApplicationContext())
                    .asGif()
                    .load(banner.getThumbUrl())
                    .listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            // Returning false lets Glide go on to show the error drawable.
                            // FIT_CENTER scales that logo to fit inside the banner area.
                            progressBar.setVisibility(View.GONE);
                            imageViewPreview.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide put the loaded GIF into the image view as
                            // usual; the listener only hides the spinner.
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.square_rounded_gray_only)
                    .error(R.drawable.ico_logo_circle)
                    .into(imageViewPreview);
        } else {
            // Unlike the GIF path, this request has a timeout, so a slow load ends in onLoadFailed
            // after AppConstants.GLIDE_TIMEOUT.
            Glide.with(mContext.getApplicationContext())
                    .load(banner.getThumbUrl())
                    .timeout(AppConstants.GLIDE_TIMEOUT)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Same failure handling as the GIF path: hide the spinner, let the
                            // error logo show, and fit it inside the view.
                            progressBar.setVisibility(View.GONE);
                            imageViewPreview.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.square_rounded_gray_only)
                    .error(R.drawable.ico_logo_circle)
                    .into(imageViewPreview);
        }

        // The listener is set on every bind, replacing any listener left on a reused page view,
        // and captures this page's listPosition.
        imageViewPreview.setOnClickListener(v -> {
            onItemSelected(listPosition);
        });
    }

    public abstract void onItemSelected(int position);
}
