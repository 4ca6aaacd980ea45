package com.bm.nesipetsin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bm.nesipetsin.AppTestBase;
import com.bm.nesipetsin.R;
import com.bm.nesipetsin.activity.AddFacilityActivity;
import com.bm.nesipetsin.activity.AddFinancialAccountActivity;
import com.bm.nesipetsin.activity.AddItemActivity;
import com.bm.nesipetsin.activity.AddOrganizationActivity;
import com.bm.nesipetsin.activity.CatalogActivity;
import com.bm.nesipetsin.activity.CategoryListActivity;
import com.bm.nesipetsin.activity.ComplainActivity;
import com.bm.nesipetsin.activity.DiscountCategoryActivity;
import com.bm.nesipetsin.activity.FacilitiesActivity;
import com.bm.nesipetsin.activity.FacilityStepsActivity;
import com.bm.nesipetsin.activity.LocationSelectActivity;
import com.bm.nesipetsin.activity.ProfileMenuActivity;
import com.bm.nesipetsin.activity.SelectAttributesActivity;
import com.bm.nesipetsin.activity.ShipmentOrderDetailActivity;
import com.bm.nesipetsin.activity.ShipmentOrderListActivity;
import com.bm.nesipetsin.activity.UserFacilityListActivity;
import com.bm.nesipetsin.fragment.ShipmentOrderListFragment;
import com.bm.nesipetsin.model.general.Facility;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Jobs 25-31: stores, organizations and accounts, shipment orders, the product editor,
 *  complaints, discounts, shops by category. */
public class MerchantJobsTest extends AppTestBase {

    // The profile menu's "my shops" lists merjen's two shops (not aman's); editing one
    // loads it (GET facility/{id}), saves it and the list shows the change.
    @Test
    public void editStoreFromProfile() throws Exception {
        signIn("merjen");
        openProfileMenu();
        tap(R.id.user_stores_tv);
        top(UserFacilityListActivity.class);
        waitForText("Moda Öý");
        assertFalse(textViews("Tehno Dünýä").isEmpty());
        assertTrue(textViews("Bereket Market").isEmpty());

        View row = (View) textViews("Moda Öý").get(0).getParent();
        while (row.findViewById(R.id.edit_button) == null) row = (View) row.getParent();
        click(row.findViewById(R.id.edit_button));
        AddFacilityActivity edit = top(AddFacilityActivity.class);
        // The server's copy (GET facility/{id}) fills the form again when it comes.
        waitUntil("the shop's form", () -> "65000002".equals(text(R.id.phone_number_et)) && view(R.id.content_progress) == null);
        assertEquals("Moda Öý", text(R.id.shop_name_et));
        assertEquals("Mary, Mary şäheri", text(R.id.select_location_name_tv));

        type(R.id.shop_name_et, "Moda Öý Merkez");
        type(R.id.address_name_et, "Mary, Gurbansoltan eje köçesi 7");
        tap(R.id.submit_button);
        assertEquals(app().getString(R.string.err_no_img), ShadowToast.getTextOfLatestToast());
        assertEquals("Moda Öý", facility(2).get("name").getAsString());

        pickImage(edit);
        tap(R.id.submit_button);
        waitUntil("the list again", () -> top() instanceof UserFacilityListActivity && !textViews("Moda Öý Merkez").isEmpty());
        assertEquals(app().getString(R.string.lbl_data_updated), ShadowToast.getTextOfLatestToast());
        assertEquals("Moda Öý Merkez", facility(2).get("name").getAsString());
        assertEquals("+99365000002", facility(2).get("additionalPhone").getAsString());
        assertEquals("Mary, Gurbansoltan eje köçesi 7", facility(2).get("addressDescription").getAsString());
        assertTrue(facility(2).get("facilityThumbUrl").getAsString().startsWith(backend.url() + "files/"));
    }

    // Turning the phone while the shop's category list shows keeps the list; its choice reaches
    // the form.
    @Test
    public void theShopsCategoryListOutlivesATurnOfThePhone() {
        openModaForm();
        tap(R.id.select_category_button);
        waitForText("Elektronika");
        stack.get(stack.size() - 1).recreate();
        waitForText("Elektronika");
        click("Elektronika");
        tap(R.id.submit_button);
        waitUntil("the category in the form", () -> top() instanceof AddFacilityActivity && findText("Elektronika") != null);
    }

