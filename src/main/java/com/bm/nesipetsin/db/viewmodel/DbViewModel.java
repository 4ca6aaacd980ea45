/*
 * Gives UI components access to the app's local database as an AndroidViewModel, forwarding every
 * call to one DbRepository built from the application in the constructor. Reads return the
 * repository's Flowable, Maybe or LiveData values, and writes return nothing. The two class-based
 * delete methods pass the class's fully qualified name to the repository and catch any exception
 * there. Because it is a ViewModel, one instance outlives configuration changes of its owner, and
 * so does the repository it holds.
 */
package com.bm.nesipetsin.db.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.bm.nesipetsin.db.repository.DbRepository;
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

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.List;

@SuppressWarnings("unused")
public class DbViewModel extends AndroidViewModel {

    /**
     * The single repository for the whole view model, created once in the constructor, so every
     * method goes through the same DbRepository instance.
     */
    private final DbRepository mRep;

    /**
     * Receives the Application that AndroidViewModel keeps and builds the repository from that
     * same object rather than from any Activity.
     */
    public DbViewModel (Application application) {
        super(application);
        mRep = new DbRepository(application);
    }

    /**
     * Read methods hand back the repository's stream as they get it; subscription and disposal are
     * left to the caller.
     */
    public Flowable<Category> getCategory(final int categoryId) {
        return mRep.getCategory(categoryId);
    }

    public Flowable<ChatRoom> getChatroom(int id) {
        return mRep.getChatroom(id);
    }

    public Flowable<List<ChatRoom>> getChatrooms() {
        return mRep.getChatrooms();
    }

    public Flowable<List<Category>> getCategories() {
        return mRep.getCategories();
    }

    public Flowable<List<Category>> getCategoriesByType(String type) {
        return mRep.getCategoriesByType(type);
    }

    /**
     * The category overloads differ only in the arguments they forward; parentId and orderType are
     * passed through as given, so their meaning is set by the repository.
     */
    public Flowable<List<Category>> getCategories(int parentId) {
        return mRep.getCategories(parentId);
    }

    public Flowable<List<Category>> getCategories(int parentId, String orderType) {
        return mRep.getCategories(parentId, orderType);
    }

    public Flowable<List<Filter>> getFilters() {
        return mRep.getFilters();
    }

    public Flowable<List<Widget>> getWidgets() {
        return mRep.getWidgets();
    }

    public Flowable<List<Widget>> getWidgets(String placement) {
        return mRep.getWidgets(placement);
    }

    public Flowable<List<Filter>> getFilters(int categoryId) {
        return mRep.getFilters(categoryId);
    }

    /**
     * Takes the filter ids as a List, while getFilterValues takes them as an int[]; each list or
     * array is passed on as is.
     */
    public Flowable<List<Filter>> getFilters(List<Integer> filterIds) {
        return mRep.getFilters(filterIds);
    }

    public Flowable<Filter> getFilter(int filterId) {
        return mRep.getFilter(filterId);
    }

    /* ----------------------------------------------------------------------- *
    |  Address
    * ----------------------------------------------------------------------- */

    public Flowable<List<Address>> getAddresses() {
        return mRep.getAddresses();
    }

    public Flowable<List<Address>> getAddresses(int parentId) {
        return mRep.getAddresses(parentId);
    }

    public Flowable<Address> getAddress(int addressId) {
        return mRep.getAddress(addressId);
    }

    /* ----------------------------------------------------------------------- *
    |  Filter
    * ----------------------------------------------------------------------- */

    public Flowable<FilterCategory> getFilterCategory(int filterCategoryId) {
        return mRep.getFilterCategory(filterCategoryId);
    }

    public Flowable<List<FilterCategory>> getFilterCategories() {
        return mRep.getFilterCategories();
    }

    public Flowable<List<FilterCategory>> getFilterCategories(int categoryId) {
        return mRep.getFilterCategories(categoryId);
    }

    /**
     * The only read here that returns a Maybe: it emits at most one count and then completes,
     * unlike the Flowable reads.
     */
    public Maybe<Integer> getFilterCategoryCount() {
        return mRep.getFilterCategoryCount();
    }

    public Flowable<FilterValue> getFilterValue(final int filterValueId) {
        return mRep.getFilterValue(filterValueId);
    }

    public void insertCarriers(final List<Carrier> carriers) {
        mRep.insertCarriers(carriers);
    }

    public Flowable<UserAddress> getUserAddress(int id) {
        return mRep.getUserAddress(id);
    }

    public Flowable<Carrier> getCarrier(int id) {
        return mRep.getCarrier(id);
    }

