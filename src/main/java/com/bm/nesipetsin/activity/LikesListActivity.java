/*
 * Hosts a likes pager fragment under a toolbar and passes the launching intent's "type" extra to
 * it. The fragment is added only when the manager holds no fragment tagged "likesfragment". This
 * check stops a second copy from stacking on top when the fragment manager restores the first one.
 */
package com.bm.nesipetsin.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.base.BaseToolBarActivity;
import com.bm.nesipetsin.fragment.LikesPagerFragment;

public class LikesListActivity extends BaseToolBarActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_data_content;
    }

    @Override
    public void initializeUi() {
        setupToolbar(getString(R.string.lbl_likes));

        FragmentManager fragmentManager = getSupportFragmentManager();
        // A recreated activity finds the restored fragment by its tag and skips this block, so
        // only one instance sits in main_content.
        if (fragmentManager.findFragmentByTag("likesfragment") == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = LikesPagerFragment.newInstance(getIntent().getStringExtra("type"));
            transaction.add(R.id.main_content, fragment, "likesfragment");
            transaction.commit();
        }
    }
}
