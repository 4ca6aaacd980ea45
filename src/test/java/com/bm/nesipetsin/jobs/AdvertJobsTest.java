/*
 * Robolectric tests that drive the adverts screens by tapping texts and view ids. They check three
 * things: the adverts section, an advert's detail with its owner actions, and posting or editing
 * an advert through the sell form. Each test moves on only once a polled condition holds. Results
 * are checked on the views, on the latest toast, and on the test backend's JSON "products" data,
 * which the tests read under the backend's lock. The helpers assume the screen on top is the one
 * they act on, so each test calls them in the order the app shows its screens. The photo helper
 * fakes the gallery picker's result with a small JPEG written to the cache.
 */
package com.bm.nesipetsin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bm.nesipetsin.AppTestBase;
import com.bm.nesipetsin.R;
import com.bm.nesipetsin.activity.AdvertActivity;
import com.bm.nesipetsin.activity.CategoryListActivity;
import com.bm.nesipetsin.activity.EditImageViewActivity;
import com.bm.nesipetsin.activity.FilterValuesActivity;
import com.bm.nesipetsin.activity.LocationSelectActivity;
import com.bm.nesipetsin.activity.ProductDetailActivity;
import com.bm.nesipetsin.activity.PromotionDetailActivity;
import com.bm.nesipetsin.activity.SellActivity;
import com.bm.nesipetsin.activity.WebActivity;
import com.bm.nesipetsin.fragment.SellImagesFragment;
import com.bm.nesipetsin.utils.AppConstants;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Jobs 19-21: the adverts section, an advert's detail with the owner's actions, posting an advert. */
public class AdvertJobsTest extends AppTestBase {

    @Before
    public void setUp() {
        // Runs before every test, so each one starts past the language prompt that the navigation
        // helpers would otherwise meet first.
        skipLanguageChoice();
    }

    // ---- the adverts section ----

    @Test
    public void advertsSectionShowsAllAdvertsAndAsksAGuestToLogIn() {
        // No signIn here, so the user is a guest; that is what makes My adverts show a login
        // prompt instead of a list.
        openAdverts();
        showText("Diwan we 2 kreslo");
        showText("Toyota Camry 2015");
        click(app().getString(R.string.lbl_my_adverts));
        waitUntil("the login prompt", () -> view(R.id.login_button) != null);
    }

    @Test
    public void myAdvertsListsOnlyTheUsersAdverts() {
        signIn("aman");
        openMyAdverts();
        showText("Täze kwartira 3 otag");
        showText("Toyota Camry 2015");
        // This advert belongs to another user; it shows in All adverts (see the first test) but
        // must not show in My adverts.
        assertTrue("another user's advert", textViews("Diwan we 2 kreslo").isEmpty());
        click(app().getString(R.string.lbl_archived));
        // The archive tab is taken as opened once the active advert is no longer listed, because
        // aman has nothing archived at the start.
        waitUntil("an empty archive", () -> textViews("Toyota Camry 2015").isEmpty());
    }

    // ---- an advert's detail and the owner's actions ----

    @Test
    public void visitorSeesAnAdvertAndLikesIt() {
        signIn("aman");
        openAdverts();
        showText("Diwan we 2 kreslo");
        click("Diwan we 2 kreslo");
        ProductDetailActivity detail = detail("Diwan we 2 kreslo");
        // A non-owner gets the detail without the owner's action bar, so shown() must be false.
        assertFalse("no owner actions for a visitor", shown(R.id.owner_actions_view));
        click(reveal(R.id.floatingLikeButton));
        // The like count is compared as text; the wait passes once the detail shows exactly 1.
        waitUntil("the like", () -> "1".equals(text(detail, R.id.product_like_tv)));
    }

