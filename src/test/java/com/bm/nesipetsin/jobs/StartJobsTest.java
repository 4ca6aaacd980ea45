/*
 * Runs the app against the stub Backend and checks what its start-up jobs leave in the Room
 * database, the preferences and the screens. The expected values are read from backend.data, the
 * same seed JSON that the server answers with, so no id or name is written into the tests. Work
 * that runs in the background is checked with waitUntil, which re-reads until the condition holds.
 * The ids and names helpers turn each DAO Flowable into a set or a list so it can be compared with
 * what seedCategories or the seed loop builds.
 */
package com.bm.nesipetsin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bm.nesipetsin.AppTestBase;
import com.bm.nesipetsin.R;
import com.bm.nesipetsin.activity.HomeActivity;
import com.bm.nesipetsin.activity.LanguageSelectActivity;
import com.bm.nesipetsin.activity.SplashActivity;
import com.bm.nesipetsin.backend.Backend;
import com.bm.nesipetsin.db.AppDatabase;
import com.bm.nesipetsin.db.viewmodel.DbViewModel;
import com.bm.nesipetsin.model.general.Address;
import com.bm.nesipetsin.model.general.Category;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

/** The start, the first-run sync and language choice, and the retry when the backend is down. */
public class StartJobsTest extends AppTestBase {

    @Test
    public void firstRunSyncsCategoriesAndAddressesThenAsksLanguageThenShowsHomeTabs() {
        startApp();
        // On first run, the language screen must come up before the app's category and address
        // tables are checked.
        waitUntil("the language question", () -> top() instanceof LanguageSelectActivity);

        AppDatabase db = AppDatabase.getDatabase(app());
        // All ADVERT categories are expected but only the top-level PRODUCT ones (parentId 0);
        // TreeSets make the comparison ignore order.
        TreeSet<Integer> advert = seedCategories("ADVERT", false), product = seedCategories("PRODUCT", true);
        waitUntil("the synced categories", () -> ids(db.categoryDao().getCategoriesByType("ADVERT")).equals(advert)
                && ids(db.categoryDao().getCategoriesByType("PRODUCT")).equals(product));
        List<String> regions = new ArrayList<>(), maryCities = new ArrayList<>();
        for (JsonElement e : backend.data.getAsJsonArray("addresses")) {
            JsonObject a = e.getAsJsonObject();
            // The two lists keep seed order, and List.equals is order-sensitive, so the DAO must
            // return rows in seed order.
            if (a.get("parentId").getAsInt() == 0) regions.add(a.get("name").getAsString());
            if (a.get("parentId").getAsInt() == 3) maryCities.add(a.get("name").getAsString());
        }
        waitUntil("the synced regions", () -> names(db.addressDao().getItems(0)).equals(regions));
        // No wait here: once the regions are in, the children of address 3 are expected to be
        // stored already.
        assertEquals(maryCities, names(db.addressDao().getItems(3)));

        click(app().getString(R.string.lbl_turkmen));
        HomeActivity home = waitForHome();
        // Choosing the Turkmen label stores "tk_TM", and Home then shows exactly these three tabs,
        // in this order.
        assertEquals("tk_TM", prefs().getLanguage());
        assertEquals(Arrays.asList(home.getString(R.string.lbl_home_page), home.getString(R.string.lbl_catalog),
                home.getString(R.string.lbl_cart)), homeTabs());
    }

    @Test
    public void backendDownShowsRetryDialogAndRetrySucceedsOnceItIsUp() throws Exception {
        skipLanguageChoice();
        int port = backend.port();
        backend.shutdown();
        startApp();
        waitForText(app().getString(R.string.err_connection));
        assertTrue(top() instanceof SplashActivity);

        backend = new Backend().start(port);
        click(app().getString(R.string.retry));
        waitForHome();
        // A sync date above 0 shows that the sync after the retry went through.
        assertTrue(prefs().getSyncDate() > 0);
    }

    // A category sync that the server refuses keeps the category sync date where it was, so the
    // next sync asks for those categories again; Home opens all the same.
    @Test
    public void refusedProductCategoriesAreAskedForAtTheNextSync() throws Exception {
        refusedCategoriesAreAskedForAtTheNextSync("PRODUCT");
    }

    @Test
    public void refusedAdvertCategoriesAreAskedForAtTheNextSync() throws Exception {
        refusedCategoriesAreAskedForAtTheNextSync("ADVERT");
    }

    private void refusedCategoriesAreAskedForAtTheNextSync(String type) throws Exception {
        // Only category calls of the given type are matched, so the other type and every other
        // call still succeed.
        refuseCalls(path -> path.startsWith(Backend.CONTEXT + "mobile/category?") && path.contains("type=" + type));
        launchHome();
        assertEquals(0, prefs().getCategorySyncDate());
        assertTrue(prefs().getSyncDate() > 0);
    }

    /** The sync clears a table, then inserts the answer row by row: the new rows must stay, run after run. */
    @Test
    public void syncDeleteThenInsertsKeepsTheNewRowsOnRepeatedRuns() {
        DbViewModel dbViewModel = new DbViewModel(app());
        AppDatabase db = AppDatabase.getDatabase(app());
        Category[] seed = new Gson().fromJson(backend.data.getAsJsonArray("categories"), Category[].class);
        for (int run = 0; run < 10; run++) {
            String type = run % 2 == 0 ? "ADVERT" : "PRODUCT";
            dbViewModel.deleteAll(Category.class);
            for (Category c : seed) if (c.getType().equals(type)) dbViewModel.insert(c);
            TreeSet<Integer> expected = seedCategories(type, false);
            waitUntil("run " + run + "'s categories", () -> ids(db.categoryDao().getCategories()).equals(expected));
        }
    }

    private TreeSet<Integer> seedCategories(String type, boolean topOnly) {
        TreeSet<Integer> ids = new TreeSet<>();
        for (JsonElement e : backend.data.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            // With topOnly false, every category of the type counts; with true, only those whose
            // parentId is 0.
            if (c.get("type").getAsString().equals(type) && (!topOnly || c.get("parentId").getAsInt() == 0)) {
                ids.add(c.get("categoryId").getAsInt());
            }
        }
        return ids;
    }

    private static TreeSet<Integer> ids(Flowable<List<Category>> rows) {
        TreeSet<Integer> ids = new TreeSet<>();
        // blockingFirst takes the first list emitted, which is the table as it is now; the set
        // drops duplicate ids.
        for (Category c : rows.subscribeOn(Schedulers.io()).blockingFirst()) ids.add(c.getCategoryId());
        return ids;
    }

    private static List<String> names(Flowable<List<Address>> rows) {
        List<String> names = new ArrayList<>();
        // Unlike ids, this keeps order and duplicates, so the caller's comparison checks the row
        // order too.
        for (Address a : rows.subscribeOn(Schedulers.io()).blockingFirst()) names.add(a.getName());
        return names;
    }
}
