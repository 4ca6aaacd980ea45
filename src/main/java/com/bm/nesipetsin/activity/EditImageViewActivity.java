/*
 * Loads an ImageEntity's thumbnail URL with Glide into a zoomable PhotoView and keeps the spinner
 * visible until Glide reports success or failure. The plain preview ImageView is hidden, so only
 * the zoomable view shows. If the load fails, Glide draws placeholder_ratio instead.
 */
package com.bm.nesipetsin.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.base.BaseToolBarActivity;
import com.bm.nesipetsin.model.general.ImageEntity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;

/**
 * Shows one uploaded advert image, passed as the "imageEntity" extra, in a zoomable view.
 */
public class EditImageViewActivity extends BaseToolBarActivity {

    @BindView(R.id.image_preview)
    ImageView imageViewPreview;
    @BindView(R.id.progressview)
    ProgressBar mProgressBar;
    @BindView(R.id.imgDisplay)
    PhotoView touchImageView;

    @Override
    public int getLayout() {
        return R.layout.activity_image_view;
    }

    @Override
    public void initializeUi() {
        setupToolbar(getString(R.string.lbl_image));
        // Replaces the up arrow with a close icon. This relies on setupToolbar having set the
        // action bar first.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.close_icon);

        imageViewPreview.setVisibility(View.GONE);

        ImageEntity imageEntity = (ImageEntity) getIntent().getSerializableExtra("imageEntity");
        // Without an image there is nothing to show, so the screen closes.
        if (imageEntity == null) {
            mProgressBar.setVisibility(View.GONE);
            finish();
            return;
        }

        // The thumbnail URL is loaded, not a full-size one.
        Glide.with(this)
                .load(imageEntity.getThumbUrl())
                .error(R.drawable.placeholder_ratio)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        mProgressBar.setVisibility(View.GONE);
                        // Returning false lets Glide still set the error drawable. Returning true
                        // would leave the view empty.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        mProgressBar.setVisibility(View.GONE);
                        // Returning false lets Glide put the image into the view itself.
                        return false;
                    }
                })
                .into(touchImageView);
    }
}
