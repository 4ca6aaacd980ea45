package com.bm.nesipetsin.fragment;

import android.os.Bundle;
import android.os.Handler;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.base.ParentFragment;

import java.util.ArrayList;

/**
 * Placeholder page that, after a short delay, pushes either the catalog pager or the adverts list
 * into its content area.
 */
public class ContentFragment extends ParentFragment {

    private String type = "CATALOG";

    public ContentFragment() {

    }

    public static ContentFragment newInstance(String type) {
        ContentFragment fragment = new ContentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initializeUi() {
        if (null != getArguments()) {
            // With arguments but no "type" key, type becomes "" and the adverts list is shown;
            // with no arguments it stays "CATALOG".
            type = getArguments().getString("type", "");
        }
        // The push runs 1000 ms later, on the main thread, without checking that the fragment is
        // still attached.
        new Handler().postDelayed(() -> pushFragment(type.equals("CATALOG") ? new CatalogPagerFragment() : AdvertsFragment.newInstance(new ArrayList()), R.id.base_content_layout, "parentroot"), 1000);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_content;
    }
}
