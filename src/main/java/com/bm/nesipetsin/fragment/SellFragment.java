/*
 * Builds the sell form for a new listing or an edit of an existing one, then turns the form back
 * into a Product. initializeUi reads the fragment arguments and the stored user, fills the fields
 * either from the user profile or from a passed Product, and sets this fragment as click listener.
 * onClick opens the category and location pickers through the host activity, and shows or hides
 * the two extra phone rows. Coordinates and the product id are kept in fields between calls, and
 * onActivityResult updates the coordinates. Callers are expected to run validate before
 * populateProduct, which reads every field and joins the phones into one comma-separated string.
 */
package com.bm.nesipetsin.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.activity.CategoryListActivity;
import com.bm.nesipetsin.activity.LocationSelectActivity;
import com.bm.nesipetsin.base.ParentFragment;
import com.bm.nesipetsin.helper.ValidatorHelper;
import com.bm.nesipetsin.model.general.Product;
import com.bm.nesipetsin.model.general.User;
import com.bm.nesipetsin.utils.AppConstants;
import com.bm.nesipetsin.utils.DialogUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.checkbox.MaterialCheckBox;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class SellFragment extends ParentFragment implements View.OnClickListener {
    /**
     * Category id from the "extra_cat" argument; populateProduct writes it as both the category id
     * and the subcategory id.
     */
    public int categoryId = 0;
    @BindView(R.id.map_selector_view)
    public View mapSelector;
    @BindView(R.id.sell_item_name_edit)
    EditText mItemnameEditText;
    @BindView(R.id.sell_price_edit)
    EditText mPriceEditText;
    @BindView(R.id.seller_phone_et)
    EditText mPhoneEditText;
    @BindView(R.id.seller_phone2_et)
    EditText mPhone2EditText;
    @BindView(R.id.seller_phone3_et)
    EditText mPhone3EditText;
    @BindView(R.id.sell_des_edit)
    EditText mDescriptionEditText;
    @BindView(R.id.category_full_name_tv)
    TextView mCategoryNameLabel;
    @BindView(R.id.location_name_tv)
    TextView mLocationNameLabel;
    @BindView(R.id.phone_2_layout)
    View phone2Layout;
    @BindView(R.id.phone_3_layout)
    View phone3Layout;
    @BindView(R.id.select_category)
    View categorySelector;
    @BindView(R.id.add_phone_button)
    ImageButton mAddPhoneButton;
    @BindView(R.id.minus_2_phone_button)
    ImageButton mMinus2PhoneButton;
    @BindView(R.id.minus_3_phone_button)
    ImageButton mMinus3PhoneButton;
    @BindView(R.id.category_image_iv)
    ImageView categoryImageView;
    @BindView(R.id.sell_item_scroll)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.review_checkbox)
    MaterialCheckBox reviewCheckBox;
    /**
     * Coordinates come from the user profile, the edited product or the map picker; validate
     * treats a sum of zero as no location chosen.
     */
    private double latitude;
    private double longitude;
    /**
     * Set only by setValues and sent back only when editing, so a new product carries no id.
     */
    private String productId = null;
    /**
     * Copied from the "update" argument in initializeUi; when true the form starts from the user
     * profile, otherwise from the "product" argument.
     */
    private boolean isNewProduct = true;
    /**
     * Holds the category lookups so that onDetach can dispose them together.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public void initializeUi() {
        // Both extra phone rows start hidden; setValues or the add button reveals them.
        phone2Layout.setVisibility(View.GONE);
        phone3Layout.setVisibility(View.GONE);
        // getArguments() must be non-null here, so the fragment needs an arguments bundle before
        // its UI is set up.
        categoryId = getArguments().getInt("extra_cat");
        isNewProduct = getArguments().getBoolean("update");
        User user = mBaseActivity.getmPreference().getUserData();
        if (isNewProduct) {
            // A non-blank profile phone is put in the first field and locked, so the seller cannot
            // change it on the form.
            if (!user.getPhone().trim().isEmpty()) {
                mPhoneEditText.setText(user.getPhone());
                mPhoneEditText.setEnabled(false);
            }
            // Profile coordinates are taken only when a location name exists; otherwise they stay
            // 0 and validate asks for a location.
            if (!user.getLocationName().equals("")) {
                mLocationNameLabel.setText(user.getLocationName(mBaseActivity.mPreference.isMainLang()));
                latitude = user.getLatitude();
                longitude = user.getLongitude();
            }
        } else {
            Product product = (Product) getArguments().getSerializable("product");
            if (product != null) {
                setValues(product);
            }
            // Runs after setValues, so a non-blank profile phone replaces the first phone stored
            // on the product and locks the field.
            if (!user.getPhone().trim().isEmpty()) {
                mPhoneEditText.setText(user.getPhone());
                mPhoneEditText.setEnabled(false);
            }
        }
        // Runs in both branches so the category label and icon match categoryId.
        setCategoryName(categoryId);
        mapSelector.setOnClickListener(this);
        categorySelector.setOnClickListener(this);
        mAddPhoneButton.setOnClickListener(this);
        mMinus2PhoneButton.setOnClickListener(this);
        mMinus3PhoneButton.setOnClickListener(this);
    }

    /**
     * Fills the form from an existing product; the phone string is split on commas, the reverse of
     * the join in populateProduct.
     */
    private void setValues(Product product) {
        productId = product.getProductId();
        mItemnameEditText.setText(product.getProductName());
        mDescriptionEditText.setText(product.getDescription());
        mPriceEditText.setText(product.getOnlyPrice());
        if (!product.getPhone().isEmpty()) {
            // Example: "555 1, 555 2" fills the first field with "555 1" and shows row 2 with "555
            // 2"; a third entry also shows row 3 and hides the add button since no row is left,
            // and entries past the third are ignored.
            String array[] = product.getPhone().split(",");
            for (int i = 0; i < array.length; i++) {
                if (i == 0) {
                    mPhoneEditText.setText(array[i].trim());
                } else if (i == 1) {
                    mPhone2EditText.setText(array[i].trim());
                    phone2Layout.setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    mPhone3EditText.setText(array[i].trim());
                    phone3Layout.setVisibility(View.VISIBLE);
                    mAddPhoneButton.setVisibility(View.INVISIBLE);
                }
            }
        } else
            mPhoneEditText.setText("");
        mLocationNameLabel.setText(product.getLocationName());
        latitude = product.getLatitude();
        longitude = product.getLongitude();
        reviewCheckBox.setChecked(product.isReviewEnabled());
    }

    /**
     * Reads the current form into a new Product without checking it, so validate should run first.
     */
    public Product populateProduct() {
        Product product = new Product();
        if (!isNewProduct)
            product.setProductId(this.productId);
        product.setCategoryId("" + categoryId);
        product.setSubCatId("" + categoryId);
        product.setDeliveryType(0);
        final String productName = mItemnameEditText.getText().toString().trim();
        // Names are cut to 128 characters, e.g. a 200-character name keeps characters 0 to 127.
        if (productName.length() > 128) {
            product.setProductName(productName.substring(0, 128));
        } else product.setProductName(productName);
        product.setPrice(mPriceEditText.getText().toString());
        product.setDiscountPrice("");
        product.setDescription(mDescriptionEditText.getText().toString());
        product.setLatitude(latitude);
        product.setLongitude(longitude);
        product.setLocationName(mLocationNameLabel.getText().toString());
        // Extra phones are appended only when non-empty, so "111", "" and "333" give "111,333";
        // the first field is always included, even when empty.
        StringBuilder phone = new StringBuilder();
        phone.append(mPhoneEditText.getText().toString());
        if (!mPhone2EditText.getText().toString().isEmpty()) {
            phone.append(",");
            phone.append(mPhone2EditText.getText().toString());
        }
        if (!mPhone3EditText.getText().toString().isEmpty()) {
            phone.append(",");
            phone.append(mPhone3EditText.getText().toString());
        }
        product.setReviewEnabled(reviewCheckBox.isChecked());
        product.setPhone(phone.toString());
        return product;
    }

    /**
     * Messages for empty fields and bad phone formats come from ValidatorHelper; the duplicate and
     * location messages are toasts shown here.
     */
    public boolean validate() {
        boolean status = true;
        ValidatorHelper validatorHelper = new ValidatorHelper(mBaseActivity);
        // Name, price, description and first phone must all be filled before the first phone's
        // format is checked.
        if (validatorHelper.isTextFieldEmpty(mItemnameEditText, mPriceEditText, mDescriptionEditText, mPhoneEditText))
            status = false;
        else if (!validatorHelper.isValidPhone(mPhoneEditText, getString(R.string.err_phone)))
            status = false;
        if (!mPhone2EditText.getText().toString().isEmpty()) {
            // status is tested first, so after an earlier failure the second phone is not checked
            // and status stays false.
            if (status && validatorHelper.isValidPhone(mPhone2EditText, getString(R.string.err_phone_number, 2)))
                status = true;
            else
                status = false;
            if (status) {
                String mPhoneEditText2 = mPhone2EditText.getText().toString().trim();
                // The second phone must differ from the first and the third, compared after
                // trimming; a match shows a toast and ends validation at once.
                if (mPhoneEditText2.equals(mPhoneEditText.getText().toString().trim()) || mPhoneEditText2.equals(mPhone3EditText.getText().toString().trim())) {
                    DialogUtils.showToast(mBaseActivity, getString(R.string.err_duplicate_phone));
                    return false;
                }
            }
        }
        if (!mPhone3EditText.getText().toString().isEmpty()) {
            if (status && validatorHelper.isValidPhone(mPhone3EditText, getString(R.string.err_phone_number, 3)))
                status = true;
            else
                status = false;
        }
        // The location check runs only when every other check passed, so its toast appears only
        // for an otherwise complete form.
        if (((latitude + longitude) == 0) && status) {
            DialogUtils.showToast(mBaseActivity, getString(R.string.err_no_location));
            return false;
        }
        return status;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_category:
                Intent selectCategoryIntent = new Intent(mBaseActivity, CategoryListActivity.class);
                selectCategoryIntent.putExtra("isSelectableAll", false);
                selectCategoryIntent.putExtra("type", "ADVERT");
                // The activity receives the result for REQ_CATEGORY, so it must pass it on here for
                // category selection to take effect.
                mBaseActivity.startActivityForResult(selectCategoryIntent, AppConstants.REQ_CATEGORY);
                break;
            // Each press reveals the next hidden row: row 2 first, then row 3, at which point the
            // add button is hidden because all three fields are showing.
            case R.id.add_phone_button:
                if (phone2Layout.getVisibility() == View.VISIBLE) {
                    phone3Layout.setVisibility(View.VISIBLE);
                    mAddPhoneButton.setVisibility(View.INVISIBLE);
                } else {
                    phone2Layout.setVisibility(View.VISIBLE);
                }
                break;
            // Removing a row clears its text so validate and populateProduct skip it, and brings
            // the add button back.
            case R.id.minus_2_phone_button:
                mAddPhoneButton.setVisibility(View.VISIBLE);
                phone2Layout.setVisibility(View.GONE);
                mPhone2EditText.setText("");
                break;
            case R.id.minus_3_phone_button:
                mAddPhoneButton.setVisibility(View.VISIBLE);
                phone3Layout.setVisibility(View.GONE);
                mPhone3EditText.setText("");
                break;
            case R.id.map_selector_view:
                Intent intent = new Intent(mBaseActivity, LocationSelectActivity.class);
                // As with the category picker, the result only reaches onActivityResult below if
                // the host activity passes it on.
                mBaseActivity.startActivityForResult(intent, AppConstants.REQ_MAP);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful map results are used; missing coordinates default to 0, which validate
        // rejects as no location.
        if (requestCode == AppConstants.REQ_MAP && resultCode == Activity.RESULT_OK) {
            latitude = data.getDoubleExtra("latitude", 0);
            longitude = data.getDoubleExtra("longitude", 0);
            mLocationNameLabel.setText(data.getStringExtra("location_name"));

        }
    }

    // Shows "parent / category" and loads the parent's icon.
    public void setCategoryName(int id) {
        StringBuilder categoryTextBuilder = new StringBuilder();
        boolean isLangMain = mBaseActivity.getmPreference().isMainLang();
        // The category is fetched first, then its parent by getParentId, and the label is built in
        // the inner subscriber on the main thread; a null parent leaves only the category's own
        // name and skips the icon load.
        Disposable disposable = mBaseActivity.mDbViewModel.getCategory(id).observeOn(AndroidSchedulers.mainThread()).subscribe(category -> {
            mDisposables.add(mBaseActivity.mDbViewModel.getCategory(category.getParentId()).observeOn(AndroidSchedulers.mainThread()).subscribe(parent -> {
                if (parent != null) {
                    categoryTextBuilder.append(parent.getCategoryName(isLangMain));
                    categoryTextBuilder.append(" / ");
                    Glide.with(mBaseActivity).load(parent.getIconUrl()).placeholder(R.drawable.tag).error(R.drawable.tag).into(categoryImageView);
                }
                categoryTextBuilder.append(category.getCategoryName(isLangMain));
                // Fallback label only when neither the parent nor the category added any text.
                if (categoryTextBuilder.length() == 0) {
                    categoryTextBuilder.append(getString(R.string.category_label));
                }
                mCategoryNameLabel.setText(categoryTextBuilder);
            }));
        });
        // The inner subscription is added to mDisposables inside the outer callback, so both are
        // released by onDetach.
        mDisposables.add(disposable);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Disposing stops pending category lookups from touching views after the fragment leaves
        // its activity.
        mDisposables.dispose();
    }

    @Override
    public int getLayout() {
        return R.layout.layout_sell_form;
    }
}
