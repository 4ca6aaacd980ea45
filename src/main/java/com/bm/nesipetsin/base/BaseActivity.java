/*
 * Abstract base activity that sets up shared services in onCreate: resources, preferences, a
 * Retrofit API built on the saved backup URL, the AppController, and an activity-scoped
 * DbViewModel. It then inflates the layout from getLayout(), binds ButterKnife views and calls
 * initializeUi. On resume it registers itself as the application's foreground activity. It also
 * offers fragment-swapping helpers, and handleBanner routes a tapped banner by its type to an
 * in-app web page, an external viewer, a detail screen or a filtered product list.
 */
package com.bm.nesipetsin.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import butterknife.ButterKnife;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.activity.AdvertActivity;
import com.bm.nesipetsin.activity.CatalogActivity;
import com.bm.nesipetsin.activity.FacilityDetailActivity;
import com.bm.nesipetsin.activity.ProductDetail2Activity;
import com.bm.nesipetsin.activity.ProductDetailActivity;
import com.bm.nesipetsin.activity.WebActivity;
import com.bm.nesipetsin.contract.BaseListener;
import com.bm.nesipetsin.db.viewmodel.DbViewModel;
import com.bm.nesipetsin.helper.LocaleHelper;
import com.bm.nesipetsin.model.general.BannerItem;
import com.bm.nesipetsin.model.general.BannerItemMetaData;
import com.bm.nesipetsin.network.Apis;
import com.bm.nesipetsin.network.AppRetrofit;
import com.bm.nesipetsin.utils.AppUtils;
import com.bm.nesipetsin.utils.DialogUtils;
import com.bm.nesipetsin.utils.PreferenceUtil;
import com.google.gson.Gson;

public abstract class BaseActivity extends AppCompatActivity implements BaseListener {
    protected Resources mRes;
    protected Fragment mCurrentFragment;
    public DbViewModel mDbViewModel;
    /**
     * Static, so every onCreate overwrites it with the running SDK level for all classes to read.
     */
    public static int API_LEVEL;
    protected Apis mApis;
    public PreferenceUtil mPreference;
    public AppController mApplication;

    public Apis getmApis() {
        return mApis;
    }

