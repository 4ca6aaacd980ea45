/*
 * Drives the app's checkout, order history, returns and address screens end to end and checks both
 * what the screens show and what the backend's JSON data holds afterwards. Each test first seeds
 * state directly. Cart lines go into the Room cart table through db(), and addresses and orders
 * are created through api() or read from backend.data. The screens are then driven with the base
 * class's click and waitUntil helpers. Expected totals are built with price() so they are
 * formatted the same way as the screens. The @Before method has to run first, so that every test
 * starts with an empty cart, no language prompt and a stored device token.
 */
package com.bm.nesipetsin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.bm.nesipetsin.AppTestBase;
import com.bm.nesipetsin.R;
import com.bm.nesipetsin.activity.AddAddressActivity;
import com.bm.nesipetsin.activity.CreateSaleOrderActivity;
import com.bm.nesipetsin.activity.HomeActivity;
import com.bm.nesipetsin.activity.LocationSelectActivity;
import com.bm.nesipetsin.activity.MyAddressesListActivity;
import com.bm.nesipetsin.activity.SaleOrderDetailActivity;
import com.bm.nesipetsin.activity.SaleOrderListActivity;
import com.bm.nesipetsin.activity.SaleOrderReturnsActivity;
import com.bm.nesipetsin.activity.WebActivity;
import com.bm.nesipetsin.db.AppDatabase;
import com.bm.nesipetsin.model.general.CartItem;
import com.bm.nesipetsin.model.general.ShipmentOrderItem;
import com.bm.nesipetsin.utils.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Jobs 11, 12 and 18: checkout, my orders and returns, my addresses. */
public class OrderJobsTest extends AppTestBase {

    /**
     * One client is shared by every direct call to the backend and to the payment page, and these
     * calls do not go through the app.
     */
    private final OkHttpClient http = new OkHttpClient();

    /**
     * Runs before every test, so that cart lines left by an earlier test cannot change totals or
     * cart counts here.
     */
    @Before
    public void emptyCart() throws Exception {
        // The delete runs through db(), so it happens off the test thread and has finished before
        // the test goes on.
        db(() -> {
            AppDatabase.getDatabase(app()).cartItemDao().deleteAll();
            return null;
        });
        skipLanguageChoice();
        // A device that already has its push token (Home asks Firebase for one otherwise).
        prefs().setDeviceToken("test-device");
    }

    // ---- checkout ----

    @Test
    public void checkoutFromCartWithWebPaymentEndsOnTheOrder() throws Exception {
        // The first two lines belong to shop 1 and the third to shop 2. Checkout opened from the
        // first shop's row orders only shop 1's lines.
        signIn("aman");
        address("aman", 11, "Bagtyýarlyk, 5-nji jaý", true);
        toCart(2, 0, 2, 1);   // 2 × 2650
        toCart(1, 11, 1, 1);  // 1 × (4200 - 300)
        toCart(7, 0, 1, 2);   // another shop: stays in the cart
        CreateSaleOrderActivity checkout = openCheckout();

        click(shownText("Onlaýn töleg"));
        // Traced total: 2 × 2650 + 4200 = 9500, less the variant's 300 discount is 9200, plus 15
        // delivery is 9215. The payment page and the stored order must show the same figure.
        waitUntil("totals", () -> price(9500 - 300 + 15).equals(text(checkout, R.id.total_sum_textview)));
        submit(checkout);
        waitUntil("the payment page", () -> top() instanceof WebActivity);
        WebActivity web = top(WebActivity.class);
        // The form's address is the last URL the WebView loaded, so the test can fetch and post
        // the form itself with OkHttp.
        String formUrl = shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        String page = get(formUrl);
        assertTrue(page, page.contains("9215.00 TMT"));
        // A valid card number pays the order on the backend before the app's own confirm button is
        // pressed.
        assertTrue(post(formUrl, "4111111111111111").contains("Payment accepted"));
        click(web.findViewById(R.id.submit_button));

        waitUntil("the new order", () -> top() instanceof SaleOrderDetailActivity && !textViews("S000001").isEmpty());
        assertEquals(price(9215), text(top(), R.id.sum_price_tv));
        assertTrue(visibleTexts().contains("Tehno Dünýä"));
        // Only the ordered shop's lines leave the cart, so product 7 of shop 2 remains as the
        // single line.
        waitUntil("ordered items left the cart", () -> cart().size() == 1);
        assertEquals(7, cart().get(0).getProductId());
        JsonObject order = order(1);
        assertEquals(9215f, order.get("totalPaid").getAsFloat(), 0.01);
        // Ordering one of variant 11 must show in the backend stock. The check reads the first
        // entry of the product's productAttributes.
        assertEquals(4, stock("1").getAsJsonArray("productAttributes").get(0).getAsJsonObject().get("quantity").getAsInt());
    }

