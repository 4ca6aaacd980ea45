/*
 * Robolectric tests of the catalog: the category grid and previews, product lists with sort and
 * the filter drawer, search, shops and brands. The app's Home stacks its catalog screens in one
 * container, so the helpers find the visible top screen there and gather its product names in
 * view-tree order. Tests navigate by tapping texts and ids, then wait until the list holds exactly
 * the expected names. The drawer needs settleDrawer after opening, because its slide otherwise
 * never advances. The class-wide tall screen keeps a whole page of products laid out; one test
 * overrides it to make the list page.
 */
package com.bm.nesipetsin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.bm.nesipetsin.AppTestBase;
import com.bm.nesipetsin.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 5-7: categories, product lists with filters, sort and search, shops and brands. A tall
 *  screen keeps a page of products on screen. */
@Config(qualifiers = "w400dp-h3000dp")
public class CatalogJobsTest extends AppTestBase {

    /** Home, then its Catalog tab with the category grid. */
    private void openCatalogTab() {
        // Each test that starts on the catalog tab passes the language prompt first, then taps the
        // "Catalog" tab.
        skipLanguageChoice();
        launchHome();
        click("Catalog");
        // The grid counts as loaded once the first root category is shown.
        waitForText("Elektronika");
    }

    /** The screen on top: screens pushed in the catalog tab stack up in one container. */
    private View topScreen() {
        android.view.ViewGroup box = (android.view.ViewGroup) view(R.id.base_content_layout);
        // Screens are searched from the last child down, so the newest visible one wins.
        for (int i = box.getChildCount() - 1; i >= 0; i--) {
            if (box.getChildAt(i).getVisibility() == View.VISIBLE) return box.getChildAt(i);
        }
        // With no visible child, the container itself is returned, so the callers still get a view
        // to search.
        return box;
    }

    /** The product names that the screen on top shows, in order. */
    private List<String> productNames() {
        List<String> names = new ArrayList<>();
        // On Home only the top stacked screen is read, so products of a screen underneath are not
        // counted; other activities are read whole.
        if (top() instanceof com.bm.nesipetsin.activity.HomeActivity) collectNames(topScreen(), names);
        else collectNames(top().getWindow().getDecorView(), names);
        return names;
    }

