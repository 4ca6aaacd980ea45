/*
 * Robolectric tests drive the product detail, add to cart, cart and review screens by taps and
 * polling waits, and check each outcome in two stores: the local Room cart table and the JSON data
 * of the test `backend`. Each test starts from an empty cart. It then seeds server data inside
 * `synchronized (backend)`, cart lines through `putInCart`, or both, before `startSignedIn` opens
 * home. Views are found by the text of their list row (`inRow`) or in the topmost dialog window
 * (`inDialog`). Cart reads and writes go through `onDbThread`, which blocks the test thread until
 * the database work ends and rethrows its failure there.
 */
package com.bm.nesipetsin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bm.nesipetsin.AppTestBase;
import com.bm.nesipetsin.R;
import com.bm.nesipetsin.activity.CartActivity;
import com.bm.nesipetsin.activity.CatalogActivity;
import com.bm.nesipetsin.activity.CommentsActivity;
import com.bm.nesipetsin.activity.CreateSaleOrderActivity;
import com.bm.nesipetsin.activity.HomeActivity;
import com.bm.nesipetsin.activity.ProductDetail2Activity;
import com.bm.nesipetsin.activity.SignInActivity;
import com.bm.nesipetsin.db.AppDatabase;
import com.bm.nesipetsin.fragment.SellImagesFragment;
import com.bm.nesipetsin.model.general.CartItem;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Jobs 8, 9, 10 and 13: product detail, add to cart, cart, reviews. A tall screen keeps lists in view. */
@Config(qualifiers = "w360dp-h2400dp")
public class ProductJobsTest extends AppTestBase {

    /**
     * `deleteAll` runs through `onDbThread`, which joins its thread, so the table is empty before
     * the test's first step.
     */
    @Before
    public void emptyCart() {
        // The app's database outlives a test (one instance per process): each test starts with an empty cart.
        onDbThread(() -> AppDatabase.getDatabase(app()).cartItemDao().deleteAll());
    }

    // ------------------------------------------------------------------ product detail

    @Test
    public void productDetailShowsProductBannerAndLikes() {
        // A null username starts home as a guest.
        startSignedIn(null);
        // Returns only once the description and a cart control show, so the full product has
        // loaded.
        openFromHome("Smartfon Lumo 5", "Arzan we ygtybarly smartfon");
        assertNotNull("detail banner", view(R.id.banner_layout));
        // The backend's Smartfon Lumo 5 starts with two likes; the signed-in like below must raise
        // it to 3.
        assertEquals("2", text(R.id.product_like_tv));

        // A guest's like asks to sign in first.
        click(view(R.id.floatingLikeButton));
        // The prompt is matched by its string resource, so the check follows the app's language.
        waitForText(app().getString(R.string.msg_please_login));
        click(app().getString(R.string.lbl_cancel));

        // Signing in while the detail stays open: the next like counts for aman.
        signIn("aman");
        click(view(R.id.floatingLikeButton));
        waitUntil("liked", () -> "3".equals(text(R.id.product_like_tv)));
        // The server's likes array must pair aman with product id "2", written as a string.
        assertTrue(backend.data.getAsJsonArray("likes").toString().contains("\"username\":\"aman\",\"productId\":\"2\""));
        // A second tap on the same button takes the like back.
        click(view(R.id.floatingLikeButton));
        waitUntil("like taken back", () -> "2".equals(text(R.id.product_like_tv)));
        assertEquals("Removed from your likes", toast());
        assertEquals(0, backend.data.getAsJsonArray("likes").size());

        // A second product: its variants are offered.
        top().finish();
        idle(100);
        openFromHome("Smartfon Nova X", "6.5 dýuým ekranly smartfon");
        // "128 GB" is one of the variant labels the second product offers.
        waitForText("128 GB");
    }

    // ------------------------------------------------------------------ add to cart

