/*
 * Hosts a two-tab advert screen: a ViewPager2 with swiping turned off, linked to a TabLayout,
 * shows all adverts and the user's own adverts, with an end-side drawer and a fragment back stack
 * whose base entry is named "parentroot". Fragments drive the screen through HomeActionsListener,
 * which toggles the back arrow, title and drawer lock. LoginOpenerContract picks a verification or
 * sign-in screen from stored preference state and starts it through loginLauncher. The launcher's
 * result either logs the user in or clears stored credentials and reopens login. Back navigation
 * steps through the tab, the drawer and the fragment stack, and finally leaves for HomeActivity
 * after moving the stored sync date forward.
 */
package com.bm.nesipetsin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.AdvertViewPagerAdapter;
import com.bm.nesipetsin.base.BaseToolBarActivity;
import com.bm.nesipetsin.contract.HomeActionsListener;
import com.bm.nesipetsin.contract.LoginOpenerContract;
import com.bm.nesipetsin.fragment.NavFilterFragment;
import com.bm.nesipetsin.model.general.User;
import com.bm.nesipetsin.receivers.LoginReceiver;
import com.bm.nesipetsin.utils.AppUtils;
import com.bm.nesipetsin.utils.DialogUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public class AdvertActivity extends BaseToolBarActivity implements HomeActionsListener, LoginOpenerContract {

    /**
     * These five fields are assigned by AdvertActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.main_viewpager) ViewPager2 mainViewPager;
    @BindView(R.id.main_tablayout) TabLayout mainTabLayout;
    @BindView(R.id.drawer_layout) DrawerLayout mDrawerLayout;
    @BindView(R.id.catalog_button) ImageButton catalogButton;
    @BindView(R.id.buttons_view) View buttonsView;

    /**
     * Assigned at the end of initializeUi; the tab listener and onBackPressed read it only when
     * user events arrive after that point.
     */
    private FragmentManager fragmentManager;
    /**
     * Created only when the user is logged out at setup, which is why onDestroy unregisters it
     * only when it is non-null.
     */
    private LoginReceiver mLoginReceiver;

    /**
     * Registered in a field initializer so that it exists before the activity starts, as the
     * Activity Result API requires. Results are handled only when they carry RESULT_OK and
     * non-null data.
     */
    ActivityResultLauncher<Intent> loginLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            (ActivityResult result) -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        boolean isLoggedIn = data.getBooleanExtra("isLoggedIn", false);

                        if (isLoggedIn) {
                            DialogUtils.showToast(this, getString(R.string.login_success), false);

                            // The user extra is read only after a true isLoggedIn flag; a null
                            // user skips AppUtils.loginUser, and the toast has already been shown.
                            User user = (User) data.getSerializableExtra("user");
                            if (user != null)
                                AppUtils.loginUser(this, AdvertActivity.class, user,true);

                        } else if (data.hasExtra("tryagain")) {
                            // A true tryagain flag clears the stored login state, phone, password
                            // and SMS phone. It then reopens login with the caller code saved by
                            // the last openLoginActivity call.
                            if (data.getBooleanExtra("tryagain", false)) {
                                mPreference.setLoginState(false);
                                mPreference.setUserPhone("");
                                mPreference.setUserPassword("");
                                mPreference.setSmsPhone("");
                                openLoginActivity(mPreference.getLoginCallerCode());
                            }
                        }

                    }
                }
            });

    @Override
    public int getLayout() {
        return R.layout.activity_adverts;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate, because a theme applies only to views inflated
        // after it is set.
        setTheme(R.style.AppThemeAdverts);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initializeUi() {
        // The title comes from the launching intent's title extra; the up arrow stays hidden until
        // a fragment calls showBack(true).
        setupToolbar(getIntent().getStringExtra("title"), R.drawable.back_icon_white);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // The login state is passed once, when the adapter is built.
        AdvertViewPagerAdapter adapter = new AdvertViewPagerAdapter(this, mPreference.isLoggedIn());

        // Indexed by tab position: 0 is all adverts and 1 is my adverts, the same order as the
        // labels set in the mediator.
        int[] tabIcons = {
                R.drawable.ic_adverts,
                R.drawable.ic_my_adverts
        };

        mainTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Restores the stored icon on the tab that loses selection; selecting a tab
                // changes nothing here.
                tab.setIcon(tabIcons[tab.getPosition()]);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the first tab pops back to the parentroot entry and keeps it (flag
                // 0), then resets the back arrow and title. popBackStack is queued, so the count
                // checked below is read before that pop executes; an empty stack broadcasts
                // restart_nesip_etsin.
                if (tab.getPosition() == 0) {
                    fragmentManager.popBackStack("parentroot", 0);
                    showBack(false);
                    setTitle("");
                    if (fragmentManager.getBackStackEntryCount() == 0) {
                        Intent refreshIntent = new Intent("restart_nesip_etsin");
                        sendBroadcast(refreshIntent);
                    }
                }
            }
        });

        mainTabLayout.setVisibility(View.VISIBLE);
        mainViewPager.setAdapter(adapter);
        // With swiping off, pages change only through tab taps and setCurrentItem calls.
        mainViewPager.setUserInputEnabled(false);
        // Keeps one page on each side alive, so with two tabs both pages stay created.
        mainViewPager.setOffscreenPageLimit(1);

        // autoRefresh is true, so tabs are rebuilt when the adapter changes; smoothScroll is
        // false, so tab taps jump to the page without animation.
        new TabLayoutMediator(mainTabLayout, mainViewPager, true, false,
                ((tab, position) -> {
                    tab.setIcon(tabIcons[position]);
                    tab.setText(new int[]{R.string.lbl_all_adverts, R.string.lbl_my_adverts}[position]);
                })).attach();

        // Registered only for a logged-out user; onDestroy undoes this.
        if (!mPreference.isLoggedIn()) {
            mLoginReceiver = new LoginReceiver(this);
            AppUtils.registerLoginReceiver(this, mLoginReceiver);
        }

        catalogButton.setOnClickListener(view -> openHome());

        fragmentManager = getSupportFragmentManager();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLoginReceiver != null)
            unregisterReceiver(mLoginReceiver);
    }

    /**
     * The search and category callbacks of HomeActionsListener have no effect on this screen.
     */
    @Override
    public void refreshCategories() {

    }

    @Override
    public void setSearchCategoryId(int id) {

    }

    @Override
    public void setSearchFacilityId(int id) {

    }

    @Override
    public void setSearchType(String type) {

    }

    @Override
    public void onBackPressed() {
        // Back first returns to the first tab. On that tab, an open end drawer is closed when it
        // shows NavFilterFragment, and otherwise its top fragment is popped.
        if (mainViewPager.getCurrentItem() > 0) {
            mainViewPager.setCurrentItem(0, true);
        } else {
            if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
                if (fragmentManager.findFragmentById(R.id.navigation_content) instanceof NavFilterFragment)
                    mDrawerLayout.closeDrawer(Gravity.END);
                else
                    fragmentManager.popBackStackImmediate();
            } else {
                // With more than one back-stack entry, one entry is popped, or two when the
                // navigation content is a NavFilterFragment. With one entry or none, the screen
                // leaves for HomeActivity.
                if (fragmentManager.getBackStackEntryCount() > 1) {
                    if (!mDrawerLayout.isDrawerOpen(Gravity.END)) {
                        if (fragmentManager.findFragmentById(R.id.navigation_content) instanceof NavFilterFragment) {
                            fragmentManager.popBackStackImmediate();
                        }
                        fragmentManager.popBackStackImmediate();
                    } else {
                        if (fragmentManager.getBackStackEntryCount() > 1) {
                            fragmentManager.popBackStackImmediate();
                        } else if (fragmentManager.getBackStackEntryCount() <= 1) {
                            fragmentManager.popBackStack("parentroot", 0);
                            showBack(false);
                            mainViewPager.setCurrentItem(0, true);
                        }
                    }
                } else openHome();
            }
        }
    }

    private void openHome() {
        // Sync period is in minutes; convert to milliseconds
        long searchSyncPeriod = mPreference.getSyncPeriod() * 60L * 1000L;
        // Moves the stored sync date forward by one period; for example, a 15-minute period adds
        // 15 × 60 × 1000 = 900000 ms.
        mPreference.setSyncDate(mPreference.getSyncDate() + searchSyncPeriod);

        startActivity(new Intent(this, HomeActivity.class));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        // Finishing removes this activity, so back from HomeActivity does not return to it.
        finish();
    }

    @Override
    public void openDrawer(boolean isOpen) {
        if (isOpen) mDrawerLayout.openDrawer(Gravity.END);
        else mDrawerLayout.closeDrawer(Gravity.END);
    }

    @Override
    public void showDrawer(boolean isShow) {
        // LOCK_MODE_LOCKED_CLOSED closes the end drawer and blocks its swipe; isDrawerEnabled
        // reads this mode back.
        mDrawerLayout.setDrawerLockMode(isShow ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                Gravity.END);
    }

    @Override
    public void showBack(boolean isShow) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(isShow);
        }

        // The buttons view is the inverse of the up arrow: it is hidden while back is shown.
        if (isShow) buttonsView.setVisibility(View.GONE);
        else buttonsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    public void showSearchView(boolean isShow) {
        // do nothing
    }

    @Override
    public boolean isDrawerEnabled() {
        // Only LOCK_MODE_UNLOCKED counts as enabled, which matches showDrawer(true).
        return mDrawerLayout.getDrawerLockMode(Gravity.END) == DrawerLayout.LOCK_MODE_UNLOCKED;
    }

    @Override
    public void openLoginActivity(int callerCode) {
        // Saved first so that a later tryagain result can reopen login with the same caller code.
        mPreference.setLoginCallerCode(callerCode);

        // With a saved login state, an empty email and phone clear that state and nothing is
        // launched. An email routes to EmailVerifyActivity; otherwise a saved SMS phone routes to
        // SmsVerifyActivity, and with neither, SmsLoginActivity opens. Without a saved state,
        // SignInActivity opens.
        if (mPreference.hasLoginState()) {
            if (mPreference.getUserEmail().equals("") && mPreference.getUserPhone().equals("")) {
                mPreference.setLoginState(false);
            } else {
                Intent intent;
                if (!mPreference.getUserEmail().equals("")) {
                    intent = new Intent(AdvertActivity.this,
                            EmailVerifyActivity.class);
                } else {
                    intent = (!mPreference.getSmsPhone().equals(""))
                            ? new Intent(AdvertActivity.this,
                            SmsVerifyActivity.class)
                            : new Intent(AdvertActivity.this,
                            SmsLoginActivity.class);
                }

                // Passes every stored credential along with retry set to true, whichever screen
                // was chosen.
                intent.putExtra("phone", mPreference.getUserPhone());
                intent.putExtra("email", mPreference.getUserEmail());
                intent.putExtra("smsphone", mPreference.getSmsPhone());
                intent.putExtra("username", mPreference.getLoginUsername());
                intent.putExtra("password", mPreference.getUserPassword());
                intent.putExtra("retry", true);

                loginLauncher.launch(intent);
            }
        } else {
            loginLauncher.launch(new Intent(AdvertActivity.this, SignInActivity.class));
        }
    }

}