    // Leaving the shop's form while its new logo is still uploading: the upload's answer comes
    // to a closed screen and is dropped, and the list of shops stays.
    @Test
    public void leavingTheStoreFormWhileTheLogoUploads() throws Exception {
        AddFacilityActivity edit = openModaForm();

        File file = new File(app().getCacheDir(), "logo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        click(shown(R.id.shop_icon_iv));
        shadowOf(edit).receiveResult(external.get(external.size() - 1), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        waitUntil("the upload", () -> view(R.id.image_upload_progressbar) != null);
        edit.onBackPressed();
        follow();
        // The upload's answer comes a moment later, to the closed form.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) idle(50);
        top(UserFacilityListActivity.class);
        assertFalse(textViews("Moda Öý").isEmpty());
    }

    // A new shop from the profile menu's "add store" (shown to a merchant with no shop yet):
    // without a location it is refused (err_loc), without a logo too (err_no_img); with a location,
    // the logo uploaded and two categories it is added with its address.
    @Test
    public void createStore() throws Exception {
        backend.accounts.users.get("aman").getAsJsonArray("roles").add("ROLE_SHIPMENTORDER_MANAGE");
        synchronized (backend) {
            backend.data.getAsJsonArray("facilities").remove(2);
        }
        signIn("aman");
        openProfileMenu();
        Activity menu = top();
        // Until the user's shops are loaded the item answers "not available yet" (OK closes it).
        waitUntil("the add-shop screen", () -> {
            if (!textViews(app().getString(R.string.lbl_ok)).isEmpty()) click(app().getString(R.string.lbl_ok));
            else if (top() == menu) tap(R.id.add_store_tv);
            return top() instanceof AddFacilityActivity;
        });
        AddFacilityActivity add = top(AddFacilityActivity.class);
        type(R.id.shop_name_et, "Aman Söwda");
        type(R.id.phone_number_et, "63123456");
        type(R.id.address_name_et, "Azatlyk köçesi 3");
        tap(R.id.submit_button);
        assertEquals(app().getString(R.string.err_loc), ShadowToast.getTextOfLatestToast());

        tap(R.id.select_location_name_tv);
        top(LocationSelectActivity.class);
        waitForText("Mary");
        tapItem("Mary");
        tapItem("Baýramaly");
        waitUntil("the location", () -> top() == add);
        tap(R.id.submit_button);
        assertEquals(app().getString(R.string.err_no_img), ShadowToast.getTextOfLatestToast());
        pickImage(add);
        tap(R.id.select_category_button);
        waitForText("Elektronika");
        click("Elektronika");
        click("Azyk önümleri");
        tap(R.id.submit_button);
        waitUntil("the categories", () -> top() == add && findText("Azyk önümleri") != null);
        tap(R.id.submit_button);
        waitUntil("the shop added", () -> top() != add);
        assertEquals(app().getString(R.string.lbl_data_added), ShadowToast.getTextOfLatestToast());
        JsonObject shop = find("facilities", "name", "Aman Söwda");
        assertEquals("aman", shop.get("username").getAsString());
        assertEquals("+99363123456", shop.get("additionalPhone").getAsString());
        assertEquals("Azatlyk köçesi 3", shop.get("addressDescription").getAsString());
        assertEquals("[1,3]", shop.get("categoryIds").toString());
        assertTrue(shop.get("locationName").getAsString().contains("Baýramaly"));
    }

    // The shop steps (FacilityStepsActivity, which nothing opens): name and address, but no
    // logo (err_no_img), then logo, location and organization; two categories; a carrier, none
    // refused first; a tariff; the shop is added with all of them.
    @Test
    public void addStoreInSteps() throws Exception {
        signIn("merjen");
        skipLanguageChoice();
        FacilityStepsActivity steps = launch(new Intent(app(), FacilityStepsActivity.class));
        waitUntil("the organization", () -> "Tehno HJ".equals(text(R.id.organization_name_tv)));
        type(R.id.shop_name_et, "Tehno Mary");
        type(R.id.address_name_et, "Magtymguly köçesi 5");
        tap(R.id.next_button);
        assertEquals(app().getString(R.string.err_no_img), ShadowToast.getTextOfLatestToast());

        pickImage(steps, R.id.shop_icon_iv);
        pickBayramaly(steps);
        tap(R.id.next_button);

        waitForText("Elektronika");
        tap(R.id.next_button);
        assertEquals(app().getString(R.string.err_select_category), ShadowToast.getTextOfLatestToast());
        click("Elektronika");
        click("Azyk önümleri");
        tap(R.id.next_button);

        waitForText("Özüň alyp gitmek");
        tap(R.id.next_button);
        assertEquals(app().getString(R.string.lbl_select_carriers), ShadowToast.getTextOfLatestToast());
        reach("Özüň alyp gitmek");
        tap(R.id.next_button);

        waitForText("Premium");
        click("Premium");
        tap(R.id.submit_button);
        waitUntil("the shop added", () -> top() != steps);
        assertEquals(app().getString(R.string.lbl_data_added), ShadowToast.getTextOfLatestToast());
        JsonObject shop = facility(4);
        assertEquals("Tehno Mary", shop.get("name").getAsString());
        assertEquals("Magtymguly köçesi 5", shop.get("addressDescription").getAsString());
        assertEquals(1, shop.get("organizationId").getAsInt());
        assertEquals("[1,3]", shop.get("categoryIds").toString());
        assertEquals("[2]", shop.get("carrierIds").toString());
        assertEquals(3, shop.get("tariffId").getAsInt());
        assertTrue(shop.get("facilityThumbUrl").getAsString().startsWith(backend.url() + "files/"));
    }

    // A shop edited in steps keeps its place without picking it again, and takes the type chosen
    // on the first step, which the steps show again the next time.
    @Test
    public void aShopEditedInStepsKeepsItsPlaceAndTakesItsType() throws Exception {
        signIn("merjen");
        launchHome();
        FacilityStepsActivity steps = editInSteps(2);
        Spinner types = (Spinner) shown(R.id.facility_type_spinner);
        waitUntil("the types", () -> types.getCount() == 3);
        types.setSelection(1);
        pickImage(steps);
        tap(R.id.next_button);
        waitForText("Elektronika");
        tap(R.id.next_button);
        waitForText("Özüň alyp gitmek");
        reach("Özüň alyp gitmek");
        tap(R.id.next_button);
        waitForText("Premium");
        tap(R.id.submit_button);
        waitUntil("the shop saved", () -> top() != steps);
        assertEquals(2, facility(2).get("facilityTypeId").getAsInt());
        assertEquals(31, facility(2).get("addressId").getAsInt());

        editInSteps(2);
        waitUntil("its type", () -> ((Spinner) shown(R.id.facility_type_spinner)).getSelectedItemPosition() == 1);
    }

    // Without an organization the first step does not go on, and says to add one.
    @Test
    public void theShopStepsAskForAnOrganization() throws Exception {
        FacilityStepsActivity steps = stepsWithoutOrganization();
        type(R.id.shop_name_et, "Aman Söwda");
        type(R.id.address_name_et, "Azatlyk köçesi 3");
        pickImage(steps);
        pickBayramaly(steps);
        tap(R.id.next_button);
        assertEquals(app().getString(R.string.lbl_add_organization), ShadowToast.getTextOfLatestToast());
        assertTrue(top() == steps && view(R.id.shop_name_et) != null);
    }

    // A user with no organization adds one from the shop steps; its accounts step adds
    // accounts to it; back on the steps it is the shop's organization.
    @Test
    public void newOrganizationFromSteps() throws Exception {
        FacilityStepsActivity steps = stepsWithoutOrganization();
        tap(R.id.organization_add_lyt);
        AddOrganizationActivity add = top(AddOrganizationActivity.class);
        type(R.id.organization_name_et, "Aman HJ");
        type(R.id.short_description_et, "Söwda");
        type(R.id.description_et, "Azyk önümleri");
        type(R.id.phone_number_et, "63123456");
        pickImage(add, R.id.organization_icon_iv);
        tap(R.id.save_button);
        waitUntil("the accounts step", () -> find("organizations", "name", "Aman HJ") != null
                && add.getSupportActionBar().getTitle().toString().endsWith(app().getString(R.string.lbl_financial_account)));
        tap(R.id.add_item_button);
        type(R.id.bank_name_et, "Daýhan banky");
        type(R.id.bank_account_number_et, "23208934000888");
        type(R.id.bank_account_name_et, "Aman HJ");
        tap(R.id.save_button);
        waitUntil("the account listed", () -> top() == add && findText("2 Aman HJ") != null);
        assertEquals(find("organizations", "name", "Aman HJ").get("id"), find("financialAccounts", "financialAccountId", 2).get("organizationId"));
        add.finish();
        waitUntil("the steps again", () -> top() == steps && "Aman HJ".equals(text(R.id.organization_name_tv)));
    }

    // The profile menu's shipment orders list merjen's shops' orders, newest first; an
    // order's detail (the customer's phone with one prefix) moves it on to "packed", as the list
    // then shows.
    @Test
    public void shipmentOrdersFromProfile() {
        ShipmentOrderDetailActivity detail = openOrder("#M09002");
        waitForText("Agşam eltip beriň");
        assertEquals("+993 65111111", text(R.id.customer_phone_tv));
        reach("Gaplandy");
        click(app().getString(R.string.lbl_yes));
        waitUntil("the order packed", () -> "Sargyt gaplandy".equals(text(R.id.order_status_tv)));
        assertEquals("PACKED", shipment(9002).get("orderStatus").getAsString());
        detail.onBackPressed();
        idle(50);
        top(ShipmentOrderListActivity.class);
        waitForText("Sargyt gaplandy");
    }

    // The list's filter sheet (FilterBottomSheetFragment): a customer's username, then a
    // reference code, narrow merjen's shipment orders.
    @Test
    public void filterShipmentOrders() {
        signIn("merjen");
        openProfileMenu();
        tap(R.id.store_shipment_orders_tv);
        top(ShipmentOrderListActivity.class);
        waitForText("#M09004");
        click(app().getString(R.string.lbl_filter));
        type(R.id.username_et, "aman");
        tap(R.id.submit_button);
        waitUntil("aman's orders", () -> textViews("#M09004").isEmpty() && !textViews("#M09002").isEmpty());
        assertFalse(textViews("#M09001").isEmpty());
        assertTrue(textViews("#M09003").isEmpty());

        click(app().getString(R.string.lbl_filter));
        type(R.id.reference_code_et, "M09003");
        tap(R.id.submit_button);
        waitForText("#M09003");
        assertTrue(textViews("#M09001").isEmpty());
        assertTrue(textViews("#M09002").isEmpty());
    }

    // The status-change rule: forward only, a delivered order no more, an unpaid one only cancelled.
    @Test
    public void statusChangeRule() {
        openOrder("#M09002");
        reach("Gaplandy");
        click(app().getString(R.string.lbl_yes));
        waitUntil("the order packed", () -> "Sargyt gaplandy".equals(text(R.id.order_status_tv)));
        reach("Tassyklandy");
        click(app().getString(R.string.lbl_yes));
        waitUntil("the refusal", () -> "An order can only move forward".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("PACKED", shipment(9002).get("orderStatus").getAsString());

        top().onBackPressed();
        idle(50);
        openListedOrder("#M09003");
        reach("Ýatyryldy");
        click(app().getString(R.string.lbl_yes));
        waitUntil("the refusal", () -> "A delivered or cancelled order can't change".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("DELIVERED", shipment(9003).get("orderStatus").getAsString());

        top().onBackPressed();
        idle(50);
        openListedOrder("#M09004");
        reach("Gaplandy");
        click(app().getString(R.string.lbl_yes));
        waitUntil("the refusal", () -> "The order isn't paid yet".equals(ShadowToast.getTextOfLatestToast()));
        reach("Ýatyryldy");
        click(app().getString(R.string.lbl_yes));
        waitUntil("the order cancelled", () -> "Sargyt ýatyryldy".equals(text(R.id.order_status_tv)));
    }

    // newInstance for one customer: that customer's orders (aman, id 1), not all of the shops'.
    @Test
    public void shipmentOrdersOfOneCustomer() {
        signIn("merjen");
        ShipmentOrderListActivity list = launch(new Intent(app(), ShipmentOrderListActivity.class));
        ShipmentOrderListFragment customer = ShipmentOrderListFragment.newInstance("1");
        list.getSupportFragmentManager().beginTransaction().replace(R.id.main_content, customer).commitNow();
        customer.onRefresh();
        waitForText("#M09002");
        assertFalse(textViews("#M09001").isEmpty());
        assertTrue(textViews("#M09003").isEmpty());
        assertTrue(textViews("#M09004").isEmpty());
    }

    // The organization form (AddOrganizationActivity, reached only from the shop steps)
    // opened from Moda Öý's steps shows its organization; a bad phone is refused (err_phone), a
    // good one saved, and the next step lists the financial accounts, where "add" opens the
    // account form; back on the steps the organization has its new name.
    @Test
    public void editOrganization() {
        signIn("merjen");
        skipLanguageChoice();
        FacilityStepsActivity steps = editInSteps(2);
        waitUntil("the shop's organization", () -> "Moda HJ".equals(text(R.id.organization_name_tv)));
        tap(R.id.organization_data_lyt);
        AddOrganizationActivity edit = top(AddOrganizationActivity.class);
        waitUntil("the organization", () -> "Moda HJ".equals(text(R.id.organization_name_et)));
        assertEquals("65000002", text(R.id.phone_number_et));

        type(R.id.organization_name_et, "Moda Merkez HJ");
        type(R.id.phone_number_et, "7123");
        tap(R.id.save_button);
        assertEquals(app().getString(R.string.err_phone), ((EditText) shown(R.id.phone_number_et)).getError().toString());
        assertEquals("Moda HJ", find("organizations", "id", 2).get("name").getAsString());

        type(R.id.phone_number_et, "65000012");
        tap(R.id.save_button);
        waitUntil("the organization saved", () -> "Moda Merkez HJ".equals(find("organizations", "id", 2).get("name").getAsString()));
        assertEquals("65000012", find("organizations", "id", 2).get("phone").getAsString());
        assertEquals("Moda Merkez HJ", facility(2).get("organizationName").getAsString());
        waitForText("Bank hasaby");
        tap(R.id.add_item_button);
        assertEquals(2, top(AddFinancialAccountActivity.class).getIntent().getIntExtra("organizationid", 0));
        top().finish();
        idle(50);
        edit.finish();
        waitUntil("the steps again", () -> top() == steps && "Moda Merkez HJ".equals(text(R.id.organization_name_tv)));
    }

    // An additional phone saved in the organization form shows when the form is opened
    // again, and saving the form again keeps it.
    @Test
    public void organizationFormKeepsTheAdditionalPhone() {
        signIn("merjen");
        skipLanguageChoice();
        editInSteps(2);
        waitUntil("the shop's organization", () -> "Moda HJ".equals(text(R.id.organization_name_tv)));
        tap(R.id.organization_data_lyt);
        waitUntil("the organization", () -> "Moda HJ".equals(text(R.id.organization_name_et)));
        type(R.id.phone_number_additional_et, "65000022");
        tap(R.id.save_button);
        waitUntil("the organization saved", () -> "65000022".equals(find("organizations", "id", 2).get("additionalPhone").getAsString()));
        waitForText("Bank hasaby");
        top(AddOrganizationActivity.class).onBackPressed();
        idle(50);

        tap(R.id.organization_data_lyt);
        waitUntil("the organization", () -> top() instanceof AddOrganizationActivity && "Moda HJ".equals(text(R.id.organization_name_et)));
        assertEquals("65000022", text(R.id.phone_number_additional_et));
        type(R.id.organization_name_et, "Moda Merkez HJ");
        tap(R.id.save_button);
        waitUntil("the organization saved", () -> "Moda Merkez HJ".equals(find("organizations", "id", 2).get("name").getAsString()));
        assertEquals("65000022", find("organizations", "id", 2).get("additionalPhone").getAsString());
    }

    // Financial accounts of an organization (AddFinancialAccountActivity): a bank account,
    // then (the form opened again, as it closes after a save) a cash account.
    @Test
    public void addFinancialAccounts() {
        signIn("merjen");
        launch(new Intent(app(), AddFinancialAccountActivity.class).putExtra("organizationid", 1));
        type(R.id.bank_name_et, "Halk banky");
        type(R.id.bank_account_number_et, "23208934000777");
        type(R.id.bank_account_name_et, "Tehno HJ");
        tap(R.id.save_button);
        waitUntil("the bank account", () -> app().getString(R.string.lbl_data_added).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Halk banky", find("financialAccounts", "financialAccountId", 2).get("bankName").getAsString());

        launch(new Intent(app(), AddFinancialAccountActivity.class).putExtra("organizationid", 1));
        tap(R.id.cash_account_button);
        type(R.id.cash_contact_name_et, "Merjen Myradowa");
        type(R.id.phone_number_et, "65222222");
        tap(R.id.save_button);
        waitUntil("the cash account", () -> find("financialAccounts", "financialAccountId", 3) != null);
        JsonObject cash = find("financialAccounts", "financialAccountId", 3);
        assertEquals("Nagt", cash.get("financialAccountTypeName").getAsString());
        assertEquals(1, cash.get("organizationId").getAsInt());
        assertEquals("merjen", cash.get("username").getAsString());
    }

    // A new product with two colours (AddItemActivity for shop 1): without a category it
    // is refused; with one, its attribute values picked and a row edited, it is published.
    @Test
    public void addProductWithAttributes() {
        signIn("merjen");
        launchHome();
        AddItemActivity add = launch(new Intent(app(), AddItemActivity.class).putExtra("facilityId", 1));
        int before = backend.data.getAsJsonArray("products").size();
        type(R.id.sell_item_name_edit, "Smartfon Nova Y");
        type(R.id.sell_price_edit, "3000");
        tap(R.id.sell_btn);
        waitForText(app().getString(R.string.err_select_category));
        assertEquals(before, backend.data.getAsJsonArray("products").size());

        tap(R.id.select_category);
        top(CategoryListActivity.class);
        waitForText("Elektronika");
        click("Elektronika");
        waitForText("Telefonlar");
        click("Telefonlar");
        waitUntil("the category", () -> top() == add);
        click(shown(R.id.has_attribute_checkbox));
        tap(R.id.select_attribute_button);
        top(SelectAttributesActivity.class);
        waitForText("Gök");
        click("Gara");
        click("Ak");
        tap(R.id.add_item_button);
        waitUntil("two rows", () -> top() == add && findText("Gara") != null && findText("Ak") != null);

        reach("Ak");
        waitUntil("the row's form", () -> view(R.id.quantity_et) != null);
        type(R.id.quantity_et, "4");
        tap(R.id.save_button);
        tap(R.id.sell_btn);
        waitUntil("the product saved", () -> top() != add);
        JsonObject product = find("products", "productName", "Smartfon Nova Y");
        assertEquals("11", product.get("categoryId").getAsString());
        assertEquals(1, product.get("facilityId").getAsInt());
        assertEquals(2, product.getAsJsonArray("productAttributes").size());
        assertEquals(4, product.get("quantity").getAsInt());
        assertEquals("3000.00", product.get("price").getAsString());
    }

    // Turning the phone while a variant's form shows closes the form: the product is loaded
    // again and its variants open as before.
    @Test
    public void aVariantsFormClosesOnATurnOfThePhone() {
        signIn("merjen");
        launch(new Intent(app(), AddItemActivity.class).putExtra("productId", "1"));
        waitUntil("the product", () -> "Smartfon Nova X".equals(text(R.id.sell_item_name_edit)) && findText("Gara") != null);
        reach("Gara");
        waitUntil("the variant's form", () -> view(R.id.quantity_et) != null);
        stack.get(stack.size() - 1).recreate();
        waitUntil("the product again", () -> "Smartfon Nova X".equals(text(R.id.sell_item_name_edit)) && findText("Gara") != null);
        assertNull(view(R.id.quantity_et));
        reach("Gara");
        waitUntil("the variant's form", () -> view(R.id.quantity_et) != null);
    }

    // An existing product loaded (merchant/show) and its price changed.
    @Test
    public void updateProduct() {
        signIn("merjen");
        AddItemActivity edit = launch(new Intent(app(), AddItemActivity.class).putExtra("productId", "5"));
        waitUntil("the product", () -> "Zarýad beriji 20W".equals(text(R.id.sell_item_name_edit)));
        type(R.id.sell_price_edit, "170");
        type(R.id.discount_edit, "200");
        tap(R.id.sell_btn);
        waitForText("The discount must be less than the price");
        type(R.id.discount_edit, "");
        tap(R.id.sell_btn);
        waitUntil("the product saved", () -> top() != edit);
        assertEquals("170.00", find("products", "productId", "5").get("price").getAsString());
    }

    // A complaint (ComplainActivity) through a parent type to a leaf; the same user
    // can't complain twice about one product.
    @Test
    public void complainAboutProduct() {
        signIn("aman");
        skipLanguageChoice();
        launch(new Intent(app(), ComplainActivity.class).putExtra("productId", "3"));
        waitForText("Nädogry maglumat");
        assertFalse(textViews("Galplyk").isEmpty());
        click("Nädogry maglumat");
        waitForText("Nädogry baha");
        assertTrue(textViews("Galplyk").isEmpty());
        click("Nädogry baha");
        type(R.id.user_complain_et, "Baha köne");
        tap(R.id.submit_complain_button);
        waitUntil("the thanks", () -> view(R.id.complain_success_layout) != null);
        JsonObject complaint = find("productComplaints", "productId", "3");
        assertEquals(2, complaint.get("complainTypeId").getAsInt());
        assertEquals("aman", complaint.get("username").getAsString());

        tap(R.id.ok_button);
        launch(new Intent(app(), ComplainActivity.class).putExtra("productId", "3"));
        waitForText("Galplyk");
        click("Galplyk");
        tap(R.id.submit_complain_button);
        waitUntil("the refusal", () -> "You have already complained about this product".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.data.getAsJsonArray("productComplaints").size());
    }

    // The discounted categories (DiscountCategoryActivity), one opened in the catalog
    // with only its discounted products.
    @Test
    public void discountCategoriesIntoCatalog() {
        launch(new Intent(app(), DiscountCategoryActivity.class));
        waitForText("Telefonlar");
        assertFalse(textViews("Noutbuklar").isEmpty());
        assertFalse(textViews("Erkek eşikleri").isEmpty());
        assertTrue(textViews("Aýal eşikleri").isEmpty());
        click("Telefonlar");
        top(CatalogActivity.class);
        waitForText("Smartfon Nova X");
        assertTrue(textViews("Smartfon Lumo 5").isEmpty());
    }

    // Shops by category (FacilitiesActivity): all shops, then one category's, then a shop.
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w400dp-h3000dp")
    public void shopsByCategory() {
        skipLanguageChoice();
        launch(new Intent(app(), FacilitiesActivity.class));
        waitForText("Bereket Market");
        assertFalse(textViews("Tehno Dünýä").isEmpty());
        assertFalse(textViews("Moda Öý").isEmpty());
        click("Egin-eşik");
        waitUntil("the category's shops", () -> textViews("Bereket Market").isEmpty() && !textViews("Moda Öý").isEmpty());
        assertTrue(textViews("Tehno Dünýä").isEmpty());
        // A shop opens with its products.
        click("Moda Öý");
        waitForText("Erkek köýnegi");
    }

    // ---- helpers ----

    private void openProfileMenu() {
        skipLanguageChoice();
        launchHome();
        tap(R.id.action_profile);
        waitUntil("the profile menu", () -> top() instanceof ProfileMenuActivity);
    }

    /** merjen's shipment orders from the profile menu, and the detail of one. */
    private ShipmentOrderDetailActivity openOrder(String reference) {
        signIn("merjen");
        openProfileMenu();
        tap(R.id.store_shipment_orders_tv);
        top(ShipmentOrderListActivity.class);
        waitForText("#M09004");
        assertTrue("another shop's order", textViews("#M09005").isEmpty());
        return openListedOrder(reference);
    }

    private ShipmentOrderDetailActivity openListedOrder(String reference) {
        waitForText(reference);
        click(reference);
        ShipmentOrderDetailActivity detail = top(ShipmentOrderDetailActivity.class);
        waitUntil("the statuses", () -> findText("Ýatyryldy") != null);
        return detail;
    }

    /** Taps a row of a list (ListView, ExpandableListView) as a finger does. */
    private void tapItem(String text) {
        View v = textViews(text).isEmpty() ? null : textViews(text).get(0);
        assertNotNull("no row " + text + " among " + visibleTexts(), v);
        while (!(v.getParent() instanceof android.widget.AdapterView)) v = (View) v.getParent();
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
        int position = list.getPositionForView(v);
        list.performItemClick(v, position, list.getItemIdAtPosition(position));
        idle(50);
    }

    /** A text view of the top screen with this text, shown or scrolled away. */
    private TextView findText(String text) {
        return (TextView) findView(top().getWindow().getDecorView(), v -> v instanceof TextView && v.isShown()
                && ((TextView) v).getText().toString().trim().equals(text));
    }

    /** Scrolls to the text and taps it. */
    private void reach(String text) {
        TextView v = findText(text);
        assertNotNull("no text " + text, v);
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        idle(50);
        click(v);
    }

    private void pickImage(Activity activity) throws Exception {
        pickImage(activity, R.id.shop_icon_iv);
    }

    /** Taps the logo view and answers the picker (started by the activity or a fragment of it). */
    private void pickImage(Activity activity, int logoId) throws Exception {
        File file = new File(app().getCacheDir(), "logo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageView logo = (ImageView) shown(logoId);
        Object before = logo.getDrawable();
        click(logo);
        Intent pick = external.get(external.size() - 1);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The uploaded logo is shown (Glide's placeholder first).
        waitUntil("the logo uploaded", () -> logo.getDrawable() != before);
    }

    /** merjen's shop form for Moda Öý, from the profile menu's shops, once the server's copy fills it. */
    private AddFacilityActivity openModaForm() {
        signIn("merjen");
        openProfileMenu();
        tap(R.id.user_stores_tv);
        waitForText("Moda Öý");
        View row = (View) textViews("Moda Öý").get(0).getParent();
        while (row.findViewById(R.id.edit_button) == null) row = (View) row.getParent();
        click(row.findViewById(R.id.edit_button));
        AddFacilityActivity edit = top(AddFacilityActivity.class);
        waitUntil("the shop's form", () -> "65000002".equals(text(R.id.phone_number_et)) && view(R.id.content_progress) == null);
        return edit;
    }

    /** The form's location: Mary, then Baýramaly in the picker, back on the form. */
    private void pickBayramaly(Activity form) {
        tap(R.id.select_location_name_tv);
        waitForText("Mary");
        tapItem("Mary");
        tapItem("Baýramaly");
        waitUntil("the location", () -> top() == form);
    }

    /** The shop steps of aman, who has no organization. */
    private FacilityStepsActivity stepsWithoutOrganization() {
        synchronized (backend) {
            backend.data.getAsJsonArray("organizations").remove(2);
        }
        signIn("aman");
        skipLanguageChoice();
        return launch(new Intent(app(), FacilityStepsActivity.class));
    }

    /** The shop steps opened for one of the user's shops, as the server has it. */
    private FacilityStepsActivity editInSteps(int id) {
        return launch(new Intent(app(), FacilityStepsActivity.class).putExtra("isNew", false)
                .putExtra("facility", new Gson().fromJson(facility(id), Facility.class)));
    }

    private JsonObject facility(int id) {
        return find("facilities", "id", id);
    }

    private JsonObject shipment(int id) {
        return find("merchantShipmentOrders", "id", id);
    }

    private JsonObject find(String key, String field, Object value) {
        synchronized (backend) {
            for (JsonElement e : backend.data.getAsJsonArray(key)) {
                JsonObject o = e.getAsJsonObject();
                if (o.has(field) && String.valueOf(value).equals(o.get(field).getAsString())) return o.deepCopy();
            }
        }
        return null;
    }

    private String text(int id) {
        View v = top().findViewById(id);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    private void type(int id, String text) {
        ((EditText) shown(id)).setText(text);
    }

    private void tap(int id) {
        click(shown(id));
    }

    private View shown(int id) {
        View v = view(id);
        View below = top() == null ? null : top().findViewById(id);
        if (v == null && below != null && below.isShown()) {
            below.requestRectangleOnScreen(new Rect(0, 0, below.getWidth(), below.getHeight()), true);
            idle(50);
            v = below;
        }
        assertNotNull("not shown: " + app().getResources().getResourceEntryName(id) + " on " + top() + "; texts " + visibleTexts(), v);
        return v;
    }
}
