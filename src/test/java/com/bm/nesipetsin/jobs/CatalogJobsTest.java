package com.bm.nesipetsin.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.bm.nesipetsin.AppTestBase;
import com.bm.nesipetsin.R;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 5-7: categories, product lists with filters, sort and search, shops and brands. A tall
 *  screen keeps a page of products on screen. */
@Config(qualifiers = "w400dp-h3000dp")
public class CatalogJobsTest extends AppTestBase {

    @Before
    public void firebase() { // TEMPORARY until the harness does it
        if (FirebaseApp.getApps(app()).isEmpty()) {
            FirebaseApp.initializeApp(app(), new FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                    .setApiKey("AIzaSyDUMMYDUMMYDUMMYDUMMYDUMMYDUMMYDUM").setProjectId("p").build());
        }
    }

    /** Home, then its Catalog tab with the category grid. */
    private void openCatalogTab() {
        skipLanguageChoice();
        launchHome();
        click("Catalog");
        waitForText("Elektronika");
    }

    /** The product names the shown list has on screen, in order. */
    private List<String> productNames() {
        List<String> names = new ArrayList<>();
        for (View root : roots()) {
            collectNames(root, names);
        }
        return names;
    }

    private void collectNames(View v, List<String> names) {
        if (v.getId() == R.id.product_name_tv && isVisible(v)) names.add(((TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collectNames(g.getChildAt(i), names);
        }
    }

    private void waitForProducts(String... names) {
        List<String> want = Arrays.asList(names);
        waitUntil("products " + want, () -> productNames().equals(want));
    }

    @Test
    public void browseCategoriesFromTheCatalogTab() {
        openCatalogTab();
        // The grid: the root product categories with the catalog's banner tiles among them.
        assertTrue(visibleTexts().containsAll(Arrays.asList("Elektronika", "Egin-eşik", "Azyk önümleri", "Arzanladyşlar")));

        // A category without an icon opens its preview: the children and its most viewed products.
        click("Elektronika");
        waitForText("Noutbuklar");
        System.out.println("TEXTS " + visibleTexts() + " P " + productNames());
        assertTrue("the grid is left behind", textViews("Egin-eşik").isEmpty());
    }
}