    @Test
    public void addToCartFromDetailUpToStockWithBadge() {
        // Product 3 has no variant, so its cart line is keyed by attribute id 0.
        startSignedIn(null);
        openFromHome("Noutbuk ProBook 14", "14 dýuým, 16 GB operatiw ýat");
        click(view(R.id.add_to_cart_button));
        // Polling, since the cart write finishes after the click returns.
        waitUntil("in the cart", () -> quantityOf(3, 0) == 1f);
        click(view(R.id.cart_increase_button));
        waitUntil("2 in the cart", () -> quantityOf(3, 0) == 2f);
        click(view(R.id.cart_increase_button));
        // The detail's cart button shows the same count of 3 as the database line.
        waitUntil("3 in the cart", () -> quantityOf(3, 0) == 3f && "3".equals(text(R.id.cart_btn)));

        // Stock is 3: a fourth is refused.
        click(view(R.id.cart_increase_button));
        // The idle gives the refusal toast time to post before it is read.
        idle(300);
        assertEquals(app().getString(R.string.msg_max_quantity_reached), toast());
        // The refused tap leaves the line at exactly 3.
        assertEquals(3f, quantityOf(3, 0), 0f);

        click(view(R.id.cart_decrease_button));
        waitUntil("2 in the cart", () -> quantityOf(3, 0) == 2f);

        // The stock falls to 1: CartActivity (the detail's cart button) checks a signed-in user's cart on opening.
        synchronized (backend) {
            // `product` returns the live object inside `backend.data`, so this edit changes what
            // the server serves; the lock keeps it apart from other access to `backend`.
            product("3").addProperty("quantity", 1);
        }
        // The cart check on opening applies only to a signed-in user, so aman signs in before the
        // cart opens.
        signIn("aman");
        click(view(R.id.cart_btn));
        // With 2 in the cart and a server stock of 1, the check cuts the line to 1.
        waitUntil("checked in CartActivity", () -> top() instanceof CartActivity && quantityOf(3, 0) == 1f);

        // Two finishes close CartActivity and then the detail, leaving home on top.
        top().finish();
        idle(200);
        top().finish();
        idle(200);
        // `cartBadge` reads home's cart tab; it shows 1 once the cut line is counted.
        waitUntil("badge 1", () -> cartBadge() == 1);
    }

    /** The attribute sheet's + and − change the cart line by one (they used to add the running count). */
    @Test
    public void variantFromListThroughAttributeSheet() {
        // Ends with the catalog list open and the attribute sheet of Smartfon Nova X showing.
        openAttributeSheetFromList();

        // Submitting without a choice keeps the preselected variant.
        click(inDialog(R.id.submit_button));
        // The default variant (Gara / 64 GB, id 11) goes in once.
        waitUntil("variant in the cart", () -> quantityOf(1, 11) == 1f);
        // Opened again, the sheet shows the line's count with + and −.
        click(inRow("Smartfon Nova X", R.id.add_button));
        // `inDialog` returns null until the sheet is drawn again, so the wait polls for it.
        waitUntil("sheet with the count", () -> inDialog(R.id.cart_increase_button) != null);
        click(inDialog(R.id.cart_increase_button));
        waitUntil("2 of the variant", () -> quantityOf(1, 11) == 2f);
        click(inDialog(R.id.cart_increase_button));
        waitUntil("3 of the variant", () -> quantityOf(1, 11) == 3f);
        click(inDialog(R.id.cart_decrease_button));
        waitUntil("2 of the variant", () -> quantityOf(1, 11) == 2f);
        // After the idle, the line must still read 2: a late extra write would show here.
        idle(300);
        assertEquals(2f, quantityOf(1, 11), 0f);

        // One more on the detail screen: the sheet, opened again, counts on from the cart line's 3.
        click(inDialog(R.id.detail_button));
        waitUntil("detail", () -> top() instanceof ProductDetail2Activity && view(R.id.cart_increase_button) != null);
        click(view(R.id.cart_increase_button));
        waitUntil("3 of the variant", () -> quantityOf(1, 11) == 3f);
        // Finishing the detail returns to the catalog list under it.
        top().finish();
        idle(100);
        click(inRow("Smartfon Nova X", R.id.add_button));
        waitUntil("sheet with the count", () -> inDialog(R.id.cart_increase_button) != null);
        click(inDialog(R.id.cart_increase_button));
        waitUntil("4 of the variant", () -> quantityOf(1, 11) == 4f);
        // The sheet's count label must show 4, the same as the database line.
        waitUntil("4 shown", () -> "4".equals(((TextView) inDialog(R.id.count_tv)).getText().toString()));
    }

