/*
 * Lets a merchant create or edit one product and send it to the server. initializeUi reads the
 * intent, wires the language tabs, the attribute switch, the attribute list and the pickers, and
 * loads the product when editing. Two picker screens report back through onActivityResult: the
 * category picker sets categoryId, and the attribute picker adds rows to productAttributes.
 * productAttributes is the same list the adapter shows, so every change to it is followed by a
 * notify call. submit checks the form and copies it into a Product. It then calls either the
 * upload or the update endpoint, chosen by isNewProduct.
 */
package com.bm.nesipetsin.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.adapter.ProductAttributeAdapter;
import com.bm.nesipetsin.base.BaseToolBarActivity;
import com.bm.nesipetsin.contract.ReturnAttribute;
import com.bm.nesipetsin.dialog.ProductAttributeDialogFragment;
import com.bm.nesipetsin.model.general.FilterValue;
import com.bm.nesipetsin.model.general.Product;
import com.bm.nesipetsin.model.general.ProductAttribute;
import com.bm.nesipetsin.model.general.ProductAttributeCombination;
import com.bm.nesipetsin.model.response.GeneralResponse;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.AppConstants;
import com.bm.nesipetsin.utils.AppUtils;
import com.bm.nesipetsin.utils.DialogUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The merchant's product editor. Without a "productId" extra it creates a product for the shop in
 * the "facilityId" extra (uploadMerchantProduct); with one it loads that product
 * (getMerchantProductDetails) and saves it with updateMerchantProduct. A product either has one
 * price, quantity and barcode, or, with the attribute switch on, one row per attribute value picked
 * in SelectAttributesActivity, each edited in ProductAttributeDialogFragment. A saved product
 * closes the screen with RESULT_OK.
 */
public class AddItemActivity extends BaseToolBarActivity implements ReturnAttribute {

    @BindView(R.id.content_progress)
    ProgressBar mContentProgress;
    @BindView(R.id.sell_btn)
    Button submitButton;
    @BindView(R.id.sell_item_name_edit)
    EditText mItemnameEditText;
    @BindView(R.id.name_ru_edit)
    EditText mItemnameRuEditText;
    @BindView(R.id.sell_price_edit)
    EditText mPriceEditText;
    @BindView(R.id.discount_edit)
    EditText mDiscountEditText;
    @BindView(R.id.barcode_edit)
    EditText mBarcodeEditText;
    @BindView(R.id.sell_des_edit)
    EditText mDescriptionEditText;
    @BindView(R.id.des_ru_edit)
    EditText mDescriptionRuEditText;
    @BindView(R.id.product_quantity_et)
    EditText mQuantityEditText;
    @BindView(R.id.category_full_name_tv)
    TextView mCategoryNameLabel;
    @BindView(R.id.category_image_iv)
    ImageView mCategoryIconImageView;
    @BindView(R.id.select_category)
    View categorySelector;
    @BindView(R.id.quantity_layout)
    View mQuantityLayout;
    @BindView(R.id.attributes_layout)
    View mAttributesLayout;
    @BindView(R.id.language_layout)
    MaterialButtonToggleGroup mLanguageLayout;
    @BindView(R.id.has_attribute_checkbox)
    SwitchMaterial hasAttributeCheckbox;
    @BindView(R.id.tm_button)
    Button tmButton;
    @BindView(R.id.ru_button)
    Button ruButton;
    @BindView(R.id.main_content)
    View mMainContent;
    @BindView(R.id.tm_layout)
    View tmLayout;
    @BindView(R.id.ru_layout)
    View ruLayout;
    @BindView(R.id.select_attribute_button)
    Button mSelectAttributeButton;
    @BindView(R.id.attribute_combinations_recyclerview)
    RecyclerView mAttributeCombinationsRecyclerView;

