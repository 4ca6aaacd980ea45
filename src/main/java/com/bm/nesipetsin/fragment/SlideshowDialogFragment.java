/*
 * Shows a full-screen dialog that pages through a list of images passed in its arguments, starting
 * at a given position. onCreateView reads "images" and "position", attaches MyViewPagerAdapter,
 * and adds a page listener that updates the "n/total" counter and arrow visibility. Each page
 * shows the thumbnail URL with a progress bar while the full URL loads into a PhotoView, then
 * hides both. The arrow buttons move the pager one page at a time.
 */
package com.bm.nesipetsin.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.customui.HackyViewPager;
import com.bm.nesipetsin.model.general.Image;
import com.bm.nesipetsin.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

public class SlideshowDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Sets no arguments; the caller must supply "images" (a Serializable List of Image) and
     * "position" before showing, because onCreateView reads them without a null check.
     */
    public static SlideshowDialogFragment newInstance() {
        return new SlideshowDialogFragment();
    }

    private ImageView leftArrow;
    private ImageView rightArrow;
    private TextView numberOfImages;

    private HackyViewPager viewPager;
    /**
     * Set in onCreateView and read by the adapter, the page listener and the click handler.
     */
    private List<Image> images;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_image_slider, container, false);
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);
        leftArrow = (ImageView) rootView.findViewById(R.id.left_arrow);
        rightArrow = (ImageView) rootView.findViewById(R.id.right_arrow);
        numberOfImages = (TextView) rootView.findViewById(R.id.number_of_images);

        images = (List<Image>) getArguments().getSerializable("images");
        int selectedPosition = getArguments().getInt("position");

        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float arg1, int arg2) {
                // Example with 5 images: position 0 shows "1/5" and hides the left arrow, and
                // position 4 shows "5/5" and hides the right arrow.
                numberOfImages.setText(AppUtils.concat((position+1) + "/" + images.size()));
                leftArrow.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                rightArrow.setVisibility((position+1) == images.size() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);

        // Jumps without animation and writes the counter directly for the starting page.
        setCurrentItem(selectedPosition);
        return rootView;
    }

    private void setCurrentItem(int position) {
        viewPager.setCurrentItem(position, false);
        numberOfImages.setText((position+1) + "/" + images.size());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied in onCreate so the dialog is created with the full-screen black theme without a
        // title bar.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    /**
     * Builds one inflated view per image; instantiateItem returns that view itself, so
     * isViewFromObject compares by identity.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        MyViewPagerAdapter() {}

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.image_fullscreen_preview, container, false);

            final ImageView imageViewPreview = (ImageView) view.findViewById(R.id.image_preview);
            final PhotoView imageView = view.findViewById(R.id.imgDisplay);
            final ProgressBar progressBar = view.findViewById(R.id.progressview);

            // The thumbnail loads first and acts as a placeholder until the full image is ready.
            Glide.with(getActivity()).load(images.get(position).getUrl()).into(imageViewPreview);
            Glide.with(getActivity()).load(images.get(position).getFullUrl())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false keeps Glide's default handling; on failure the
                            // thumbnail and progress bar stay visible.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Only hides the placeholder views while the fragment is still
                            // attached.
                            if(!isDetached()) {
                                imageViewPreview.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                            }
                            return false;
                        }
                    }).into(imageView);
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() { return images.size(); }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added for this page.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_arrow:
                if (viewPager.getCurrentItem() < 0) {
                    viewPager.setCurrentItem(0);
                    return;
                }
                // ViewPager clamps the index to the valid range, and the counter is read back
                // afterwards, so it shows the page actually selected.
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                numberOfImages.setText(AppUtils.concat((viewPager.getCurrentItem() + 1) + "/" + images.size()));
                break;

            case R.id.right_arrow:
                if (viewPager.getCurrentItem() > images.size()) {
                    viewPager.setCurrentItem(images.size() - 1);
                    return;
                }
                // The counter is read back after the move, so it matches the page ViewPager
                // actually settled on.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                numberOfImages.setText(AppUtils.concat((viewPager.getCurrentItem() + 1) + "/" + images.size()));
                break;
        }
    }
}