    // Turning the phone while the attribute sheet shows closes the sheet; the list opens it again.
    @Test
    public void theAttributeSheetClosesOnATurnOfThePhone() {
        openAttributeSheetFromList();
        // Recreating the top activity stands in for turning the phone.
        stack.get(stack.size() - 1).recreate();
        // The list must come back with no submit button left in any dialog window.
        waitUntil("the list without the sheet", () -> !textViews("Smartfon Nova X").isEmpty() && inDialog(R.id.submit_button) == null);
        click(inRow("Smartfon Nova X", R.id.add_button));
        waitUntil("attribute sheet", () -> inDialog(R.id.submit_button) != null);
    }

    /** Home's new products, all of them, and the attribute sheet of Smartfon Nova X. */
    private void openAttributeSheetFromList() {
        // A guest, so the list's add button alone decides what the sheet offers.
        startSignedIn(null);
        waitForText("Täze harytlar");
        // `inRow` finds the show-all button in the same row as the section title.
        click(inRow("Täze harytlar", R.id.show_all_button));
        waitUntil("catalog list", () -> top() instanceof CatalogActivity && !textViews("Smartfon Nova X").isEmpty());
        click(inRow("Smartfon Nova X", R.id.add_button));
        waitUntil("attribute sheet", () -> inDialog(R.id.submit_button) != null);
    }

    // ------------------------------------------------------------------ cart

    @Test
    public void cartQuantitiesAndRemove() {
        // Arguments: product 2, no variant, name, price 2650, quantity 1, stock 7, facility 1.
        putInCart(2, 0, "Smartfon Lumo 5", 2650, 1, 7, 1);
        putInCart(4, 0, "Simsiz gulaklyk", 650, 2, 25, 1);
        // Lines are seeded before home launches, so the cart tab lists them when it opens.
        startSignedIn("aman");
        // The tab is matched by its label text.
        click("Cart");
        waitForText("Simsiz gulaklyk");

        // Phone goes from 1 to 2 and headset from 2 to 1, each through its own row's button.
        click(inRow("Smartfon Lumo 5", R.id.cart_increase_button));
        waitUntil("2 phones", () -> quantityOf(2, 0) == 2f);
        click(inRow("Simsiz gulaklyk", R.id.cart_decrease_button));
        waitUntil("1 headset", () -> quantityOf(4, 0) == 1f);

        // At 1, − asks to remove the line: No keeps it, Yes removes it.
        click(inRow("Simsiz gulaklyk", R.id.cart_decrease_button));
        click(app().getString(R.string.lbl_no));
        // No changes nothing, so the check needs no wait.
        assertEquals(1f, quantityOf(4, 0), 0f);
        click(inRow("Simsiz gulaklyk", R.id.cart_decrease_button));
        click(app().getString(R.string.lbl_yes));
        // Only the phone line is left, and the headset row has gone from the screen.
        waitUntil("headset removed", () -> cartItems().size() == 1 && textViews("Simsiz gulaklyk").isEmpty());

        // The toolbar's delete empties the cart.
        click(view(R.id.action_delete));
        click(app().getString(R.string.lbl_yes));
        // Both the table and the empty-cart label must agree.
        waitUntil("cart empty", () -> cartItems().isEmpty() && !textViews(app().getString(R.string.lbl_cart_empty)).isEmpty());
    }

