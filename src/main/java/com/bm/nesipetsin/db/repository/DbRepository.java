/*
 * Gives callers one object for every table of the local database. The constructor fetches the
 * database, caches one DAO per table and builds seven per-type repositories. Writes made here and
 * writes made through those repositories all use Schedulers.single(), so they join one queue and
 * run one at a time. deleteAll and delete choose a table by comparing a fully qualified class
 * name.
 */
package com.bm.nesipetsin.db.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.bm.nesipetsin.db.AppDatabase;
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

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Single entry point to the local database. Reads return Flowable, LiveData or Maybe straight from
 * the DAOs. Writes either go through the per-type repositories or are scheduled here on the single
 * scheduler, in call order, without waiting.
 */
public class DbRepository {

    /**
     * Kept so that insertCarriers can ask it for the carrier DAO again when its write runs. The
     * other methods use the cached DAO fields below.
     */
    private final AppDatabase db;
    private final FilterDao mFilterDao;
    private final FilterValueDao mFilterValueDao;
    private final CategoryDao mCategoryDao;
    private final ChatroomDao mChatroomDao;
    private final FilterCategoryDao mFilterCategoryDao;
    private final AddressDao mAddressDao;
    private final UserAddressDao mUserAddressDao;
    private final CarrierDao mCarrierDao;
    private final CartItemDao mCartItemDao;
    private final WidgetDao mWidgetDao;
    private final BannerDao mBannerDao;


    /**
     * Writes for these seven types go to the per-type repositories. Each repository builds its own
     * DAO from the same application and schedules on Schedulers.single(), so its writes share one
     * queue with the writes scheduled directly in this class.
     */
    private final CategoryRepository mCategoryRep;
    private final AddressRepository mAddressRep;
    private final ChatroomRepository mChatRoomRep;
    private final FilterCategoryRepository mFilterCategoryRep;
    private final FilterRepository mFilterRep;
    private final FilterValueRepository mFilterValueRep;
    private final WidgetRepository mWidgetRep;

    /**
     * The database must be fetched first because every DAO field is read from it. The per-type
     * repositories are built afterwards and do not depend on these fields.
     */
    public DbRepository(Application application) {
        db = AppDatabase.getDatabase(application);

        mFilterDao = db.filterDao();
        mFilterValueDao = db.filterValueDao();
        mCategoryDao = db.categoryDao();
        mChatroomDao = db.chatroomDao();
        mFilterCategoryDao = db.filterCategoryDao();
        mAddressDao = db.addressDao();

        mUserAddressDao = db.userAddressDao();
        mCarrierDao = db.carrierDao();

        mCartItemDao = db.cartItemDao();
        mWidgetDao = db.widgetDao();
        mBannerDao = db.bannerDao();

        mCategoryRep = new CategoryRepository(application);
        mAddressRep = new AddressRepository(application);
        mChatRoomRep = new ChatroomRepository(application);
        mFilterCategoryRep = new FilterCategoryRepository(application);
        mFilterRep = new FilterRepository(application);
        mFilterValueRep = new FilterValueRepository(application);
        mWidgetRep = new WidgetRepository(application);

    }

    /**
     * Reads in this class return the DAO stream unchanged, with no subscribeOn, so the subscriber
     * chooses the thread and lifetime of the query.
     */
    public Flowable<UserAddress> getUserAddress(int id) {
        return mUserAddressDao.getItem(id);
    }

    public Flowable<Carrier> getCarrier(int departIndex) {
        return mCarrierDao.getItem(departIndex);
    }

    public Flowable<List<UserAddress>> getUserAddresses() {
        return mUserAddressDao.getItems();
    }

    /**
     * Queues the insert and returns at once. The row exists only after the queued task has run, so
     * a read started right after this call may miss it.
     */
    public void insert(UserAddress item){
        Completable.fromAction(() -> mUserAddressDao.insert(item))
                .subscribeOn(Schedulers.single())
                .subscribe();
    }

