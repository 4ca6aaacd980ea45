/*
 * Lets the user choose between two app languages and applies the choice before closing. A Russian
 * tap passes false to setSelection and a Turkmen tap passes true; the flag picks both the locale
 * code and the stored language tag. The back button runs the same steps with the Turkmen values,
 * so the screen never closes without a stored language. Each path broadcasts
 * "restart_nesip_etsin", returns RESULT_OK and fades out.
 */
package com.bm.nesipetsin.activity;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.base.BaseActivity;
import com.bm.nesipetsin.helper.LocaleHelper;

public class LanguageSelectActivity extends BaseActivity {
    @BindView(R.id.txtvwRus)
    View txtvwRus;
    @BindView(R.id.txtvwTurk)
    View txtvwTurk;
    @BindView(R.id.back_view)
    View backView;

    @Override
    public void initializeUi() {
        // Below API 21 the back view's background is replaced with a drawable built from a gray
        // color resource.
        if (API_LEVEL < 21) {
            backView.setBackground(ContextCompat.getDrawable(this, R.color.colorPrimaryGrayLight));
        }

        txtvwRus.setOnClickListener(v -> {
            setSelection(false);
        });

        txtvwTurk.setOnClickListener(v -> {
            setSelection(true);
        });
    }

    /**
     * The true case maps to locale "tk" and stored tag "tk_TM", while the false case uses "ru" for
     * both.
     */
    private void setSelection(boolean isMainLang) {
        LocaleHelper.setLocale(LanguageSelectActivity.this, isMainLang ? "tk" : "ru");
        getmPreference().setLanguage(isMainLang ? "tk_TM" : "ru");
        getmPreference().setMainLang(isMainLang);
        sendBroadcast(new Intent("restart_nesip_etsin"));
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(0, R.anim.fade_out);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_select_language;
    }

    @Override
    public void onBackPressed() {
        LocaleHelper.setLocale(LanguageSelectActivity.this, "tk");
        getmPreference().setLanguage("tk_TM");
        getmPreference().setMainLang(true);
        sendBroadcast(new Intent("restart_nesip_etsin"));
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(0, R.anim.fade_out);
    }
}
