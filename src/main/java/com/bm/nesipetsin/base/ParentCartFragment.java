/*
 * Lists products that can be added to the cart and keeps their shown quantities in step with the
 * cart stored in the database. onViewCreated subscribes to the stored cart items, mirrors them
 * into mCartItems and the attribute bottom sheet, and registers a local broadcast that re-applies
 * those quantities to mProductList. An add-to-cart tap marks the row as loading, fetches fresh
 * product details, then either opens the bottom sheet for combination products or calls addToCart
 * directly. addToCart increments, updates or deletes an existing cart row, or inserts a new one
 * built from the product and its chosen attribute.
 */
package com.bm.nesipetsin.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.activity.ProductDetail2Activity;
import com.bm.nesipetsin.adapter.CatalogAdapter;
import com.bm.nesipetsin.contract.ReturnCartSelector;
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

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This class contains the cart functionality shared by product list fragments:
 * it keeps the displayed products in sync with the cart and adds products to it
 *
 *
 * <p>
 * - This is extension of {@link ParentSearchFragment}
 */

public abstract class ParentCartFragment extends ParentSearchFragment implements ReturnCartSelector {

    /**
     * Created with the same mCartItems list and later handed each new cart snapshot; it reports
     * choices back through updateCartQuantity.
     */
    private ProductAttributeBottomSheetFragment bottomSheet;
    protected LocalBroadcastManager localBroadcastManager;
    /**
     * View from onViewCreated, used as the anchor for the added or removed snackbars.
     */
    private View parentView;
    /**
     * Mirror of the cart rows from the database, replaced wholesale each time the cart observable
     * emits.
     */
    protected List<CartItem> mCartItems=new ArrayList<>();
    protected CatalogAdapter catalogAdapter =null;
    /**
     * Source list that recheckProducts reads; the adapter only receives clones of these products.
     */
    protected List<Product> mProductList=new ArrayList<>();

    /**
     * In this method the refresh receiver, the cart observer, the attribute bottom sheet
     * and the catalog adapter are set up
     *
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        isMainLang=mBaseActivity.getmPreference().isMainLang();

        localBroadcastManager = LocalBroadcastManager.getInstance(mBaseActivity);
        localBroadcastManager.registerReceiver(broadcastReceiver,
                new IntentFilter("refresh_products"));

        // Built before the cart subscription so the first emission can already reach it through
        // setCartItems.
        bottomSheet=new ProductAttributeBottomSheetFragment(mBaseActivity,isMainLang,mCartItems);
        bottomSheet.setReturnCartSelector(this);

        // Clearing and refilling keeps the same list object, so holders of this reference, such as
        // the bottom sheet, see the new contents.
        mDisposables.add(mBaseActivity.mDbViewModel.getCartItems()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cartItems -> {
                    mCartItems.clear();
                    mCartItems.addAll(cartItems);
                    bottomSheet.setCartItems(cartItems);
                }));

        // Created before super.onViewCreated so the adapter already exists when the superclass
        // setup runs.
        catalogAdapter = new CatalogAdapter(mBaseActivity,new ArrayList<>(),0,isMainLang, true) {
            @Override
            public void onItemClick(int pos) {


                // Drops clicks on a position past the current list, for example one delivered
                // after the list shrank.
                if (pos >= getItemCount()) {
                    return;
                }
                Product product = getProductAt(pos);
                // Non-product rows are banners and go to the activity's banner handling instead of
                // the detail screen.
                if (product.isProduct()) {
                    // Promotions are cleared before the product is passed as an extra to the
                    // detail screen.
                    product.clearPromotions();
                    Intent intent = new Intent(mBaseActivity, ProductDetail2Activity.class);
                    intent.putExtra("productName", product.getProductName());
                    intent.putExtra("productId", product.getProductId());
                    intent.putExtra("product", product);
                    intent.putExtra("first_view", true);
                    intent.putExtra("from_profile", false);
                    startActivity(intent);
                }else {
                    mBaseActivity.handleBanner(product.getBannerItem(),"");
                }
            }


            @Override
            public void onAttributeClick(int pos, int pos2, boolean isAttr) {
            }

            @Override
            public void onAddToCartClick(int pos, int quantity) {
                // The row shows a loading state until the details request answers; the callback
                // clears it whatever the outcome.
                getProductAt(pos).setLoading(true);
                notifyItemChanged(pos);
                getProduct(pos,quantity);
            }
        };

        parentView=view;
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Called by the attribute bottom sheet once the user picks an attribute and quantity.
     */
    @Override
    public void updateCartQuantity(int quantity, Product selectedProduct, ProductAttribute attribute, int position) {
        addToCart(quantity,selectedProduct,attribute,position);
    }