    @Test
    public void cartServerCheckAppliesStockPriceAndUnpublished() {
        // Quantity 5 against a server stock of 3; the headset at 650 against a server price of
        // "600.00"; the trousers at facility 2, unpublished on the server.
        putInCart(2, 0, "Smartfon Lumo 5", 2650, 5, 7, 1);
        putInCart(4, 0, "Simsiz gulaklyk", 650, 1, 25, 1);
        putInCart(7, 0, "Jins balak", 400, 1, 10, 2);
        synchronized (backend) {
            product("2").addProperty("quantity", 3);
            product("4").addProperty("price", "600.00");
            product("7").addProperty("status", "UNPUBLISHED");
        }
        startSignedIn("aman");
        click("Cart");
        // One check does all three: 5 is cut to 3, the price becomes 600 and the unpublished line
        // is disabled.
        waitUntil("cart checked", () -> quantityOf(2, 0) == 3f && line(4, 0).getPrice() == 600f && !line(7, 0).isEnabled());
        // The stock from the server becomes the line's limit, so the + below is refused at 3.
        assertEquals(3f, line(2, 0).getMaxQuantity(), 0f);
        // A disabled line is also unselected, so it is left out of an order.
        assertFalse(line(7, 0).isSelected());
        // The idle gives the "data updated" toast time to post.
        idle(200);
        assertEquals(app().getString(R.string.lbl_data_updated), toast());

        // Beyond the checked stock the cart refuses more.
        click(inRow("Smartfon Lumo 5", R.id.cart_increase_button));
        // The toast is read straight after the click, so the refusal shows up at once.
        assertEquals(app().getString(R.string.msg_max_quantity_reached), toast());
        assertEquals(3f, quantityOf(2, 0), 0f);

        // Unchanged, the order starts.
        click(inRow("Smartfon Lumo 5", R.id.prepare_button));
        waitUntil("order screen", () -> top() instanceof CreateSaleOrderActivity);
    }

    @Test
    public void anonymousOrderStartAsksToContinueOrLogIn() {
        askTheGuestQuestion();
        // Continue takes the guest path.
        click(app().getString(R.string.lbl_continue));
        // The order screen opens (and asks a guest for a delivery address first).
        waitUntil("order screen", () -> stack.stream().anyMatch(c -> c.get() instanceof CreateSaleOrderActivity));
    }

    // Turning the phone while the guest question shows keeps it; its answer still counts.
    @Test
    public void theGuestQuestionOutlivesATurnOfThePhone() {
        askTheGuestQuestion();
        // The question dialog must show again after the activity is recreated.
        stack.get(stack.size() - 1).recreate();
        waitForText(app().getString(R.string.msg_continue_anonim));
        // Log in must still work on the recreated dialog and open the sign-in screen.
        click(app().getString(R.string.lbl_login));
        waitUntil("the sign-in screen", () -> top() instanceof SignInActivity);
    }

    /** A guest's order started from the Cart tab, which asks to go on as a guest or to sign in. */
    private void askTheGuestQuestion() {
        // Product 10 at facility 3, two in the cart.
        putInCart(10, 0, "Şokolad konfet 500 g", 85, 2, 40, 3);
        startSignedIn(null);
        click("Cart");
        waitForText("Şokolad konfet 500 g");
        // A guest's prepare tap asks the question instead of opening the order screen.
        click(inRow("Şokolad konfet 500 g", R.id.prepare_button));
        waitForText(app().getString(R.string.msg_continue_anonim));
    }

    // ------------------------------------------------------------------ reviews

    /** A buyer's review takes a photo from the gallery. */
    @Test
    public void reviewWithStarsAndPhotoFromDetail() throws Exception {
        // aman bought product 2, so the form offers photos.
        openReviewForm();

        // Nothing written and no stars: refused.
        click(inDialog(R.id.submit_button));
        // An empty submit is refused with a toast and sends nothing.
        assertEquals(app().getString(R.string.msg_empty_review), toast());

        ((EditText) inDialog(R.id.comment_et)).setText("Gowy telefon");
        ((RatingBar) inDialog(R.id.ratingBar)).setRating(4);
        // Returns only after the upload finishes, so the submit below carries the image id.
        addReviewPhoto();
        click(inDialog(R.id.submit_button));
        // The server's comments array must hold the new text.
        waitUntil("review kept", () -> backend.data.getAsJsonArray("comments").toString().contains("Gowy telefon"));
        JsonObject comment = commentOf("aman");
        // Four stars on the bar arrive as rating 4.0.
        assertEquals(4f, comment.get("rating").getAsFloat(), 0f);
        assertEquals(1, comment.getAsJsonArray("images").size());
        waitUntil("thanks", () -> "Thank you for your review".equals(toast()));
        // The server raised product 2's ratingCount to 1 after the review.
        assertEquals(1, product("2").get("ratingCount").getAsInt());
    }

