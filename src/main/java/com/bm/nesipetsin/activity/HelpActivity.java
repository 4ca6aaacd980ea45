/*
 * Shows a help screen listing content entries kept in the app preferences, through an expandable
 * adapter in a vertical list. No request is made, so the message view and progress bar are hidden
 * from the start.
 */
package com.bm.nesipetsin.activity;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.ContentExpansionAdapter;
import com.bm.nesipetsin.base.BaseToolBarActivity;
import com.bm.nesipetsin.model.general.Content;

import java.util.List;

public class HelpActivity extends BaseToolBarActivity {
    @BindView(R.id.data_list)
    RecyclerView contentRecyclerView;
    @BindView(R.id.data_swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.message_content_view)
    View messageView;
    @BindView(R.id.content_progress)
    ProgressBar contentProgress;

    @Override
    public void initializeUi() {
        setupToolbar(getString(R.string.lbl_help));

        messageView.setVisibility(View.GONE);
        contentProgress.setVisibility(View.GONE);

        // Pull to refresh only stops its own spinner at once; the list is read from preferences
        // and nothing is reloaded.
        swipeRefreshLayout.setOnRefreshListener(() -> swipeRefreshLayout.setRefreshing(false));

        List<Content> contents = mPreference.getContents();
        ContentExpansionAdapter adapter = new ContentExpansionAdapter(this, contents, mPreference.isMainLang());
        contentRecyclerView.setAdapter(adapter);
        contentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_data_list;
    }

}
