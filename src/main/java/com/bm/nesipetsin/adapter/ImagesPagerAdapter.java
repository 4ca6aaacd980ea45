/*
 * Builds the pages of a ViewPager, one page per image in the list, each showing the image over a
 * blurred, darkened copy of itself. instantiateItem inflates a page layout, starts two Glide loads
 * for the same URL, registers a tap handler and adds the page to the pager. destroyItem later
 * removes that same page. Tapping any page opens SlideShowActivity with the whole list, the tapped
 * position and the title, so the list must be Serializable at tap time.
 */
package com.bm.nesipetsin.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.activity.SlideShowActivity;
import com.bm.nesipetsin.helper.BlurTransformation;
import com.bm.nesipetsin.helper.ColorFilterTransformation;
import com.bm.nesipetsin.model.general.Image;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import java.io.Serializable;
import java.util.List;

public class ImagesPagerAdapter extends PagerAdapter {

    private final Context context;
    /**
     * Kept by reference, so later changes to the caller's list show up here. It is cast to
     * Serializable when a page is tapped, so a list type that is not Serializable throws
     * ClassCastException only at that point.
     */
    private final List<Image> adsList;
    private String title;
    /**
     * Built once and shared by every foreground load on every page. Cross-fade enabled means the
     * previous drawable fades out while the new one fades in.
     */
    private final DrawableCrossFadeFactory crossFadeFactory =
            new DrawableCrossFadeFactory
                    .Builder()
                    .setCrossFadeEnabled(true)
                    .build();
    /**
     * Chooses between the two page layouts in instantiateItem. The three-argument constructor
     * leaves it false.
     */
    private boolean isRatio = false;

    public ImagesPagerAdapter(Context context, List<Image> arrayList, String title) {
        this.context = context;
        this.adsList = arrayList;
        this.title = title;
    }

    public ImagesPagerAdapter(Context context, List<Image> arrayList, String title, boolean isRatio) {
        this.context = context;
        this.adsList = arrayList;
        this.title = title;
        this.isRatio = isRatio;
    }

    @Override
    public int getCount() {
        // Throws NullPointerException if the adapter was built with a null list, even though
        // instantiateItem checks for null.
        return adsList.size();
    }

    @Override
    public boolean isViewFromObject(View view, @NonNull Object object) {
        // Pages are keyed by their own root view, because instantiateItem returns imageLayout as
        // the key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's XML layout params are not resolved against the
        // container. The ViewPager assigns its own params when the page is added below.
        View imageLayout = inflater.inflate(isRatio ? R.layout.image_ratio_view_pager_item : R.layout.image_view_pager_item, null);
        ImageView imageView = imageLayout.findViewById(R.id.imageView);
        ImageView imageViewBack = imageLayout.findViewById(R.id.imageViewBack);

        imageView.layout(0, 0, 0, 0);

        // With a null or empty list, the fallback branch shows a fixed "no image" drawable instead
        // of indexing into the list.
        if (adsList != null && adsList.size() > 0) {
            // Blurred, darkened copy of the image as the background
            Glide.with(context.getApplicationContext())
                    .load(adsList.get(position).getUrl())
                    .placeholder(R.drawable.placeholder_big)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .transform(new BlurTransformation(context), new ColorFilterTransformation(R.color.black_22))
                    .into(imageViewBack);

            // Loads the same URL a second time for the sharp foreground. Because the transforms
            // differ, Glide's RESOURCE strategy caches each transformed result separately on disk.
            Glide.with(context.getApplicationContext())
                    .load(adsList.get(position).getUrl())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .transition(DrawableTransitionOptions.withCrossFade(crossFadeFactory))
                    .into(imageView);
        } else {
            // The fallback uses Glide's default cross-fade, not the shared factory above.
            Glide.with(context.getApplicationContext())
                    .load(R.drawable.noimagenew)
                    .centerCrop()
                    .placeholder(R.drawable.placeholder_big)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView);
        }

        // position is captured here as final, so every page opens the slideshow at its own index.
        // For example, tapping the third page sends position 2.
        imageView.setOnClickListener(v -> {
            Intent intent = new Intent(context, SlideShowActivity.class);
            intent.putExtra("images", (Serializable) adsList);
            intent.putExtra("position", position);
            intent.putExtra("title", title);
            context.startActivity(intent);
        });

        ((ViewPager) container).addView(imageLayout, 0);

        return imageLayout;
    }

    /**
     * object is the root view returned by instantiateItem, so the cast to View always matches what
     * was added.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