    // Turning the phone while the review form shows keeps the form; the review reaches its product.
    @Test
    public void theReviewFormOutlivesATurnOfThePhone() throws Exception {
        openReviewForm();
        stack.get(stack.size() - 1).recreate();
        // Both the submit button and the text field must be back before typing.
        waitUntil("review form again", () -> inDialog(R.id.submit_button) != null && inDialog(R.id.comment_et) != null);
        ((EditText) inDialog(R.id.comment_et)).setText("Gowy telefon");
        click(inDialog(R.id.submit_button));
        waitUntil("review kept", () -> commentOf("aman") != null);
        // recordId 2 shows the review was kept against Smartfon Lumo 5, product 2.
        assertEquals(2, commentOf("aman").get("recordId").getAsInt());
    }

    /** aman, who bought Smartfon Lumo 5, opens the review form on its detail screen. */
    private void openReviewForm() {
        // Replaces the server's sale orders with one holding product 2 for aman.
        bought("aman", 2);
        startSignedIn("aman");
        openFromHome("Smartfon Lumo 5", "Arzan we ygtybarly smartfon");
        click(view(R.id.add_comment_button));
        // Waits for both views, since the sheet may still be drawing.
        waitUntil("review form", () -> inDialog(R.id.submit_button) != null && inDialog(R.id.comment_et) != null);
    }

    @Test
    public void myReviewsEditAndDelete() throws Exception {
        // A purchase of product 4 lets the edit form take photos.
        bought("aman", 4);
        synchronized (backend) {
            // Seeds aman's own published review, comment 50, on product 4, with an empty images
            // array.
            JsonObject mine = new JsonObject();
            mine.addProperty("commentId", 50);
            mine.addProperty("recordId", 4);
            mine.addProperty("recordType", "PRODUCT");
            mine.addProperty("username", "aman");
            mine.addProperty("text", "Sesi arassa");
            mine.addProperty("rating", 4);
            mine.addProperty("status", "PUBLISHED");
            mine.add("images", new com.google.gson.JsonArray());
            backend.data.getAsJsonArray("comments").add(mine);
        }
        startSignedIn("aman");
        // The extra opens the list of the signed-in user's own reviews.
        launch(new Intent(app(), CommentsActivity.class).putExtra("userComments", true));
        waitForText("Sesi arassa");
        // Another user's review, "Birneme süýji.", must not be in aman's own list.
        assertTrue(textViews("Birneme süýji.").isEmpty());

        click(inRow("Sesi arassa", R.id.edit_button));
        // The edit form must open filled with the kept text.
        waitUntil("form with my review", () -> inDialog(R.id.comment_et) != null
                && "Sesi arassa".equals(((EditText) inDialog(R.id.comment_et)).getText().toString()));
        ((EditText) inDialog(R.id.comment_et)).setText("Sesi arassa, batareýasy uzak");
        addReviewPhoto();
        click(inDialog(R.id.submit_button));
        waitForText("Sesi arassa, batareýasy uzak");
        assertEquals("Sesi arassa, batareýasy uzak", commentOf("aman").get("text").getAsString());
        // The edit saved both the new text and one uploaded image.
        assertEquals(1, commentOf("aman").getAsJsonArray("images").size());

        click(inRow("Sesi arassa, batareýasy uzak", R.id.delete_button));
        click(app().getString(R.string.lbl_yes));
        // Once deleted, the list shows its empty message and the server has no review by aman
        // left.
        waitForText(app().getString(R.string.msg_no_comments));
        assertEquals(null, commentOf("aman"));
    }