    public void insert(List<UserAddress> items){
        Completable.fromAction(() -> mUserAddressDao.insert(items))
                .subscribeOn(Schedulers.single())
                .subscribe();
    }

    public void deleteUserAddress(int id){
        Completable.fromAction(() -> mUserAddressDao.delete(id))
                .subscribeOn(Schedulers.single())
                .subscribe();
    }

    public Flowable<CartItem> getCartItem(int id) {
        return mCartItemDao.getItem(id);
    }

    public Flowable<List<CartItem>> getCartItems() {
        return mCartItemDao.getItems();
    }

    public Flowable<Float> getQuantitySum() {
        return mCartItemDao.getQuantitySum();
    }

    public void insert(CartItem item) {
        Completable.fromAction(() -> mCartItemDao.insert(item))
                .subscribeOn(Schedulers.single())
                .subscribe();
    }

    /**
     * Because update and insert share the single scheduler, an update called after an insert of
     * the same item runs only after that insert has finished.
     */
    public void update(CartItem item) {
        Completable.fromAction(() -> mCartItemDao.update(item))
                .subscribeOn(Schedulers.single())
                .subscribe();
    }

    // facilityId 0 selects or deselects every cart item
    public void setCheckedAll(int facilityId, boolean isChecked){
        // The facilityId check runs on the single thread when the task executes, not at call time.
        Completable.fromAction(() -> {
            // For example, setCheckedAll(0, true) calls the one-argument setSelected and so covers
            // every cart item. setCheckedAll(5, true) passes 5 on to the two-argument form.
            if(facilityId==0)
                mCartItemDao.setSelected(isChecked);
            else
                mCartItemDao.setSelected(facilityId, isChecked);
        })
        .subscribeOn(Schedulers.single())
        .subscribe();
    }

    /**
     * Reads the item's id and selected flag only when the write runs. Changes made to the item
     * before then are the ones written.
     */
    public void setSelectedCartItem(CartItem item) {
        // A null item is not caught here. The NullPointerException is raised inside the queued
        // task on the single thread, not at this call.
        Completable.fromAction(() -> mCartItemDao.setSelectedItem(item.getId(), item.isSelected()))
                .subscribeOn(Schedulers.single())
                .subscribe();
    }

    public void deleteCartItem(int id) {
        Completable.fromAction(() -> mCartItemDao.delete(id))
                .subscribeOn(Schedulers.single())
                .subscribe();
    }

    /**
     * Runs after the category inserts called before it. A duplicate inserted afterwards can
     * survive this call.
     */
    public void deleteCategoryDuplicates() {
        Completable.fromAction(mCategoryDao::deleteDuplicates)
                .subscribeOn(Schedulers.single())
                .subscribe();
    }

    /**
     * The list is read when the write runs, so it must not be changed after this call.
     */
    public void deleteCartItems(List<Integer> cartItemIds) {
        // All ids are deleted inside one task, so no other queued write runs between them. An
        // empty list deletes nothing, and a null list fails only when the task runs, not at this
        // call.
        Completable.fromAction(() -> { for (int id : cartItemIds) mCartItemDao.delete(id); })
                .subscribeOn(Schedulers.single())
                .subscribe();
    }

    public void deleteAllCartItem() {
        Completable.fromAction(mCartItemDao::deleteAll)
                .subscribeOn(Schedulers.single())
                .subscribe();
    }

    public void deleteAllBanners() {
        Completable.fromAction(mBannerDao::deleteAll)
                .subscribeOn(Schedulers.single())
                .subscribe();
    }

    /**
     * These two return LiveData rather than Flowable, so they are observed with a lifecycle owner
     * instead of subscribed to.
     */
    public LiveData<Integer> getCartItemsCount() {
        return mCartItemDao.getCount();
    }

    public LiveData<Integer> getQuantityCount() {
        return mCartItemDao.getQuantityCount();
    }


    public Flowable<Filter> getFilter(int filterId) {
        return mFilterDao.getFilter(filterId);
    }


