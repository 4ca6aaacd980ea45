/*
 * Shows Image entries as small thumbnails loaded from each image's full URL, each with a progress
 * bar that stays until its load ends. Glide loads into the holder's ImageView, with a placeholder
 * while loading and an error drawable on failure. A RequestListener hides the progress bar in both
 * the failure and the success callbacks. A tap on a thumbnail reports its position to the subclass
 * through onItemSelected.
 */
package com.bm.nesipetsin.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.model.general.Image;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public abstract class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageHolder> {
    private final List<Image> imagesList;
    private final Context mContext;
    private final boolean smallImage;

    protected ImageAdapter(Context mContext, List<Image> imagesList, boolean smallImage) {
        this.mContext = mContext;
        this.imagesList = imagesList;
        this.smallImage = smallImage;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(mContext).inflate(
                R.layout.item_image_small, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        Image imageObject = imagesList.get(position);
        // The lambda captures the bind-time position, so the reported index stays correct only
        // until items shift without a rebind.
        holder.itemView.setOnClickListener(view -> onItemSelected(position));
        // Glide.with(mContext) ties the request to that context's lifecycle; with an Activity
        // context, loads stop when it is destroyed.
        Glide.with(mContext)
                .load(imageObject.getFullUrl())
                .placeholder(R.drawable.placeholder_ratio)
                .error(R.drawable.imageerror_small)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on to show the error drawable. The bar is
                        // hidden here too, so it stops showing after a failed load.
                        holder.contentProgressbar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false leaves setting the drawable, and its cross-fade, to
                        // Glide.
                        holder.contentProgressbar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.itemImageView);

    }

    @Override
    public int getItemCount() {
        return imagesList.size();
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_iv)
        ImageView itemImageView;
        @BindView(R.id.content_progress)
        ProgressBar contentProgressbar;

        public ImageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the adapter position of the tapped thumbnail.
     */
    public abstract void onItemSelected(int id);

    public abstract void onItemClosed(int id);
}
