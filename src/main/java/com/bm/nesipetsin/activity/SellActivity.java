/*
 * Hosts the form for listing a new product or editing an existing one, built from three fragments:
 * images, the main form and category filters. For a new product, initializeUi adds the fragments
 * at once. For an edit, it hides the submit button, fetches the product, and setValues then adds
 * the fragments with that product in their arguments. onActivityResult pushes category-picker
 * results into all three fragments and routes other results to the fragment that asked for them.
 * onClick validates the form, filters, category and image count, assembles a Product, and
 * uploadProductApi sends it, returning RESULT_OK with an is_new extra after the user confirms.
 */
package com.bm.nesipetsin.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.base.BaseToolBarActivity;
import com.bm.nesipetsin.fragment.CategoryFilterFragment;
import com.bm.nesipetsin.fragment.SellFragment;
import com.bm.nesipetsin.fragment.SellImagesFragment;
import com.bm.nesipetsin.model.general.FilterValue;
import com.bm.nesipetsin.model.general.Product;
import com.bm.nesipetsin.model.response.GeneralResponse;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.AnimUtils;
import com.bm.nesipetsin.utils.AppConstants;
import com.bm.nesipetsin.utils.AppUtils;
import com.bm.nesipetsin.utils.DialogUtils;
import com.esafirm.imagepicker.features.ImagePicker;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SellActivity extends BaseToolBarActivity implements View.OnClickListener {

    /**
     * True for a new listing; it is overwritten from the "update" extra in initializeUi and
     * chooses the upload or update API, the titles and the fragment setup path.
     */
    private boolean isNewProduct = true;
    private SellFragment sellFragment;
    private SellImagesFragment mSellImagesFragment;
    private CategoryFilterFragment categoryFilterFragment;
    @BindView(R.id.main_content)
    View mMainContent;

    @BindView(R.id.buttonSell)
    Button submitButton;
    @BindView(R.id.progress_frame)
    View mProgressLayout;
    /**
     * When true, onClick refuses to submit without at least one image; it is replaced from the
     * intent extras in edit mode and from the category picker result.
     */
    private boolean imageRequired = true;
    /**
     * categoryId 0 means no category is chosen, which onClick rejects. maxImageCount 0 turns off
     * the upper image bound in onClick.
     */
    private int categoryId = 0, maxImageCount = 0;

    @Override
    public int getLayout() {
        return R.layout.activity_sell;
    }

    @Override
    public void initializeUi() {
        if (!getmPreference().isLoggedIn()) {
            DialogUtils.showToast(this, getString(R.string.err_auth));
            onBackPressed();
        }
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        // A missing extra_cat leaves categoryId at 0, the no-category value.
        categoryId = intent.hasExtra("extra_cat") ? intent.getIntExtra("extra_cat", 0) : 0;
        bundle.putBoolean("update", isNewProduct);
        bundle.putInt("extra_cat", categoryId);

        if (intent.hasExtra("update")) {
            isNewProduct = intent.getBooleanExtra("update", true);
        }
        setupToolbar(isNewProduct ? getString(R.string.title_sell) : getString(R.string.title_update));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ico_close);

        // New product: all three fragments are added immediately and share the same argument
        // bundle.
        if (isNewProduct) {
            mSellImagesFragment = new SellImagesFragment();
            pushFragment(mSellImagesFragment, R.id.content_images);

            sellFragment = new SellFragment();
            sellFragment.setArguments(bundle);
            pushFragment(sellFragment, R.id.content_form);

            categoryFilterFragment = new CategoryFilterFragment();
            categoryFilterFragment.setArguments(bundle);
            pushFragment(categoryFilterFragment, R.id.category_filter);
        } else {
            // Edit mode: the button stays hidden until the product details arrive, and the
            // fragments are only created later, in setValues.
            submitButton.setVisibility(View.GONE);
            // The size extra becomes the upper image limit; it is 0 when absent, which onClick
            // treats as no limit.
            maxImageCount = intent.hasExtra("size") ? intent.getIntExtra("size", 0) : 0;
            callProductDetailService(intent.getStringExtra("productId"));
            imageRequired = intent.getBooleanExtra("isImageRequired", true);
        }
        // Clears stored FilterValue rows before the form starts; a successful upload clears them
        // again.
        mDbViewModel.deleteAll(FilterValue.class);
        submitButton.setText(isNewProduct ? getString(R.string.title_sell) : getString(R.string.title_update));
        submitButton.setOnClickListener(this);
    }

    /**
     * Loads one product by id using the stored access token and language, and shows the progress
     * overlay while the call runs. Without a connection it only shows a toast, so in edit mode no
     * fragments are added and the button stays hidden.
     */
    private void callProductDetailService(String productId) {
        if (!NetworkUtil.isConnected(this)) {
            DialogUtils.showToast(this, getString(R.string.err_network));
            return;
        }
        mProgressLayout.setVisibility(View.VISIBLE);
        Call<ListResponse<Product>> call = mApis.getProductDetails(getmPreference().getAccessToken(), productId,
                getmPreference().getLanguage()
        );
        NetworkUtil.enqueueCall(call, new Callback<ListResponse<Product>>() {
            @Override
            public void onResponse(@NonNull Call<ListResponse<Product>> call, @NonNull Response<ListResponse<Product>> response) {
                // A callback can arrive after the activity is destroyed; in that case its views
                // are left untouched.
                if (isDestroyed()) return;
                if (response.body() != null) {
                    if (response.body().isSuccess()) {
                        // Only the first element of the result list is used to fill the form.
                        setValues(response.body().getResult().get(0));
                        AnimUtils.alpha(submitButton);
                    } else {
                        DialogUtils.showToast(SellActivity.this, response.body().getMessage());
                    }
                }
                // The button is revealed only once the product loads and the fragments exist.
                mProgressLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(@NonNull Call<ListResponse<Product>> call, @NonNull Throwable t) {
                if (isDestroyed()) return;
                if (t instanceof SocketTimeoutException) {
                    DialogUtils.showToast(SellActivity.this, getString(R.string.hint_timeout_title));
                } else {
                    DialogUtils.showToast(SellActivity.this, getString(R.string.err_cant_get_data));
                }
                mProgressLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Rebuilds all three fragments for an existing product. The shared bundle carries the category
     * id, the update flag and the Product itself, and the images fragment also gets isNew and
     * categoryId set directly. Promotions are cleared from the product before it is handed on.
     * Integer.parseInt throws NumberFormatException if the category id is not a decimal integer.
     */
    public void setValues(Product product) {
        product.clearPromotions();
        categoryId = Integer.parseInt(product.getCategoryId());

        Bundle bundle = new Bundle();
        bundle.putInt("extra_cat", categoryId);
        bundle.putBoolean("update", isNewProduct);
        bundle.putSerializable("product", product);

        mSellImagesFragment = new SellImagesFragment();
        mSellImagesFragment.isNew = true;
        mSellImagesFragment.categoryId = categoryId;
        mSellImagesFragment.setArguments(bundle);
        pushFragment(mSellImagesFragment, R.id.content_images);
        sellFragment = new SellFragment();
        sellFragment.setArguments(bundle);
        pushFragment(sellFragment, R.id.content_form);

        categoryFilterFragment = new CategoryFilterFragment();
        categoryFilterFragment.setArguments(bundle);
        pushFragment(categoryFilterFragment, R.id.category_filter);
    }

    /**
     * Disables the button before the request so a second tap cannot send the product twice. It
     * stays disabled on success, because the activity then finishes, and is enabled again on each
     * error path.
     */
    private void uploadProductApi(Product product) {
        mProgressLayout.setVisibility(View.VISIBLE);
        submitButton.setEnabled(false);
        Call<GeneralResponse> call;
        if (isNewProduct) {
            call = mApis.uploadProduct(getmPreference().getAccessToken(), product);
        } else {
            call = mApis.updateProduct(getmPreference().getAccessToken(), product);
        }

        NetworkUtil.enqueueCall(call, new Callback<GeneralResponse>() {
            @Override
            public void onResponse(@NonNull Call<GeneralResponse> call, @NonNull Response<GeneralResponse> response) {
                if (isDestroyed()) return;
                // On an unsuccessful HTTP status or empty body, the progress overlay hides and the
                // button is enabled again.
                if (response.isSuccessful() && response.body() != null) {
                    mProgressLayout.setVisibility(View.GONE);
                    mMainContent.setVisibility(View.VISIBLE);
                    mDbViewModel.deleteAll(FilterValue.class);
                    // The result is set only when the user presses OK, so the caller receives
                    // is_new only after the message is acknowledged.
                    DialogUtils.showOkDialog(SellActivity.this, getString(R.string.lbl_information), getString(R.string.lbl_sell_info_msg), (di, i) -> {
                        Intent intent = new Intent();
                        intent.putExtra("is_new", isNewProduct);
                        setResult(RESULT_OK, intent);
                        finish();
                    });
                } else {
                    DialogUtils.showToast(SellActivity.this, getString(R.string.err_cant_get_data));
                    mProgressLayout.setVisibility(View.GONE);
                    submitButton.setEnabled(true);
                }
            }

            @Override
            public void onFailure(@NonNull Call<GeneralResponse> call, @NonNull Throwable t) {
                if (isDestroyed()) return;
                // AppUtils.showFailureSnackbar is given the throwable and the form fragment's
                // mapSelector.
                AppUtils.showFailureSnackbar(SellActivity.this, t, sellFragment.mapSelector);
                mProgressLayout.setVisibility(View.GONE);
                submitButton.setEnabled(true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // REQ_CATEGORY is the category picker result; the other codes are routed to the fragment
        // that started that request.
        if (requestCode == AppConstants.REQ_CATEGORY) {
            if (resultCode == RESULT_OK) {
                // The chosen category goes to every fragment that keeps its own copy: the filters
                // reload for it, the form shows its name, and the images fragment gets the id and
                // the new limit.
                categoryId = data.getIntExtra("categoryId", 0);
                categoryFilterFragment.updateList(categoryId);
                sellFragment.categoryId = categoryId;
                sellFragment.setCategoryName(categoryId);
                maxImageCount = data.getIntExtra("maxImageCount", 0);
                // Example: a category result with no maxImageCount extra yields 0, which becomes a
                // limit of 4 passed to setImageLimit.
                if (maxImageCount < 1) maxImageCount = 4;
                mSellImagesFragment.setImageLimit(maxImageCount);
                mSellImagesFragment.categoryId = categoryId;
                imageRequired = data.getBooleanExtra("isImageRequired", true);
            }
        } else if (requestCode == AppConstants.REQ_FILTER_VALUE) {
            categoryFilterFragment.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == AppConstants.REQ_MAP) {
            sellFragment.onActivityResult(requestCode, resultCode, data);
        } else if (mSellImagesFragment != null) {
            mSellImagesFragment.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            data.putExtra("requestCode", requestCode);
            data.putExtra("resultCode", resultCode);
        }
    }

    @Override
    public void onClick(View view) {
        // Checks run in this order: form, filters, category, then images, and the first failure
        // shows its message and stops. populateProduct runs before the category check, so its
        // product is dropped when that check fails.
        if (sellFragment.validate()) {
            if (!categoryFilterFragment.validate()) {
                DialogUtils.showSnackBar(mMainContent, getString(R.string.err_select_filter));
                return;
            }
            Product product = sellFragment.populateProduct();

            ArrayList<String> list = mSellImagesFragment.getmImageUuids();
            if (categoryId == 0) {
                DialogUtils.showToast(this, getString(R.string.err_select_category));
                return;
            }
            // Example: with imageRequired true and a limit of 4, five images give err_max_image;
            // with a limit of 0, any non-empty list passes. When imageRequired is false, neither
            // count is checked.
            if (imageRequired) {
                if (list == null || list.size() == 0) {
                    DialogUtils.showToast(this, getString(R.string.err_no_img), false);
                    return;
                } else if (maxImageCount > 0 && list.size() > maxImageCount) {
                    DialogUtils.showToast(this, getString(R.string.err_max_image, maxImageCount), false);
                    return;
                }
            }
            // The image ids, the main image id, the username and the chosen filter values are
            // filled in here rather than by the form fragment.
            product.setImages(list);
            product.setMainUuid(mSellImagesFragment.getMainUuid());
            product.setUsername(mPreference.getUsername());
            product.setProductFilters(categoryFilterFragment.getSelectedDataValues());
            uploadProductApi(product);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Any granted result, regardless of requestCode, opens the camera-only picker with
        // CAMERA_APP, which onActivityResult sends to the images fragment.
        if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            ImagePicker.cameraOnly().start(SellActivity.this, AppConstants.CAMERA_APP);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
