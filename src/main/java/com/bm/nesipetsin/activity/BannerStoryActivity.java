/*
 * Shows a banner's items as a full-screen story pager. The banner comes from the launching intent,
 * its items fill bannerItems, and BannerStoryAdapter renders them in a ViewPager2 with a
 * shrink-and-fade page transformer. The adapter advances pages by calling back through
 * NextContract.onNextClick. On API 21 and up, both system bars are painted black and the toolbar
 * is made transparent.
 */
package com.bm.nesipetsin.activity;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.BannerStoryAdapter;
import com.bm.nesipetsin.base.BaseToolBarActivity;
import com.bm.nesipetsin.contract.NextContract;
import com.bm.nesipetsin.model.general.Banner;
import com.bm.nesipetsin.model.general.BannerItem;

import java.util.ArrayList;
import java.util.List;

public class BannerStoryActivity extends BaseToolBarActivity implements NextContract {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.viewPager) ViewPager2 viewPager;

    /**
     * Filled once in initializeUi before the adapter is built; it stays empty when no banner was
     * passed.
     */
    private final List<BannerItem> bannerItems = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.activity_banner_story;
    }

    @Override
    public void initializeUi() {
        Banner banner = (Banner) getIntent().getSerializableExtra("banner");
        int selectedIndex = getIntent().getIntExtra("selectedIndex", 0);

        // Without a banner the screen backs out, but setup still continues below with an empty
        // list.
        if (banner != null) {
            bannerItems.addAll(banner.getBannerItems());

            // isMainLang picks getName, and otherwise getNameRu.
            String title = mPreference.isMainLang() ? banner.getName():banner.getNameRu();

            setupToolbar(title);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ico_close_white);
        } else onBackPressed();

        BannerStoryAdapter adapter = new BannerStoryAdapter(this, bannerItems);
        viewPager.setAdapter(adapter);
        viewPager.setPageTransformer(new CustomTransformer());

        // Page 0 is already the default, so only later positions are set; this one-argument call
        // scrolls smoothly.
        if (selectedIndex > 0)
            viewPager.setCurrentItem(selectedIndex);

        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.black_shared));
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.black_shared));
            toolbar.setBackground(ContextCompat.getDrawable(this, android.R.color.transparent));
        }

    }

    @Override
    public void onNextClick() {
        // Advances one page with animation.
        int currentItem = viewPager.getCurrentItem() + 1;
        if (currentItem <= bannerItems.size()) {
            viewPager.setCurrentItem(currentItem, true);
        }
    }

    /**
     * Pages within one page-width of the center shrink to at least 85% size and fade to at least
     * 50% alpha; pages farther off are hidden.
     */
    private static class CustomTransformer implements ViewPager2.PageTransformer {

        private static final float MIN_SCALE = 0.85f;
        private static final float MIN_ALPHA = 0.5f;

        @Override
        public void transformPage(@NonNull View view, float position) {
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0F);

            } else if (position <= 1) { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                // The margins are the space freed by scaling. For example, position 0.1 gives
                // scaleFactor 0.9, so a 1000-px-wide page frees 1000 × 0.1 / 2 = 50 px on each
                // side.
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                // The shift pulls the shrunken page toward the center from whichever side it sits
                // on, less half the vertical margin.
                if (position < 0) {
                    view.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2);
                }

                // Scale the page down (between MIN_SCALE and 1)
                view.setScaleX(scaleFactor);
                // Alpha maps scale linearly onto 0.5–1: scaleFactor 0.85 gives 0.5, 0.925 gives
                // 0.75, and 1 gives 1.
                view.setScaleY(scaleFactor);

                // Fade the page relative to its size.
                view.setAlpha(MIN_ALPHA + (((scaleFactor - MIN_SCALE) / (1 - MIN_SCALE)) * (1 - MIN_ALPHA)));

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0F);
            }
        }

    }

}