    public Flowable<List<UserAddress>> getUserAddresses() {
        return mRep.getUserAddresses();
    }

    public void insert(UserAddress userAddress) {
        mRep.insert(userAddress);
    }

    public void insert(List<UserAddress> userAddresses) {
        mRep.insert(userAddresses);
    }

    public void deleteUserAddress(int id) {
        mRep.deleteUserAddress(id);
    }

    public Flowable<CartItem> getCartItem(int id) {
        return mRep.getCartItem(id);
    }

    public Flowable<List<CartItem>> getCartItems() {
        return mRep.getCartItems();
    }

    /**
     * The quantity total comes back as a Flowable<Float>, while getQuantityCount gives a
     * LiveData<Integer>; choose by the kind of observer needed.
     */
    public Flowable<Float> getQuantitySum() {
        return mRep.getQuantitySum();
    }

    public void insert(CartItem cartItem) {
        mRep.insert(cartItem);
    }

    public void update(CartItem cartItem) {
        mRep.update(cartItem);
    }

    public void setCheckedAll(int facilityId, boolean checked) {
        mRep.setCheckedAll(facilityId, checked);
    }

    public void setSelectedCartItem(CartItem cartItem) {
        mRep.setSelectedCartItem(cartItem);
    }

    public void deleteCartItem(int id) {
        mRep.deleteCartItem(id);
    }

    public void deleteCategoryDuplicates() {
        mRep.deleteCategoryDuplicates();
    }

    public void deleteCartItems(List<Integer> cartItemIds) {
        mRep.deleteCartItems(cartItemIds);
    }

    /**
     * Returns LiveData rather than a Flowable, so it can be observed with a LifecycleOwner and is
     * released when that owner is destroyed.
     */
    public LiveData<Integer> getCartItemsCount() {
        return mRep.getCartItemsCount();
    }

    public LiveData<Integer> getQuantityCount() {
        return mRep.getQuantityCount();
    }

    public Flowable<List<FilterValue>> getFilterValues() {
        return mRep.getFilterValues();
    }

    public Flowable<List<FilterValue>> getFilterValues(int filterId) {
        return mRep.getFilterValues(filterId);
    }

    public Flowable<List<FilterValue>> getFilterValues(int[] filterIds) {
        return mRep.getFilterValues(filterIds);
    }

    public void insert(Category category) {
        mRep.insert(category);
    }

    /**
     * Turns the entity class into its fully qualified name before delegating; for example,
     * Category.class becomes "com.bm.nesipetsin.model.general.Category". Any exception from the
     * repository is caught and only logged, so the caller gets no signal that the delete failed.
     */
    public void delete(Class cl, int id) {
        try {
            mRep.delete(cl.getName(), id);
        } catch (Exception e) {
            Log.e("ERROR", "-");
        }
    }

    public void insertChatrooms(List<ChatRoom> chatRooms) {
        mRep.insertChatrooms(chatRooms);
    }
    public void insertChatroom(ChatRoom chatRoom) {
        mRep.insertChatroom(chatRoom);
    }

    public void insertCategories(List<Category> categories) {
        mRep.insertCategories(categories);
    }

    public void deleteCategoriesByType(String orderType) {
        mRep.deleteCategoriesByType(orderType);
    }

    public void insert(Filter filter) {
        mRep.insert(filter);
    }

    public void insertFilters(List<Filter> filters) {
        mRep.insertFilters(filters);
    }

    public void insert(FilterValue filterValue) {
        mRep.insert(filterValue);
    }

    public void insertFilterValues(List<FilterValue> filterValues) {
        mRep.insertFilterValues(filterValues);
    }

    public void insertWidgets(List<Widget> widgetes) {
        mRep.insertWidgets(widgetes);
    }

    public void insert(FilterCategory filterCategory) {
        mRep.insert(filterCategory);
    }

    public void insertFilterCategories(List<FilterCategory> filterCategories) {
        mRep.insertFilterCategories(filterCategories);
    }

    public void insert(Address address) {
        mRep.insert(address);
    }

    public void insertAddresses(List<Address> addresses) {
        mRep.insertAddresses(addresses);
    }

    public void insertBanners(final List<Banner> banners) {
        mRep.insertBanners(banners);
    }

    /**
     * Clears each listed class in argument order by fully qualified name, and with no arguments
     * the loop does nothing. The try wraps the whole loop, so an exception on one class skips
     * every class after it and is only logged.
     */
    public void deleteAll(Class ... cls) {
        try {
            for (Class cl : cls) {
                mRep.deleteAll(cl.getName());
            }

        } catch (Exception e) {
            Log.e("ERROR", "-");
        }
    }

}