    @Test
    public void ownerRefreshesArchivesAndDeletesAnAdvert() {
        signIn("aman");
        openMyAdverts();
        showText("Toyota Camry 2015");
        click("Toyota Camry 2015");
        // The activity is kept so the later refresh-period wait reads this very screen's button.
        ProductDetailActivity detail = detail("Toyota Camry 2015");
        // Last refreshed in March 2025 (the seed): the period has passed.
        assertTrue(reveal(R.id.refresh_button).isEnabled());
        // While the advert is active, the delete button stays hidden; it only shows in the
        // archived case checked below.
        assertFalse("only an archived advert is deleted", shown(R.id.delete_button));

        click(reveal(R.id.refresh_button));
        // Refreshed once: the next refresh waits for the period.
        waitUntil("the refresh period", () -> shown(R.id.refresh_button) && !detail.findViewById(R.id.refresh_button).isEnabled());

        click(reveal(R.id.status_button));
        // The status button asks for confirmation; its positive button archives the advert and
        // closes the detail.
        pressDialogButton();
        // Back on the list, the archived advert must be gone from the active tab while the other
        // active advert still shows.
        waitUntil("back to my adverts", () -> top() instanceof AdvertActivity && textViews("Toyota Camry 2015").isEmpty());
        showText("Täze kwartira 3 otag");

        click(app().getString(R.string.lbl_archived));
        showText("Toyota Camry 2015");
        click("Toyota Camry 2015");
        detail("Toyota Camry 2015");
        // An archived advert swaps its refresh button for delete.
        assertFalse("an archived advert is not refreshed", shown(R.id.refresh_button));
        click(reveal(R.id.delete_button));
        pressDialogButton();
        waitUntil("back to the archive", () -> top() instanceof AdvertActivity);
        // Advert 101 must vanish from the backend data itself, not just from the list.
        waitUntil("the advert gone", () -> advert("101") == null && textViews("Toyota Camry 2015").isEmpty());
    }

    @Test
    public void ownerPromotesAnAdvertWithAWebPayment() throws Exception {
        signIn("aman");
        openMyAdverts();
        showText("Täze kwartira 3 otag");
        click("Täze kwartira 3 otag");
        detail("Täze kwartira 3 otag");
        showText("Premium bildiriş");
        click("Premium bildiriş");
        PromotionDetailActivity promotion = top(PromotionDetailActivity.class);
        showText("Onlaýn töleg");
        // A payment type that is not offered for promotions must be absent from the list.
        assertTrue("only payment types for promotions", textViews("Nagt töleg").isEmpty());
        // The total is read as the view's exact text, including the currency suffix.
        assertEquals("40.0 TMT", text(promotion, R.id.promotion_total_tv));

        // Accepting without a payment type is refused.
        click(reveal(R.id.promotion_accept_view));
        // The refusal is compared against the literal toast text.
        waitUntil("the refusal", () -> "Select a payment type".equals(ShadowToast.getTextOfLatestToast()));

        click("Onlaýn töleg");
        click(reveal(R.id.promotion_accept_view));
        waitUntil("the payment page", () -> top() instanceof WebActivity);
        WebActivity web = top(WebActivity.class);
        // The WebView's last loaded URL is the payment form; the test posts the card to it itself
        // with OkHttp, and the page must answer that the payment was accepted.
        String formUrl = shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(pay(formUrl, "4111111111111111").contains("Payment accepted"));
        // The activity's submit button ends the web payment and returns to the advert.
        click(web.findViewById(R.id.submit_button));

        waitUntil("back on the advert", () -> top() instanceof ProductDetailActivity);
        assertEquals(app().getString(R.string.lbl_payment_success), ShadowToast.getTextOfLatestToast());
        // The backend's record for 102 must now carry isPremium true.
        waitUntil("the premium advert", () -> advert("102").get("isPremium").getAsBoolean());
    }

    // ---- posting and editing an advert ----