    /**
     * This is the same list instance handed to ProductAttributeAdapter, so adding, removing or
     * clearing here must be followed by a notify call or the list on screen goes stale.
     */
    private final List<ProductAttribute> productAttributes = new ArrayList<>();
    private ProductAttributeAdapter productAttributeAdapter;
    /**
     * The loaded product when editing; its other fields travel back unchanged with the update.
     */
    private Product product = null;
    /**
     * An empty id means a new product; initializeUi derives isNewProduct from it.
     */
    private String productId = "";
    /**
     * Taken from the intent and replaced by the loaded product's facility when that one is
     * positive; it is sent with every save.
     */
    private int facilityId = 0;
    /**
     * Zero means no category is chosen yet, and both the attribute picker and submit refuse to go
     * on while it is zero.
     */
    private int categoryId = 0;
    private boolean isNewProduct = true;
    /**
     * Chooses which language's names are shown for attributes and filter values; it is read once
     * from preferences in initializeUi.
     */
    private boolean isMainLang = true;

    @Override
    public int getLayout() {
        return R.layout.activity_add_item;
    }

    @Override
    public void initializeUi() {
        // A missing extra becomes "" so that the isEmpty test on the next line can decide between
        // create and edit.
        productId = getIntent().getStringExtra("productId") == null ? "" : getIntent().getStringExtra("productId");
        facilityId = getIntent().getIntExtra("facilityId", 0);
        isNewProduct = productId.isEmpty();
        isMainLang = mPreference.isMainLang();

        setupToolbar(getString(isNewProduct ? R.string.lbl_add_product : R.string.title_update));

        // The check comes after setupToolbar, so the toolbar title is already set when a
        // logged-out user is sent away.
        if (!mPreference.isLoggedIn()) {
            DialogUtils.showToast(this, getString(R.string.err_auth));
            finish();
            return;
        }

        // The two language buttons switch between the Turkmen and Russian name and description.
        mLanguageLayout.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
            if (!isChecked) return;
            tmLayout.setVisibility(checkedId == R.id.tm_button ? View.VISIBLE : View.GONE);
            ruLayout.setVisibility(checkedId == R.id.ru_button ? View.VISIBLE : View.GONE);
        });
        // Checking the Turkmen button fires the listener above, so the Turkmen fields start
        // visible and the Russian ones hidden.
        mLanguageLayout.check(R.id.tm_button);

        hasAttributeCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> showAttributes(isChecked));
        // The listener only fires on a change, so the switch's starting state is applied by hand
        // here.
        showAttributes(hasAttributeCheckbox.isChecked());

        productAttributeAdapter = new ProductAttributeAdapter(this, productAttributes, isMainLang) {
            @Override
            protected void onItemSelected(int adapterPosition) {
                // Rejects a stale or unset position, such as -1 or one past the end after a
                // removal, before the list is indexed.
                if (adapterPosition < 0 || adapterPosition >= productAttributes.size()) return;
                // The dialog gets the attribute object itself and changes it in place; it later
                // calls itemReturned with this position.
                ProductAttributeDialogFragment dialog = new ProductAttributeDialogFragment(AddItemActivity.this,
                        productAttributes.get(adapterPosition), adapterPosition, isMainLang);
                dialog.show(getSupportFragmentManager(), "attribute");
            }

            @Override
            protected void onRemoveSelected(int adapterPosition) {
                if (adapterPosition < 0 || adapterPosition >= productAttributes.size()) return;
                productAttributes.remove(adapterPosition);
                notifyItemRemoved(adapterPosition);
            }
        };
        mAttributeCombinationsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAttributeCombinationsRecyclerView.setAdapter(productAttributeAdapter);

        categorySelector.setOnClickListener(v -> {
            Intent intent = new Intent(this, CategoryListActivity.class);
            intent.putExtra("isSelectableAll", false);
            intent.putExtra("type", "PRODUCT");
            // The reply arrives in onActivityResult under REQ_CATEGORY.
            startActivityForResult(intent, AppConstants.REQ_CATEGORY);
        });

        mSelectAttributeButton.setOnClickListener(v -> {
            // Attribute values belong to a category's filters, so a category comes first.
            if (categoryId == 0) {
                DialogUtils.showSnackBar(mMainContent, getString(R.string.err_select_category));
                return;
            }
            Intent intent = new Intent(this, SelectAttributesActivity.class);
            intent.putExtra("categoryId", categoryId);
            startActivityForResult(intent, AppConstants.REQ_ATTRIBUTE);
        });

        submitButton.setOnClickListener(v -> submit());

        // A new product skips loading, so product stays null and submit builds a fresh Product.
        if (!isNewProduct) {
            getProduct();
        }
    }

    /**
     * A simple product shows the single quantity block; a product with attributes shows the
     * attribute list instead, never both.
     */
    private void showAttributes(boolean hasAttributes) {
        mQuantityLayout.setVisibility(hasAttributes ? View.GONE : View.VISIBLE);
        mAttributesLayout.setVisibility(hasAttributes ? View.VISIBLE : View.GONE);
    }

    private void getProduct() {
        if (!NetworkUtil.isConnected(this)) {
            DialogUtils.showToast(this, getString(R.string.err_network));
            return;
        }
        // The form stays hidden until the load ends, so empty fields are not edited. Both
        // callbacks show it again, even after an error.
        mMainContent.setVisibility(View.INVISIBLE);
        Call<ListResponse<Product>> call = mApis.getMerchantProductDetails(mPreference.getAccessToken(), productId,
                mPreference.getLanguage(), "productAttributes");
        NetworkUtil.enqueueCall(mContentProgress, call, new Callback<ListResponse<Product>>() {
            @Override
            public void onResponse(@NonNull Call<ListResponse<Product>> call, @NonNull Response<ListResponse<Product>> response) {
                // The callback can arrive after the screen is closed; it then returns before
                // touching any view.
                if (isDestroyed()) return;
                mMainContent.setVisibility(View.VISIBLE);
                // Only the first result is used; an empty result list counts as a failure and
                // shows the error toast.
                if (response.body() != null && response.body().isSuccess() && response.body().getResult().size() > 0) {
                    showProduct(response.body().getResult().get(0));
                } else {
                    DialogUtils.showToast(AddItemActivity.this, getString(R.string.err_cant_get_data));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ListResponse<Product>> call, @NonNull Throwable t) {
                if (isDestroyed()) return;
                mMainContent.setVisibility(View.VISIBLE);
                AppUtils.showFailureSnackbar(AddItemActivity.this, t, mMainContent);
            }
        });
    }

    private void showProduct(Product loaded) {
        product = loaded;
        mItemnameEditText.setText(loaded.getProductName());
        mItemnameRuEditText.setText(loaded.getProductNameRu());
        mDescriptionEditText.setText(loaded.getDescription());
        mDescriptionRuEditText.setText(loaded.getDescriptionRu());
        mPriceEditText.setText(loaded.getOnlyPrice());
        // A zero discount leaves the field blank rather than showing 0.
        mDiscountEditText.setText(loaded.getDiscount() == 0 ? "" : String.valueOf(loaded.getDiscount()));
        mBarcodeEditText.setText(loaded.getBarcode());
        // The quantity is cast to int before display, so any fraction is dropped.
        mQuantityEditText.setText(String.valueOf((int) loaded.getQuantity()));
        categoryId = AppUtils.toSafeInt(loaded.getCategoryId());
        mCategoryNameLabel.setText(loaded.getCategoryName());
        // A product reporting no facility (0 or less) keeps the facility id that came with the
        // intent.
        if (loaded.getFacilityId() > 0) {
            facilityId = loaded.getFacilityId();
        }
        productAttributes.clear();
        if (loaded.getProductAttributes() != null) {
            productAttributes.addAll(loaded.getProductAttributes());
        }
        productAttributeAdapter.notifyDataSetChanged();
        // setChecked runs the switch listener only when the state changes. The explicit call below
        // also covers a switch that was already in the loaded state.
        hasAttributeCheckbox.setChecked(loaded.isCombination());
        showAttributes(loaded.isCombination());
    }

    /**
     * Checks the form, fills the product and sends it. The Turkmen name and a category are always
     * required; a simple product needs a price, a product with attributes at least one attribute.
     */
    private void submit() {
        // The price is read through AppUtils.toSafeFloat, and the checks below compare that
        // number. A non-positive result fails the simple-product price check.
        AppUtils.hideKeyboardForce(this);
        String name = mItemnameEditText.getText().toString().trim();
        float price = AppUtils.toSafeFloat(mPriceEditText.getText().toString().trim());
        boolean hasAttributes = hasAttributeCheckbox.isChecked();

        // The name check runs first. For an empty name it switches to the Turkmen tab so that the
        // error shown on the field is visible.
        if (name.isEmpty()) {
            mLanguageLayout.check(R.id.tm_button);
            mItemnameEditText.setError(getString(R.string.msg_fill_empty_fields));
            return;
        }
        if (categoryId == 0) {
            DialogUtils.showSnackBar(mMainContent, getString(R.string.err_select_category));
            return;
        }
        // With the switch on, the single price is not required, because each attribute row has its
        // own price.
        if (hasAttributes && productAttributes.size() == 0) {
            DialogUtils.showSnackBar(mMainContent, getString(R.string.msg_select_attribute));
            return;
        }
        if (!hasAttributes && price <= 0) {
            mPriceEditText.setError(getString(R.string.msg_fill_empty_fields));
            return;
        }
        if (!NetworkUtil.isConnected(this)) {
            DialogUtils.showSnackBar(mMainContent, getString(R.string.err_network));
            return;
        }

        Product item = product == null ? new Product() : product;
        if (!isNewProduct) {
            item.setProductId(productId);
        }
        item.setProductName(name);
        item.setProductNameRu(mItemnameRuEditText.getText().toString().trim());
        item.setDescription(mDescriptionEditText.getText().toString().trim());
        item.setDescriptionRu(mDescriptionRuEditText.getText().toString().trim());
        // The parsed float is sent as text, so an entry of 12 goes out as "12.0".
        item.setPrice(String.valueOf(price));
        item.setDiscount(AppUtils.toSafeFloat(mDiscountEditText.getText().toString().trim()));
        item.setBarcode(mBarcodeEditText.getText().toString().trim());
        // The quantity field is read even when the switch is on and the field is hidden.
        item.setQuantity(AppUtils.toSafeInt(mQuantityEditText.getText().toString().trim()));
        item.setCategoryId(String.valueOf(categoryId));
        item.setFacilityId(facilityId);
        item.setType("PRODUCT");
        item.setCombination(hasAttributes);
        // A copy of the rows is sent, and a simple product sends an empty list. Rows still kept on
        // screen while the switch is off are therefore not saved.
        item.setProductAttributes(hasAttributes ? new ArrayList<>(productAttributes) : new ArrayList<>());

        // Disabled while the request runs so that a second tap cannot send the product twice; both
        // callbacks enable it again.
        submitButton.setEnabled(false);
        Call<GeneralResponse> call = isNewProduct ?
                mApis.uploadMerchantProduct(mPreference.getAccessToken(), item) :
                mApis.updateMerchantProduct(mPreference.getAccessToken(), item);
        NetworkUtil.enqueueCall(mContentProgress, call, new Callback<GeneralResponse>() {
            @Override
            public void onResponse(@NonNull Call<GeneralResponse> call, @NonNull Response<GeneralResponse> response) {
                if (isDestroyed()) return;
                submitButton.setEnabled(true);
                if (response.body() != null && response.body().isSuccess()) {
                    DialogUtils.showToast(AddItemActivity.this,
                            getString(isNewProduct ? R.string.lbl_data_added : R.string.lbl_data_updated));
                    // RESULT_OK is set only here, after the server reports success, so the caller
                    // refreshes only after a real save.
                    setResult(Activity.RESULT_OK);
                    finish();
                } else if (response.body() != null && response.body().getMessage() != null) {
                    DialogUtils.showSnackBar(mMainContent, response.body().getMessage());
                } else {
                    DialogUtils.showSnackBar(mMainContent, getString(R.string.err_cant_get_data));
                }
            }

            @Override
            public void onFailure(@NonNull Call<GeneralResponse> call, @NonNull Throwable t) {
                if (isDestroyed()) return;
                submitButton.setEnabled(true);
                AppUtils.showFailureSnackbar(AddItemActivity.this, t, mMainContent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one that returns no data, changes nothing.
        if (resultCode != Activity.RESULT_OK || data == null) return;

        if (requestCode == AppConstants.REQ_CATEGORY) {
            int newCategoryId = data.getIntExtra("categoryId", 0);
            // Attributes are values of the old category's filters, so a new category drops them.
            if (newCategoryId != categoryId) {
                productAttributes.clear();
                productAttributeAdapter.notifyDataSetChanged();
            }
            categoryId = newCategoryId;
            String parentCategoryName = data.getStringExtra("parentCategoryName");
            String categoryName = data.getStringExtra("categoryName");
            // With parentCategoryName "Cars" and categoryName "BMW" the label reads "Cars / BMW";
            // with an empty or missing parent it reads just "BMW".
            mCategoryNameLabel.setText(parentCategoryName == null || parentCategoryName.isEmpty() ?
                    categoryName : parentCategoryName + " / " + categoryName);
            Glide.with(this).load(data.getStringExtra("categoryIconUrl")).into(mCategoryIconImageView);
        } else if (requestCode == AppConstants.REQ_ATTRIBUTE && data.hasExtra("selectedFilterValues")) {
            List<FilterValue> selectedFilterValues = (List<FilterValue>) data.getSerializableExtra("selectedFilterValues");
            if (selectedFilterValues == null) return;
            // One attribute per picked value; values that already have a row keep it.
            for (FilterValue filterValue : selectedFilterValues) {
                boolean exists = false;
                // Rows are matched on the first combination's filterValueId. For example, picking
                // values 5 and 7 when a row for 5 already exists adds a row only for 7.
                for (ProductAttribute attribute : productAttributes) {
                    if (attribute.getCombinations().size() > 0 &&
                            attribute.getCombinations().get(0).getFilterValueId() == filterValue.getFilterValueId()) {
                        exists = true;
                        break;
                    }
                }
                if (exists) continue;

                ProductAttributeCombination combination = new ProductAttributeCombination(filterValue.getFilter(), filterValue.getFilterValueId());
                // Names are stored in the language current at the moment of picking.
                combination.setFilterName(isMainLang ? filterValue.getFilterName() : filterValue.getFilterNameRu());
                combination.setFilterValueName(filterValue.getFilterValue(isMainLang));

                ProductAttribute attribute = new ProductAttribute();
                attribute.getCombinations().add(combination);
                // New rows start with the form's current price and discount, which the dialog can
                // then change.
                attribute.setPrice(AppUtils.toSafeFloat(mPriceEditText.getText().toString().trim()));
                attribute.setDiscount(AppUtils.toSafeFloat(mDiscountEditText.getText().toString().trim()));
                productAttributes.add(attribute);
            }
            productAttributeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called by ProductAttributeDialogFragment with the row position; the attribute was already
     * changed in place when saved.
     */
    @Override
    public void itemReturned(int position, boolean addNew, ProductAttribute attribute) {
        // Only a call with addNew set and a position inside the list refreshes the row; any other
        // call leaves the screen unchanged.
        if (addNew && position >= 0 && position < productAttributes.size()) {
            productAttributeAdapter.notifyItemChanged(position);
        }
    }
}
