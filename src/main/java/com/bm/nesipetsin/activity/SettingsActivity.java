/*
 * Shows the app settings and applies changes. Sounds and contact actions take effect directly,
 * while language, theme and cache reset end the activity with RESULT_OK and a restart or
 * dark_theme extra for the caller to act on. Language and theme choices open a
 * ListComplexDialogFragment and come back through itemReturned, told apart by the type string lang
 * or theme. On API 29 and above the theme is a three-way list; below that it is a dark mode
 * switch. The version label compares the stored latest version with the built-in 2.2.5 string and
 * offers the store page when they differ.
 */
package com.bm.nesipetsin.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.base.BaseToolBarActivity;
import com.bm.nesipetsin.contract.ReturnSelector;
import com.bm.nesipetsin.dialog.ListComplexDialogFragment;
import com.bm.nesipetsin.helper.LocaleHelper;
import com.bm.nesipetsin.model.general.ComplexListItem;
import com.bm.nesipetsin.utils.AppConstants;
import com.bm.nesipetsin.utils.AppUtils;
import com.bm.nesipetsin.utils.DialogUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends BaseToolBarActivity implements ReturnSelector {

    @BindView(R.id.delete_cache_tv)
    TextView deleteCacheTv;
    @BindView(R.id.version_code)
    TextView versionCode;
    @BindView(R.id.rate_app_tv)
    TextView rateAppTv;
    @BindView(R.id.contact_email_tv)
    TextView contactEmailTv;
    @BindView(R.id.selected_theme_tv)
    TextView selectedThemeTv;
    @BindView(R.id.selected_language_tv)
    TextView selectedLanguageTv;
    @BindView(R.id.switch_dark_theme)
    SwitchMaterial switchDarkTheme;
    @BindView(R.id.switch_sounds)
    SwitchMaterial switchSounds;
    @BindView(R.id.change_language_layout)
    View changeLayout;
    @BindView(R.id.selected_language_image)
    ImageView selectedLanguageImage;

    /**
     * Terms open their own activity and the sounds label only shows a toast. The language row
     * opens a list preselected at index 1 when the main language is off, and at 0 otherwise.
     */
    @OnClick({R.id.trmsNCndtn, R.id.sounds_tv, R.id.change_language_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.trmsNCndtn:
                startActivity(new Intent(this, TermAndConditionActivity.class));
                break;
            case R.id.sounds_tv:
                DialogUtils.showToast(this, getString(R.string.msg_sounds), false);
                break;
            case R.id.change_language_layout:
                List<ComplexListItem> list = new ArrayList<>();
                list.add(new ComplexListItem(0, getString(R.string.lbl_turkmen), R.drawable.turkmen));
                list.add(new ComplexListItem(1, getString(R.string.lbl_russ), R.drawable.russia));
                ListComplexDialogFragment.newInstance(SettingsActivity.this,
                        getString(R.string.lbl_select_language), list, !getmPreference().isMainLang() ? 1 : 0, "lang").show(getSupportFragmentManager(), "LanguageDialog");
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_settings;
    }

    @Override
    public void initializeUi() {
        setupToolbar(getString(R.string.action_settings));
        selectedLanguageImage.setImageResource(mPreference.isMainLang() ? R.drawable.turkmen : R.drawable.russia);
        selectedLanguageTv.setText(mPreference.isMainLang() ? R.string.lbl_turkmen : R.string.lbl_russ);
        // Shows just 2.2.5 when the stored latest version matches; otherwise it appends the stored
        // version in parentheses, giving 2.2.5 (X).
        if (mPreference.getLatestVersion().equals("2.2.5"))
            versionCode.setText("2.2.5");
        else
            versionCode.setText(AppUtils.concat("2.2.5", " (", mPreference.getLatestVersion(), ")"));
        // Tapping the version shows a toast when the app is current; otherwise it asks before
        // opening the store listing.
        versionCode.setOnClickListener(v -> {
            if (mPreference.getLatestVersion().equals("2.2.5"))
                DialogUtils.showToast(this, getString(R.string.lbl_using_latest_version), false);
            else DialogUtils.showYesNoDialog(this, getString(R.string.lbl_information), getString(R.string.msg_update_app), new DialogUtils.DialogListener() {
                @Override
                public void onOkClick() {
                    openPlayStore();
                }

                @Override
                public void onCancelClick() {
                }
            });
        });
        rateAppTv.setOnClickListener(v -> openPlayStore());
        contactEmailTv.setText(mPreference.getContactEmail());
        contactEmailTv.setOnClickListener(v -> DialogUtils.showYesNoDialog(this, getString(R.string.lbl_information),
                getString(R.string.lbl_open_email_app), new DialogUtils.DialogListener() {
                    @Override
                    public void onOkClick() {
                        Intent Email = new Intent(Intent.ACTION_VIEW);
                        // Builds a mailto URI with an empty subject and body, reading the contact
                        // email from preferences each time the dialog is confirmed.
                        Email.setData(Uri.parse("mailto:" + mPreference.getContactEmail() + "?subject=&body="));
                        startActivity(Email);
                    }

                    @Override
                    public void onCancelClick() {
                    }
                }));

        switchSounds.setChecked(getmPreference().isSoundsEnabled());
        // The sounds toggle writes straight to preferences and does not finish the activity.
        switchSounds.setOnCheckedChangeListener((buttonView, isChecked) -> getmPreference().setSoundsEnabled(isChecked));

        // Keeps only the night bits of uiMode, which preset the switch on older APIs below.
        int flags = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (Build.VERSION.SDK_INT >= 29) {
            int selected_index;
            int selectedValue = mPreference.getDarkTheme();

            // Any stored value other than THEME_DARK and THEME_LIGHT is treated as the system
            // setting, index 2.
            if (selectedValue == AppConstants.THEME_DARK) {
                selectedThemeTv.setText(getString(R.string.dark_theme));
                selected_index = 1;
            } else if (selectedValue == AppConstants.THEME_LIGHT) {
                selectedThemeTv.setText(getString(R.string.light_theme));
                selected_index = 0;
            } else {
                selectedThemeTv.setText(getString(R.string.system_theme));
                selected_index = 2;
            }
            selectedThemeTv.setVisibility(View.VISIBLE);
            switchDarkTheme.setVisibility(View.GONE);

            // Item ids match the index values above, and itemReturned passes the position on as
            // the dark_theme extra: 0 light, 1 dark, 2 system.
            List<ComplexListItem> list = new ArrayList<>();
            list.add(new ComplexListItem(0, getString(R.string.light_theme), 0));
            list.add(new ComplexListItem(1, getString(R.string.dark_theme), 0));
            list.add(new ComplexListItem(2, getString(R.string.system_theme), 0));

            selectedThemeTv.setOnClickListener(v -> ListComplexDialogFragment.newInstance(SettingsActivity.this,
                    getString(R.string.lbl_select_language), list, selected_index, "theme").show(getSupportFragmentManager(), "ThemeDialog"));
        } else {
            selectedThemeTv.setVisibility(View.GONE);
            switchDarkTheme.setVisibility(View.VISIBLE);
            switchDarkTheme.setChecked(flags == Configuration.UI_MODE_NIGHT_YES);
            // The switch returns 1 or 0 in dark_theme, the same codes as the dark and light list
            // entries.
            switchDarkTheme.setOnCheckedChangeListener((buttonView, isChecked) -> {
                Intent intent = new Intent();
                intent.putExtra("dark_theme", isChecked ? 1 : 0);
                DialogUtils.showToast(SettingsActivity.this, getString(R.string.applying_theme));
                setResult(RESULT_OK, intent);
                finish();
            });
        }

        deleteCacheTv.setOnClickListener(v -> DialogUtils.showYesNoDialog(this, getString(R.string.lbl_warning),
                getString(R.string.msg_delete_cache), new DialogUtils.DialogListener() {
                    @Override
                    public void onOkClick() {
                        // Glide's disk cache must be cleared off the main thread, so it runs on a
                        // new thread alongside clearData and finish rather than before them.
                        new Thread(() -> Glide.get(SettingsActivity.this).clearDiskCache()).start();
                        mPreference.clearData();
                        Intent intent = new Intent();
                        intent.putExtra("restart", true);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onCancelClick() {
                    }
                }));
    }

    /**
     * Tries the store app's market URI first. If no app handles it, the ActivityNotFoundException
     * leads to the web page for the same package name.
     */
    private void openPlayStore() {
        final String appName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void itemReturned(int position, String selectedName, String type) {
        if (type.equals("lang")) {
            if (position == 0) {
                LocaleHelper.setLocale(this, "tk_TM".replace("_TM", ""));
                getmPreference().setLanguage("tk_TM");
                getmPreference().setMainLang(true);
            } else {
                LocaleHelper.setLocale(this, "ru");
                getmPreference().setLanguage("ru");
                getmPreference().setMainLang(false);
            }
            DialogUtils.showToast(this, getString(position == 0 ? R.string.lbl_turkmen : R.string.lbl_russ));
            Intent intent = new Intent();
            intent.putExtra("restart", true);
            setResult(RESULT_OK, intent);
            finish();
        } else if (type.equals("theme")) {
            Intent intent = new Intent();
            intent.putExtra("dark_theme", position);
            DialogUtils.showToast(this, getString(R.string.applying_theme));
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