    private void collectNames(View v, List<String> names) {
        // Only visible name views are taken, depth-first in child order, which is how the tests
        // compare list order.
        if (v.getId() == R.id.product_name_tv && isVisible(v)) names.add(((TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collectNames(g.getChildAt(i), names);
        }
    }

    /** Lets the drawer slide (DrawerLayout moves on as it draws, which Robolectric never does). */
    private void settleDrawer() {
        View drawer = top().findViewById(R.id.drawer_layout);
        // Twenty rounds of a 50 ms idle and a computeScroll give the drawer about a second to
        // finish sliding.
        for (int i = 0; i < 20; i++) {
            idle(50);
            drawer.computeScroll();
        }
    }

    /** The drawer's price page: both bounds typed (empty for none), then Apply. */
    private void applyPrices(String min, String max) {
        // The minimum price label opens the price page where both fields sit.
        click(view(R.id.min_price_tv));
        ((TextView) view(R.id.min_price_et)).setText(min);
        ((TextView) view(R.id.max_price_et)).setText(max);
        click(view(R.id.apply_button));
    }

    private void waitForProducts(String... names) {
        List<String> want = Arrays.asList(names);
        // The names must match exactly, in count and order, so a stray extra product fails the
        // wait.
        waitUntil("products " + want, () -> productNames().equals(want));
    }

    @Test
    public void browseCategoriesFromTheCatalogTab() {
        openCatalogTab();
        // The grid: the root product categories with the catalog's banner tiles among them.
        // (The categories come from the database and the banner tiles from the server: either may be later.)
        waitUntil("the grid", () -> visibleTexts().containsAll(Arrays.asList("Elektronika", "Egin-eşik", "Azyk önümleri", "Arzanladyşlar")));

        // A category without an icon opens its preview: the children and its most viewed products.
        click("Elektronika");
        waitForText("Noutbuklar");
        // The preview shows five products for Elektronika.
        waitUntil("its five products", () -> productNames().size() == 5);
        assertTrue("the grid is left behind", textViews("Egin-eşik").isEmpty());
        // The tag strip offers the products' tags; one narrows the products to those it is on.
        waitForText("Arzanladyş");
        click("Arzanladyş");
        waitUntil("the tagged products", () -> productNames().size() == 2
                && productNames().containsAll(Arrays.asList("Smartfon Nova X", "Noutbuk ProBook 14")));

        // A leaf child opens the product list of that category.
        click("Telefonlar");
        // Telefonlar is a leaf, so it opens a product list with exactly its two phones.
        waitForProducts("Smartfon Nova X", "Smartfon Lumo 5");
    }

    /** The catalog tab's Elektronika, then its Telefonlar list with both phones. */
    private void openPhones() {
        openCatalogTab();
        click("Elektronika");
        waitForText("Telefonlar");
        click("Telefonlar");
        waitForProducts("Smartfon Nova X", "Smartfon Lumo 5");
    }

    @Test
    public void productListWithFilterAndSort() {
        openPhones();

        // Sort by price, low to high (Nova X costs 3900 after its discount of 300).
        click(view(R.id.filter_sort_view));
        // After sorting, Lumo 5 must come before Nova X.
        click("Price: low to high");
        waitForProducts("Smartfon Lumo 5", "Smartfon Nova X");

        // The filter drawer offers the values these phones have; a colour from the multi-select
        // picker narrows the list, and its Unselect widens it again.
        click(view(R.id.filter_view));
        settleDrawer();
        click("Reňk");
        // The half second lets the value picker open before a value is tapped.
        idle(500);
        click("Gök");
        click(view(R.id.select_button));
        waitForProducts("Smartfon Lumo 5");
        click("Reňk");
        idle(500);
        // Unselect in the picker clears the colour, so both phones come back.
        click("Unselect");
        waitForProducts("Smartfon Lumo 5", "Smartfon Nova X");

        // One memory size narrows the list.
        click("Ýat");
        idle(500);
        click("128 GB");
        waitForProducts("Smartfon Nova X");
        // The chosen filter shows as a chip reading "Ýat 128 GB".
        assertTrue(visibleTexts().contains("Ýat 128 GB"));
    }

    // Turning the phone while the sort dialog shows rebuilds Home, which goes back to the grid.
    @Test
    public void turningThePhoneWhileTheSortDialogShowsKeepsTheApp() {
        openPhones();
        click(view(R.id.filter_sort_view));
        waitForText("Price: low to high");
        // The last activity in the stack is recreated, as a rotation would do.
        stack.get(stack.size() - 1).recreate();
        // Seeing the grid's "Elektronika" again shows Home rebuilt and came back to the grid
        // without a crash.
        waitForText("Elektronika");
    }

    @Test
    public void aMaximumPriceBelowTheMinimumIsDropped() {
        openCatalogTab();
        click("Elektronika");
        waitForText("Telefonlar");
        click(view(R.id.show_all_button));
        // Show all lists the whole category, five products.
        waitUntil("the whole category", () -> productNames().size() == 5);

        click(view(R.id.filter_view));
        settleDrawer();
        applyPrices("", "5000");
        // A maximum of 5000 keeps four of the five.
        waitUntil("up to 5000", () -> productNames().size() == 4);
        applyPrices("3000", "1000");
        // Only the new minimum is kept (the earlier maximum is gone too): what costs 3000 or more
        // after its discount.
        waitForProducts("Smartfon Nova X", "Noutbuk ProBook 14");
        assertTrue(visibleTexts().contains("Lowest price: 3000TM"));
        // No chip starting with "Highest price" may stay.
        for (String text : visibleTexts()) assertTrue(text, !text.startsWith("Highest price"));
    }

    @Test
    public void theDiscountsScreenTakesNewPriceBoundsAndAPlace() {
        openCatalogTab();
        waitForText("Arzanladyşlar");
        click("Arzanladyşlar");
        waitUntil("the discounted products", () -> productNames().size() == 4);
        click(view(R.id.filter_view));
        settleDrawer();
        applyPrices("", "1000");
        // A maximum of 1000 keeps these two discounted products.
        waitForProducts("Jins balak", "Miweli şire 1 l");
        // A new minimum with an empty maximum drops the old maximum, from the list and the chips.
        applyPrices("5000", "");
        waitForProducts("Noutbuk ProBook 14");
        assertTrue(visibleTexts().contains("Lowest price: 5000TM"));
        for (String text : visibleTexts()) assertTrue(text, !text.startsWith("Highest price"));

        // Without prices, a place keeps what its shops sell there: Moda Öý is in Mary şäheri.
        applyPrices("", "");
        // Both fields empty removes both bounds, restoring all four.
        waitUntil("the four again", () -> productNames().size() == 4);
        click(view(R.id.map_selector_view));
        waitForText("Mary");
        android.widget.ExpandableListView places = (android.widget.ExpandableListView) view(R.id.location_expand_list);
        View region = textViews("Mary").get(0);
        // Tapping the region row expands it; the city row is then tapped the same way.
        places.performItemClick(region, places.getPositionForView(region), 0);
        waitForText("Mary şäheri");
        View city = textViews("Mary şäheri").get(0);
        places.performItemClick(city, places.getPositionForView(city), 0);
        waitForProducts("Jins balak");

        // The place's close button takes away the place alone: a price bound stays.
        applyPrices("", "1000");
        click(view(R.id.city_close_iv));
        // With the place gone, only the maximum of 1000 filters, giving the same two products as
        // before.
        waitForProducts("Jins balak", "Miweli şire 1 l");
    }

    @Test
    public void theShopScreensDrawerStaysInTheShop() {
        openCatalogTab();
        waitForText("Tehno Dünýä");
        click("Tehno Dünýä");
        waitUntil("the shop's five products", () -> productNames().size() == 5);
        click(view(R.id.filter_view));
        settleDrawer();
        // Apply on the price page returns to the drawer, not out of the shop.
        applyPrices("", "1000");
        // A maximum of 1000 keeps the shop's two cheapest products.
        waitForProducts("Simsiz gulaklyk", "Zarýad beriji 20W");
        applyPrices("5000", "");
        waitForProducts("Noutbuk ProBook 14");
        assertTrue(visibleTexts().contains("Lowest price: 5000TM"));
        for (String text : visibleTexts()) assertTrue(text, !text.startsWith("Highest price"));
    }

    /** The shown texts under this view. */
    private List<String> textsIn(View root) {
        List<String> texts = new ArrayList<>();
        // The predicate adds each visible text and then evaluates to false, so findView never
        // finds a match and is used only to visit every view.
        if (root != null) findView(root, v -> v instanceof TextView && isVisible(v) && texts.add(((TextView) v).getText().toString()) && false);
        return texts;
    }

    /** Taps the text under this view (the list's strip and the drawer's picker offer the same names). */
    private void clickIn(View root, String text) {
        // The search is kept under this root because the same names show in other places.
        click(findView(root, v -> v instanceof TextView && isVisible(v) && ((TextView) v).getText().toString().equals(text)));
    }

    /** The drawer's category row opens the picker of the list's subcategories; a leaf picked there returns to the drawer. */
    private void pickCategory(String name) {
        click(view(R.id.category_selector_view));
        // The wait ends once the picker lists the wanted name.
        waitUntil("the picker", () -> textsIn(picker()).contains(name));
        clickIn(picker(), name);
    }

    /** The drawer's category picker (the catalog tab's grid uses the same id). */
    private View picker() {
        // Searching only under the drawer's navigation content keeps the grid's list with the same
        // id out.
        return findView(top().findViewById(R.id.navigation_content), v -> v.getId() == R.id.categoryListView && isVisible(v));
    }

    @Test
    public void theListsOwnCategoryPickedInTheDrawerAfterAnotherShowsItsProductsAgain() {
        skipLanguageChoice();
        launchHome();
        click("Search");
        waitUntil("search screen", () -> top() instanceof com.bm.nesipetsin.activity.SearchActivity);
        ((androidx.appcompat.widget.SearchView) view(R.id.main_searchedittext)).setQuery("nova", true);
        waitUntil("back home", () -> top() instanceof com.bm.nesipetsin.activity.HomeActivity);
        waitForProducts("Smartfon Nova X", "Zarýad beriji 20W");
        // The results' category strip narrows them to Elektronika, then to its Telefonlar.
        for (String category : new String[]{"Elektronika", "Telefonlar"}) {
            // Each strip is refreshed after the tap before it, so each category is awaited before
            // it is tapped.
            waitUntil(category, () -> textsIn(topScreen().findViewById(R.id.category_recyclerview)).contains(category));
            clickIn(topScreen().findViewById(R.id.category_recyclerview), category);
        }
        waitForProducts("Smartfon Nova X");
        click(view(R.id.filter_view));
        settleDrawer();
        pickCategory("Aksessuarlar");
        waitForProducts("Zarýad beriji 20W");
        // The filter chips read, in order, the search query and then the drawer's category.
        assertEquals(Arrays.asList("Search: nova", "Aksessuarlar"), textsIn(topScreen().findViewById(R.id.filter_list)));
        // Telefonlar, the list's own category again: its chip goes and its products come back.
        pickCategory("Telefonlar");
        waitForProducts("Smartfon Nova X");
        // Only the search chip is left once the list's own category is picked again.
        assertEquals(Arrays.asList("Search: nova"), textsIn(topScreen().findViewById(R.id.filter_list)));
    }

    @Test
    public void searchFromHomeNeedsTwoCharactersThenListsTheResults() {
        skipLanguageChoice();
        launchHome();
        click("Search");
        waitUntil("search screen", () -> top() instanceof com.bm.nesipetsin.activity.SearchActivity);
        androidx.appcompat.widget.SearchView search = (androidx.appcompat.widget.SearchView) view(R.id.main_searchedittext);
        androidx.recyclerview.widget.RecyclerView suggestions = (androidx.recyclerview.widget.RecyclerView) view(R.id.autocompleteRecyclerView);

        search.setQuery("s", false);
        idle(500);
        // With one character the suggestions adapter stays empty.
        assertEquals("one character asks nothing", 0, suggestions.getAdapter().getItemCount());

        search.setQuery("smartfon", false);
        // "Telefonlar" is taken from the suggestions and opens its products under the query.
        waitForText("Telefonlar");
        click("Telefonlar");
        waitUntil("back home", () -> top() instanceof com.bm.nesipetsin.activity.HomeActivity);
        waitForProducts("Smartfon Nova X", "Smartfon Lumo 5");
        assertTrue(visibleTexts().contains("Search: smartfon"));
    }

    // A query cut back to one character while its search runs: the loader goes with the results.
    @Test
    public void aQueryCutToOneCharacterWhileSearchingHidesTheLoader() {
        skipLanguageChoice();
        launchHome();
        click("Search");
        waitUntil("search screen", () -> top() instanceof com.bm.nesipetsin.activity.SearchActivity);
        androidx.appcompat.widget.SearchView search = (androidx.appcompat.widget.SearchView) view(R.id.main_searchedittext);

        search.setQuery("smartfon", false);
        // The query is cut to one character straight after the full one, while its search is still
        // running.
        search.setQuery("s", false);
        idle(500);
        // After the half second the loader must be GONE.
        assertEquals(View.GONE, top().findViewById(R.id.loadingLyt).getVisibility());
    }

    @Test
    public void shopsAndBrands() {
        openCatalogTab();
        click("Shops");
        waitForText("Bereket Market");
        assertTrue(visibleTexts().containsAll(Arrays.asList("Tehno Dünýä", "Moda Öý")));

        // A search keeps the shops whose names match; one of them opens with its products.
        androidx.appcompat.widget.SearchView search = (androidx.appcompat.widget.SearchView) view(R.id.search_view);
        // The search view is expanded first so its query is shown and submitted.
        search.setIconified(false);
        search.setQuery("moda", true);
        waitUntil("one shop", () -> textViews("Tehno Dünýä").isEmpty() && !textViews("Moda Öý").isEmpty());
        click("Moda Öý");
        waitForProducts("Erkek köýnegi", "Jins balak", "Aýal köýnegi", "Sport aýakgaby");
    }

    /** The catalog tab's Brands page with its eight tiles. */
    private void openBrands() {
        openCatalogTab();
        // The brands arrive once the pager has slid to their page, as over a network: the reply is
        // held till then (one that lands mid-slide leaves the grid without tiles here).
        synchronized (backend) {
            click("Brands");
            waitUntil("the brands page", () -> brands() != null && ((androidx.viewpager2.widget.ViewPager2)
                    view(R.id.sections_pager)).getScrollState() == androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_IDLE);
        }
        // Eight tiles mark the brands as loaded.
        waitUntil("the brands", () -> brands() != null && brands().getChildCount() == 8);
    }

    @Test
    public void aBrandOpensItsProducts() {
        openBrands();
        // The tiles show logos only, in their order: Lale is the fifth brand.
        click(brands().getChildAt(4));
        waitUntil("catalog screen", () -> top() instanceof com.bm.nesipetsin.activity.CatalogActivity);
        waitForProducts("Aýal köýnegi");
    }

    @Test
    public void aBrandFoundBySearchOpensItsProducts() {
        openBrands();
        // The search keeps Lale alone: its tile moves from the fifth place to the first.
        ((androidx.appcompat.widget.SearchView) view(R.id.search_view)).setQuery("Lale", true);
        // Filtering by the name leaves a single tile, now at position 0.
        waitUntil("the one brand", () -> brands().getChildCount() == 1);
        click(brands().getChildAt(0));
        waitUntil("catalog screen", () -> top() instanceof com.bm.nesipetsin.activity.CatalogActivity);
        waitForProducts("Aýal köýnegi");
    }

    @Test
    @Config(qualifiers = "w400dp-h800dp")
    public void theListPagesUntilTheTotalIsShown() {
        // 28 products in one category: a page of 20, then the last 8 when the list is scrolled.
        synchronized (backend) {
            com.google.gson.JsonArray products = backend.data.getAsJsonArray("products");
            for (int i = 1; i <= 25; i++) {
                // The product at index 11 is copied 25 times with ids 501 to 525 and names "Suw 1"
                // to "Suw 25".
                com.google.gson.JsonObject p = products.get(11).getAsJsonObject().deepCopy();
                p.addProperty("productId", String.valueOf(500 + i));
                p.addProperty("productName", "Suw " + i);
                products.add(p);
            }
        }
        openCatalogTab();
        click("Azyk önümleri");
        waitForText("Içgiler");
        click(view(R.id.show_all_button));
        // The filter button appears only on the product list, which marks Show all as done.
        waitUntil("the product list", () -> topScreen().findViewById(R.id.filter_view) != null);
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView)
                topScreen().findViewById(R.id.products_list_recyclerview);
        // The list may mix one of its banners into the first page (rows = products + 1).
        waitUntil("the first page", () -> list.getAdapter().getItemCount() >= 20);
        for (int i = 0; i < 3; i++) {
            // Three large scrolls, each followed by a one second idle, reach the list's end and
            // ask for the next page.
            list.scrollBy(0, 20000);
            idle(1000);
        }
        waitUntil("the whole list", () -> list.getAdapter().getItemCount() >= 28);
        int rows = list.getAdapter().getItemCount();
        // 28 rows means products only, 29 allows one banner; any more would be a page past the
        // total.
        assertTrue("no page past the total: " + rows, rows == 28 || rows == 29);
    }

    private androidx.recyclerview.widget.RecyclerView brands() {
        // The brands grid is the view with id data_list on the top screen.
        return (androidx.recyclerview.widget.RecyclerView) view(R.id.data_list);
    }
}
