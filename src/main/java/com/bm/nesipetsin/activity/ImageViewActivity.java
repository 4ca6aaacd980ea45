/*
 * Displays a chat attachment image full screen. The image URL passed in the intent is loaded at
 * once into a plain preview while the attachment is fetched from the API by message id and
 * attachment uuid. The first image returned is then loaded into the zoomable PhotoView, and the
 * preview and progress bar are hidden once it is ready. If the request itself fails, a toast is
 * shown and the screen closes.
 */
package com.bm.nesipetsin.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.base.BaseToolBarActivity;
import com.bm.nesipetsin.model.general.Image;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.DialogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageViewActivity extends BaseToolBarActivity {

    @BindView(R.id.image_preview)
    ImageView imageViewPreview;
    @BindView(R.id.progressview)
    ProgressBar mProgressBar;
    @BindView(R.id.imgDisplay)
    PhotoView touchImageView;

    /**
     * Overwritten from the attachmentId and attachmentUuid extras in initializeUi; getStringExtra
     * returns null when an extra is absent, so these defaults do not survive a missing extra.
     */
    private String messageId = "";
    private String attachmentUuid = "";

    @Override
    public void initializeUi() {
        // The toolbar title comes from the name extra and the up button shows a close icon.
        setupToolbar(getIntent().getStringExtra("name"));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.close_icon);

        messageId = getIntent().getStringExtra("attachmentId");
        attachmentUuid = getIntent().getStringExtra("attachmentUuid");

        // The preview shows the image at the images extra while the API request is pending.
        Glide.with(this)
                .load(getIntent().getStringExtra("images"))
                .into(imageViewPreview);

        getAttachment();
    }


    /**
     * Sends the stored access token with both ids. A response with no body or without success
     * leaves the preview and progress bar as they are and shows nothing.
     */
    public void getAttachment() {

        NetworkUtil.enqueueCall(
                mApis.getChatAttachment(getmPreference().getAccessToken(), messageId, attachmentUuid),
                new Callback<ListResponse<Image>>() {
                    @Override
                    public void onResponse(Call<ListResponse<Image>> call, Response<ListResponse<Image>> response) {
                        if (response.body() != null && response.body().isSuccess()) {
                            if (isDestroyed()) return;

                            // Only the first returned image is used; an empty result list is
                            // ignored like a failure response.
                            if (response.body().getResult().isEmpty()) return;
                            Image image = response.body().getResult().get(0);

                            // On a failed load the error placeholder goes into the PhotoView and
                            // only the progress bar is hidden, leaving the preview visible; on
                            // success both are hidden.
                            Glide.with(ImageViewActivity.this)
                                    .load(image.getUrl())
                                    .error(R.drawable.placeholder_ratio)
                                    .listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            mProgressBar.setVisibility(View.GONE);
                                            // Returning false lets Glide go on to set the error
                                            // drawable or the loaded image on the target.
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            imageViewPreview.setVisibility(View.GONE);
                                            mProgressBar.setVisibility(View.GONE);
                                            return false;
                                        }
                                    })
                                    .into(touchImageView);
                        }
                    }

                    @Override
                    public void onFailure(Call<ListResponse<Image>> call, Throwable t) {
                        // A timeout gets its own message; every other failure gets the generic
                        // can't-get-data message.
                        if (t instanceof SocketTimeoutException)
                            DialogUtils.showToast(ImageViewActivity.this, getString(R.string.hint_timeout_title));
                        else
                            DialogUtils.showToast(ImageViewActivity.this, getString(R.string.err_cant_get_data));

                        // The screen closes after any failed request.
                        onBackPressed();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set on every exit through back, including after a failed request.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_image_view;
    }

}
