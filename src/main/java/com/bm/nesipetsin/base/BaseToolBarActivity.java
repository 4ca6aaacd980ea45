/*
 * Toolbar support for screens: finds the layout's toolbar, sets its title and navigation icon,
 * installs it as the action bar, and makes the home button act like back.
 */
package com.bm.nesipetsin.base;

import android.view.MenuItem;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.bm.nesipetsin.R;

public abstract class BaseToolBarActivity extends BaseActivity {

  protected Toolbar mToolbar;

  /**
   * Needs the content view to be set first, because it looks up `tool_bar` there.
   */
  public void setupToolbar(String title, int navIcon) {
    mToolbar = findViewById(R.id.tool_bar);
    mToolbar.setNavigationIcon(navIcon);
    mToolbar.setTitle(title);
    setSupportActionBar(mToolbar);
  }

  public void setupToolbar(String title) {
    setupToolbar(title, R.drawable.back_icon_colored);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // Back is triggered, then the item still goes on to the superclass handler.
        onBackPressed();
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Searches inside the toolbar, so `setupToolbar` must have run first or `mToolbar` is null.
   */
  public ProgressBar getProgressWheel() {
    return mToolbar.findViewById(R.id.toolbar_progress);
  }
}
