package com.bm.nesipetsin.fragment;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Butter Knife binding for ChatRoomsPagerFragment: sets the tab layout and pager fields and clears
 * them on unbind.
 */
public class ChatRoomsPagerFragment_ViewBinding implements Unbinder {
  private ChatRoomsPagerFragment target;

  public ChatRoomsPagerFragment_ViewBinding(ChatRoomsPagerFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks these ids or holds views of other types.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sections_tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.sections_pager, "field 'viewPager'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    ChatRoomsPagerFragment target = this.target;
    // unbind may run only once; a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
