/*
 * Shows the locally stored cart grouped by facility, lets the user select, re-count and remove
 * items, and checks the cart against the server before opening sale-order creation. Each emission
 * of the view model's cart stream rebuilds cartItemList, facilityProducts, facilityChecks and
 * cartData from scratch, and the adapter's row callbacks write user changes back through the view
 * model. getFacilityProducts posts cartData to the API and reconciles every matching cart item
 * with the returned stock, price and status, saving changed items. A position of -1 only
 * refreshes, while a row position opens CreateSaleOrderActivity for that facility when nothing
 * changed. Anonymous users pass through an alert dialog whose answer either continues with the
 * remembered row or opens login, and onResume reads a stored caller code to pick up after login.
 */
package com.bm.nesipetsin.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.activity.CreateSaleOrderActivity;
import com.bm.nesipetsin.activity.ProductDetail2Activity;
import com.bm.nesipetsin.adapter.FacilityCartItemAdapter;
import com.bm.nesipetsin.base.ParentFragment;
import com.bm.nesipetsin.contract.AlertSelector;
import com.bm.nesipetsin.contract.LoginOpenerContract;
import com.bm.nesipetsin.dialog.AlertDialogFragment;
import com.bm.nesipetsin.model.general.CartData;
import com.bm.nesipetsin.model.general.CartItem;
import com.bm.nesipetsin.model.general.FacilityCheck;
import com.bm.nesipetsin.model.general.FacilityProduct;
import com.bm.nesipetsin.model.general.Product;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.AppConstants;
import com.bm.nesipetsin.utils.DialogUtils;
import com.bm.nesipetsin.utils.MessageContent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own swipe-refresh listener and as the receiver of the anonymous-user alert result.
 */
public class CartFragment extends ParentFragment implements SwipeRefreshLayout.OnRefreshListener, AlertSelector {
    @BindView(R.id.data_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.data_list)
    RecyclerView mCartListRecyclerView;
    @BindView(R.id.content_progress)
    ProgressBar mContentProgressBar;
    @BindView(R.id.message_content_view)
    View messageView;
    @BindView(R.id.base_view)
    View baseView;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    /**
     * Holds the cart stream subscription so it can be dropped in onDetach.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Mirror of the last cart emission; the row callbacks and the server reconciliation edit these
     * objects before saving them.
     */
    private final List<CartItem> cartItemList = new ArrayList<>();
    /**
     * One entry per facility id, built in getCartItems; the adapter is constructed with this list,
     * and its size decides whether errors show full-screen or as a toast.
     */
    private final List<FacilityCheck> facilityChecks = new ArrayList<>();
    /**
     * Same facility grouping as facilityChecks, used as the request body via cartData and passed
     * to the sale-order screen.
     */
    private final List<FacilityProduct> facilityProducts = new ArrayList<>();
    /**
     * Starts empty so getFacilityProducts returns early until the first cart emission has built
     * facilityProducts; that emission runs the check a resumed screen could not run before it.
     */
    private CartData cartData = new CartData();
    /**
     * False until the first cart emission has arrived; lets that first emission start a server
     * check once if the screen is already resumed.
     */
    private boolean isCartKnown = false;
    private Menu mMenu = null;
    private LoginOpenerContract loginOpenerContract = null;
    private MessageContent messageContent;
    private boolean isLoggedIn = false;
    private boolean isMainLang = true;
    private AlertDialogFragment alertDialogFragment;
    /**
     * Row the user tapped while anonymous, kept so alertReturned can continue with it after the
     * dialog closes.
     */
    private int selectedPosition = 0;
    private FacilityCartItemAdapter facilityCartItemAdapter;