    @Test
    public void othersReviewsTakeOneVoteEach() {
        startSignedIn("aman");
        openFromHome("Miweli şire 1 l", "Alma şiresi");
        click(view(R.id.comments_button));
        // Waits for merjen's review to be listed before voting.
        waitUntil("reviews", () -> top() instanceof CommentsActivity && !textViews("Birneme süýji.").isEmpty());

        click(inRow("Birneme süýji.", R.id.like_button));
        // `commentOf("merjen")` picks comment 2, the review voted on here.
        waitUntil("liked", () -> commentOf("merjen").get("likes").getAsInt() == 1);
        // The row's count label must follow the server's count.
        waitUntil("count shown", () -> "1".equals(((TextView) inRow("Birneme süýji.", R.id.like_count_tv)).getText().toString()));

        // A second vote on the same review is refused.
        click(inRow("Birneme süýji.", R.id.dislike_button));
        // A dislike after a like on the same review is refused with a toast.
        waitUntil("refusal", () -> "You have already rated this review".equals(toast()));
        // The refused vote leaves the server's dislikes at 0.
        assertEquals(0, commentOf("merjen").get("dislikes").getAsInt());
    }

    // ------------------------------------------------------------------ helpers

    /** Home, signed in or as a guest (the device token set, so no Firebase token is fetched). */
    private void startSignedIn(String username) {
        // The order matters: language choice, token and sign-in are all set before home launches.
        skipLanguageChoice();
        prefs().setDeviceToken("device-token-1");
        // A null username leaves the app as a guest.
        if (username != null) signIn(username);
        launchHome();
    }

    /** From the home feed into a product's detail, waiting until the full product has loaded. */
    private ProductDetail2Activity openFromHome(String name, String description) {
        // The product must be on the feed before it can be tapped.
        waitForText(name);
        click(name);
        // The list's copy shows at once; the cart controls come with the full product.
        waitUntil("detail of " + name, () -> top() instanceof ProductDetail2Activity && !textViews(description).isEmpty()
                && (view(R.id.add_to_cart_button) != null || view(R.id.add_to_cart_view) != null));
        // Safe to cast: the wait above held only once the detail was on top.
        return (ProductDetail2Activity) top();
    }

    /** A sale order of the user's holding the product on the server, so the review form offers photos. */
    private void bought(String username, int productId) {
        // `JsonObject.add` replaces any existing member, so the server keeps only the latest
        // order; for example, `bought("aman", 2)` stores
        // `[{"username":"aman","items":[{"productId":2}]}]`.
        synchronized (backend) {
            backend.data.add("saleOrders", new JsonParser().parse("[{\"username\":\"" + username
                    + "\",\"items\":[{\"productId\":" + productId + "}]}]"));
        }
    }