    /**
     * Linear search by product id and attribute id; when nothing matches it returns an empty
     * CartItem, which callers detect with getId() > 0. A productId that is not numeric makes
     * Integer.parseInt throw NumberFormatException.
     */
    protected CartItem getFromDb(String productId,int attrId){
        for(CartItem cartItem:mCartItems){
            if(cartItem.getProductId()==Integer.parseInt(productId)&&
                    attrId==cartItem.getProductAttributeId()){
                return cartItem;
            }
        }

        return new CartItem();
    }

    /**
     * Resets every product's selected quantity to 0, then copies the quantity of a matching cart
     * row onto non-combination products. Example: product "12" with a cart row for id 12 holding
     * 3.0 gets 3. Combination products always stay at 0. Clones are sent so the adapter's list is
     * separate from mProductList; an empty mProductList clears the adapter.
     */
    public void recheckProducts() {
        List<Product> temp=new ArrayList<>();
        if(mProductList.size()>0){
            for(Product p:mProductList){
                p.setSelectedQuantity(0);
                if(mCartItems.size()>0){
                    for(CartItem cartItem:mCartItems){
                        if(!p.isCombination()&&AppUtils.toSafeInt(p.getProductId())==cartItem.getProductId()){
                            p.setSelectedQuantity((int) cartItem.getQuantity());
                        }
                    }
                }
                temp.add(p.clone());
            }
        }

        catalogAdapter.updateList(temp);
    }

    /**
     * Fires on the "refresh_products" local broadcast registered in onViewCreated.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            recheckProducts();
        }
    };


    /**
     * Overload for plain products, passing a fresh ProductAttribute to mean no attribute.
     */
    protected void addToCart(Product product,int quantity,int position){
        addToCart(quantity,product, new ProductAttribute(),position);
    }


    protected void addToCart(float quantity, Product selectedProduct, ProductAttribute attribute, int position) {

        // An attribute id of 0 means no attribute was chosen, and plain products are stored with
        // attribute id 0, so that id is used for the lookup.
        CartItem cartItemDb=getFromDb(selectedProduct.getProductId(),attribute.getId());
        // Existing row: a negative quantity is always applied, while a positive one only when the
        // stored quantity is below its maximum. Example: 4 of max 5 plus 1 gives 5 and an update;
        // 1 plus -1 gives 0 and the row is deleted.
        if(cartItemDb.getId()>0){
            if(quantity<0||cartItemDb.getQuantity()<cartItemDb.getMaxQuantity()){
                cartItemDb.addToQuantity(quantity);

                if(cartItemDb.getQuantity()>0) {
                    mBaseActivity.mDbViewModel.update(cartItemDb);

                }else {
                    mBaseActivity.mDbViewModel.deleteCartItem(cartItemDb.getId());
                    DialogUtils.showSnackBar(parentView,getString(R.string.msg_removed_from_cart), mBaseActivity.findViewById(R.id.main_tablayout));
                }
            }else{
                DialogUtils.showToast(mBaseActivity,getString(R.string.msg_max_quantity_reached));
                // At the limit the shown quantity is pinned to the maximum, and the row is
                // refreshed only when the position is inside the adapter.
                selectedProduct.setSelectedQuantity((int) cartItemDb.getMaxQuantity());
                if(position>=0&&position<catalogAdapter.getItemCount()) {
                    catalogAdapter.notifyItemChanged(position);
                }
            }
        }else {
            CartItem products = new CartItem();
            products.setProductId(Integer.parseInt(selectedProduct.getProductId()));
            products.setCategoryId(Integer.parseInt(selectedProduct.getCategoryId()));
            products.setProductName(selectedProduct.getProductName());
            products.setDescription(selectedProduct.getDescription());
            products.setQuantity(quantity);
            products.setThumbUrl(selectedProduct.getThumbUrl());
            products.setFacilityId(selectedProduct.getFacilityId());
            products.setFacilityName(selectedProduct.getFacility().getName());
            products.setFacilityThumbUrl(selectedProduct.getFacility().getFacilityThumbUrl());
            products.setOrganizationId(selectedProduct.getOrganizationId());
            // The product's stock quantity becomes the cart row's maximum, which the branch above
            // checks.
            products.setMaxQuantity(selectedProduct.getQuantity());
            products.setPrice(AppUtils.toSafeFloat(selectedProduct.getOnlyPrice())  -  selectedProduct.getDiscount());
            products.setProductAttributeId(0);
            if (attribute.getId() > 0) {
                products.setPrice(attribute.getPrice() - attribute.getDiscount());
                products.setProductAttributeId(attribute.getId());
                //Set attribute name
                StringBuilder stringBuilder=new StringBuilder();
                // Joins each matching filter as "Name: value, " with colons stripped from the
                // name. For example, Color and Size give "Color: Red, Size: L, ", and the final
                // two characters are then removed.
                for(DataValue dataValue:selectedProduct.getProductFilters()){
                    if(dataValue.getProductAttributeId()==attribute.getId()){
                        stringBuilder.append(dataValue.getName().replace(":","").trim())
                                .append(": ").append(dataValue.getValue()).append(", ");
                    }
                }
                if(stringBuilder.length()>0) {
                    products.setProductAttributeName(stringBuilder.substring(0, stringBuilder.length() - 2));
                }
            }
            else{
                products.setPrice(AppUtils.toSafeFloat(selectedProduct.getOnlyPrice())  -  selectedProduct.getDiscount());
                products.setProductAttributeId(0);
            }
            mBaseActivity.mDbViewModel.insert(products);
            DialogUtils.showSnackBar(parentView,getString(R.string.msg_added_to_cart), mBaseActivity.findViewById(R.id.main_tablayout));
        }


    }