    public Flowable<List<Filter>> getFilters() {
        return mFilterDao.getFilters();
    }

    public Flowable<List<Widget>> getWidgets() {
        return mWidgetDao.getItems();
    }

    /**
     * This overload, and the others that take a code, page code, parent id, type or id list, hand
     * their argument straight to the matching DAO query. The filtering happens in the DAO, not
     * here.
     */
    public Flowable<List<Widget>> getWidgets(String code) {
        return mWidgetDao.getItems(code);
    }

    public Flowable<List<Banner>> getBanners() {
        return mBannerDao.getItems();
    }

    public Flowable<List<Banner>> getBanners(String pageCode) {
        return mBannerDao.getItems(pageCode);
    }

    public Flowable<List<Filter>> getFilters(int parentId) {
        return mFilterDao.getFilters(parentId);
    }

    public Flowable<List<Filter>> getFilters(List<Integer> idList) {
        return mFilterDao.getFilters(idList);
    }

    public Flowable<FilterValue> getFilterValue(int filterValueId) {
        return mFilterValueDao.getItem(filterValueId);
    }

    public Flowable<List<FilterValue>> getFilterValues() {
        return mFilterValueDao.getItems();
    }

    public Flowable<List<FilterValue>> getFilterValues(int filterId) {
        return mFilterValueDao.getItems(filterId);
    }

    public Flowable<List<FilterValue>> getFilterValues(int[] idList) {
        return mFilterValueDao.getItems(idList);
    }

    public Flowable<Category> getCategory(int categoryId) {
        return mCategoryDao.getCategory(categoryId);
    }

    public Flowable<List<Category>> getCategories(int parentId) {
        return mCategoryDao.getCategories(parentId);
    }

    public Flowable<List<Category>> getCategories(int parentId, String type) {
        return mCategoryDao.getCategories(parentId, type);
    }

    public Flowable<List<Category>> getCategories() {
        return mCategoryDao.getCategories();
    }

    public Flowable<List<Category>> getCategoriesByType(String type) {
        return mCategoryDao.getCategoriesByType(type);
    }

    public Flowable<List<ChatRoom>> getChatrooms() {
        return mChatroomDao.getChatrooms();
    }

    public Flowable<ChatRoom> getChatroom(int id) {
        return mChatroomDao.getChatroom(id);
    }

    public Flowable<Address> getAddress(int addressId) {
        return mAddressDao.getItem(addressId);
    }

    public Flowable<List<Address>> getAddresses(int parentId) {
        return mAddressDao.getItems(parentId);
    }

    public Flowable<List<Address>> getAddresses() {
        return mAddressDao.getItems();
    }


    public Flowable<List<FilterCategory>> getFilterCategories() {
        return mFilterCategoryDao.getItems();
    }

    public Flowable<List<FilterCategory>> getFilterCategories(int categoryId) {
        return mFilterCategoryDao.getItems(categoryId);
    }

    /**
     * Returned as a Maybe, so it yields at most one value and then ends. Unlike the Flowable reads
     * it does not keep emitting, and it must be called again for a fresh count.
     */
    public Maybe<Integer> getFilterCategoryCount() {
        return mFilterCategoryDao.getItemsCount();
    }

    public Flowable<FilterCategory> getFilterCategory(int filterCategoryId) {
        return mFilterCategoryDao.getItem(filterCategoryId);
    }


    public void insertCarriers(List<Carrier> carriers) {
        // Fetches the carrier DAO from db when the task runs rather than using mCarrierDao. The
        // list is also read at that time, so it must stay unchanged until then.
        Completable.fromAction(() -> db.carrierDao().insert(carriers)).
                subscribeOn(Schedulers.single()).
                subscribe();
    }



    /**
     * These forwarders add nothing of their own. Ordering and error handling are those of the
     * per-type repository they call.
     */
    public void insert(Filter filter){
        mFilterRep.insert(filter);
    };

    public void insertFilters(List<Filter> filters){
         mFilterRep.insert(filters);
    };