    /**
     * The showBack flag is stored in arguments and read in initializeUi to decide the toolbar back
     * button.
     */
    public static CartFragment newInstance(boolean showBack) {
        CartFragment fragment = new CartFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showBack", showBack);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initializeUi() {
        setHasOptionsMenu(true);
        isMainLang = mBaseActivity.mPreference.isMainLang();
        messageContent = new MessageContent(messageView);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The retry action of the message view runs the same path as a swipe refresh.
        messageContent.onRecheck(this::onRefresh);
        isLoggedIn = mBaseActivity.getmPreference().isLoggedIn();
        boolean showBack = false;
        if (getArguments() != null) {
            showBack = getArguments().getBoolean("showBack");
        }
        setupToolbar(toolBar, getString(R.string.lbl_cart), showBack);
        toolBar.inflateMenu(R.menu.menu_delete);
        // Kept so showDeleteIcon can toggle the delete action after each rebuild or server result.
        mMenu = toolBar.getMenu();
        toolBar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.action_delete) {
                DialogUtils.showYesNoDialog(mBaseActivity, getString(R.string.lbl_warning), getString(R.string.msg_remove_from_cart), new DialogUtils.DialogListener() {
                    @Override
                    public void onOkClick() {
                        removeAllProducts();
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
            }
            // Returning false reports the click as not consumed.
            return false;
        });
        // Built once; its two buttons report back through alertReturned, where accepted continues
        // anonymously and declined opens login.
        alertDialogFragment = AlertDialogFragment.newInstance(mBaseActivity, this, getString(R.string.lbl_not_auth), getString(R.string.msg_continue_anonim), getString(R.string.lbl_continue), getString(R.string.lbl_login), R.drawable.arrow_right_ico, R.drawable.ico_login_black);
        // The subscription handler dereferences facilityCartItemAdapter, which is assigned just
        // below, so the first cart emission must be delivered after this method returns.
        getCartItems();
        facilityCartItemAdapter = new FacilityCartItemAdapter(mBaseActivity, facilityChecks, false, false, isMainLang) {
            @Override
            public void onItemChecked(int position) {
                // STATE_CHECKED means every product of the facility is selected. Toggling sets
                // all on, or all off from any partial state.
                boolean isAllChecked = facilityChecks.get(position).getSelectedState() == AppConstants.STATE_CHECKED;
                // Facilities with no enabled products ignore the tap, so disabled items cannot be
                // selected through the header.
                if (facilityChecks.get(position).hasEnabledProducts()) {
                    // Stored items are changed through the view model while the row state is set
                    // locally so the row redraws at once.
                    mBaseActivity.mDbViewModel.setCheckedAll(facilityChecks.get(position).getFacilityId(), !isAllChecked);
                    facilityChecks.get(position).setSelectedState(isAllChecked ? AppConstants.STATE_UNCHECKED : AppConstants.STATE_CHECKED);
                    facilityChecks.get(position).setProductsSelected(!isAllChecked);
                    notifyItemChanged(position);
                }
            }

            @Override
            public void onChildChecked(int position, int productId, int productAttributeId) {
                // A cart item is identified by the pair of product id and attribute id; only the
                // first match is toggled.
                for (CartItem cartItem : cartItemList) {
                    if (cartItem.getProductId() == productId && cartItem.getProductAttributeId() == productAttributeId) {
                        cartItem.setSelected(!cartItem.isSelected());
                        mBaseActivity.mDbViewModel.setSelectedCartItem(cartItem);
                        facilityChecks.get(position).setProductSelected(productId, productAttributeId);
                        notifyItemChanged(position);
                        break;
                    }
                }
            }

            @Override
            public void onChildRemoved(int position, int productId, int productAttributeId) {
                for (CartItem cartItem : cartItemList) {
                    if (cartItem.getProductId() == productId && cartItem.getProductAttributeId() == productAttributeId) {
                        // The break after showing the dialog keeps it to one dialog even if
                        // several items share the pair.
                        DialogUtils.showYesNoDialog(mBaseActivity, getString(R.string.lbl_warning), getString(R.string.msg_remove_from_cart), new DialogUtils.DialogListener() {
                            @Override
                            public void onOkClick() {
                                mBaseActivity.mDbViewModel.deleteCartItem(cartItem.getId());
                                DialogUtils.showToast(mBaseActivity, getString(R.string.lbl_removed_from_cart), false);
                                // Only redraws the row; the local lists are not edited here.
                                notifyItemChanged(position);
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        });
                        break;
                    }
                }
            }

            @Override
            public void onPrepareSelected(int position) {
                // Logged-in users go straight to the server check for that row; others see the
                // alert first and the row is remembered.
                if (isLoggedIn) {
                    getFacilityProducts(position);
                } else {
                    alertDialogFragment.show(getChildFragmentManager(), "alert");
                    selectedPosition = position;
                }
            }

            @Override
            public void onChildQuantityDecreased(int position, int productId, int productAttributeId) {
                // There is no break, so every cart item with this pair is changed; the row is
                // redrawn even when none matched.
                for (CartItem cartItem : cartItemList) {
                    if (cartItem.getProductId() == productId && cartItem.getProductAttributeId() == productAttributeId) {
                        // A quantity of 1 or less asks to delete instead of reaching 0: quantity 1
                        // shows the dialog, quantity 3 becomes 2.
                        if (cartItem.getQuantity() <= 1.0F) {
                            DialogUtils.showYesNoDialog(mBaseActivity, getString(R.string.lbl_warning), getString(R.string.msg_remove_from_cart), new DialogUtils.DialogListener() {
                                @Override
                                public void onOkClick() {
                                    mBaseActivity.mDbViewModel.deleteCartItem(cartItem.getId());
                                    DialogUtils.showToast(mBaseActivity, getString(R.string.lbl_removed_from_cart), false);
                                }

                                @Override
                                public void onCancelClick() {
                                }
                            });
                        } else {
                            cartItem.setQuantity(cartItem.getQuantity() - 1);
                            mBaseActivity.mDbViewModel.update(cartItem);
                        }
                    }
                }
                notifyItemChanged(position);
            }

            @Override
            public void onChildQuantityIncreased(int position, int productId, int productAttributeId) {
                for (CartItem cartItem : cartItemList) {
                    if (cartItem.getProductId() == productId && cartItem.getProductAttributeId() == productAttributeId) {
                        // Increases stop at maxQuantity, which the server check keeps equal to
                        // stock: with max 5, quantity 4 becomes 5, and quantity 5 shows the toast.
                        if (cartItem.getQuantity() < cartItem.getMaxQuantity()) {
                            cartItem.setQuantity(cartItem.getQuantity() + 1);
                            mBaseActivity.mDbViewModel.update(cartItem);
                        } else {
                            DialogUtils.showToast(mBaseActivity, getString(R.string.msg_max_quantity_reached));
                        }
                    }
                }
                notifyItemChanged(position);
            }

            @Override
            public void onChildSelected(int position, int productId) {
                Product product = null;
                // Product ids are strings on Product, so the int id is converted for comparison;
                // if none matches, product stays null and is sent as null.
                for (Product pr : facilityChecks.get(position).getProducts()) {
                    if (pr.getProductId().equals(String.valueOf(productId))) {
                        product = pr;
                        break;
                    }
                }
                Intent intent = new Intent(mBaseActivity, ProductDetail2Activity.class);
                intent.putExtra("productName", "");
                intent.putExtra("from_cart", true);
                intent.putExtra("productId", String.valueOf(productId));
                intent.putExtra("product", product);
                // GENERAL_REQ is not handled in onActivityResult here.
                startActivityForResult(intent, AppConstants.GENERAL_REQ);
            }

            @Override
            public void onShipmentSelected(int position, int shipmentPosition, boolean isInfo) {
            }
        };
        mCartListRecyclerView.setAdapter(facilityCartItemAdapter);
        mCartListRecyclerView.setLayoutManager(new LinearLayoutManager(mBaseActivity, RecyclerView.VERTICAL, false));
    }

    /**
     * Only runs a refresh check with position -1; it does not open the sale-order screen itself.
     */
    private void createSaleOrder() {
        getFacilityProducts(-1);
    }

    private void getCartItems() {
        // Each emission replaces all grouping data, so edits made elsewhere through the view model
        // show up here once emitted.
        compositeDisposable.add(mBaseActivity.mDbViewModel.getCartItems().observeOn(AndroidSchedulers.mainThread()).subscribe(cartItems -> {
            cartItemList.clear();
            facilityProducts.clear();
            cartItemList.addAll(cartItems);
            if (cartItemList.size() > 0) {
                messageContent.showView(false);
                // Groups items by facility id, keeping first-seen order: items A in f1, B in f2, C
                // in f1 give [f1: A, C] and [f2: B].
                for (CartItem cartItem : cartItemList) {
                    boolean hasFound = false;
                    for (FacilityProduct facilityProduct : facilityProducts) {
                        if (facilityProduct.getFacilityId() == cartItem.getFacilityId()) {
                            facilityProduct.addProductData(cartItem);
                            hasFound = true;
                        }
                    }

                    if (!hasFound) {
                        facilityProducts.add(new FacilityProduct(cartItem));
                    }
                }

                facilityChecks.clear();
                for (CartItem cartItem : cartItemList) {
                    boolean hasFound = false;
                    for (FacilityCheck facilityCheck : facilityChecks) {
                        if (facilityCheck.getFacilityId() == cartItem.getFacilityId()) {
                            facilityCheck.addProductData(cartItem);
                            // Name and thumbnail are overwritten by each later item of the same
                            // facility, so the last item's values win.
                            facilityCheck.setFacilityName(cartItem.getFacilityName());
                            facilityCheck.setFacilityThumbUrl(cartItem.getFacilityThumbUrl());
                            hasFound = true;
                        }
                    }

                    if (!hasFound) {
                        FacilityCheck facilityCheck = new FacilityCheck(cartItem, cartItem.getFacilityName(), cartItem.getFacilityThumbUrl());
                        facilityChecks.add(facilityCheck);
                    }
                }

                facilityCartItemAdapter.notifyDataSetChanged();
                // The two zeros and the grouped products form the body that getFacilityProducts
                // posts; an empty cart leaves the previous cartData in place.
                cartData = new CartData(0, 0, facilityProducts);
            } else {
                facilityChecks.clear();
                messageContent.showWith(R.drawable.ico_cart_empty, R.string.lbl_cart, R.string.lbl_cart_empty);
            }
            // The delete action is visible only while at least one facility group exists.
            showDeleteIcon(facilityChecks.size() > 0);
            facilityCartItemAdapter.notifyDataSetChanged();
            // Covers the case where onResume ran before any cart data existed, since
            // getFacilityProducts returns early on empty facilities.
            if (!isCartKnown && isResumed()) getFacilityProducts(-1);
            isCartKnown = true;
        }, throwable -> {
            // Stream errors are only logged; the screen keeps its last state.
            Log.e("CartFragment", "Error");
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // REQ_SELL_PRODUCT opens CreateSaleOrderActivity. After a successful order the cart is
        // checked against the server again.
        if (resultCode == Activity.RESULT_OK && requestCode == AppConstants.REQ_SELL_PRODUCT) {
            getFacilityProducts(-1);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Does nothing when the host activity does not implement LoginOpenerContract, because the
     * contract is only set in onAttach.
     */
    private void openLogin() {
        if (loginOpenerContract != null) {
            // REQ_CART is passed as the caller code for the login screen. onResume later reads a
            // non-zero caller code from preferences to resume.
            loginOpenerContract.openLoginActivity(AppConstants.REQ_CART);
        }
    }

    private void showDeleteIcon(boolean visible) {
        // Guards against the toolbar menu not yet being inflated or lacking the delete item.
        if (mMenu != null && mMenu.findItem(R.id.action_delete) != null) {
            mMenu.findItem(R.id.action_delete).setVisible(visible);
        }
    }

    /**
     * Posts cartData to the API and reconciles cart items with the reply; position -1 only
     * refreshes, a row position opens the sale-order screen for that facility when nothing
     * changed.
     */
    private void getFacilityProducts(int position) {
        // && binds tighter than ||, so this is (anonymous and position -1) or no facilities: an
        // anonymous refresh is skipped, an anonymous row request from the alert proceeds, and an
        // empty cart always returns.
        if (!isLoggedIn && position < 0 || cartData.getFacilities().size() == 0) {
            return;
        }
        messageContent.showView(false);

        // Offline with no rows shows the full-screen no-network view; with rows it only toasts,
        // and either way the refresh spinner is stopped.
        if (!NetworkUtil.isConnected(mBaseActivity)) {
            if (facilityChecks.size() == 0) {
                messageContent.showNoNetwork();
            } else {
                DialogUtils.showToast(mBaseActivity, getString(R.string.err_network));
            }

            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            return;
        }

        if (cartData == null) {
            messageContent.showWith(R.drawable.ico_cart_empty, R.string.lbl_cart, R.string.lbl_cart_empty);
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            return;
        }

        // Requests the products and quantity fields with the stored access token and language.
        Call<ListResponse<FacilityCheck>> call = mApis.getFacilityProducts(cartData, mBaseActivity.getmPreference().getAccessToken(), "products,quantity", mBaseActivity.getmPreference().getLanguage());
        NetworkUtil.enqueueCall(mContentProgressBar, call, new Callback<ListResponse<FacilityCheck>>() {
            @Override
            public void onResponse(Call<ListResponse<FacilityCheck>> call, Response<ListResponse<FacilityCheck>> response) {
                // The reply can arrive after the fragment is detached, so it returns before
                // touching views or strings.
                if (!isAdded()) {
                    return;
                }
                boolean isUpdated = false;
                if (response.body() != null) {
                    if (response.body().isSuccess()) {
                        // Each returned product is matched to a cart item by parsed product id and
                        // attribute id; the break after the first match stops the search for that
                        // product.
                        List<FacilityCheck> newFacilityChecks = new ArrayList<>(response.body().getResult());
                        for (FacilityCheck facilityCheck : newFacilityChecks) {
                            for (Product product : facilityCheck.getProducts()) {
                                for (CartItem cartItem : cartItemList) {
                                    if (cartItem.getProductId() == Integer.parseInt(product.getProductId())) {
                                        if (cartItem.getProductAttributeId() == product.getProductAttributeId()) {
                                            boolean isItemUpdated = false;
                                            // Stock below the cart quantity clamps it down: cart 5
                                            // with stock 3 becomes quantity 3 and max 3; stock 0
                                            // also disables and unselects the item.
                                            if (product.getQuantity() < cartItem.getQuantity()) {
                                                cartItem.setQuantity(product.getQuantity());
                                                cartItem.setMaxQuantity(product.getQuantity());
                                                if (product.getQuantity() == 0) {
                                                    cartItem.setEnabled(false);
                                                    cartItem.setSelected(false);
                                                }
                                                isItemUpdated = true;
                                            }
                                            // maxQuantity follows server stock in both directions,
                                            // so stock rising from 3 to 8 raises the cap to 8.
                                            if (product.getQuantity() != cartItem.getMaxQuantity()) {
                                                cartItem.setMaxQuantity(product.getQuantity());
                                                isItemUpdated = true;
                                            }
                                            // Price comparison is made on the float value of the
                                            // discounted price.
                                            if (product.getDiscountedPrice().floatValue() != cartItem.getPrice()) {
                                                cartItem.setPrice(product.getDiscountedPrice());
                                                isItemUpdated = true;
                                            }
                                            // An enabled item is disabled and unselected when its
                                            // status is not PUBLISHED or its quantity is 0.
                                            if ((cartItem.isEnabled() && !product.getStatus().equals("PUBLISHED")) || (cartItem.isEnabled() && cartItem.getQuantity() == 0)) {
                                                cartItem.setEnabled(false);
                                                cartItem.setSelected(false);
                                                isItemUpdated = true;
                                            } else if (!cartItem.isEnabled() && product.getStatus().equals("PUBLISHED")) {
                                                if (cartItem.getQuantity() > 0) {
                                                    cartItem.setEnabled(true);
                                                    cartItem.setSelected(true);
                                                    isItemUpdated = true;
                                                } else if (cartItem.getQuantity() == 0 && product.getQuantity() >= 1.0F) {
                                                    cartItem.setEnabled(true);
                                                    cartItem.setSelected(true);
                                                    cartItem.setQuantity(1.0F);
                                                    isItemUpdated = true;
                                                }
                                            }
                                            // Any enabled item is forced back to selected, so a
                                            // manual unselect is reverted on every server check.
                                            if (cartItem.isEnabled() && !cartItem.isSelected()) {
                                                cartItem.setSelected(true);
                                                isItemUpdated = true;
                                            }
                                            // Only changed items are saved; any change makes
                                            // isUpdated true, which blocks opening the sale order
                                            // in this round.
                                            if (isItemUpdated) {
                                                mBaseActivity.mDbViewModel.update(cartItem);
                                                isUpdated = true;
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // An empty server result deletes the whole local cart and shows the empty
                        // message.
                        if (newFacilityChecks.size() == 0) {
                            mBaseActivity.mDbViewModel.deleteAll(CartItem.class);
                            messageContent.showWith(R.drawable.ico_cart_empty, R.string.lbl_cart, R.string.lbl_cart_empty);
                            showDeleteIcon(false);
                        } else {
                            for (FacilityCheck facilityCheck : newFacilityChecks) {
                                for (FacilityCheck facilityCheck2 : facilityChecks) {
                                    if (facilityCheck.getFacilityId() == facilityCheck2.getFacilityId()) {
                                        // Row products are synced only for facilities present in
                                        // both the server reply and the local list.
                                        facilityCheck2.syncProducts(facilityCheck.getProducts());
                                    }
                                }
                            }
                            showDeleteIcon(true);

                            // When anything changed, the user sees a toast and must start again,
                            // so the sale-order screen only opens on a reply that changed nothing.
                            if (isUpdated) {
                                DialogUtils.showToast(mBaseActivity, getString(R.string.lbl_data_updated));
                            } else {
                                if (position >= 0) {
                                    if (facilityChecks.size() > 0) {
                                        Intent intent=new Intent(mBaseActivity, CreateSaleOrderActivity.class);
                                        // The lists are cast to Serializable for the intent
                                        // extras.
                                        intent.putExtra("facilityChecks", (Serializable) facilityChecks);
                                        intent.putExtra("facilityProducts", (Serializable) facilityProducts);
                                        // The facility of the tapped row is sent along so the
                                        // sale-order screen knows which group was chosen.
                                        intent.putExtra("facilityId", facilityChecks.get(position).getFacilityId());

                                        // A successful result comes back through onActivityResult
                                        // and triggers a fresh check.
                                        startActivityForResult(intent, AppConstants.REQ_SELL_PRODUCT);
                                    } else {
                                        DialogUtils.showSnackBar(baseView, getString(R.string.msg_select_products));
                                    }
                                } else {
                                    facilityCartItemAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } else {
                        // An unsuccessful reply shows the server's own message.
                        DialogUtils.showToast(mBaseActivity, response.body().getMessage());
                    }
                } else {
                    DialogUtils.showToast(mBaseActivity, getString(R.string.err_cant_get_data));
                }
                // Any response, successful or not, stops the refresh spinner.
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<ListResponse<FacilityCheck>> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                // On failure the full-screen error appears only when there are no rows; otherwise
                // the rows stay as they are.
                facilityCartItemAdapter.notifyDataSetChanged();
                if (facilityChecks.size() == 0) {
                    messageContent.showErrorMessage(t, true);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A positive caller code stored in preferences leads to a check, and it is reset to 0
        // right after so the check runs once per login; otherwise a plain refresh runs.
        if (mBaseActivity.mPreference.getLoginCallerCode() > 0) {
            createSaleOrder();
            mBaseActivity.mPreference.setLoginCallerCode(0);
        } else {
            getFacilityProducts(-1);
        }

    }

    /**
     * Clears both grouping lists at once so the rows disappear before the database deletion is
     * reflected.
     */
    private void removeAllProducts() {
        facilityChecks.clear();
        facilityProducts.clear();
        mBaseActivity.mDbViewModel.deleteAll(CartItem.class);
        facilityCartItemAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_cart;
    }

    @Override
    public void onAttach(Context context) {
        // The host activity provides the login opener only if it implements LoginOpenerContract;
        // otherwise openLogin stays a no-op.
        if (context instanceof LoginOpenerContract) {
            loginOpenerContract = (LoginOpenerContract) context;
        }
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        // Drops the cart stream subscription so no emission reaches views after detach.
        compositeDisposable.dispose();
        super.onDetach();
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped at once; progress for the call itself is shown through the
        // progress bar passed to enqueueCall.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        getFacilityProducts(-1);
    }

    @Override
    public void alertReturned(boolean accepted) {
        // Accepting the alert continues anonymously with the row remembered in onPrepareSelected;
        // declining opens login with the cart caller code.
        if (accepted) {
            getFacilityProducts(selectedPosition);
        } else {
            openLogin();
        }
    }
}