    @Test
    public void userPostsAnAdvertWithCategoryFiltersLocationAndPhoto() throws Exception {
        // openSellForm signs in as aman and opens the form from My adverts.
        SellActivity sell = openSellForm();
        chooseCategory(sell);
        chooseFilterValue("Ýyl", "2020");

        click(reveal(R.id.map_selector_view));
        top(LocationSelectActivity.class);
        chooseLocation("Mary", "Baýramaly");
        // The form shows the chosen place as "Region / City", and the same string is stored on the
        // advert.
        waitUntil("the location", () -> top() == sell && "Mary / Baýramaly".equals(text(sell, R.id.location_name_tv)));

        addPhoto(sell);
        type(sell, R.id.sell_item_name_edit, "Nissan Patrol 2020");
        type(sell, R.id.sell_price_edit, "250000");
        type(sell, R.id.sell_des_edit, "Gowy ýagdaýda");
        click(reveal(R.id.buttonSell));
        pressDialogButton(); // the advert waits for moderation

        waitUntil("back in my adverts", () -> top() instanceof AdvertActivity);
        showText("Nissan Patrol 2020");
        // The posted advert gets id 105 in the backend data and waits in PENDING status.
        JsonObject advert = advert("105");
        assertEquals("PENDING", advert.get("status").getAsString());
        // categoryId 101 is the leaf chosen in chooseCategory (Ulaglar, then Awtoulaglar).
        assertEquals("101", advert.get("categoryId").getAsString());
        assertEquals("Mary / Baýramaly", advert.get("locationName").getAsString());
        // The first product filter carries the value id of the chosen year (2020 here).
        assertEquals(402, advert.getAsJsonArray("productFilters").get(0).getAsJsonObject().get("filterValueId").getAsInt());
        String image = advert.getAsJsonArray("productImages").get(0).getAsJsonObject().get("url").getAsString();
        // The stored image URL is fetched; a non-empty body shows the upload really reached the
        // backend.
        assertTrue(image, get(image).length() > 0);
    }

    @Test
    public void sellFormChecksCategoryNameAndRequiredFilter() throws Exception {
        SellActivity sell = openSellForm();
        type(sell, R.id.sell_item_name_edit, "Nissan Patrol 2020");
        type(sell, R.id.sell_price_edit, "250000");
        type(sell, R.id.sell_des_edit, "Gowy ýagdaýda");

        // No category: no photo can be added and the form is refused.
        click(reveal(R.id.prod_iv));
        // Without a category, the photo slot refuses with the same message as the sell button.
        assertEquals(app().getString(R.string.err_select_category), ShadowToast.getTextOfLatestToast());
        click(reveal(R.id.buttonSell));
        assertEquals(app().getString(R.string.err_select_category), ShadowToast.getTextOfLatestToast());

        chooseCategory(sell);
        addPhoto(sell);
        // The required year left empty.
        click(reveal(R.id.buttonSell));
        // With a category and a photo but the required year filter left empty, posting is refused.
        waitForText(app().getString(R.string.err_select_filter));

        chooseFilterValue("Ýyl", "2015");
        // A name of two spaces counts as empty.
        type(sell, R.id.sell_item_name_edit, "  ");
        click(reveal(R.id.buttonSell));
        // The empty name takes the focus (and shakes) with its message; the form stays.
        EditText name = sell.findViewById(R.id.sell_item_name_edit);
        assertTrue(name.hasFocus());
        assertEquals(app().getString(R.string.lbl_pls), String.valueOf(name.getError()));
        assertTrue(top() == sell);
        // Four adverts exist in the starting data; the count must not change, because every
        // attempt here was refused.
        assertEquals("nothing was posted", 4, adverts());
    }