    public void insertWidgets(List<Widget> widgets){
         mWidgetRep.insert(widgets);
    };



    public void insert(FilterValue filterValue){
        mFilterValueRep.insert(filterValue);
    };

    public void insertFilterValues(List<FilterValue> filterValues){
        mFilterValueRep.insert(filterValues);
    };


    public void insert(Category category) {
        mCategoryRep.insert(category);
    }

    public void insertCategories(List<Category> categories) {
        mCategoryRep.insert(categories);
    }

    /**
     * Scheduled here, not through mCategoryRep, but on the same single scheduler. It still runs in
     * order with category inserts made through insertCategories.
     */
    public void deleteCategoriesByType(String type){
        Completable.fromAction(() -> mCategoryDao.deleteAllByType(type)).
                subscribeOn(Schedulers.single()).
                subscribe();
    }

    public void insertChatroom(ChatRoom chatRoom) {
        mChatRoomRep.insert(chatRoom);
    }

    public void insertChatrooms(List<ChatRoom> chatRooms) {
        mChatRoomRep.insert(chatRooms);
    }


    public void insert(FilterCategory filterCategory) {
        mFilterCategoryRep.insert(filterCategory);
    }

    public void insertFilterCategories(List<FilterCategory> filterCategories) {
        mFilterCategoryRep.insert(filterCategories);
    }


    public void insert(Address address) {
        mAddressRep.insert(address);
    }


    public void insertAddresses(List<Address> addresses) {
        mAddressRep.insert(addresses);
    }


    /**
     * Banners have no per-type repository, so the insert is scheduled here. A deleteAllBanners
     * queued before this call will have emptied the table before these rows are written.
     */
    public void insertBanners(List<Banner> banners) {
        Completable.fromAction(() -> mBannerDao.insert(banners))
                .subscribeOn(Schedulers.single())
                .subscribe();
    }


    /**
     * className must be a fully qualified name as returned by Class.getName(), such as
     * Category.class.getName(). A simple name like "Category" matches no branch and the call does
     * nothing. A null className throws NullPointerException at once, on the caller's thread.
     */
    public void deleteAll(String className) {
        // Only Category, Filter, FilterValue, FilterCategory, Address, CartItem, Widget and Banner
        // are matched. Any other name, including ChatRoom, UserAddress or Carrier, falls through
        // without deleting anything.
        if (className.equals(Category.class.getName())) {
            mCategoryRep.deleteAll();
        } else if (className.equals(Filter.class.getName())) {
            mFilterRep.deleteAll();
        } else if (className.equals(FilterValue.class.getName())) {
            mFilterValueRep.deleteAll();
        } else if (className.equals(FilterCategory.class.getName())) {
            mFilterCategoryRep.deleteAll();
        } else if (className.equals(Address.class.getName())) {
            mAddressRep.deleteAll();
        } else if (className.equals(CartItem.class.getName())) {
            // CartItem and Banner have no per-type repository, so these branches call this class's
            // own delete methods, which queue on the same scheduler.
            deleteAllCartItem();
        } else if (className.equals(Widget.class.getName())) {
            mWidgetRep.deleteAll();
        } else if (className.equals(Banner.class.getName())) {
            deleteAllBanners();
        }
    }

    /**
     * Uses the same class-name matching as deleteAll but covers only six types. CartItem and
     * Banner names fall through here, so cart rows must be removed with deleteCartItem instead.
     */
    public void delete(String className, int id){
        if (className.equals(Category.class.getName())) {
            mCategoryRep.delete(id);
        } else if (className.equals(Filter.class.getName())) {
            mFilterRep.delete(id);
        } else if (className.equals(FilterValue.class.getName())) {
            mFilterValueRep.delete(id);
        } else if (className.equals(FilterCategory.class.getName())) {
            mFilterCategoryRep.delete(id);
        } else if (className.equals(Address.class.getName())) {
            mAddressRep.delete(id);
        } else if (className.equals(Widget.class.getName())) {
            mWidgetRep.delete(id);
        }
    }

}