    @Test
    public void checkoutWithoutAnAddressAsksForOne() throws Exception {
        // No address is created for this user, so submitting stops at the address prompt.
        signIn("aman");
        toCart(4, 0, 1, 1);
        toCart(10, 0, 3, 3);
        CreateSaleOrderActivity checkout = openCheckout();
        submit(checkout);
        waitForText(app().getString(R.string.msg_select_address));
        assertTrue(top() instanceof CreateSaleOrderActivity);
        // No sale order may reach the backend: the key is either absent or its array is empty.
        assertFalse(backend.data.has("saleOrders") && backend.data.getAsJsonArray("saleOrders").size() > 0);
    }

    @Test
    public void unpaidWebPaymentKeepsTheCheckoutAndTheCart() throws Exception {
        signIn("aman");
        address("aman", 31, "Mary, 3-nji köçe", true);
        // The expected total of 2 × 320 + 15 = 655 relies on this variant's seeded price less its
        // discount being 320.
        toCart(6, 61, 2, 2);
        CreateSaleOrderActivity checkout = openCheckout();
        click(shownText("Onlaýn töleg"));
        waitUntil("totals", () -> price(2 * 320 + 15).equals(text(checkout, R.id.total_sum_textview)));
        submit(checkout);
        waitUntil("the payment page", () -> top() instanceof WebActivity);
        WebActivity web = top(WebActivity.class);
        String formUrl = shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        // A wrong card number is refused on the page; the user then confirms without paying.
        assertTrue(post(formUrl, "1234").contains("Wrong card number"));
        click(web.findViewById(R.id.submit_button));
        waitUntil("the payment check", () -> "The payment is not completed".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(top() instanceof CreateSaleOrderActivity);
        assertEquals(1, cart().size());
        // The order already exists on the backend and stays WAITING_PAYMENT. The cart line is kept
        // because nothing was paid.
        assertEquals("WAITING_PAYMENT", order(1).getAsJsonObject("Status").get("code").getAsString());
    }

    // Turning the phone while a shop's comment dialog shows rebuilds the checkout with it.
    @Test
    public void theCommentDialogOutlivesATurnOfThePhone() throws Exception {
        signIn("aman");
        address("aman", 11, "Bagtyýarlyk, 5-nji jaý", true);
        toCart(2, 0, 2, 1);
        openCheckout();
        click(shown(R.id.comment_et));
        // Two roots means the checkout's window plus the dialog's own window.
        waitUntil("the comment dialog", () -> roots().size() == 2);
        // recreate() rebuilds the top activity as a configuration change would. The wait then
        // needs both the rebuilt checkout views and a second root again.
        stack.get(stack.size() - 1).recreate();
        waitUntil("the checkout and its dialog", () -> top() instanceof CreateSaleOrderActivity
                && view(R.id.total_sum_textview) != null && roots().size() == 2);
    }

    @Test
    public void cashOrderOfTwoShopsGivesOneShipmentOrderPerShop() throws Exception {
        signIn("aman");
        // The returned address id goes into the order body, so the order ships to this saved
        // address.
        int addressId = address("aman", 11, "Bagtyýarlyk, 5-nji jaý", true);
        // The body the app builds (SaleOrderCheck with one FacilitySaleOrderItem per shop).
        JsonObject body = new JsonParser().parse("{paymentTypeId:1,userShippingAddressId:" + addressId + ",facilitySaleOrderItems:["
                + "{facilityId:1,shipmentOrderId:1,saleOrderItems:[{productId:2,quantity:2,unitPrice:1},{productId:1,productAttributeId:12,quantity:1}]},"
                + "{facilityId:2,shipmentOrderId:2,saleOrderItems:[{productId:7,quantity:3}]}]}").getAsJsonObject();
        // Posting the body directly skips the checkout screens. With paymentTypeId 1 the reply
        // carries no paymentData, so no payment page follows.
        JsonObject reply = api("mobile/saleorder/create", body, "aman");
        assertTrue(reply.toString(), reply.get("success").getAsBoolean());
        assertFalse(reply.getAsJsonObject("data").has("paymentData"));

        // saleOrderId 1 is the order just created, the first one the backend holds in this test,
        // shown as S000001.
        SaleOrderDetailActivity detail = launch(new Intent(app(), SaleOrderDetailActivity.class).putExtra("saleOrderId", 1));
        waitForText("S000001");
        // price 2×2650 + 4800 + 3×450 = 11450, discount 3×50, delivery 15 + 0
        assertEquals(price(11450 - 150 + 15), text(detail, R.id.sum_price_tv));
        // One shipment order per shop.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.sale_order_items_recyclerview)).getAdapter().getItemCount());
        assertTrue(visibleTexts().contains("Tehno Dünýä"));
        JsonArray shipments = order(1).getAsJsonArray("shipmentOrders");
        assertEquals(2, shipments.size());
        // Shipment totals come from the backend's prices, not the body. Product 2 was sent with
        // unitPrice 1 yet counts 2650 each, so shop 1 holds 2 × 2650 + 4800 = 10100 and shop 2
        // holds 3 × 400 = 1200.
        assertEquals(2 * 2650 + 4800, shipments.get(0).getAsJsonObject().get("totalItemPrice").getAsFloat(), 0.01);
        assertEquals(3 * 400, shipments.get(1).getAsJsonObject().get("totalItemPrice").getAsFloat(), 0.01);

        // More than the stock is refused.
        body.getAsJsonArray("facilitySaleOrderItems").get(1).getAsJsonObject().getAsJsonArray("saleOrderItems")
                .get(0).getAsJsonObject().addProperty("quantity", 8);
        // The same body is sent again with product 7's quantity raised to 8, and it must be
        // refused as beyond stock.
        assertFalse(api("mobile/saleorder/create", body, "aman").get("success").getAsBoolean());
    }

    // ---- my orders and returns ----

    @Test
    public void myOrdersListDetailAndReturns() throws Exception {
        signIn("aman");
        int addressId = address("aman", 11, "Bagtyýarlyk, 5-nji jaý", true);
        // Two cash orders for shop 1 are created directly. The first becomes S000001 with 2 of
        // product 2, and the second becomes S000002 with product 4.
        for (String items : new String[]{"{productId:2,quantity:2}", "{productId:4,quantity:1}"}) {
            assertTrue(api("mobile/saleorder/create", new JsonParser().parse("{paymentTypeId:1,userShippingAddressId:" + addressId
                    + ",facilitySaleOrderItems:[{facilityId:1,shipmentOrderId:1,saleOrderItems:[" + items + "]}]}").getAsJsonObject(), "aman")
                    .get("success").getAsBoolean());
        }
        launchHome();
        ((HomeActivity) top()).findViewById(R.id.action_profile).performClick();
        // A short idle lets the tab switch settle before the wait looks for the menu entry.
        idle(50);
        waitUntil("profile menu", () -> view(R.id.my_purchases_tv) != null);
        click(view(R.id.my_purchases_tv));
        // Waiting on S000002 makes sure the list has loaded before S000001 is also checked.
        waitUntil("my orders", () -> top() instanceof SaleOrderListActivity && !textViews("S000002").isEmpty());
        assertNull("the list's add button", shown(R.id.add_item_button));
        assertFalse(textViews("S000001").isEmpty());
        click("S000001");
        waitUntil("order detail", () -> top() instanceof SaleOrderDetailActivity && !textViews("S000001").isEmpty());
        // The first order's total is 2 × 2650 + 15 = 5315.
        assertEquals(price(2 * 2650 + 15), text(top(), R.id.sum_price_tv));

        // Returns from the detail: the buyer gives one of two back and sees the lower total, then
        // can't give two more.
        click(shown(R.id.returns_button));
        // returnItems(1) selects spinner position 1 and submits. After one return the total falls
        // to 2650 + 15 = 2665.
        returnItems(1);
        waitUntil("the lower total", () -> top() instanceof SaleOrderDetailActivity && price(2650 + 15).equals(text(top(), R.id.sum_price_tv)));
        assertEquals(1, item(1).get("reversedQuantity").getAsInt());
        click(shown(R.id.returns_button));
        returnItems(2);
        // Two more are asked for while only one is left unreturned, so the backend refuses. The
        // reversed count stays 1 and submit stays enabled.
        waitUntil("refused", () -> ShadowToast.getTextOfLatestToast().endsWith("more than ordered"));
        assertTrue("the count can be corrected and sent again", top().findViewById(R.id.submit_button).isEnabled());
        assertEquals(1, item(1).get("reversedQuantity").getAsInt());

        // The shop's owner returns the last one through the merchant's endpoint.
        signIn("merjen");
        // The merchant path is reached by opening the returns screen directly with isMerchant set.
        // It is fed the shipment's items, converted into the app's ShipmentOrderItem model through
        // Gson.
        JsonObject shipment = order(1).getAsJsonArray("shipmentOrders").get(0).getAsJsonObject();
        List<ShipmentOrderItem> items = new ArrayList<>();
        for (JsonElement e : shipment.getAsJsonArray("shipmentOrderItems")) items.add(new Gson().fromJson(e, ShipmentOrderItem.class));
        launch(new Intent(app(), SaleOrderReturnsActivity.class).putExtra("shipmentOrderItems", (Serializable) items)
                .putExtra("shipmentOrderId", shipment.get("id").getAsInt()).putExtra("isMerchant", true));
        returnItems(1);
        // The merchant's return of the last one takes reversedQuantity to 2, all that was ordered.
        waitUntil("merchant return", () -> item(1).get("reversedQuantity").getAsInt() == 2);
    }

    // ---- my addresses ----

    @Test
    public void myAddressesAddEditDelete() throws Exception {
        signIn("aman");
        launchHome();
        ((HomeActivity) top()).findViewById(R.id.action_profile).performClick();
        idle(50);
        waitUntil("profile menu", () -> view(R.id.my_addressess_tv) != null);
        click(view(R.id.my_addressess_tv));
        waitUntil("my addresses", () -> top() instanceof MyAddressesListActivity);

        // A phone that is not eight digits starting with 1 to 6 is refused.
        fillAddress("Aşgabat", "Köpetdag", "Arçabil şaýoly 10", "71234567");
        // fillAddress has already pressed save. The refusal shows as the phone field's error and
        // the form stays open.
        EditText phone = (EditText) shown(R.id.phone_number_et);
        assertEquals(app().getString(R.string.err_phone), String.valueOf(phone.getError()));
        assertTrue(top() instanceof AddAddressActivity);
        // After the phone is corrected, saving again closes the form and the list shows the new
        // address.
        phone.setText("61234567");
        click(shown(R.id.save_address_button));
        waitUntil("saved", () -> top() instanceof MyAddressesListActivity && !textViews("Arçabil şaýoly 10").isEmpty());

        fillAddress("Mary", "Baýramaly", "Magtymguly köçesi 3", "65111111");
        waitUntil("saved", () -> top() instanceof MyAddressesListActivity && !textViews("Magtymguly köçesi 3").isEmpty());
        // The backend holds both addresses after the two saves.
        assertEquals(2, backend.data.getAsJsonArray("userAddresses").size());

        // Edit the first one.
        click("Arçabil şaýoly 10");
        top(AddAddressActivity.class);
        ((EditText) shown(R.id.address_name_et)).setText("Arçabil şaýoly 12");
        click(shown(R.id.save_address_button));
        waitUntil("saved", () -> top() instanceof MyAddressesListActivity && !textViews("Arçabil şaýoly 12").isEmpty());
        // Editing replaces the address instead of adding one, so the old text is gone.
        assertTrue(textViews("Arçabil şaýoly 10").isEmpty());

        // Delete the second one.
        View row = textViews("Magtymguly köçesi 3").get(0);
        while (row.findViewById(R.id.delete_button) == null) row = (View) row.getParent();
        // The delete button is found by climbing from the text view to the nearest ancestor that
        // holds one, which is the address row.
        click(row.findViewById(R.id.delete_button));
        click(app().getString(R.string.lbl_yes));
        waitUntil("deleted", () -> textViews("Magtymguly köçesi 3").isEmpty() && !textViews("Arçabil şaýoly 12").isEmpty());
        // Only the edited first address remains on the backend.
        assertEquals(1, backend.data.getAsJsonArray("userAddresses").size());
    }

    // ---- helpers ----

    private void fillAddress(String region, String city, String details, String phone) {
        // The location is chosen on LocationSelectActivity first. Returning from it brings the
        // form back, and only then are the text fields filled and saved.
        click(shown(R.id.add_address_button));
        top(AddAddressActivity.class);
        click(shown(R.id.address_select_textview));
        waitUntil("locations", () -> top() instanceof LocationSelectActivity && !textViews(region).isEmpty());
        pick(region, city);
        waitUntil("the form", () -> top() instanceof AddAddressActivity);
        ((EditText) shown(R.id.address_name_et)).setText(details);
        ((EditText) shown(R.id.contact_name_et)).setText("Aman Amanow");
        ((EditText) shown(R.id.phone_number_et)).setText(phone);
        click(shown(R.id.save_address_button));
    }

    /** The view with this id on the top screen when shown, though maybe scrolled out of sight. */
    private View shown(int id) {
        // isShown needs the view and all of its ancestors to be visible and attached. Otherwise
        // null is returned, so callers can assertNull it or wait on it.
        View v = top().findViewById(id);
        return v != null && v.isShown() ? v : null;
    }

    /** The shown text view with this text on the top screen, though maybe scrolled out of sight. */
    private View shownText(String text) {
        // Searches the whole decor view and compares trimmed text exactly. Unlike shown(), it
        // fails at once instead of returning null.
        View v = findView(top().getWindow().getDecorView(), x -> x instanceof TextView && x.isShown()
                && ((TextView) x).getText().toString().trim().equals(text));
        if (v == null) throw new AssertionError("no text " + text);
        return v;
    }

    /** Picks a city under its region in LocationSelectActivity's expandable list. */
    private void pick(String region, String city) {
        // The group click expands the region. Its child rows appear only after that, so the city
        // is waited for before it is clicked. getPositionForView maps each row to its flat list
        // position.
        ExpandableListView list = (ExpandableListView) top().findViewById(R.id.location_expand_list);
        View group = textViews(region).get(0);
        list.performItemClick(group, list.getPositionForView(group), 0);
        waitForText(city);
        View child = textViews(city).get(0);
        list.performItemClick(child, list.getPositionForView(child), 0);
        idle(50);
    }

    /** On the returns screen, returns the count from the first line's spinner. */
    private void returnItems(int count) {
        // The idles around setSelection let the spinner's list and then its selection settle
        // before submit is pressed.
        SaleOrderReturnsActivity returns = top(SaleOrderReturnsActivity.class);
        idle(100);
        Spinner spinner = (Spinner) view(R.id.returnes_spinner);
        spinner.setSelection(count);
        idle(100);
        click(returns.findViewById(R.id.submit_button));
    }

    /** From Home's Cart tab, the order button of the first shop's row. */
    private CreateSaleOrderActivity openCheckout() {
        launchHome();
        // Opens the Cart tab by its label. prepare_button is the order button of the first shop's
        // row.
        click(app().getString(R.string.lbl_cart));
        waitUntil("the cart", () -> shown(R.id.prepare_button) != null);
        click(shown(R.id.prepare_button));
        waitUntil("checkout", () -> top() instanceof CreateSaleOrderActivity && view(R.id.total_sum_textview) != null);
        return (CreateSaleOrderActivity) top();
    }

    private void submit(CreateSaleOrderActivity checkout) {
        // The screen's own order button (the group rows have one of the same id).
        View button = ((View) checkout.findViewById(R.id.summary_view).getParent()).findViewById(R.id.submit_button);
        waitUntil("submit enabled", button::isEnabled);
        click(button);
        // A confirm dialog may follow. Yes is pressed only when one shows.
        if (!textViews(app().getString(R.string.lbl_yes)).isEmpty()) click(app().getString(R.string.lbl_yes));
        idle(100);
    }

    private String price(float value) {
        // Formats through the app's own AppUtils.getPriceLabel, so expected strings match the
        // screens exactly.
        return AppUtils.getPriceLabel(value, true);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A cart line as the app stores it, with today's seed price and stock. */
    private void toCart(int productId, int attributeId, float quantity, int facilityId) throws Exception {
        // Product fields are read from backend.data, so the line carries the current stock and
        // price.
        JsonObject product = stock(String.valueOf(productId));
        JsonObject source = product;
        // With a positive attributeId, source becomes the matching productAttributes entry and the
        // name, stock and price come from it. Otherwise they come from the product.
        if (attributeId > 0) {
            for (JsonElement a : product.getAsJsonArray("productAttributes")) {
                if (a.getAsJsonObject().get("id").getAsInt() == attributeId) source = a.getAsJsonObject();
            }
        }
        CartItem item = new CartItem();
        item.setProductId(productId);
        item.setProductAttributeId(attributeId);
        item.setProductAttributeName(attributeId > 0 ? source.get("name").getAsString() : "");
        item.setProductName(product.get("productName").getAsString());
        item.setQuantity(quantity);
        item.setMaxQuantity(source.get("quantity").getAsFloat());
        // The line price is price less discount. For example, an entry priced 4200 with discount
        // 300 gives 3900.
        item.setPrice(source.get("price").getAsFloat() - source.get("discount").getAsFloat());
        item.setFacilityId(facilityId);
        JsonObject facility = null;
        for (JsonElement f : backend.data.getAsJsonArray("facilities")) {
            if (f.getAsJsonObject().get("id").getAsInt() == facilityId) facility = f.getAsJsonObject();
        }
        // A facilityId absent from backend.data leaves facility null, so this line throws.
        item.setFacilityName(facility.get("name").getAsString());
        item.setFacilityThumbUrl("");
        item.setThumbUrl("");
        item.setSelected(true);
        item.setEnabled(true);
        db(() -> {
            AppDatabase.getDatabase(app()).cartItemDao().insert(item);
            return null;
        });
    }

    private List<CartItem> cart() {
        try {
            // blockingFirst takes the cart query's first emission. Any failure becomes an
            // AssertionError, so callers inside wait lambdas need no throws clause.
            return db(() -> AppDatabase.getDatabase(app()).cartItemDao().getItems().blockingFirst());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static <T> T db(Callable<T> work) throws Exception {
        // Each call gets a fresh single-thread executor. get() blocks the test until the work
        // finishes and rethrows its failure wrapped in ExecutionException.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    private JsonObject stock(String productId) {
        for (JsonElement p : backend.data.getAsJsonArray("products")) {
            // productId is compared as a string, so callers pass the id in that form.
            if (p.getAsJsonObject().get("productId").getAsString().equals(productId)) return p.getAsJsonObject();
        }
        throw new AssertionError("no product " + productId);
    }

    /** A saved address of the user, as an earlier visit would have left it. */
    private int address(String username, int addressId, String details, boolean isDefault) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("addressId", addressId);
        body.addProperty("addressName", "Saved place");
        body.addProperty("addressDetails", details);
        body.addProperty("phone", "65111111");
        body.addProperty("contactFullName", "Aman Amanow");
        body.addProperty("isDefault", isDefault);
        // The reply's data is the user's address list. The last entry is taken as the new one, and
        // its id is returned for order bodies.
        JsonArray list = api("mobile/useraddress/create", body, username).getAsJsonArray("data");
        return list.get(list.size() - 1).getAsJsonObject().get("id").getAsInt();
    }

    private JsonObject order(int id) {
        // Locked on backend so the orders are not read while another thread holding the same lock
        // changes them.
        synchronized (backend) {
            for (JsonElement o : backend.data.getAsJsonArray("saleOrders")) {
                if (o.getAsJsonObject().get("id").getAsInt() == id) return o.getAsJsonObject();
            }
        }
        throw new AssertionError("no order " + id);
    }

    /**
     * Only the first item of the first shipment is read, which is where these tests' orders put
     * the returned line.
     */
    private JsonObject item(int orderId) {
        return order(orderId).getAsJsonArray("shipmentOrders").get(0).getAsJsonObject()
                .getAsJsonArray("shipmentOrderItems").get(0).getAsJsonObject();
    }

    private JsonObject api(String path, JsonObject body, String username) throws Exception {
        // The bearer token is issued for the given username by backend.accounts, so the call acts
        // as that user.
        Request request = new Request.Builder().url(backend.url() + path)
                .header("Authorization", "Bearer " + backend.accounts.issueToken(username))
                .post(RequestBody.create(MediaType.get("application/json"), body.toString())).build();
        try (okhttp3.Response response = http.newCall(request).execute()) {
            // Any JSON body is parsed, refusals included. Callers check success themselves.
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    private String get(String url) throws Exception {
        try (okhttp3.Response response = http.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        }
    }

    /** Fills the payment page's card number and presses Pay. */
    private String post(String url, String card) throws Exception {
        // The card number is sent as the form field card, as the payment page's form would send
        // it.
        Request request = new Request.Builder().url(url).post(new FormBody.Builder().add("card", card).build()).build();
        try (okhttp3.Response response = http.newCall(request).execute()) {
            return response.body().string();
        }
    }
}
