package com.bm.nesipetsin.jobs;

import com.bm.nesipetsin.AppTestBase;
import com.bm.nesipetsin.db.AppDatabase;
import com.bm.nesipetsin.model.general.CartItem;

import org.junit.Test;

// TEMPORARY debug probe of helper 13 (to be deleted)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h2400dp")
public class P13DebugTest extends AppTestBase {
    @Test
    public void probe() throws Exception {
        CartItem item = new CartItem();
        item.setProductId(2); item.setProductName("Smartfon Lumo 5"); item.setPrice(2650); item.setQuantity(1); item.setMaxQuantity(7); item.setFacilityId(1); item.setFacilityName("Shop 1");
        Thread t = new Thread(() -> AppDatabase.getDatabase(app()).cartItemDao().insert(item)); t.start(); t.join();
        skipLanguageChoice();
        prefs().setDeviceToken("device-token-1");
        launchHome();
        for (int i = 0; i < 60; i++) idle(50);
        System.out.println("P13 HOME " + visibleTexts());
        click("Cart");
        for (int i = 0; i < 60; i++) { idle(50); Thread.sleep(5); }
        System.out.println("P13 CART " + visibleTexts());
        final int[] n = new int[1];
        Thread t2 = new Thread(() -> n[0] = AppDatabase.getDatabase(app()).cartItemDao().getItems().blockingFirst().size()); t2.start(); t2.join();
        System.out.println("P13 DB " + n[0]);
    }
}