    /** A photo from the gallery into the review form's first slot (the picker answers the screen), uploaded. */
    private void addReviewPhoto() throws Exception {
        // Tapping the first image slot offers a choice of camera or gallery.
        click(inDialog(R.id.prod_iv));
        click(app().getString(R.string.lbl_gallery));
        // `external` keeps the intents sent outside the app; the last one is the gallery picker.
        Intent pick = external.get(external.size() - 1);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File file = new File(app().getCacheDir(), "review.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40 × 30 bitmap, compressed as JPEG at quality 90, gives the picker a real file to
            // return.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Sends OK with the file's URI to the top activity, answering the picker request as the
        // gallery would.
        shadowOf(top()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The review form is the fragment tagged "bottom"; its photo slots live in a child
        // fragment tagged "images".
        Fragment sheet = ((FragmentActivity) top()).getSupportFragmentManager().findFragmentByTag("bottom");
        SellImagesFragment images = (SellImagesFragment) sheet.getChildFragmentManager().findFragmentByTag("images");
        // One image id means the file was uploaded.
        waitUntil("the photo uploaded", () -> images.getmImageUuids().size() == 1);
    }

    private String toast() {
        // Text of the latest toast Robolectric recorded, not only the toasts of the current test
        // step.
        return ShadowToast.getTextOfLatestToast();
    }

    private String text(int id) {
        // Returns null when the view is missing or is not a TextView, so `"3".equals(text(...))`
        // in a wait just stays false until the view shows.
        View v = view(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    /** The shown view with this id nearest to the text (in the same list row). */
    private View inRow(String text, int id) {
        // The first view showing the text is the starting point.
        List<TextView> found = textViews(text);
        if (found.isEmpty()) fail("no text \"" + text + "\" among " + visibleTexts());
        View v = found.get(0);
        // Climbs one parent at a time and searches each ancestor's whole subtree, so the nearest
        // visible match wins. For example, a button in the row is found before one elsewhere in
        // the list.
        while (v.getParent() instanceof View) {
            v = (View) v.getParent();
            View hit = findView(v, x -> x.getId() == id && isVisible(x));
            if (hit != null) return hit;
        }
        // `fail` throws, so the return below is never reached.
        fail("no view " + app().getResources().getResourceEntryName(id) + " near \"" + text + "\"");
        return null;
    }

    /** The shown view with this id in the topmost dialog (a sheet over the screen), or null. */
    private View inDialog(int id) {
        List<View> roots = roots();
        // Goes from the last root down to index 1, skipping index 0, so the activity's own window
        // is never searched and the newest window is tried first.
        for (int i = roots.size() - 1; i > 0; i--) {
            View v = findView(roots.get(i), x -> x.getId() == id && isVisible(x));
            if (v != null) return v;
        }
        return null;
    }

    private int cartBadge() {
        // Reads the HomeActivity in the stack, even when another screen is on top.
        HomeActivity home = top(HomeActivity.class);
        TabLayout tabs = home.findViewById(R.id.main_tablayout);
        // Tab 2 is the cart; no badge counts as 0.
        BadgeDrawable badge = tabs.getTabAt(2).getBadge();
        return badge == null ? 0 : badge.getNumber();
    }

    private JsonObject product(String id) {
        for (JsonElement e : backend.data.getAsJsonArray("products")) {
            // Ids are compared as strings, so a number or a string productId in the JSON both
            // match.
            if (id.equals(e.getAsJsonObject().get("productId").getAsString())) return e.getAsJsonObject();
        }
        // A missing product is a test error, not null.
        throw new AssertionError("no product " + id);
    }

    private JsonObject commentOf(String username) {
        synchronized (backend) {
            for (JsonElement e : backend.data.getAsJsonArray("comments")) {
                JsonObject c = e.getAsJsonObject();
                // merjen has more than one comment, so only comment 2 is taken for her; any other
                // user's first comment is returned.
                if (username.equals(c.get("username").getAsString()) && (!"merjen".equals(username) || c.get("commentId").getAsInt() == 2)) {
                    return c;
                }
            }
        }
        // Null when the user has no comment, which the delete test relies on.
        return null;
    }

    // The cart table, read and written off the main thread as Room requires.

    private static void onDbThread(Runnable r) {
        AtomicReference<Throwable> error = new AtomicReference<>();
        Thread t = new Thread(() -> {
            try {
                r.run();
            } catch (Throwable e) {
                // Any Throwable, assertion errors included, is kept and rethrown on the test
                // thread below.
                error.set(e);
            }
        });
        t.start();
        try {
            // The join also makes the thread's writes, such as the items list, visible to the
            // caller.
            t.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        if (error.get() != null) throw new AssertionError(error.get());
    }

    private List<CartItem> cartItems() {
        List<CartItem> items = new ArrayList<>();
        // `blockingFirst` takes the first emission, the table's contents at this moment.
        onDbThread(() -> items.addAll(AppDatabase.getDatabase(app()).cartItemDao().getItems().blockingFirst()));
        return items;
    }

    private CartItem line(int productId, int attributeId) {
        for (CartItem item : cartItems()) {
            // At most one line is expected for each product and attribute pair; the first match is
            // returned, or null.
            if (item.getProductId() == productId && item.getProductAttributeId() == attributeId) return item;
        }
        return null;
    }

    private float quantityOf(int productId, int attributeId) {
        CartItem item = line(productId, attributeId);
        // A missing line reads as 0, so waits on a quantity also cover a line that is not there
        // yet.
        return item == null ? 0f : item.getQuantity();
    }

    private void putInCart(int productId, int attributeId, String name, float price, float quantity, float max, int facilityId) {
        CartItem item = new CartItem();
        item.setProductId(productId);
        item.setProductAttributeId(attributeId);
        item.setProductName(name);
        item.setPrice(price);
        item.setQuantity(quantity);
        item.setMaxQuantity(max);
        item.setFacilityId(facilityId);
        // The facility name is made from its id, e.g. "Shop 1".
        item.setFacilityName("Shop " + facilityId);
        onDbThread(() -> AppDatabase.getDatabase(app()).cartItemDao().insert(item));
    }
}
