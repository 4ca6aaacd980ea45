/*
 * Shows listing images as tiles. A tile whose thumbnail URL is empty acts as a camera placeholder,
 * and every other tile loads its thumbnail through Glide. Each bind sets the tile's upload
 * progress, failure cross, main marker and click handlers from the ImageEntity at that position.
 * Taps on the image and on the cross go to the subclass's onItemSelected and onItemClosed. In full
 * mode, a long press or the more button first records the position in contextPosition and then
 * opens the tile's context menu, so whoever handles the chosen action can read getContextPosition
 * to find the image.
 */
package com.bm.nesipetsin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.model.general.ImageEntity;
import com.bm.nesipetsin.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.List;

/**
 * Image grid for a listing. When isSimple is true the main-image marker and the context menu are
 * hidden; otherwise a long press or the more button opens a remove, make-main or view menu.
 */
public abstract class SellImageAdapter extends RecyclerView.Adapter<SellImageAdapter.ImageHolder> {


    private final Context mContext;
    private final List<ImageEntity> imagesList;
    /**
     * Written by the long-press and more-button handlers just before the context menu opens; it
     * starts at 0 and otherwise keeps its last value.
     */
    private int contextPosition;
    /**
     * Set once at construction; when true, binds hide the main marker and the more button and
     * attach no menu-opening listeners.
     */
    private boolean isSimple;

    protected SellImageAdapter(final Context context, final List<ImageEntity> images, boolean isSimple) {
        this.mContext = context;
        this.imagesList = images;
        this.isSimple=isSimple;
    }



    public static class ImageHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.prod_iv)
        ImageView prodImageView;

        @BindView(R.id.main_iv)
        ImageView mainImageView;

        @BindView(R.id.cross_iv)
        View crossView;

        @BindView(R.id.more_button)
        ImageButton moreButton;

        @BindView(R.id.upload_progress_tv)
        TextView uploadProgressTv;

        @BindView(R.id.content_progress)
        ProgressBar mProgressWheel;

        String uuid;

        /**
         * uuid and url are copied from the entity on each bind; url is empty for the placeholder
         * tile and is what loadImage passes to Glide.
         */
        String url;

        /**
         * Declares a field with the same name as RecyclerView.ViewHolder's itemView, which hides
         * the inherited one; the constructor sets it to the same view.
         */
        View itemView;

        public ImageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView=itemView;

            // The menu item ids are action_delete, action_submit and action_edit; the handler
            // tells the actions apart by these ids.
            itemView.setOnCreateContextMenuListener((menu, v, menuInfo) -> {
                    // The menu is built each time it is requested, always with the same three
                    // entries whatever the tile holds.
                    menu.setHeaderTitle(R.string.lbl_select_action);
                    menu.add(Menu.NONE, R.id.action_delete, Menu.NONE, R.string.lbl_remove);
                    menu.add(Menu.NONE, R.id.action_submit, Menu.NONE, R.string.lbl_make_main);
                    menu.add(Menu.NONE, R.id.action_edit, Menu.NONE, R.string.lbl_image);
            });
        }

    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_image, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, final int position) {
        ImageEntity imageEntity=imagesList.get(position);
        // The cross is hidden first, then shown again below only for failed uploads or, in simple
        // mode, for successful images that have a thumbnail.
        holder.crossView.setVisibility(View.GONE);
        // An empty thumbnail URL marks the add-image tile: no main marker or more button, a camera
        // icon centred instead of cropped, and an empty url; getThumbUrl must not return null.
        if (imagesList.get(position).getThumbUrl().isEmpty()) {
            holder.mainImageView.setVisibility(View.GONE);
            holder.moreButton.setVisibility(View.GONE);
            holder.prodImageView.setImageResource(R.drawable.ico_camera_plus);
            holder.prodImageView.setScaleType(ImageView.ScaleType.CENTER);
            holder.url="";
        } else {
            holder.url=imageEntity.getThumbUrl();
            holder.mainImageView.setVisibility(View.VISIBLE);
            holder.moreButton.setVisibility(View.VISIBLE);
            // CENTER_CROP is set again here because a reused holder may still carry CENTER from an
            // earlier placeholder tile.
            holder.prodImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            loadImage(holder);
        }
        // A false isSuccess shows the cross on any tile, the placeholder included.
        if (!imageEntity.isSuccess()){
            holder.crossView.setVisibility(View.VISIBLE);
        }

        if (imageEntity.isShowProgress()){
            holder.uploadProgressTv.setVisibility(View.VISIBLE);
            holder.mProgressWheel.setVisibility(View.VISIBLE);
            // The label is the progress number followed by a percent sign, e.g. a progress of 42
            // gives 42%.
            holder.uploadProgressTv.setText(AppUtils.concat(String.valueOf(imageEntity.getProgress()),"%"));
        }
        else{
            holder.mProgressWheel.setVisibility(View.GONE);
            // Reset to 0% so the hidden label holds no stale percentage when the holder is reused.
            holder.uploadProgressTv.setText("0%");
            holder.uploadProgressTv.setVisibility(View.GONE);
        }
        // Main-marker visibility is decided by isMain alone, overriding what the branch above set;
        // simple mode hides it again just below.
        holder.mainImageView.setVisibility(imageEntity.isMain()?View.VISIBLE:View.GONE);
        holder.uuid=imageEntity.getUuid();

        // In simple mode the cross shows for successful images with a thumbnail as well as for
        // failed ones.
        if (isSimple){
            holder.mainImageView.setVisibility(View.GONE);
            holder.moreButton.setVisibility(View.GONE);
            if (imageEntity.isSuccess()){
                if (!imageEntity.getThumbUrl().isEmpty()){
                    holder.crossView.setVisibility(View.VISIBLE);
                }
            }
        }
        else{
            // Stores the tile's bind-time position before opening the menu, so getContextPosition
            // matches the pressed tile; the position stays as captured until the tile is bound
            // again.
            holder.itemView.setOnLongClickListener(view -> {
                setContextPosition(position);
                holder.itemView.showContextMenu();
                return false;
            });

            holder.moreButton.setOnClickListener(view -> {
                setContextPosition(position);
                holder.itemView.showContextMenu();
            });

        }

        // Reports the bind-time position first, then rebinds this tile, so any change the subclass
        // made to the entity at that position is drawn.
        holder.prodImageView.setOnClickListener(view -> {
            onItemSelected(position);
            notifyItemChanged(position);
        });
        // Only reports the position; the adapter itself does not change the list or notify
        // anything here.
        holder.crossView.setOnClickListener(view -> {
            onItemClosed(position);
        });

    }

    /**
     * Both hooks receive the position captured when the tile was last bound.
     */
    public abstract void onItemClosed(int pos);
    public abstract void onItemSelected(int pos);

    private void loadImage(ImageHolder holder){
        // Glide gets the application context, so the request is not tied to an activity's
        // lifecycle; placeholder_ratio shows while loading, imageerror_small shows on failure, and
        // the image cross-fades in.
        Glide.with(mContext.getApplicationContext()).load(holder.url).placeholder(R.drawable.placeholder_ratio).error(R.drawable.imageerror_small).
                transition(DrawableTransitionOptions.withCrossFade()).into(holder.prodImageView);
    }

    /**
     * Last position stored by a long press or a more-button tap; 0 if no menu has been opened yet.
     */
    public int getContextPosition() {
        return contextPosition;
    }

    private void setContextPosition(int contextPosition) {
        this.contextPosition = contextPosition;
    }

    @Override
    public int getItemCount()   {
        return imagesList.size();
    }

}