    /**
     * Fetches fresh stock and attributes before adding anything. Offline, it clears the row's
     * loading state and returns at once.
     */
    protected void getProduct(int position, int quantity) {
        // Offline the row's loading flag is cleared at once, because no callback will run to clear
        // it.
        if (!NetworkUtil.isConnected(mBaseActivity)) {
            catalogAdapter.getProductAt(position).setLoading(false);
            catalogAdapter.notifyItemChanged(position);
            DialogUtils.showToast(mBaseActivity, getString(R.string.err_network));
            return;
        }
        final Product product = catalogAdapter.getProductAt(position);
        // Asks only for the attribute, stock, attribute image and facility fields that the
        // add-to-cart path reads.
        String filter = "productAttributes,quantity,productAttributeImages,facility";

        NetworkUtil.enqueueCall(mApis.getProductDetails(mBaseActivity.getmPreference().getAccessToken(),
                product.getProductId(), mBaseActivity.getmPreference().getLanguage(), filter),
                new Callback<ListResponse<Product>>() {

                    @Override

                    public void onResponse(Call<ListResponse<Product>> call, Response<ListResponse<Product>> response) {
                        // Skips all UI work once the fragment is no longer added, as getString and
                        // getChildFragmentManager need an attached fragment.
                        if(!isAdded()){
                            return;
                        }
                        ListResponse<Product> dbResponse = response.body();
                        if (dbResponse != null) {
                            if (dbResponse.isSuccess()) {
                                if (dbResponse.getResult().size() > 0) {
                                    Product p=dbResponse.getResult().get(0);
                                    // The fresh stock replaces the listed value, so addToCart uses
                                    // the current figure as the cart row's maximum.
                                    product.setQuantity(p.getQuantity());
                                    // Combination products need an attribute choice, so the bottom
                                    // sheet takes over and later calls updateCartQuantity.
                                    if(p.isCombination()){
                                        if (bottomSheet != null) {
                                            bottomSheet.setProductData(p,position);
                                            bottomSheet.show(getChildFragmentManager(), "productbottom");
                                        }

                                    }else {
                                        // The facility from the response is copied onto the
                                        // product because addToCart reads its name and thumbnail.
                                        product.setFacility(p.getFacility());
                                        product.setSelectedQuantity(product.getSelectedQuantity()+quantity);
                                        // With no stock the product is disabled and nothing is
                                        // added, though the selected quantity was already raised.
                                        if(p.getQuantity()==0){
                                            product.setEnabled(false);
                                        }else {
                                            addToCart(product,quantity,position);
                                        }
                                    }
                                }
                            } else {
                                DialogUtils.showToast(mBaseActivity, dbResponse.getMessage());
                            }
                        }
                        // Runs for a null body, a failed result and a success alike, so the
                        // loading state always ends here.
                        product.setLoading(false);
                        catalogAdapter.notifyItemChanged(position);
                    }

                    @Override
                    public void onFailure(Call<ListResponse<Product>> call, Throwable t) {
                        if(!isAdded()){
                            return;
                        }
                        product.setLoading(false);
                        catalogAdapter.notifyItemChanged(position);
                        DialogUtils.showToast(mBaseActivity, getString(R.string.err_cant_get_data), false);
                    }
                });

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The catch-all also covers the case where onViewCreated never ran and
        // localBroadcastManager is still null.
        try {
            localBroadcastManager.unregisterReceiver(broadcastReceiver);
        }catch (Exception ignored){}
    }
}
