package com.bm.nesipetsin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.bm.nesipetsin.AppTestBase;
import com.bm.nesipetsin.R;
import com.bm.nesipetsin.activity.AdvertActivity;
import com.bm.nesipetsin.activity.BannerStoryActivity;
import com.bm.nesipetsin.activity.CatalogActivity;
import com.bm.nesipetsin.activity.FacilityDetailActivity;
import com.bm.nesipetsin.activity.HelpActivity;
import com.bm.nesipetsin.activity.HomeActivity;
import com.bm.nesipetsin.activity.LanguageSelectActivity;
import com.bm.nesipetsin.activity.ProductDetail2Activity;
import com.bm.nesipetsin.activity.ProductDetailActivity;
import com.bm.nesipetsin.activity.ProfileMenuActivity;
import com.bm.nesipetsin.activity.SettingsActivity;
import com.bm.nesipetsin.activity.TermAndConditionActivity;
import com.bm.nesipetsin.activity.WebActivity;
import com.bm.nesipetsin.fragment.DashboardFragment;
import com.bm.nesipetsin.model.general.BannerLog;
import com.bumptech.glide.request.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Jobs 2–4: the home feed and its banners' targets, stories, and the settings. */
public class HomeJobsTest extends AppTestBase {

    // Rows of the seed's home feed (home.json, in sortOrder).
    private static final int SLIDER = 0, STORY = 1, NEW_PRODUCTS = 2, GRID = 3, SHOPS = 7;

    /** The feed shows the banners and widgets page by page; its products, shops and "All" open their screens; pull to refresh reloads it. */
    @Test
    public void homeFeedShowsWidgetsAndBanners() {
        // 15 more widgets than the seed's 10 entries, so the feed has a second page (20 a page).
        JsonArray widgets = backend.data.getAsJsonArray("homeWidgets");
        for (int i = 0; i < 15; i++) {
            JsonObject extra = widgets.get(0).getAsJsonObject().deepCopy();
            extra.addProperty("id", 200 + i);
            extra.addProperty("sortOrder", 100 + i);
            extra.addProperty("name", "Saýlaw " + i);
            widgets.add(extra);
        }
        // A banner click logged on the last run is sent at the start.
        List<BannerLog> logs = new ArrayList<>();
        logs.add(new BannerLog(12, true));
        skipLanguageChoice();
        prefs().setBannerLogs(logs);

        launchHome();
        RecyclerView feed = feed();
        waitUntil("both pages of the feed", () -> feed.getAdapter().getItemCount() == 25);
        assertTrue(prefs().getBannerLogs().isEmpty());
        assertEquals(1, backend.data.getAsJsonObject("bannerStats").getAsJsonObject("12").get("clickCount").getAsInt());

        showRow(STORY);
        assertFalse(textViews("Hekaýalar").isEmpty());
        showRow(NEW_PRODUCTS);
        assertFalse(textViews("Täze harytlar").isEmpty());
        click("Smartfon Nova X");
        assertEquals("1", top(ProductDetail2Activity.class).getIntent().getStringExtra("productId"));
        back();
        click("All");
        assertEquals("Täze harytlar", top(CatalogActivity.class).getIntent().getStringExtra("title"));
        back();
        showRow(SHOPS);
        assertFalse(textViews("Dükanlar").isEmpty());
        click("Tehno Dünýä");
        assertEquals("Tehno Dünýä", top(FacilityDetailActivity.class).getIntent().getStringExtra("title"));
        back();

        // Pull to refresh loads the feed again from the server: a widget taken off there is gone.
        widgets.remove(widgets.size() - 1);
        feed.scrollToPosition(0);
        idle(100);
        ((SwipeRefreshLayout) view(R.id.swipe_refresh)).setRefreshing(true);
        dashboard().onRefresh();
        waitUntil("the refreshed feed", () -> feed.getAdapter().getItemCount() == 24);
    }

