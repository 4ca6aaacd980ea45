/*
 * Shows one product in a bottom sheet, lets the user pick one of its attribute variants, and sends
 * cart quantity changes to a ReturnCartSelector. The caller builds it with a context, a language
 * flag and a cart list, then calls setProductData and setReturnCartSelector before showing it.
 * onCreateDialog binds the views, fills in the name, facility, image and price, and ends in
 * showAttributes. showAttributes groups the product's filter values into rows for the adapter;
 * setAttributeData then picks the variant, and checkCartData decides whether the add button or the
 * counter is shown. mSelectedAttribute is the shared state: every cart button sends it, and
 * getFromDb matches cart lines by product id and by its id.
 */
package com.bm.nesipetsin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.activity.ProductDetail2Activity;
import com.bm.nesipetsin.adapter.ProductAttributeSelectorAdapter;
import com.bm.nesipetsin.contract.ReturnCartSelector;
import com.bm.nesipetsin.model.general.CartItem;
import com.bm.nesipetsin.model.general.DataValue;
import com.bm.nesipetsin.model.general.FilterAttribute;
import com.bm.nesipetsin.model.general.Product;
import com.bm.nesipetsin.model.general.ProductAttribute;
import com.bm.nesipetsin.utils.AppUtils;
import com.bm.nesipetsin.utils.DialogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet for choosing a product variant and adjusting its cart quantity; cart changes are
 * reported through the ReturnCartSelector, and the count shown is the cart line's.
 */
