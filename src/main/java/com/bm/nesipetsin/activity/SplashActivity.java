/*
 * Runs the startup sync behind the splash screen and finishes with a result for the calling
 * screen. initializeUi starts two independent requests: a splash banner refresh and a chain of
 * settings, advert categories, product categories and addresses, where each callback starts the
 * next step. The progress and progressStep fields are shared along the chain, so each step
 * animates the bar from where the previous one stopped. The sync dates saved in mPreference decide
 * whether the next launch asks for everything or only for changes. A network failure at any step,
 * or a refused settings response, opens a retry dialog whose answer either reruns initializeUi or
 * finishes with finish=true.
 */
package com.bm.nesipetsin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.bm.nesipetsin.R;
import com.bm.nesipetsin.base.BaseActivity;
import com.bm.nesipetsin.contract.AlertSelector;
import com.bm.nesipetsin.customui.ProgressBarAnimation;
import com.bm.nesipetsin.dialog.AlertDialogFragment;
import com.bm.nesipetsin.model.general.Address;
import com.bm.nesipetsin.model.general.Banner;
import com.bm.nesipetsin.model.general.Category;
import com.bm.nesipetsin.model.general.DataValue;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.AnimUtils;
import com.bm.nesipetsin.utils.AppConstants;
import com.bm.nesipetsin.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends BaseActivity implements AlertSelector {

    /**
     * Indexes into syncDates for the four forced sync dates read from the settings response.
     */
    private static final int FILTER = 0;
    private static final int FILTERVALUE = 1;
    private static final int CATEGORY = 2;
    private static final int CATEGORYFILTER = 3;
    private ProgressBarAnimation progressAnimator;
    /**
     * Percent already reached. Each step animates from progress to progress + progressStep and
     * then adds the step. The step starts at 15 and is recomputed once to spread the remaining
     * percent over the product category pages.
     */
    private int progress = 0;
    private int progressStep = 15;
    private Calendar calendar;
    private long[] syncDates;
    /**
     * Device clock taken in initializeUi. It is the fallback server time and the base for the
     * server time difference.
     */
    private long currentDateAsLong = 0;
    /**
     * Paging offset for product categories, advanced by limit after each successful response;
     * progressStep is recomputed only while it is still 0.
     */
    private int currentOffset = 0;
    /**
     * Whether the server answered the advert category sync; the category sync date advances only
     * then.
     */
    private boolean advertCategoriesSynced = false;
    /**
     * Page size used only to estimate how many product category pages the total needs.
     */
    private final int limit = 75;
    /**
     * Tells alertReturned which dialog is open: true for the connection retry dialog, false for
     * the exit confirmation.
     */
    private boolean isError = false;
    private AlertDialogFragment alertDialogFragment;
    /**
     * Set in onPause and cleared in onResumeFragments. While it is set, showErrorDialog only
     * raises pendingShowDialog, because showing a dialog fragment after the state is saved throws
     * IllegalStateException.
     */
    private boolean isStateAlreadySaved = false;
    private boolean pendingShowDialog = false;
    /**
     * Set when a cached banner is shown, so the final step keeps the splash visible for 2000 ms
     * instead of 100 ms.
     */
    private boolean hasBanner = false;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.progress_text)
    TextView progressText;

    @BindView(R.id.splash_image_view)
    ImageView splashImageView;

    @BindView(R.id.lottie_animation_view)
    LottieAnimationView lottieAnimationView;

    @BindView(R.id.banner_image_view)
    ImageView bannerImageView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Set before super.onCreate so the theme is in place before any view is created.
        setTheme(R.style.AppThemeWhiteStatus);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initializeUi() {

        progressBar.setProgress(progress);
        calendar = Calendar.getInstance();
        currentDateAsLong = calendar.getTimeInMillis();

        syncDates = new long[]{0, 0, 0, 0};

        // Seeds a default backup URL only when none is stored; a backupUrl value in the settings
        // response can replace it later.
        if (mPreference.getBackupUrl().equals("")) {
            mPreference.setBackupUrl("https://backup.example:8443/service/");
        }

        AnimUtils.zoomIn(this, splashImageView);

        // A positive result switches to light text and a seasonal animation; HOLIDAY_NEW_YEAR picks
        // the tree, any other positive value fireworks.
        int dateIsHoliday = AppUtils.getDateIsHoliday(mPreference.getServerTime());

        if (dateIsHoliday > 0) {
            progressText.setTextColor(mRes.getColor(R.color.white));
            lottieAnimationView.setAnimation(dateIsHoliday == AppConstants.HOLIDAY_NEW_YEAR ? R.raw.tree : R.raw.fireworks);
        }

        // Shows a random banner URL cached by getSplashBanner on an earlier launch; this launch's
        // banner request only refreshes that cache.
        String[] splashBanners = mPreference.getSplashBanners();
        if (splashBanners != null && splashBanners.length > 0) {
            String resource = splashBanners[new Random().nextInt(splashBanners.length)];
            hasBanner = true;
            AnimUtils.fadeIn(bannerImageView);

            Glide.with(this)
                    .load(resource)
                    .centerCrop()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(bannerImageView);
        }

        // The banner request runs alongside the settings chain and never touches progress, so its
        // timing does not affect the sync.
        getSettings();

        getSplashBanner();
    }

    private void getSettings() {

        // Without a network the chain stops here, and the retry dialog restarts it through
        // initializeUi.
        if (!NetworkUtil.isConnected(this)) {
            showErrorDialog();
            return;
        }

        // Animates from progress to progress + 15 without advancing progress. On success progress
        // becomes 10 and the bar animates to 30; adding the step of 15 then leaves progress at 25
        // for the next call.
        progressAnimator = new ProgressBarAnimation(progressBar, progress, progress + progressStep, progressText);
        progressAnimator.setDuration(500);
        progressBar.startAnimation(progressAnimator);

        NetworkUtil.enqueueCall(mApis.getSettings(), new Callback<ListResponse<DataValue>>() {
            @Override
            public void onResponse(Call<ListResponse<DataValue>> call, Response<ListResponse<DataValue>> response) {

                if (response.body() != null && response.body().isSuccess()) {

                    List<DataValue> values = response.body().getResult();
                    // get settings data
                    progress += 10;
                    progressAnimator = new ProgressBarAnimation(progressBar, progress, progress + 20, progressText);
                    progressAnimator.setDuration(500);
                    progressBar.startAnimation(progressAnimator);
                    // Local time is stored first so that a serverTime entry later in the list can
                    // overwrite it.
                    mPreference.setServerTime(currentDateAsLong);

                    long serverTimeAsMillis;
                    // Keys not listed here are ignored. A non-numeric value for an integer key
                    // makes parseInt throw inside this callback.
                    for (DataValue item : values) {
                        switch (item.getName().trim()) {
                            case "appContactEmail":
                                mPreference.setContactEmail(item.getValue());
                                break;

                            case "isPromotionEnabled":
                                mPreference.setPromotionsEnabled(item.getValue().equals("true"));
                                break;

                            case "backupUrl":
                                // A trimmed value of 10 characters or fewer is ignored, and the
                                // stored URL stays.
                                if (item.getValue().trim().length() > 10) {
                                    mPreference.setBackupUrl(item.getValue().trim());
                                }
                                break;
                            case "syncPeriodMinute":
                                mPreference.setSyncPeriod(Integer.parseInt(item.getValue()));
                                break;
                            case "forceFilterSyncDate":
                                // Forced dates are parsed by getTimeInMillis; only the filter and
                                // category dates are saved to mPreference.
                                syncDates[FILTER] = getTimeInMillis(item.getValue().trim());
                                mPreference.setForceFilterSyncDate(syncDates[FILTER]);
                                break;
                            case "forceFilterValueSyncDate":
                                syncDates[FILTERVALUE] = getTimeInMillis(item.getValue().trim());
                                break;
                            case "forceCategorySyncDate":
                                syncDates[CATEGORY] = getTimeInMillis(item.getValue().trim());
                                mPreference.setForceCategorySyncDate(syncDates[CATEGORY]);
                                break;
                            case "forceCategoryFilterSyncDate":
                                syncDates[CATEGORYFILTER] = getTimeInMillis(item.getValue().trim());
                                break;
                            case "serverTime":
                                long serverTime = AppUtils.getDateAsLong(item.getValue());
                                mPreference.setServerTime(serverTime > 0 ? serverTime : currentDateAsLong);
                                // A server clock 5000 ms ahead of the device stores a difference
                                // of 5000; a server clock behind the device gives a negative
                                // difference.
                                serverTimeAsMillis = serverTime - currentDateAsLong;
                                mPreference.setServerDiffTime(serverTimeAsMillis);
                                break;
                            case "appLatestVersion":
                                mPreference.setLatestVersion(item.getValue());
                                break;
                            case "productRelatedEnabled":
                                mPreference.setProductRelatedEnabled(Boolean.parseBoolean(item.getValue()));
                                break;
                            case "productRefreshableHour":
                                mPreference.setRefreshableHour(Integer.parseInt(item.getValue()));
                                break;
                            case "premiumBlockLimit":
                                mPreference.setPremiumBlockLimit(Integer.parseInt(item.getValue()));
                                break;
                            case "appReviewEnabled":
                                mPreference.setAppReviewEnabled(Boolean.parseBoolean(item.getValue()));
                                break;
                        }
                    }

                    progress += progressStep;
                    // A stored category sync date older than the forced date means the local
                    // categories are stale. All category rows are deleted on a background thread,
                    // and a full sync with an empty date starts on the main thread once the delete
                    // completes. Otherwise only the changes since the stored date are requested.
                    if (mPreference.getCategorySyncDate() - mPreference.getForceCategorySyncDate() < 0) {
                        Completable.fromAction(() -> mDbViewModel.deleteAll(Category.class))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.single())
                                .doOnComplete(() -> populateCategories(""))
                                .subscribe();
                    } else {
                        populateCategories(AppUtils.getDateAsString(mPreference.getCategorySyncDate()));
                    }
                } else {
                    showErrorDialog();
                }
            }

            @Override
            public void onFailure(Call<ListResponse<DataValue>> call, Throwable t) {
                showErrorDialog();
            }
        });

    }

    /**
     * Parses a dd-MM-yyyy HH:mm:ss string into epoch millis using the shared calendar field, so
     * calendar no longer holds the current time afterwards. A string that throws while parsing
     * yields 0.
     */
    private long getTimeInMillis(String dateAsString) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
        try {
            Date date = simpleDateFormat.parse(dateAsString);
            if (date != null) {
                calendar.setTime(date);
            }
        } catch (Exception e) {
            calendar.setTimeInMillis(0);
        }
        return calendar.getTimeInMillis();
    }

    /**
     * Second step: fetches advert categories changed since the given date. It moves on to
     * populateProductCategories on any response, even a refused one, and records in
     * advertCategoriesSynced whether the answer was a success, for the later sync date update.
     */
    private void populateCategories(String syncDateAsString) {

        if (!NetworkUtil.isConnected(this)) {
            showErrorDialog();
            return;
        }

        NetworkUtil.enqueueCall(mApis.getSyncCategories(syncDateAsString, 0, "ADVERT"), new Callback<ListResponse<Category>>() {
            @Override
            public void onResponse(Call<ListResponse<Category>> call, Response<ListResponse<Category>> response) {

                ListResponse<Category> responseBody = response.body();
                advertCategoriesSynced = responseBody != null && responseBody.isSuccess();
                // Rows are written, and progress advances, only when the response holds at least
                // one category.
                if (responseBody != null && responseBody.isSuccess() && responseBody.getResult() != null && responseBody.getResult().size() > 0) {
                    // After the reset path the table is empty, so the list is bulk-inserted. On an
                    // incremental sync each returned category is deleted by id on a background
                    // thread and then reinserted on the main thread, which replaces the rows that
                    // changed.
                    if (syncDateAsString.equals("")) {
                        mDbViewModel.insertCategories(responseBody.getResult());
                    } else {
                        List<Category> categories = responseBody.getResult();
                        Completable.fromAction(() -> {
                            for (Category category : categories) {
                                mDbViewModel.delete(Category.class, category.getCategoryId());
                            }
                        })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.single())
                                .doOnComplete(() -> {
                                    for (Category c : categories) {
                                        mDbViewModel.insert(c);
                                    }
                                })
                                .subscribe();
                    }

                    progressAnimator = new ProgressBarAnimation(progressBar, progress, progress + progressStep, progressText);
                    progressAnimator.setDuration(500);
                    progressBar.startAnimation(progressAnimator);
                    progress += progressStep;
                }

                // Runs whether or not advert categories arrived; an empty or refused answer leaves
                // progress where it was.
                populateProductCategories(syncDateAsString);
            }

            @Override
            public void onFailure(Call<ListResponse<Category>> call, Throwable t) {
                showErrorDialog();
                mPreference.setSyncDate(0);
            }
        });
    }

    /**
     * Third step: fetches product parent categories with the same date rule. It stores them like
     * the advert categories, updates the sync dates and always continues to populateAddresses when
     * a response arrives.
     */
    private void populateProductCategories(String syncDateAsString) {

        if (!NetworkUtil.isConnected(this)) {
            showErrorDialog();
            return;
        }

        NetworkUtil.enqueueCall(mApis.getSyncParentCategories(syncDateAsString, 0, "PRODUCT", true),
                new Callback<ListResponse<Category>>() {
                    @Override
                    public void onResponse(Call<ListResponse<Category>> call, Response<ListResponse<Category>> response) {

                        ListResponse<Category> responseBody = response.body();
                        if (responseBody != null && responseBody.isSuccess()) {
                            if (responseBody.getResult() != null && responseBody.getResult().size() > 0) {

                                // spread the remaining progress over the number of pages
                                if (currentOffset == 0 && responseBody.getTotal() > 0) {
                                    // Example: a total of 160 with progress at 40 gives steps =
                                    // 160 / 75 + 1 = 3, so progressStep = (100 - 40) / 3 = 20 and
                                    // the bar moves from 40 to 60.
                                    int steps = responseBody.getTotal() / limit + 1;
                                    progressStep = (int) ((100 - progress) / (float) steps);
                                }

                                // Same rule as the advert categories: a bulk insert after the
                                // reset path, and delete then reinsert by id on an incremental
                                // sync.
                                if (syncDateAsString.equals("")) {
                                    mDbViewModel.insertCategories(responseBody.getResult());
                                } else {
                                    List<Category> categories = responseBody.getResult();
                                    Completable.fromAction(() -> {
                                        for (Category category : categories) {
                                            mDbViewModel.delete(Category.class, category.getCategoryId());
                                        }
                                    })
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribeOn(Schedulers.single())
                                            .doOnComplete(() -> {
                                                for (Category c : categories) {
                                                    mDbViewModel.insert(c);
                                                }
                                            })
                                            .subscribe();
                                }

                                progressAnimator = new ProgressBarAnimation(
                                        progressBar, progress, progress + progressStep, progressText);
                                // A longer animation than the earlier steps, because this step can
                                // cover a larger share of the bar.
                                progressAnimator.setDuration(1000);
                                progressBar.startAnimation(progressAnimator);
                                progress += progressStep;
                            }

                            currentOffset += limit;

                            // The category sync date moves on only when both category responses
                            // succeeded, so the next sync asks again for what was refused.
                            if (advertCategoriesSynced) {
                                mPreference.setCategorySyncDate(mPreference.getServerTime());
                            }
                        }

                        // Server time is stored as the sync date even when the response was
                        // unsuccessful, so Home does not open the sync again at once.
                        mPreference.setSyncDate(mPreference.getServerTime());

                        // Reached on both successful and refused responses; only onFailure stops
                        // the chain.
                        populateAddresses();
                    }

                    @Override
                    public void onFailure(Call<ListResponse<Category>> call, Throwable t) {
                        showErrorDialog();
                        mPreference.setSyncDate(0);
                    }
                });

    }

    /**
     * Last step: replaces the stored addresses and then closes the splash with finish=false.
     */
    private void populateAddresses() {

        if (!NetworkUtil.isConnected(this)) {
            showErrorDialog();
            return;
        }

        NetworkUtil.enqueueCall(mApis.getAddresses(), new Callback<ListResponse<Address>>() {
            @Override
            public void onResponse(Call<ListResponse<Address>> call, Response<ListResponse<Address>> response) {

                if (response.body() != null && response.body().isSuccess()) {

                    // Copied before the asynchronous work. The old rows are deleted on a
                    // background thread and the new list is inserted on the main thread after the
                    // delete completes.
                    List<Address> addresses = new ArrayList<>(response.body().getResult());
                    Completable.fromAction(() -> mDbViewModel.deleteAll(Address.class))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.single())
                            .doOnComplete(() -> mDbViewModel.insertAddresses(addresses))
                            .subscribe();
                }

                // Runs on any response, including a refused one. The bar is forced to 100 and the
                // activity finishes after 2000 ms when a banner is showing, or after 100 ms
                // otherwise.
                progressAnimator = new ProgressBarAnimation(progressBar, progress, 100, progressText);
                progressAnimator.setDuration(350);
                progressBar.startAnimation(progressAnimator);
                progressBar.setProgress(100);
                progressText.setText(getString(R.string.hundred_percent));
                new android.os.Handler(Looper.getMainLooper()).postDelayed(() -> {

                    Intent intent = new Intent();
                    intent.putExtra("finish", false);
                    // RESULT_OK is returned both here and in finishApp; the finish extra tells the
                    // caller whether to continue or close.
                    setResult(RESULT_OK, intent);
                    finish();

                }, hasBanner ? 2000 : 100);
            }

            @Override
            public void onFailure(Call<ListResponse<Address>> call, Throwable t) {
                showErrorDialog();
            }
        });
    }

    /**
     * Opens the connection retry dialog, or defers it until the fragments resume when the state is
     * already saved. Any dialog that is still showing is dismissed first, so only one "alert"
     * fragment is on screen.
     */
    private void showErrorDialog() {
        if (isStateAlreadySaved) {
            pendingShowDialog = true;
        } else {

            isError = true;

            if (alertDialogFragment != null && alertDialogFragment.isAdded()) {
                alertDialogFragment.dismiss();
            }

            alertDialogFragment = AlertDialogFragment.newInstance(
                    this, null,
                    getString(R.string.err_connection),
                    getString(R.string.err_cant_get_data) + ". " + getString(R.string.lbl_want_reconnect),
                    getString(R.string.retry), getString(R.string.lbl_no),
                    0, 0);
            alertDialogFragment.show(getSupportFragmentManager(), "alert");
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        isStateAlreadySaved = false;
        if (pendingShowDialog) {
            pendingShowDialog = false;
            showErrorDialog();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isStateAlreadySaved = true;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_splash;
    }

    /**
     * Does not call super, so back never leaves directly. It opens an exit confirmation that
     * replaces any retry dialog, and clears isError so that "yes" in alertReturned means exit.
     */
    @Override
    public void onBackPressed() {
        isError = false;
        if (alertDialogFragment != null && alertDialogFragment.isAdded()) {
            alertDialogFragment.dismiss();
        }

        alertDialogFragment = AlertDialogFragment.newInstance(
                this, null, getString(R.string.lbl_warning),
                getString(R.string.msg_sure_exit),
                getString(R.string.lbl_yes), getString(R.string.lbl_no),
                R.drawable.ic_logout, 0);
        alertDialogFragment.show(getSupportFragmentManager(), "alert");
    }

    /**
     * Refreshes the cached splash banner URLs for the next launch and ignores failures. Each
     * banner that has items overwrites the cache, so the last such banner in the list wins. The
     * isDestroyed check skips the work if the splash has already closed.
     */
    private void getSplashBanner() {
        NetworkUtil.enqueueCall(mApis.getBanner("splashBanner"), new Callback<ListResponse<Banner>>() {
            @Override
            public void onResponse(Call<ListResponse<Banner>> call, Response<ListResponse<Banner>> response) {
                if (!isDestroyed()) {
                    if (response.body() != null && response.isSuccessful()) {
                        List<Banner> banners = response.body().getResult();
                        for (Banner banner : banners) {
                            banner.setRatios();
                            banner.setChildSorts();
                            int size = banner.getBannerItems().size();
                            if (size > 0) {
                                String[] items = new String[size];
                                for (int i = 0; i < size; i++) {
                                    items[i] = banner.getBannerItems().get(i).getThumbUrl();
                                }
                                mPreference.setSplashBanners(items);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ListResponse<Banner>> call, Throwable t) {

            }
        });
    }

    @Override
    public void alertReturned(boolean answer) {
        if(!isError && answer) {
            finishApp();
        } else if(isError && !answer) {
            finishApp();
        } else if(isError) {
            initializeUi();
        }
    }

    /**
     * Ends the splash with finish=true so the caller can close the app.
     */
    private void finishApp() {
        Intent intent = new Intent();
        intent.putExtra("finish", true);
        setResult(RESULT_OK, intent);
        finish();
    }
}
