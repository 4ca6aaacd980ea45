/*
 * Shows one banner as a timed story: a blurred, darkened background and a full-size image for each
 * banner picture, with a title, a description and a segmented progress bar that steps through the
 * pictures. initializeUi reads the banner from the fragment arguments, sizes the bar to the
 * picture count and wires the taps: the reverse and skip regions step back and forward, the center
 * pauses while held, and the details area opens the banner. Each step change calls setImage, which
 * marks the preview load as in flight. When the last step ends, the activity's next action fires
 * at once, or, if the preview is still loading, from the Glide listener once that load finishes.
 */
package com.bm.nesipetsin.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.base.ParentFragment;
import com.bm.nesipetsin.contract.NextContract;
import com.bm.nesipetsin.helper.BlurTransformation;
import com.bm.nesipetsin.helper.ColorFilterTransformation;
import com.bm.nesipetsin.model.general.BannerItem;
import com.bm.nesipetsin.model.general.Image;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.genius.multiprogressbar.MultiProgressBar;

import java.util.ArrayList;
import java.util.List;

public class BannerStoryPageFragment extends ParentFragment {

    /**
     * Filled once in initializeUi from the banner argument; indexes passed to setImage are
     * positions in this list.
     */
    private final List<Image> bannerItemImages = new ArrayList<>();
    /**
     * Time of the last ACTION_DOWN on the center view, compared on ACTION_UP to tell a hold from a
     * tap.
     */
    private long pressTime = 0L;
    /**
     * True from the start of a preview load in setImage until its Glide listener reports success
     * or failure; the finish listener reads it to decide whether to advance now.
     */
    private boolean imageLoading = false;
    /**
     * Set when the last step ends while the image is still loading; the advance then happens once
     * loading finishes.
     */
    private boolean finishPending = false;

    /*static factory method to create new Instances*/
    public static BannerStoryPageFragment newInstance(BannerItem bannerItem) {
        // The banner travels in the arguments bundle so initializeUi can read it back under the
        // same "bannerItem" key.
        Bundle args = new Bundle();
        args.putSerializable("bannerItem", bannerItem);
        BannerStoryPageFragment fragment = new BannerStoryPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.image_load_progressbar)
    ProgressBar imageLoadProgressbar;
    @BindView(R.id.imageViewBack)
    ImageView backgroundImageView;
    @BindView(R.id.imageView)
    ImageView previewImageView;
    @BindView(R.id.title_tv)
    TextView titleTextView;
    @BindView(R.id.description_tv)
    TextView descriptionTextView;
    @BindView(R.id.banner_details_view)
    View bannerDetailsView;
    @BindView(R.id.stories_view)
    MultiProgressBar storiesProgressView;
    @BindView(R.id.reverse_view)
    View reverseView;
    @BindView(R.id.skip_view)
    View skipView;
    @BindView(R.id.center_view)
    View centerView;

    private final DrawableCrossFadeFactory crossFadeFactory = new DrawableCrossFadeFactory.Builder()
            .setCrossFadeEnabled(true)
            .build();

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initializeUi() {

        boolean isMainLanguage = mBaseActivity.mPreference.isMainLang();
        BannerItem bannerItem = (BannerItem) getArguments().getSerializable("bannerItem");
        bannerItemImages.addAll(bannerItem.getBannerItemImages());

        titleTextView.setText(bannerItem.getName(isMainLanguage));
        if (!bannerItem.getDescription().equals("")) {
            descriptionTextView.setText(bannerItem.getDescription(isMainLanguage));
        } else {
            descriptionTextView.setVisibility(View.GONE);
        }

        //open banner details on click
        bannerDetailsView.setOnClickListener(view -> mBaseActivity.handleBanner(
                bannerItem,
                bannerItem.getName(isMainLanguage)
        ));

        // At least one step, so with no pictures the bar still runs one step and then finishes;
        // setImage returns early in that case, imageLoading stays false and the finish listener
        // advances at once.
        storiesProgressView.setProgressStepsCount(Math.max(bannerItemImages.size(), 1));
        // The bar reports each new step index here, and setImage loads that picture.
        storiesProgressView.setListener(this::setImage);

        storiesProgressView.setFinishListener(() -> {
            // Moving to the next banner waits until the current image has finished loading.
            if (!imageLoading) ((NextContract) mBaseActivity).onNextClick();
            else finishPending = true;
        });

        //start the progress
        storiesProgressView.start();

        reverseView.setOnClickListener(v -> storiesProgressView.previous());
        skipView.setOnClickListener(v -> storiesProgressView.next());
        centerView.setOnTouchListener(onTouchListener);
        // The first picture is loaded directly here rather than waiting for a step callback.
        setImage(0);
    }

    //pause while pressed, resume on release; a long press consumes the event
    private final View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                // Records the press time and pauses; returning false leaves the event unconsumed.
                case MotionEvent.ACTION_DOWN:
                    pressTime = System.currentTimeMillis();
                    storiesProgressView.pause();
                    return false;
                case MotionEvent.ACTION_UP:
                    long now = System.currentTimeMillis();
                    storiesProgressView.start();
                    // Consumed only when held longer than 500 ms: a 700 ms hold gives 500 < 700,
                    // which is true, while a 300 ms tap gives false.
                    return 500 < now - pressTime;
            }
            return false;
        }
    };

    private void setImage(int newIndex) {
        // Step callbacks can arrive after the fragment is detached, when Glide.with(this) and
        // mBaseActivity are not usable, so the load is skipped.
        if (!isAdded()) return;
        if (bannerItemImages.size() == 0) return;

        imageLoading = true;
        // A new load clears any advance left pending from the previous picture, so only this
        // load's completion can trigger it.
        finishPending = false;

        //load background image
        Glide.with(this)
                .load(bannerItemImages.get(newIndex).getUrl())
                .placeholder(R.color.black_shared)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(
                        new BlurTransformation(mBaseActivity),
                        new ColorFilterTransformation(R.color.black_22))
                .into(backgroundImageView);

        //load actual image
        Glide.with(this)
                .load(bannerItemImages.get(newIndex).getFullUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade(crossFadeFactory))
                .listener(new RequestListener<Drawable>() {
                    // Only the preview request has a listener, so imageLoading follows the preview
                    // image alone; a failed load clears the flag and performs any pending advance
                    // just as success does, so a broken picture cannot stall the story.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model
                            , Target<Drawable> target, boolean isFirstResource) {
                        imageLoadProgressbar.setVisibility(View.GONE);
                        imageLoading = false;
                        if (finishPending) { finishPending = false; ((NextContract) mBaseActivity).onNextClick(); }
                        // Returning false lets Glide handle the failure as usual, for example by
                        // showing an error drawable if one is set.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model
                            , Target<Drawable> target, DataSource dataSource
                            , boolean isFirstResource) {
                        imageLoadProgressbar.setVisibility(View.GONE);
                        imageLoading = false;
                        if (finishPending) { finishPending = false; ((NextContract) mBaseActivity).onNextClick(); }
                        // Returning false lets Glide put the drawable into previewImageView with
                        // the cross-fade.
                        return false;
                    }
                }).fitCenter().into(previewImageView);
    }

    @Override
    public int getLayout() {
        return R.layout.image_story_view_pager_item;
    }

    @Override
    public void onResume() {
        // Restarts the step timer when the page is visible again; onPause stops it so time spent
        // off screen does not use up steps.
        storiesProgressView.start();
        super.onResume();

    }

    @Override
    public void onPause() {
        storiesProgressView.pause();
        super.onPause();
    }

}