public class ProductAttributeBottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * Set in onCreateDialog. It stays null when the sheet closes itself for a missing context,
     * which is why onStart checks it.
     */
    protected BottomSheetBehavior bottomSheetBehavior;

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.cancel_button)
    Button cancelButton;
    @BindView(R.id.submit_button)
    MaterialButton addToCartButton;
    @BindView(R.id.product_iv)
    ImageView productImageView;
    @BindView(R.id.image_progressbar)
    ProgressBar imageProgressbar;
    @BindView(R.id.product_name_tv)
    TextView productNameTv;
    @BindView(R.id.product_cost_tv)
    TextView productCostTv;
    @BindView(R.id.old_price_tv)
    TextView oldCostTv;
    @BindView(R.id.attribute_combination_recyclerview)
    RecyclerView attributeRecyclerview;
    @BindView(R.id.add_to_cart_view)
    View addToCartView;
    @BindView(R.id.cart_decrease_button)
    Button decreaseButton;
    @BindView(R.id.cart_increase_button)
    Button increaseButton;
    @BindView(R.id.detail_button)
    Button detailButton;
    @BindView(R.id.count_tv)
    TextView countTv;
    @BindView(R.id.facility_name_tv)
    TextView facilityNameTv;

    /**
     * An empty Product until setProductData runs. onCreateDialog reads it, so setProductData must
     * be called before the sheet is shown.
     */
    private Product product = new Product();
    private ReturnCartSelector returnCartSelector;
    private ProductAttributeSelectorAdapter productAttributeAdapter;
    private List<DataValue> productFilters = new ArrayList<>();
    /**
     * An id of 0 means no variant is chosen. The add button, setAttributeData and getFromDb all
     * treat 0 that way.
     */
    private ProductAttribute mSelectedAttribute = new ProductAttribute();
    /**
     * A non-empty list means the user must pick a variant before the add button accepts a click.
     */
    private List<ProductAttribute> mProductAttributesList = new ArrayList<>();
    private final Context mContext;
    private final boolean isMainLang;
    /**
     * setCartItems clears and refills this same list, so the list passed to the constructor must
     * be mutable.
     */
    private final List<CartItem> mCartItems;
    /**
     * Stays -1 until setProductData runs. It is passed back unchanged with every cart update so
     * the caller can locate its row.
     */
    private int position = -1;

    /**
     * Used by the system when it recreates the sheet. The product and the cart are not kept, so
     * the recreated sheet closes.
     */
    public ProductAttributeBottomSheetFragment() {
        this(null, true, new ArrayList<>());
    }

    public ProductAttributeBottomSheetFragment(Context context, boolean isMainLang, List<CartItem> mCartItems) {
        mContext = context;
        this.isMainLang = isMainLang;
        this.mCartItems = mCartItems;
    }

    public void setProductData(Product product, int position) {
        this.product = product;
        this.position = position;
    }

    public void setCartItems(List<CartItem> items) {
        // The list is refilled in place because the field is final and getFromDb reads it on each
        // check. A null countTv means the views are not bound yet, so the refresh waits for
        // onCreateDialog.
        this.mCartItems.clear();
        this.mCartItems.addAll(items);
        // Like the detail screen, the count and buttons follow each change of the cart.
        if (countTv != null) checkCartData();
    }

    public void setReturnCartSelector(ReturnCartSelector returnCartSelector) {
        this.returnCartSelector = returnCartSelector;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // A null context comes only from the no-argument constructor. Returning the bare dialog
        // skips all view setup, since nothing was bound.
        if (mContext == null) {
            dismiss();
            return dialog;
        }
        View contentView = View.inflate(getContext(), R.layout.layout_product_attribute_sheet, null);
        dialog.setContentView(contentView);
        ButterKnife.bind(this, contentView);
        // The content view's parent is the sheet container that carries the BottomSheetBehavior.
        bottomSheetBehavior = BottomSheetBehavior.from((View) contentView.getParent());
        bottomSheetBehavior.setPeekHeight(BottomSheetBehavior.PEEK_HEIGHT_AUTO);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Dragging the sheet fully down dismisses the fragment as well, instead of leaving
                // a hidden dialog.
                if (BottomSheetBehavior.STATE_HIDDEN == newState) {
                    dismiss();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

        cancelButton.setOnClickListener(v -> dismiss());
        addToCartButton.setOnClickListener(v -> {
            // Example: a product with two variants and none chosen (id 0) gets the select-variant
            // toast. A product with no variants passes this check and goes on to the stock check.
            if (mProductAttributesList.size() > 0 && mSelectedAttribute.getId() == 0) {
                DialogUtils.showToast(mContext, getString(R.string.msg_select_attribute));
            } else if ((mSelectedAttribute.getId() > 0 && mSelectedAttribute.getQuantity() == 0) || (mSelectedAttribute.getId() == 0 && product.getQuantity() == 0)) {
                DialogUtils.showToast(mContext, getString(R.string.lbl_out_of_stock));
            } else {
                dismiss();
                addToCartView.setVisibility(View.VISIBLE);
                addToCartButton.setVisibility(View.INVISIBLE);

                if (returnCartSelector != null) {
                    // Sends a delta of +1 for the current variant. The counter shows 1 only when a
                    // selector is set.
                    returnCartSelector.updateCartQuantity(1, product, mSelectedAttribute, position);
                    countTv.setText(String.valueOf(1));
                }
            }
        });

        // Unlike the add button, these call returnCartSelector without a null check, so it must
        // be set before the user can reach them. The count follows the cart (setCartItems).
        increaseButton.setOnClickListener(v -> returnCartSelector.updateCartQuantity(1, product, mSelectedAttribute, position));

        // Sends a delta of -1 for the same variant and position.
        decreaseButton.setOnClickListener(v -> returnCartSelector.updateCartQuantity(-1, product, mSelectedAttribute, position));

        productNameTv.setText(product.getProductName());
        facilityNameTv.setText(product.getFacility().getName());

        // The listener hides the progress bar on both success and failure. Returning false lets
        // Glide still apply the loaded, placeholder or error drawable.
        Glide
                .with(mContext.getApplicationContext())
                .load(product.getThumbUrl())
                .listener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        imageProgressbar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        imageProgressbar.setVisibility(View.GONE);
                        return false;
                    }

                })
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.placeholder_ratio)
                .error(R.drawable.imageerror_small)
                .into(productImageView);
        // When the price is zero, a label replaces the price and the old price is hidden.
        if (product.priceZero()) {
            productCostTv.setText(R.string.lbl_price_not_shown);
            oldCostTv.setVisibility(View.GONE);
        } else {
            productCostTv.setText(AppUtils.getPriceLabel(product.getOnlyPrice(), isMainLang));
            // With a discount, the main label shows the discounted price and the old-price label
            // shows the original price.
            if (product.isDiscountAvailable()) {
                oldCostTv.setVisibility(View.VISIBLE);
                productCostTv.setText(AppUtils.getPriceLabel(product.prepareDiscountedPrice(), isMainLang));
                oldCostTv.setText(AppUtils.getPriceLabel(product.getOnlyPrice(), isMainLang));

                // The strike-through flag is added only below Lollipop; on newer versions the
                // paint flags are left as they are.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    oldCostTv.setPaintFlags(oldCostTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
            } else {
                oldCostTv.setVisibility(View.GONE);
            }
        }

        detailButton.setOnClickListener(v -> {
            dismiss();
            // Promotions are cleared on the shared product object itself before it is put into the
            // intent for the detail screen.
            product.clearPromotions();
            Intent intent = new Intent(mContext, ProductDetail2Activity.class);
            intent.putExtra("productName", product.getProductName());
            intent.putExtra("productId", product.getProductId());
            intent.putExtra("product", product);
            intent.putExtra("first_view", true);
            startActivity(intent);
        });

        showAttributes();

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (bottomSheetBehavior != null) {
            // Each start returns the sheet to its peek height.
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * Groups filter values by name. Example: Color=Red and Color=Blue, where Red comes first. Red
     * starts a group; Blue is added to that group once for each product attribute whose id equals
     * Red's attribute id. The default variant's values are marked selected first, so the adapter
     * shows them as chosen.
     */
    private void showAttributes() {
        mProductAttributesList = product.getAvailableProductAttributes();
        product.cleanProductFilters();
        productFilters = product.getProductFilters();
        int id = product.getDefaultProductAttributeId();

        List<FilterAttribute> filterAttributes = new ArrayList<>();
        List<ProductAttribute> productAttributes = product.getProductAttributes();
        for (DataValue filter : productFilters) {
            int index = FilterAttribute.findIndex(filterAttributes, filter.getName());
            if (filter.getProductAttributeId() == id)
                filter.setSelected(true);

            if (index >= 0) {
                //search attributes
                for (ProductAttribute attribute : productAttributes) {
                    if (filterAttributes.get(index).getFilter().getProductAttributeId() == attribute.getId()) {
                        filterAttributes.get(index).addToList(filter);
                    }
                }
            } else {
                filterAttributes.add(new FilterAttribute(filter));
            }
        }

        // Each group's values are sorted before the adapter receives them.
        for (FilterAttribute attribute : filterAttributes) {
            attribute.sortProductFilters();
        }

        productAttributeAdapter = new ProductAttributeSelectorAdapter(mContext, filterAttributes, productAttributes) {
            @Override
            public void onAttributeClick(int attributeId) {
                ProductAttributeBottomSheetFragment.this.setAttributeData(attributeId);
                this.notifyDataSetChanged();
            }
        };


        attributeRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        attributeRecyclerview.setAdapter(productAttributeAdapter);
        attributeRecyclerview.setHasFixedSize(true);
        // With nested scrolling off, the list moves with the sheet instead of scrolling on its
        // own.
        ViewCompat.setNestedScrollingEnabled(attributeRecyclerview, false);
        productAttributeAdapter.notifyDataSetChanged();

        setAttributeData(id);
        // Also needed when setAttributeData did not reach checkCartData: no variants, an id of 0,
        // or an id that is not found.
        checkCartData();
    }

    private void setAddButtonEnabled(boolean isEnabled) {
        // A disabled product also hides the quantity controls, whatever the stock is.
        if (!product.isEnabled())
            addToCartView.setVisibility(View.GONE);

        if (isEnabled) {
            addToCartButton.setEnabled(true);
            addToCartButton.setText(R.string.lbl_add_to_cart);
            addToCartButton.setIcon(ContextCompat.getDrawable(mContext, R.drawable.ico_cart_white));
        } else {
            addToCartButton.setEnabled(false);
            addToCartButton.setText(R.string.lbl_out_of_stock);
            addToCartButton.setIcon(ContextCompat.getDrawable(mContext, R.drawable.cancel_icon_white));
        }
    }

    /**
     * Handles three cases. With variants and a matching id, the price and the button follow that
     * variant (price 100 and discount 15 give labels 85 and 100). With variants and id 0, the
     * button shows out of stock. With no variants, the product's quantity decides. A non-zero id
     * that matches nothing changes nothing but the adapter.
     */
    private void setAttributeData(int attributeId) {
        if (product.getProductAttributes().size() > 0) {
            if (attributeId != 0) {
                for (ProductAttribute attribute : product.getProductAttributes()) {
                    if (attribute.getId() == attributeId) {
                        mSelectedAttribute = attribute;
                        productCostTv.setText(AppUtils.getPriceLabel(attribute.getPrice() - attribute.getDiscount(), isMainLang));
                        oldCostTv.setText(AppUtils.getPriceLabel(attribute.getPrice(), isMainLang));
                        setAddButtonEnabled(attribute.getQuantity() > 0);
                        checkCartData();
                        break;
                    }
                }
            } else {
                setAddButtonEnabled(false);
            }
        } else {
            setAddButtonEnabled(product.getQuantity() > 0);
        }

        productAttributeAdapter.notifyDataSetChanged();
    }

    private void checkCartData() {
        // A disabled product hides both the add button and the counter.
        if (!product.isEnabled()) {
            addToCartView.setVisibility(View.INVISIBLE);
            addToCartButton.setVisibility(View.INVISIBLE);
            return;
        }

        CartItem cartItem = getFromDb();
        // A cart line with an id above 0 shows its quantity in the counter and hides the add
        // button; otherwise only the add button is shown.
        if (cartItem.getId() > 0) {
            countTv.setText(String.valueOf(cartItem.getQuantityInt()));
            addToCartView.setVisibility(View.VISIBLE);
            addToCartButton.setVisibility(View.INVISIBLE);
        } else {
            addToCartView.setVisibility(View.INVISIBLE);
            addToCartButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Searches mCartItems for the product id (converted with toSafeInt) together with the chosen
     * variant id, so with no variant chosen it matches lines whose attribute id is 0. The fresh
     * CartItem stands for no line, and checkCartData relies on its id not being above 0.
     */
    private CartItem getFromDb() {
        for (CartItem cartItem : mCartItems) {
            if (cartItem.getProductId() == AppUtils.toSafeInt(product.getProductId()) && mSelectedAttribute.getId() == cartItem.getProductAttributeId())
                return cartItem;
        }

        return new CartItem();
    }


}
