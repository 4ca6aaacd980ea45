/*
 * Tests DbViewModel on the real local database inside a plain Robolectric Application, each test
 * with a fresh view model from setUp. The two await helpers turn asynchronous results into
 * blocking values. The Flowable one skips emissions until a predicate holds, and the LiveData one
 * pumps the main looper until a given count appears. Both give up after ten seconds.
 */
package com.bm.nesipetsin.db;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.bm.nesipetsin.db.viewmodel.DbViewModel;
import com.bm.nesipetsin.model.general.CartItem;
import com.bm.nesipetsin.model.general.Category;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Flowable;
import io.reactivex.functions.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The local database as the screens use it through DbViewModel: writes return at once and land on
 * the single scheduler, so every read waits on the Flowable (or LiveData) until the change shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class DbViewModelTest {

    private DbViewModel mDbViewModel;

    @Before
    public void setUp() {
        mDbViewModel = new DbViewModel(RuntimeEnvironment.getApplication());
    }

    /**
     * Takes the first emission that passes the predicate, so values emitted before a write lands
     * are skipped; if nothing matches within ten seconds, timeout makes blockingFirst throw and
     * the test fails.
     */
    private static <T> T await(Flowable<T> flowable, Predicate<T> until) {
        return flowable.filter(until).timeout(10, TimeUnit.SECONDS).blockingFirst();
    }

    private static Integer await(LiveData<Integer> liveData, int expected) throws InterruptedException {
        // The no-op observer keeps the LiveData active while the loop polls it, and it is removed
        // before returning.
        Observer<Integer> observer = value -> { };
        liveData.observeForever(observer);
        long end = System.currentTimeMillis() + 10000;
        // Idles the main looper so posted values get delivered, polling every 10 ms for up to 10
        // s; on timeout the current value is returned as is and the caller's assertEquals reports
        // the mismatch.
        while ((liveData.getValue() == null || liveData.getValue() != expected) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        liveData.removeObserver(observer);
        return liveData.getValue();
    }

    @Test
    public void syncedCategoriesAreReadBackByParentAndType() {
        // The full sync (SplashActivity) stores each page of the server's answer as it comes.
        List<Category> advert = new Gson().fromJson("[{\"categoryId\":10,\"parentId\":0,\"name\":\"Ulaglar\",\"nameRu\":\"Транспорт\",\"type\":\"ADVERT\"},"
                + "{\"categoryId\":11,\"parentId\":10,\"name\":\"Awtoulaglar\",\"nameRu\":\"Автомобили\",\"type\":\"ADVERT\"}]",
                new TypeToken<List<Category>>() { }.getType());
        List<Category> product = new Gson().fromJson("[{\"categoryId\":20,\"parentId\":0,\"name\":\"Egin-esik\",\"nameRu\":\"Одежда\",\"type\":\"PRODUCT\"},"
                + "{\"categoryId\":21,\"parentId\":0,\"name\":\"Elektronika\",\"nameRu\":\"Электроника\",\"type\":\"PRODUCT\"},"
                + "{\"categoryId\":22,\"parentId\":20,\"name\":\"Aýakgaplar\",\"nameRu\":\"Обувь\",\"type\":\"PRODUCT\"}]",
                new TypeToken<List<Category>>() { }.getType());
        mDbViewModel.insertCategories(advert);
        mDbViewModel.insertCategories(product);

        // Waits for both PRODUCT roots, then expects them in id order 20 then 21; category 22 is
        // left out because its parent is 20, not 0.
        List<Category> productRoots = await(mDbViewModel.getCategories(0, "PRODUCT"), l -> l.size() == 2);
        assertEquals(20, productRoots.get(0).getCategoryId());
        assertEquals(21, productRoots.get(1).getCategoryId());
        // Only category 10 is an ADVERT root, since 11 has parentId 10.
        List<Category> advertRoots = await(mDbViewModel.getCategories(0, "ADVERT"), l -> l.size() == 1);
        assertEquals("Ulaglar", advertRoots.get(0).getName());
        assertEquals("Транспорт", advertRoots.get(0).getNameRu());
        // The one-argument query filters by parent alone, and 22 is the only child of 20.
        List<Category> children = await(mDbViewModel.getCategories(20), l -> l.size() == 1);
        assertEquals(22, children.get(0).getCategoryId());
        assertEquals("PRODUCT", children.get(0).getType());
        // By type alone, both ADVERT rows 10 and 11 count, whatever their parent.
        await(mDbViewModel.getCategoriesByType("ADVERT"), l -> l.size() == 2);

        // An incremental sync deletes each changed category by its id, then inserts it again.
        Category changed = product.get(1).clone();
        changed.setName("Tehnika");
        mDbViewModel.delete(Category.class, changed.getCategoryId());
        // After the delete by id, only 20 is left among the PRODUCT roots.
        await(mDbViewModel.getCategories(0, "PRODUCT"), l -> l.size() == 1);
        mDbViewModel.insert(changed);
        assertEquals("Tehnika", await(mDbViewModel.getCategory(21), c -> true).getName());
        // Five rows in all: two ADVERT and three PRODUCT, with 21 back under its new name.
        await(mDbViewModel.getCategories(), l -> l.size() == 5);
    }

    @Test
    public void cartItemIsAddedCountedUpdatedAndRemoved() throws InterruptedException {
        // As BaseCartActivity.addToCart builds a new line: id 0 until the database assigns one.
        CartItem item = new CartItem();
        item.setProductId(7);
        item.setProductName("Köýnek");
        item.setQuantity(1);
        item.setMaxQuantity(5);
        item.setPrice(12.5f);
        item.setFacilityId(3);
        mDbViewModel.insert(item);

        // A count of 1 shows that the insert has landed.
        assertEquals(Integer.valueOf(1), await(mDbViewModel.getCartItemsCount(), 1));
        // The row is read back so that the later update and delete use the id the database
        // assigned.
        CartItem stored = await(mDbViewModel.getCartItems(), l -> l.size() == 1).get(0);
        assertEquals(7, stored.getProductId());
        assertEquals(12.5f, stored.getPrice(), 0f);

        // The "+" button adds to the stored line and saves it under the same id.
        stored.addToQuantity(2);
        mDbViewModel.update(stored);
        // Stored quantity 1 plus 2 gives the sum 3, so the update replaced the row rather than
        // adding a second one.
        assertEquals(3f, await(mDbViewModel.getQuantitySum(), sum -> sum == 3f), 0f);
        assertEquals(1, await(mDbViewModel.getCartItems(), l -> l.get(0).getQuantity() == 3f).size());

        // Deletes by the assigned id, after which the count returns to 0 and the list empties.
        mDbViewModel.deleteCartItem(stored.getId());
        assertEquals(Integer.valueOf(0), await(mDbViewModel.getCartItemsCount(), 0));
        await(mDbViewModel.getCartItems(), List::isEmpty);
    }
}
