/*
 * Connects SettingsActivity's view fields to the views of its layout and sends clicks on three of
 * them to the activity's onClick. The constructor looks up each view by id, throwing if one is
 * missing or has the wrong type, and keeps the clickable views so their listeners can be removed
 * later. unbind reverses all of it and may run only once: it nulls the activity's fields, drops
 * the reference to the activity and removes the three click listeners.
 */
package com.bm.nesipetsin.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.nesipetsin.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Binds SettingsActivity's fields and routes clicks on trmsNCndtn, sounds_tv and
 * change_language_layout to its onClick. Every id is required.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SettingsActivity target;

  /**
   * These three views are kept only so unbind can remove their listeners.
   */
  private View termsClickTarget;

  private View soundsClickTarget;

  private View changeLayoutClickTarget;

  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // When no view is given, the window's decor view is searched, which holds the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view is not of the given type; the quoted
    // text names the field in that error.
    target.deleteCacheTv = Utils.findRequiredViewAsType(source, R.id.delete_cache_tv, "field 'deleteCacheTv'", TextView.class);
    target.versionCode = Utils.findRequiredViewAsType(source, R.id.version_code, "field 'versionCode'", TextView.class);
    target.rateAppTv = Utils.findRequiredViewAsType(source, R.id.rate_app_tv, "field 'rateAppTv'", TextView.class);
    target.contactEmailTv = Utils.findRequiredViewAsType(source, R.id.contact_email_tv, "field 'contactEmailTv'", TextView.class);
    target.selectedThemeTv = Utils.findRequiredViewAsType(source, R.id.selected_theme_tv, "field 'selectedThemeTv'", TextView.class);
    target.selectedLanguageTv = Utils.findRequiredViewAsType(source, R.id.selected_language_tv, "field 'selectedLanguageTv'", TextView.class);
    target.switchDarkTheme = Utils.findRequiredViewAsType(source, R.id.switch_dark_theme, "field 'switchDarkTheme'", SwitchMaterial.class);
    target.switchSounds = Utils.findRequiredViewAsType(source, R.id.switch_sounds, "field 'switchSounds'", SwitchMaterial.class);
    // change_language_layout is both a field and a click source, so it is looked up once and used
    // for both.
    view = Utils.findRequiredView(source, R.id.change_language_layout, "field 'changeLayout' and method 'onClick'");
    target.changeLayout = view;
    changeLayoutClickTarget = view;
    // The debouncing listener drops a repeat click that arrives before the first one has finished;
    // the tapped view is passed on so onClick can tell the three sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.selectedLanguageImage = Utils.findRequiredViewAsType(source, R.id.selected_language_image, "field 'selectedLanguageImage'", ImageView.class);
    // trmsNCndtn and sounds_tv get no field in the activity; only their click listeners are set.
    view = Utils.findRequiredView(source, R.id.trmsNCndtn, "method 'onClick'");
    termsClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sounds_tv, "method 'onClick'");
    soundsClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from holding its views after unbinding.
    target.deleteCacheTv = null;
    target.versionCode = null;
    target.rateAppTv = null;
    target.contactEmailTv = null;
    target.selectedThemeTv = null;
    target.selectedLanguageTv = null;
    target.switchDarkTheme = null;
    target.switchSounds = null;
    target.changeLayout = null;
    target.selectedLanguageImage = null;

    // Removing the listeners breaks the link from each view back to the activity.
    changeLayoutClickTarget.setOnClickListener(null);
    changeLayoutClickTarget = null;
    termsClickTarget.setOnClickListener(null);
    termsClickTarget = null;
    soundsClickTarget.setOnClickListener(null);
    soundsClickTarget = null;
  }
}