    /** Pulled again while the first pull still loads, the feed takes both answers and still shows its rows. */
    @Test
    public void feedPulledTwiceInARowStillShows() {
        skipLanguageChoice();
        launchHome();
        RecyclerView feed = feed();
        waitUntil("the feed", () -> feed.getAdapter().getItemCount() == 10);

        int[] loads = {0};
        feed.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                loads[0]++;
            }
        });
        ((SwipeRefreshLayout) view(R.id.swipe_refresh)).setRefreshing(true);
        dashboard().onRefresh();
        ((SwipeRefreshLayout) view(R.id.swipe_refresh)).setRefreshing(true);
        dashboard().onRefresh();
        waitUntil("both loads", () -> loads[0] >= 2);
        idle(200);
        feed.scrollToPosition(9);
        idle(200);
        assertEquals(10, feed.getAdapter().getItemCount());
        assertTrue(feed.getChildCount() > 0);
    }

    /** Each kind of banner item opens its target through BaseActivity.handleBanner, and each tap is logged. */
    @Test
    public void bannerTapsOpenTheirTargets() {
        skipLanguageChoice();
        launchHome();
        waitUntil("the feed", () -> feed().getAdapter().getItemCount() == 10);

        tapBannerItem(SLIDER, 0); // FILTER of type PRODUCT
        Intent catalog = top(CatalogActivity.class).getIntent();
        assertEquals(11, catalog.getIntExtra("categoryId", 0));
        assertEquals("Telefonlar", catalog.getStringExtra("title"));
        back();
        tapBannerItem(SLIDER, 1); // INTERNAL PRODUCT
        assertEquals("1", top(ProductDetail2Activity.class).getIntent().getStringExtra("productId"));
        back();
        tapBannerItem(SLIDER, 2); // WEBVIEW
        assertEquals("https://example.com/eltip-bermek", top(WebActivity.class).getIntent().getStringExtra("url"));
        back();
        tapBannerItem(GRID, 0); // INTERNAL FACILITY
        assertEquals(1, top(FacilityDetailActivity.class).getIntent().getIntExtra("facilityId", 0));
        back();
        tapBannerItem(GRID, 1); // INTERNAL ADVERT
        assertEquals("101", top(ProductDetailActivity.class).getIntent().getStringExtra("productId"));
        back();
        tapBannerItem(GRID, 2); // FILTER of type ADVERT
        assertEquals(101, top(AdvertActivity.class).getIntent().getIntExtra("categoryId", 0));
        back();
        tapBannerItem(GRID, 3); // EXTERNAL: the browser
        assertTrue(top() instanceof HomeActivity);
        Intent browser = external.get(external.size() - 1);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/", browser.getDataString());

        // Each tap is counted once: on the server for those sent when Home restarted (after the
        // advert screen), on the device for the rest.
        Map<Integer, Integer> clicks = new HashMap<>();
        for (BannerLog log : prefs().getBannerLogs()) clicks.merge(log.getId(), log.getClickCount(), Integer::sum);
        JsonObject sent = backend.data.has("bannerStats") ? backend.data.getAsJsonObject("bannerStats") : new JsonObject();
        for (String id : sent.keySet()) {
            int count = sent.getAsJsonObject(id).get("clickCount").getAsInt();
            if (count > 0) clicks.merge(Integer.valueOf(id), count, Integer::sum); // views of other screens' banners aside
        }
        Map<Integer, Integer> expected = new HashMap<>();
        for (int id : new int[]{11, 12, 13, 31, 32, 33, 34}) expected.put(id, 1);
        assertEquals(expected, clicks);
    }

    /** A story banner plays its items in turn: steps forward and back, a pause holds it, an item's action opens its target. */
    @Test
    public void storyPlaysItsItems() {
        skipLanguageChoice();
        launchHome();
        waitUntil("the feed", () -> feed().getAdapter().getItemCount() == 10);
        tapBannerItem(STORY, 0);
        BannerStoryActivity story = top(BannerStoryActivity.class);
        ViewPager2 pager = story.findViewById(R.id.viewPager);
        waitForText("Täze noutbuklar");

        // Held down, the story stays on its first item (three images of five seconds each).
        View center = view(R.id.center_view);
        center.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        idle(16000);
        assertEquals(0, pager.getCurrentItem());
        center.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));

        // Three images: two steps forward, one back, then two more end the item.
        step(R.id.skip_view);
        step(R.id.skip_view);
        step(R.id.reverse_view);
        step(R.id.skip_view);
        assertEquals(0, pager.getCurrentItem());
        step(R.id.skip_view);
        waitUntil("the next item", () -> pager.getCurrentItem() == 1);
        waitForText("Moda hepdeligi");

        click(view(R.id.banner_details_view));
        assertEquals(2, top(FacilityDetailActivity.class).getIntent().getIntExtra("facilityId", 0));
    }

    /** The language chosen in the settings restarts the app in it; the theme chosen is kept and applied. */
    @Test
    public void settingsChangeLanguageAndTheme() {
        skipLanguageChoice();
        HomeActivity home = launchHome();
        waitUntil("the feed", () -> feed().getAdapter().getItemCount() == 10);

        openSettings();
        click(view(R.id.change_language_layout));
        waitForText("Русский");
        click("Русский");
        waitForHomeRestart(home);
        home = (HomeActivity) top();
        assertEquals("ru", prefs().getLanguage());
        assertEquals("ru", top().getResources().getConfiguration().getLocales().get(0).getLanguage());
        waitUntil("the feed", () -> feed() != null && feed().getAdapter().getItemCount() == 10);
        showRow(NEW_PRODUCTS);
        assertFalse(textViews("Новинки").isEmpty());

        openSettings();
        click(view(R.id.selected_theme_tv));
        waitForText("Dark theme");
        click("Dark theme");
        waitForHomeRestart(home);
        assertEquals(1, prefs().getDarkTheme());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    // Turning the phone while the settings' language list shows keeps the list, and its choice applies.
    @Test
    public void theLanguageListOutlivesATurnOfThePhone() {
        skipLanguageChoice();
        HomeActivity home = launchHome();
        openSettings();
        click(view(R.id.change_language_layout));
        waitForText("Русский");
        stack.get(stack.size() - 1).recreate();
        waitForText("Русский");
        click("Русский");
        waitForHomeRestart(home);
        assertEquals("ru", prefs().getLanguage());
    }

    /** Help, sounds, the terms page, and clearing the cache (the app then starts afresh and asks the language). */
    @Test
    public void settingsHelpTermsSoundsAndCache() {
        skipLanguageChoice();
        HomeActivity home = launchHome();
        waitUntil("the feed", () -> feed().getAdapter().getItemCount() == 10);
        click(view(R.id.action_profile));
        top(ProfileMenuActivity.class);
        clickId(R.id.help_tv);
        top(HelpActivity.class);
        waitForText("Eltip bermek");
        waitForText("Yzyna gaýtarmak");
        back();

        clickId(R.id.settings_tv);
        top(SettingsActivity.class);
        waitForText("Sounds");
        boolean sounds = prefs().isSoundsEnabled();
        clickId(R.id.switch_sounds);
        assertEquals(!sounds, prefs().isSoundsEnabled());

        clickId(R.id.trmsNCndtn);
        top(TermAndConditionActivity.class);
        waitForText("Programmany ulanmak bilen siz düzgünlere razylyk berýärsiňiz.");
        click(view(R.id.ok_button));
        top(SettingsActivity.class);

        clickId(R.id.delete_cache_tv);
        click("Yes");
        assertEquals("", prefs().getLanguage());
        // The test's pointer to the backend, wiped with the rest, is set again before Home restarts.
        prefs().setBackupUrl(backend.url());
        waitForHomeRestart(home);
        waitUntil("the language question", () -> top() instanceof LanguageSelectActivity);
    }

    /** The night mode is kept for the whole process; the next test starts without the dark theme chosen here. */
    @After
    public void resetNightMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    // ------------------------------------------------------------------ helpers

    private RecyclerView feed() {
        return (RecyclerView) view(R.id.widgets_recyclerview);
    }

    private DashboardFragment dashboard() {
        for (Fragment f : ((HomeActivity) top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof DashboardFragment) return (DashboardFragment) f;
        }
        throw new AssertionError("no dashboard");
    }

    private RecyclerView.ViewHolder showRow(int row) {
        RecyclerView feed = feed();
        feed.scrollToPosition(row);
        idle(100);
        RecyclerView.ViewHolder holder = feed.findViewHolderForAdapterPosition(row);
        assertNotNull("row " + row + " not shown", holder);
        return holder;
    }

    /** Taps item child of the banner in feed row row, as a finger would. */
    private void tapBannerItem(int row, int child) {
        waitUntil("the feed", () -> feed() != null && feed().getAdapter().getItemCount() == 10);
        RecyclerView strip = (RecyclerView) findView(showRow(row).itemView, v -> v instanceof RecyclerView);
        strip.scrollToPosition(child);
        idle(100);
        RecyclerView.ViewHolder item = strip.findViewHolderForAdapterPosition(child);
        assertNotNull("banner item " + child + " of row " + row + " not shown", item);
        View target = findView(item.itemView, View::hasOnClickListeners);
        assertNotNull(target);
        click(target);
    }

    private void openSettings() {
        click(view(R.id.action_profile));
        top(ProfileMenuActivity.class);
        clickId(R.id.settings_tv);
        top(SettingsActivity.class);
    }

    /** Scrolls the top screen's view with this id into sight, as a finger would, and taps it. */
    private void clickId(int id) {
        View v = top().findViewById(id);
        assertNotNull("no view " + id, v);
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        idle(100);
        assertTrue("view " + id + " not in sight", isVisible(v));
        click(v);
    }

    /** Home, under the screens on top, restarts itself as a new task (LanguageChangeReceiver). */
    private void waitForHomeRestart(Activity oldHome) {
        waitUntil("Home restarted", () -> stack.get(0).get() != oldHome && stack.get(0).get() instanceof HomeActivity);
    }

    private void back() {
        Activity top = top();
        top.onBackPressed();
        idle(100);
        assertFalse(top() == top);
    }

    private void step(int id) {
        // The story leaves an item only once its image has loaded (or failed): wait for it as a user would.
        View image = view(R.id.imageView);
        waitUntil("the story image", () -> !((Request) image.getTag(R.id.glide_custom_view_target_tag)).isRunning());
        click(view(id));
        idle(500);
    }

    private static MotionEvent touch(int action) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 10, 10, 0);
    }
}