    @Test
    public void ownerEditsAnAdvertWhichGoesBackToModerationKeepingItsMainPhoto() throws Exception {
        signIn("aman");
        openMyAdverts();
        showText("Toyota Camry 2015");
        click("Toyota Camry 2015");
        SellActivity sell = edit("Toyota Camry 2015");
        showText("2015");
        // A second photo, viewed and made main from its menu.
        addPhoto(sell);
        // Index 1 is the photo just added (the advert already had one), captured before it is made
        // main.
        String photo = images(sell).getmImageUuids().get(1);
        photoAction(sell, app().getString(R.string.lbl_image));
        // The image viewer is closed with back so the form is on top for the next menu action.
        top(EditImageViewActivity.class).onBackPressed();
        photoAction(sell, app().getString(R.string.lbl_make_main));
        type(sell, R.id.sell_item_name_edit, "Toyota Camry 2016");
        click(reveal(R.id.buttonSell));
        pressDialogButton(); // the advert waits for moderation

        waitUntil("back on the advert", () -> top() instanceof ProductDetailActivity && !textViews("Toyota Camry 2016").isEmpty());
        JsonObject advert = advert("101");
        assertEquals("PENDING", advert.get("status").getAsString());
        // The second filter keeps value id 401 through the edit, even though only the name and
        // photos changed.
        assertEquals(401, advert.getAsJsonArray("productFilters").get(1).getAsJsonObject().get("filterValueId").getAsInt());
        // The photo made main becomes the advert's mainUuid.
        assertEquals(photo, advert.get("mainUuid").getAsString());

        // Edited again (the name): the main photo stays.
        SellActivity again = edit("Toyota Camry 2016");
        // Waiting for the filter value "2015" ensures the form has loaded the advert before the
        // name is retyped.
        showText("2015");
        type(again, R.id.sell_item_name_edit, "Toyota Camry 2017");
        click(reveal(R.id.buttonSell));
        pressDialogButton();
        waitUntil("back on the advert", () -> top() instanceof ProductDetailActivity && !textViews("Toyota Camry 2017").isEmpty());
        // A second edit that does not touch photos must leave mainUuid as the photo chosen before.
        assertEquals("the main photo kept", photo, advert("101").get("mainUuid").getAsString());
    }

    // ---- helpers ----

    private void openAdverts() {
        launchHome();
        click(reveal(R.id.adverts_button));
        // The adverts button leaves Home for AdvertActivity.
        waitUntil("the adverts section", () -> top() instanceof AdvertActivity);
    }

    private void openMyAdverts() {
        openAdverts();
        click(app().getString(R.string.lbl_my_adverts));
        // The tabs appear only for a signed-in user, so they mark My adverts as loaded.
        waitUntil("my adverts", () -> view(R.id.sections_tabs) != null);
    }

    /** My adverts' add button: the sell form, with aman's profile phone and location. */
    private SellActivity openSellForm() {
        signIn("aman");
        openMyAdverts();
        // The add button comes with the pager's page, so the form cannot be opened before it is
        // found.
        waitUntil("the add button", () -> myAdvertsButton() != null);
        click(myAdvertsButton());
        return top(SellActivity.class);
    }

    /** The add button of My adverts (All adverts has one too, behind its tab). */
    private View myAdvertsButton() {
        View pager = view(R.id.sections_pager);
        // Looking only inside the pager and only at visible views picks My adverts' add button
        // over the one behind All adverts' tab.
        return pager == null ? null : findView(pager, v -> v.getId() == R.id.add_advert_button && isVisible(v));
    }

    /** Waits for a dialog and presses its positive button (Yes, OK). */
    private void pressDialogButton() {
        waitUntil("a dialog", () -> dialogButton() != null);
        // The button is looked up again here; the wait only proved that one exists.
        dialogButton().performClick();
        // A short idle lets the click's handlers and any screen change run before the caller goes
        // on.
        idle(50);
    }

