/*
 * Shows a full-screen image slideshow. It reads a title, an image list and a start position from
 * the intent and passes the list and position to SlideshowDialogFragment in the list_content
 * container. From API 21 on it also paints the system bars black.
 */
package com.bm.nesipetsin.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.base.BaseToolBarActivity;
import com.bm.nesipetsin.fragment.SlideshowDialogFragment;

import java.util.ArrayList;

/**
 * Shows a full-screen slideshow of the images passed in the intent.
 */
public class SlideShowActivity extends BaseToolBarActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public int getLayout() {
        return R.layout.activity_slide_show;
    }

    @Override
    public void initializeUi() {

        setupToolbar(getIntent().getStringExtra("title"));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ico_close_white);
        ArrayList<String> images = getIntent().getStringArrayListExtra("images");
        // Starts at the first image when the caller gives no position.
        int selectedPosition = getIntent().getIntExtra("position", 0);
        Bundle bundle = new Bundle();
        // The list is passed on as a Serializable and is null if the intent had no images extra.
        bundle.putSerializable("images", images);
        bundle.putInt("position", selectedPosition);
        pushFragment(new SlideshowDialogFragment(), bundle, R.id.list_content);
        // From API 21 the window draws its own bar backgrounds, so both bars take the black_shared
        // color and the toolbar background is set to transparent.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.black_shared));
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.black_shared));
            toolbar.setBackground(ContextCompat.getDrawable(this, android.R.color.transparent));
        }
    }
}
