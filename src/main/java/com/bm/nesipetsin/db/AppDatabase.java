/*
 * Declares the Room database over eleven entity tables and hands out one lazily built instance
 * through getDatabase. Each abstract DAO getter below is implemented in AppDatabase_Impl. Schema
 * version 1 is the version that class's open delegate also reports.
 */
package com.bm.nesipetsin.db;

import android.app.Application;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.bm.nesipetsin.db.dao.AddressDao;
import com.bm.nesipetsin.db.dao.BannerDao;
import com.bm.nesipetsin.db.dao.CarrierDao;
import com.bm.nesipetsin.db.dao.CartItemDao;
import com.bm.nesipetsin.db.dao.CategoryDao;
import com.bm.nesipetsin.db.dao.ChatroomDao;
import com.bm.nesipetsin.db.dao.FilterCategoryDao;
import com.bm.nesipetsin.db.dao.FilterDao;
import com.bm.nesipetsin.db.dao.FilterValueDao;
import com.bm.nesipetsin.db.dao.UserAddressDao;
import com.bm.nesipetsin.db.dao.WidgetDao;
import com.bm.nesipetsin.model.general.Address;
import com.bm.nesipetsin.model.general.Banner;
import com.bm.nesipetsin.model.general.Carrier;
import com.bm.nesipetsin.model.general.CartItem;
import com.bm.nesipetsin.model.general.Category;
import com.bm.nesipetsin.model.general.ChatRoom;
import com.bm.nesipetsin.model.general.Filter;
import com.bm.nesipetsin.model.general.FilterCategory;
import com.bm.nesipetsin.model.general.FilterValue;
import com.bm.nesipetsin.model.general.UserAddress;
import com.bm.nesipetsin.model.general.Widget;
import com.bm.nesipetsin.utils.AppConstants;

/**
 * The app's local cache. Room builds AppDatabase_Impl (written by hand in this package, as the
 * annotation processor does not run) and one instance serves the whole process.
 */
@Database(entities = {Category.class, ChatRoom.class, Filter.class, FilterValue.class, FilterCategory.class,
        Address.class, UserAddress.class, Carrier.class, CartItem.class, Widget.class, Banner.class},
        version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    // volatile so that a thread seeing a non-null value also sees the fully built database, which
    // the unlocked first check below relies on.
    private static volatile AppDatabase INSTANCE;

    public abstract FilterDao filterDao();

    public abstract FilterValueDao filterValueDao();

    public abstract CategoryDao categoryDao();

    public abstract ChatroomDao chatroomDao();

    public abstract FilterCategoryDao filterCategoryDao();

    public abstract AddressDao addressDao();

    public abstract UserAddressDao userAddressDao();

    public abstract CarrierDao carrierDao();

    public abstract CartItemDao cartItemDao();

    public abstract WidgetDao widgetDao();

    public abstract BannerDao bannerDao();

    /**
     * Every repository asks for the database here, so they all share the same instance and with
     * it the same invalidation tracker.
     */
    public static AppDatabase getDatabase(Application application) {
        // Double-checked locking: the fast path skips the lock once the instance is built, and the
        // second check inside the lock stops two threads that both saw null from building two
        // databases.
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    // The application context is passed so the database never holds on to an
                    // activity. build() does not open the file yet; Room opens it on the first
                    // query. The builder adds no migrations.
                    INSTANCE = Room.databaseBuilder(application.getApplicationContext(),
                            AppDatabase.class, AppConstants.DB_NAME)
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
