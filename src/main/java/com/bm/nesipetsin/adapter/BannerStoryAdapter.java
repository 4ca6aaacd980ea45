/*
 * Gives ViewPager2 one story page per banner item, creating each page fragment once per position
 * and handing back the same instance on later requests for that position.
 */
package com.bm.nesipetsin.adapter;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.bm.nesipetsin.base.ParentFragment;
import com.bm.nesipetsin.fragment.BannerStoryPageFragment;
import com.bm.nesipetsin.model.general.BannerItem;

import java.util.List;

public class BannerStoryAdapter extends FragmentStateAdapter {

    private final List<BannerItem> bannerItems;
    /**
     * Keyed by position, with no entry ever removed, so it holds a fragment for every position
     * requested while the adapter lives.
     */
    private final SparseArray<ParentFragment> fragmentSparseArray = new SparseArray<>();

    public BannerStoryAdapter(@NonNull FragmentActivity fragmentActivity, List<BannerItem> bannerItems) {
        super(fragmentActivity);
        this.bannerItems = bannerItems;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        ParentFragment videoPlayerFragment = fragmentSparseArray.get(position);
        if (videoPlayerFragment == null) {
            // A page's banner is fixed when its fragment is first made, and later changes to
            // bannerItems don't reach a cached page.
            videoPlayerFragment = BannerStoryPageFragment.newInstance(bannerItems.get(position));
            fragmentSparseArray.append(position, videoPlayerFragment);
        }
        return videoPlayerFragment;
    }

    @Override
    public int getItemCount() {
        return bannerItems.size();
    }
}