    public PreferenceUtil getmPreference() {
        return mPreference;
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final int sdkInt = Build.VERSION.SDK_INT;
        // On API 26 exactly the orientation is left alone; every other level is forced to
        // portrait.
        if (sdkInt != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        API_LEVEL = sdkInt;
        mRes = getResources();
        mPreference = new PreferenceUtil(this);
        // Needs mPreference assigned first, because the backup URL is read from it.
        mApis = new AppRetrofit(this, mPreference.getBackupUrl()).getApis();
        mApplication = ((AppController) this.getApplication());
        // The view model is scoped to this activity, so each screen gets its own instance.
        mDbViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(this.getApplication())).get(DbViewModel.class);
        // A layout id of 0 means the subclass inflates nothing here, so ButterKnife binding and
        // initializeUi are both skipped.
        if (getLayout() != 0) {
            setContentView(getLayout());
            // Binding must follow setContentView, because ButterKnife looks views up in the layout
            // just inflated.
            ButterKnife.bind(this);
            initializeUi();
        }
        // The gray status bar color is set only on API 21 and 22.
        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP && sdkInt < Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryGray));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        AppController application = (AppController) getApplication();
        application.setForegroundActivity(this);
    }

    /**
     * Replaces whatever is in container id with the fragment, tagged by its class name. Committing
     * while allowing state loss means a commit after state is saved can be lost on restore. Any
     * exception is ignored, and by then mCurrentFragment already points to the new fragment.
     */
    protected void pushFragment(Fragment fragment, int id) {
        try{
mCurrentFragment = fragment;
        getSupportFragmentManager()
                .beginTransaction()
                .replace(id, mCurrentFragment, fragment.getClass().getName())
                .commitAllowingStateLoss();
        }catch (Exception ignored){}

    }

    protected void pushFragment(Fragment fragment, Bundle mBundle, int id) {
        try{
        mCurrentFragment = fragment;
        // Arguments are attached before the transaction, while the fragment is not yet added.
        fragment.setArguments(mBundle);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(id, mCurrentFragment, fragment.getClass().getName())
                .commitAllowingStateLoss();
        }catch (Exception ignored){}
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    public void onBackPressed() {
        // Back hides the keyboard and finishes the activity outright rather than popping any
        // fragment back stack.
        AppUtils.hideKeyboardForce(this);
        finish();
    }

    public void handleBanner(BannerItem model, String mTitle) {
        handleBanner(model, mTitle, null);
    }

    public void handleBanner(BannerItem model, String mTitle, ParentFragment _fragment) {
        // Title fallback: a non-empty argument wins, then the banner name in the current language,
        // then the generic ad label. For example, a null title and an empty name give the
        // lbl_ad_service text.
        if(mTitle == null || mTitle.isEmpty())
            mTitle = model.getName(mPreference.isMainLang());
        if(mTitle == null || mTitle.isEmpty())
            mTitle = getString(R.string.lbl_ad_service);

        // Records the banner id as true in preferences before routing, even if the branch below
        // ends up opening nothing.
        mPreference.setBannerLog(model.getId(),true);
        Gson gson = new Gson();
        final BannerItemMetaData model1;
        // A banner type outside the four cases does nothing; a null type would throw
        // NullPointerException, because Java's switch on a String dereferences it.
        switch (model.getType()) {
            case "WEBVIEW":
                // An empty URL skips the launch; the URL itself must not be null for equals to be
                // called.
                if (!model.getUrl().equals("")) {
                    Intent intent3 = new Intent(BaseActivity.this, WebActivity.class);
                    intent3.putExtra("url", model.getUrl());
                    intent3.putExtra("confirmText",getString(R.string.lbl_want_continue));
                    intent3.putExtra("title",mTitle);
                    startActivity(intent3);
                }
                break;
            case "EXTERNAL":
                if (!model.getUrl().equals("")) {
                    // ACTION_VIEW hands the URL to whichever installed app handles it, such as a
                    // browser.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(model.getUrl()));
                    startActivity(intent);
                }
                break;
            case "INTERNAL":
                if (!model.getInternalJson().equals("")) {
                    try{
                    // Malformed JSON or a missing field that fails inside this block is caught
                    // below and shown as a can't-get-data toast.
                    model1 = gson.fromJson(model.getInternalJson(), BannerItemMetaData.class);
                    final String ptype = model1.getType();
                    // PRODUCT opens ProductDetail2Activity and ADVERT opens ProductDetailActivity,
                    // both with the id as a String extra. FACILITY opens the facility screen, and
                    // any other metadata type opens nothing.
                    if ("PRODUCT".equals(ptype)) {
                        Intent toProduct = new Intent(BaseActivity.this, ProductDetail2Activity.class);
                        toProduct.putExtra("productId", String.valueOf(model1.getId()));
                        startActivity(toProduct);
                    } else if ("ADVERT".equals(ptype)) {
                        Intent toProduct = new Intent(BaseActivity.this, ProductDetailActivity.class);
                        toProduct.putExtra("productId", String.valueOf(model1.getId()));
                        startActivity(toProduct);
                    } else if ("FACILITY".equals(ptype)) {
                        Intent intent2 = new Intent(BaseActivity.this, FacilityDetailActivity.class);
                        intent2.putExtra("facilityId", model1.getFacilityId());
                        intent2.putExtra("title",mTitle);
                        startActivity(intent2);
                    }
                    }catch (Exception e){
                        DialogUtils.showToast(BaseActivity.this,getString(R.string.err_cant_get_data));
                    }
                }

                break;
            case "FILTER":
                if (!model.getFilterJson().equals("")) {
                    // As in the internal branch, parse errors are caught and shown as a toast.
                    try{
                    model1 = gson.fromJson(model.getFilterJson(), BannerItemMetaData.class);
                    final String stype = model1.getType();
                    final Intent intent1 = new Intent();
                    intent1.putExtra("filter", model1.getFilter());
                    intent1.putExtra("facilityId", model1.getFacilityId());
                    intent1.putExtra("facilityName", model1.getFacilityName());
                    intent1.putExtra("categoryId", model1.getCategoryId());
                    // The category name comes from the banner's own name, not from the parsed
                    // metadata.
                    intent1.putExtra("categoryName", model.getName(mPreference.isMainLang()));
                    intent1.putExtra("sortBy", model1.getSortBy());
                    intent1.putExtra("sortDirection", model1.getSortDirection());
                    intent1.putExtra("searchData", model1.getSearchData());
                    intent1.putExtra("isDiscounted", model1.isDiscounted());
                    intent1.putExtra("type", stype);
                    intent1.putExtra("dynamicParams", model1.getDynamicParams());
                    intent1.putExtra("title", mTitle);
                    // ADVERT opens the advert list and every other type, including a missing one,
                    // opens the catalog.
                    if ("ADVERT".equals(stype)) {
                        intent1.setClass(BaseActivity.this, AdvertActivity.class);
                        startActivity(intent1);
                    } else {
                        intent1.setClass(BaseActivity.this, CatalogActivity.class);
                        startActivity(intent1);
                    }
                    }catch (Exception e){
                        DialogUtils.showToast(BaseActivity.this,getString(R.string.err_cant_get_data));
                    }
                }

                break;
        }
    }
}
