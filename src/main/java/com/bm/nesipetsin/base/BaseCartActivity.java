/*
 * Abstract base for catalog screens that add products to a cart stored through DbViewModel.
 * onCreate subscribes to the database's cart stream and mirrors each emitted list into mCartItems
 * and into the attribute bottom sheet. A local "refresh_products" broadcast runs recheckProducts,
 * which copies cart quantities onto the products in mProductList. getProduct fetches a product's
 * details and then either opens the bottom sheet for products with attribute combinations or calls
 * addToCart directly. The sheet reports choices back through updateCartQuantity, which also calls
 * addToCart. Subclasses must assign catalogAdapter before any of these paths run, because each one
 * notifies it.
 */
package com.bm.nesipetsin.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.CatalogAdapter;
import com.bm.nesipetsin.contract.ReturnCartSelector;
import com.bm.nesipetsin.db.viewmodel.DbViewModel;
import com.bm.nesipetsin.dialog.ProductAttributeBottomSheetFragment;
import com.bm.nesipetsin.model.general.CartItem;
import com.bm.nesipetsin.model.general.DataValue;
import com.bm.nesipetsin.model.general.Product;
import com.bm.nesipetsin.model.general.ProductAttribute;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.AppUtils;
import com.bm.nesipetsin.utils.DialogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseCartActivity extends BaseToolBarActivity implements ReturnCartSelector {
    /**
     * Read only once, when the bottom sheet is built in onCreate; a later change does not reach
     * the sheet, because a boolean is passed by value.
     */
    public boolean isMainLang = false;

    private View parentView;
    protected LocalBroadcastManager localBroadcastManager;
    private BroadcastReceiver refreshReceiver;
    private ProductAttributeBottomSheetFragment bottomSheet;
    /**
     * Mirror of the database cart, replaced on every emission; getFromDb and recheckProducts
     * search it.
     */
    protected List<CartItem> mCartItems = new ArrayList<>();
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Declared again here, so code in this class uses this field; BaseActivity's field of the same
     * name is assigned separately during super.onCreate.
     */
    public DbViewModel mDbViewModel;

    protected CatalogAdapter catalogAdapter = null;
    protected List<Product> mProductList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so it is ready while BaseActivity calls the subclass's
        // initializeUi.
        mDbViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(BaseCartActivity.this.getApplication())).get(DbViewModel.class);
        super.onCreate(savedInstanceState);
        // Looked up after super.onCreate has set the layout; it serves as the snackbar anchor, and
        // if the layout has no drawer_layout it stays null.
        parentView = findViewById(R.id.drawer_layout);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // This receiver is unregistered in onDestroy.
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                recheckProducts();
            }
        };
        localBroadcastManager.registerReceiver(refreshReceiver, new IntentFilter("refresh_products"));
        bottomSheet = new ProductAttributeBottomSheetFragment(this, isMainLang, mCartItems);
        bottomSheet.setReturnCartSelector(this);

        // Observed on the main thread so the list mutations and bottom-sheet updates happen on the
        // UI thread; disposed in onDestroy.
        mDisposables.add(mDbViewModel.getCartItems().observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    mCartItems.clear();
                    mCartItems.addAll(list);
                    bottomSheet.setCartItems(list);
                }));

    }

    @Override
    public void updateCartQuantity(int quantity, Product product, ProductAttribute mAttribute, int mPosition) {
        addToCart(quantity, product, mAttribute, mPosition);
    }

    /**
     * Linear search on product id plus attribute id, using 0 for plain products. A miss returns a
     * fresh CartItem, and callers treat getId() > 0 as found. A non-numeric productId throws
     * NumberFormatException.
     */
    protected CartItem getFromDb(String productId, int productAttributeId){
        for (CartItem item : mCartItems) {
            if (item.getProductId() == Integer.parseInt(productId) && productAttributeId == item.getProductAttributeId()) {
                return item;
            }
        }
        return new CartItem();
    }

    /**
     * Every product is reset to 0, then takes the quantity of a matching cart item, with the float
     * truncated: 2.5 shows as 2. Combination products stay at 0, and if several cart items match
     * one product the last one wins.
     */
    public void recheckProducts() {
        if (mProductList.size() > 0 ){
            for (Product product : mProductList) {
                product.setSelectedQuantity(0);
                for (CartItem item : mCartItems) {
                    if (!product.isCombination() && AppUtils.toSafeInt(product.getProductId()) == item.getProductId()) {
                        product.setSelectedQuantity((int)item.getQuantity());
                    }
                }
            }
        }
        catalogAdapter.notifyDataSetChanged();
    }

    /**
     * A plain product is added with an empty ProductAttribute, which getFromDb and the insert
     * branch treat as "no attribute".
     */
    protected void addToCart(Product item, int quantity, int position){
        addToCart(quantity, item, new ProductAttribute(), position);
    }

    protected void addToCart(float quantity, Product item, ProductAttribute mAttribute, int position){
        // An attribute id of 0 means none was chosen, and plain products are stored with attribute
        // id 0, so that id is used for the lookup.
        CartItem cartItem = getFromDb(item.getProductId(), mAttribute.getId());
        if (cartItem.getId() > 0) {
            // Decrements always apply; increments apply only while the stored quantity is below
            // the maximum. For example, with quantity 4 and maximum 5, adding 1 gives 5 and an
            // update. With quantity 1, adding -1 gives 0 and a delete.
            if (quantity < 0 || cartItem.getQuantity() < cartItem.getMaxQuantity()) {
                cartItem.addToQuantity(quantity);
                if (cartItem.getQuantity() > 0)
                    mDbViewModel.update(cartItem);
                else {
                    mDbViewModel.deleteCartItem(cartItem.getId());
                    DialogUtils.showSnackBar(parentView, getString(R.string.msg_removed_from_cart));
                }
            } else {
                DialogUtils.showToast(BaseCartActivity.this, getString(R.string.msg_max_quantity_reached));
                // At the limit the row is reset to the maximum and redrawn, but only for a
                // position inside the adapter's range.
                item.setSelectedQuantity((int)cartItem.getMaxQuantity());
                if(position>=0 && position < catalogAdapter.getItemCount())
                    catalogAdapter.notifyItemChanged(position);
            }
        } else {
            CartItem singleCartItem = new CartItem();
            singleCartItem.setProductId(Integer.parseInt(item.getProductId()));
            singleCartItem.setCategoryId(Integer.parseInt(item.getCategoryId()));
            singleCartItem.setProductName(item.getProductName());
            singleCartItem.setDescription(item.getDescription());
            singleCartItem.setQuantity(quantity);
            singleCartItem.setThumbUrl(item.getThumbUrl());
            singleCartItem.setFacilityId(item.getFacilityId());
            singleCartItem.setFacilityName(item.getFacility().getName());
            singleCartItem.setFacilityThumbUrl(item.getFacility().getFacilityThumbUrl());
            singleCartItem.setOrganizationId(item.getOrganizationId());
            // The product's stock quantity becomes the cart item's maximum, which later increments
            // are checked against.
            singleCartItem.setMaxQuantity(item.getQuantity());
            // Price is parsed from the product's price string minus its discount. For example,
            // "12.5" with a discount of 2.5 gives 10. The attribute branch below replaces this
            // value.
            singleCartItem.setPrice(AppUtils.toSafeFloat(item.getOnlyPrice()) - item.getDiscount());
            singleCartItem.setProductAttributeId(0);
            if (mAttribute.getId() > 0) {
                // An attribute has its own price and discount, which override the product's.
                singleCartItem.setPrice(mAttribute.getPrice() - mAttribute.getDiscount());
                singleCartItem.setProductAttributeId(mAttribute.getId());

                final StringBuilder attrText = new StringBuilder();
                // Builds a label from the filters of the chosen attribute with colons stripped
                // from names, such as "Color: Red, Size: M, ". The trailing ", " is cut below, and
                // if no filter matches, the name stays unset.
                for (DataValue tmp : item.getProductFilters()) {
                    if (tmp.getProductAttributeId() == mAttribute.getId()) {
                        attrText.append(tmp.getName().replace(":", "").trim())
                                .append(": ")
                                .append(tmp.getValue())
                                .append(", ");
                    }

                }
                if (attrText.length() > 0)
                    singleCartItem.setProductAttributeName(attrText.substring(0, attrText.length() - 2));
            } else {
                singleCartItem.setPrice(AppUtils.toSafeFloat(item.getOnlyPrice()) - item.getDiscount());
                singleCartItem.setProductAttributeId(0);
            }
            // After the insert, the database stream emits again, and that refreshes mCartItems and
            // the bottom sheet.
            mDbViewModel.insert(singleCartItem);
            DialogUtils.showSnackBar(parentView, getString(R.string.msg_added_to_cart));
        }
    }

    /**
     * When offline, the row's loading state is cleared and an error toast is shown, with no
     * request made.
     */
    protected void getProduct(int pos, int quantity) {
        if (!NetworkUtil.isConnected(this)) {
            mProductList.get(pos).setLoading(false);
            catalogAdapter.notifyItemChanged(pos);
            DialogUtils.showToast(BaseCartActivity.this, getString(R.string.err_network));
            return;
        }
        final Product item = mProductList.get(pos);

        // The product details are requested with attributes, stock, attribute images and the
        // facility included, since the combination check and the cart item need them.
        NetworkUtil.enqueueCall(mApis.getProductDetails(getmPreference().getAccessToken(),item.getProductId(),getmPreference().getLanguage(),"productAttributes,quantity,productAttributeImages,facility"), new Callback<ListResponse<Product>>() {
            @Override
            public void onResponse(Call<ListResponse<Product>> call, Response<ListResponse<Product>> response) {
                // The callback can arrive after the activity is gone, so it returns before
                // touching views or the adapter.
                if (isDestroyed())
                    return;
                final ListResponse<Product> data = response.body();
                if (data != null) {
                    if (data.isSuccess()) {
                        if (data.getResult().size() > 0) {
                            Product product = data.getResult().get(0);
                            item.setQuantity(product.getQuantity());
                            // Combination products open the bottom sheet to pick an attribute; the
                            // sheet's choice comes back through updateCartQuantity.
                            if (product.isCombination()) {
                                if (bottomSheet != null) {
                                    bottomSheet.setProductData(product, pos);
                                    bottomSheet.show(getSupportFragmentManager(), "productbottom");
                                }
                            } else {
                                CartItem cartFromDb = getFromDb(product.getProductId(), 0);
                                item.setFacility(product.getFacility());
                                // The displayed count is the existing cart quantity plus the
                                // request; for example, 2 already in the cart plus 1 gives 3.
                                item.setSelectedQuantity(cartFromDb.getQuantityInt() + quantity);
                                // With zero stock the row is disabled and nothing is added.
                                if(product.getQuantity()==0){
                                    item.setEnabled(false);
                                }else{
                                    addToCart(item, quantity, pos);
                                }

                            }
                        }
                    } else {
                        DialogUtils.showToast(BaseCartActivity.this, data.getMessage());
                    }
                }
                // Reached after success, after a failure reported by the server, and when the body
                // is null, so the spinner is always cleared in these cases.
                item.setLoading(false);
                catalogAdapter.notifyItemChanged(pos);
            }
            @Override
            public void onFailure(Call<ListResponse<Product>> call, Throwable t) {
                if (isDestroyed())
                    return;
                item.setLoading(false);
                catalogAdapter.notifyItemChanged(pos);
                DialogUtils.showToast(BaseCartActivity.this, getString(R.string.err_cant_get_data), false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The cart subscription is disposed and the broadcast receiver removed before super, so
        // neither can touch the activity after it is destroyed.
        mDisposables.dispose();
        localBroadcastManager.unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }
}