    private static View dialogButton() {
        View button = null;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            // Among all dialogs ever shown, the last one still showing wins; android.R.id.button1
            // is an AlertDialog's positive button.
            if (d.isShowing() && d.getWindow() != null) button = d.getWindow().getDecorView().findViewById(android.R.id.button1);
        }
        return button;
    }

    /** The region's row opens its cities; a city's row picks it. */
    private void chooseLocation(String region, String city) {
        waitForText(region);
        android.widget.ExpandableListView list = (android.widget.ExpandableListView) findView(
                top().getWindow().getDecorView(), v -> v instanceof android.widget.ExpandableListView);
        View regionRow = textViews(region).get(0);
        while (regionRow.getParent() != list) regionRow = (View) regionRow.getParent();
        list.performItemClick(regionRow, list.getPositionForView(regionRow), 0);
        // The idle lets the region expand so its cities exist before the city text is searched.
        idle(50);
        View cityRow = textViews(city).get(0);
        while (cityRow.getParent() != list) cityRow = (View) cityRow.getParent();
        list.performItemClick(cityRow, list.getPositionForView(cityRow), 0);
        idle(50);
    }

    private void chooseCategory(SellActivity sell) {
        click(reveal(R.id.select_category));
        top(CategoryListActivity.class);
        waitForText("Ulaglar");
        click("Ulaglar");
        click("Awtoulaglar");
        // Back on the same form, the "Ýyl" filter shows only once the chosen category's filters
        // have loaded.
        waitUntil("the category", () -> top() == sell);
        showText("Ýyl");
    }

    private void chooseFilterValue(String filter, String value) {
        showText(filter);
        click(filter);
        top(FilterValuesActivity.class);
        click(value);
        // The values screen closes back to the sell form once a value is tapped.
        waitUntil("the value chosen", () -> top() instanceof SellActivity);
        showText(value);
    }

    /** A photo from the gallery through the picker (the last, free slot), uploaded. */
    private void addPhoto(SellActivity sell) throws Exception {
        RecyclerView slots = sell.findViewById(R.id.images_list);
        int count = images(sell).getmImageUuids().size();
        // The last slot in the images list is the free one that opens the picker.
        click(reveal(slots.getChildAt(slots.getChildCount() - 1).findViewById(R.id.prod_iv)));
        click(app().getString(R.string.lbl_gallery));
        // The gallery choice must have sent an ACTION_GET_CONTENT intent, which is taken as the
        // last entry of external.
        Intent pick = external.get(external.size() - 1);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        File file = new File(app().getCacheDir(), "photo.jpg");
        // A 40 by 30 solid blue bitmap, saved as a JPEG at quality 90, is the smallest real image
        // the upload can take.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The picker's answer is delivered by hand with the GALLERY_APP request code and the
        // file's URI, as a gallery app would return it.
        shadowOf(sell).callOnActivityResult(AppConstants.GALLERY_APP, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The count taken before the tap means the wait passes after exactly one more uploaded
        // photo.
        waitUntil("the upload", () -> images(sell).getmImageUuids().size() == count + 1);
    }

    private static SellImagesFragment images(SellActivity sell) {
        return (SellImagesFragment) sell.getSupportFragmentManager().findFragmentById(R.id.content_images);
    }

    /** Opens the menu of the photo that has one (its more button) and picks the action. */
    private void photoAction(SellActivity sell, String action) {
        // Only a shown more button is taken, which is the one on the photo that has a menu.
        click(reveal(findView(sell.findViewById(R.id.images_list), v -> v.getId() == R.id.more_button && v.isShown())));
        // The context menu's dialog belongs to the window, not the activity: its rows are picked in its list.
        android.widget.ListView rows = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < rows.getCount(); i++) {
            // Each row's MenuItem title is compared with the action; a match is clicked with no
            // view, using position i as both position and id.
            if (action.equals(String.valueOf(((android.view.MenuItem) rows.getItemAtPosition(i)).getTitle()))) rows.performItemClick(null, i, i);
        }
        idle(50);
    }

    /** The owner's edit button on the advert's detail: the sell form with the advert. */
    private SellActivity edit(String name) {
        detail(name);
        click(reveal(R.id.edit_button));
        SellActivity sell = top(SellActivity.class);
        // The form loads the advert after it opens, so the name field is awaited before the form
        // is returned.
        waitUntil("the advert in the form", () -> name.equals(text(sell, R.id.sell_item_name_edit)));
        return sell;
    }

    /** Waits until a shown view has the text, scrolling the shown lists down (and round again) meanwhile. */
    private void showText(String text) {
        waitUntil("text \"" + text + "\"", () -> {
            // The texts are checked before any scroll, so a text already on screen is not scrolled
            // away.
            if (!textViews(text).isEmpty()) return true;
            // Each poll moves every scrollable list one step, so repeated polls walk down the
            // lists.
            for (View root : roots()) scrollLists(root);
            return !textViews(text).isEmpty();
        });
    }

    private static void scrollLists(View v) {
        boolean scrolls = v instanceof RecyclerView || v instanceof androidx.core.widget.NestedScrollView;
        // Only a visible list that can scroll either way is moved; a list that fits its content is
        // searched through instead.
        if (scrolls && isVisible(v) && (v.canScrollVertically(-1) || v.canScrollVertically(1))) {
            // Moves down by half the height, at least 1 px: an 800 px list moves 400 px. A list
            // already at its bottom jumps back to the top, so a missed text gets another pass.
            if (v.canScrollVertically(1)) v.scrollBy(0, Math.max(1, v.getHeight() / 2));
            else if (v instanceof RecyclerView) ((RecyclerView) v).scrollToPosition(0);
            else v.scrollTo(0, 0);
            // The return stops the walk from also scrolling lists nested inside one that just
            // moved.
            return;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) scrollLists(((ViewGroup) v).getChildAt(i));
        }
    }

    /** The view with this id in the top screen, scrolled into sight; null when it is hidden. */
    private View reveal(int id) {
        return reveal(top().findViewById(id));
    }

    private View reveal(View v) {
        // A missing or hidden view gives null, so callers pass that on instead of tapping
        // something off screen.
        if (v == null || !v.isShown()) return null;
        // The request uses the view's own bounds with immediate set to true, so its scrolling
        // parents jump it into sight; the idle lets the layout follow.
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        idle(50);
        return v;
    }

    private boolean shown(int id) {
        View v = top().findViewById(id);
        return v != null && v.isShown();
    }

    private ProductDetailActivity detail(String name) {
        waitUntil("the advert " + name, () -> top() instanceof ProductDetailActivity
                && name.equals(text(top(), R.id.product_name_tv)) && view(R.id.product_name_tv) != null);
        return (ProductDetailActivity) top();
    }

    private void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        View v = activity.findViewById(id);
        // Gives null when the id is missing or is not a TextView, so the waits comparing text
        // simply keep polling.
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    private JsonObject advert(String id) {
        // Read under the backend's lock; the match is deep-copied so the assertions do not hold
        // live backend objects.
        synchronized (backend) {
            for (JsonElement e : backend.data.getAsJsonArray("products")) {
                if (id.equals(e.getAsJsonObject().get("productId").getAsString())) return e.getAsJsonObject().deepCopy();
            }
            return null;
        }
    }

    private int adverts() {
        int n = 0;
        synchronized (backend) {
            for (JsonElement e : backend.data.getAsJsonArray("products")) {
                // Only records of type ADVERT are counted; other products in the same array are
                // skipped.
                if ("ADVERT".equals(e.getAsJsonObject().get("type").getAsString())) n++;
            }
        }
        return n;
    }

    private String get(String url) throws Exception {
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // Returns the whole body of a plain GET, closing the response after use.
            return response.body().string();
        }
    }

    /** Fills the payment page's card number and presses Pay. */
    private String pay(String url, String card) throws Exception {
        // Posts the card number as the form field "card" to the payment page's URL.
        Request request = new Request.Builder().url(url).post(new FormBody.Builder().add("card", card).build()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }
}
