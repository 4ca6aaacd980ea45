/*
 * Creates or edits a user address. initializeUi reads the "isNew" extra, prefills the fields from
 * a serialized UserAddress when editing, and wires up the buttons. Picking a location goes through
 * LocationSelectActivity, and its result sets selectedAddressId and the location label in
 * onActivityResult. On save, the form is validated and copied into userAddress. A logged-in user's
 * address then goes to the create or update API with the access token; otherwise it is stored in
 * preferences and returned in the result intent. Either path finishes the screen with RESULT_OK on
 * success.
 */
package com.bm.nesipetsin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.base.BaseToolBarActivity;
import com.bm.nesipetsin.helper.ValidatorHelper;
import com.bm.nesipetsin.model.general.UserAddress;
import com.bm.nesipetsin.model.response.ListResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.AppConstants;
import com.bm.nesipetsin.utils.AppUtils;
import com.bm.nesipetsin.utils.DialogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddAddressActivity extends BaseToolBarActivity {
  @BindView(R.id.cancel_button)
  Button cancelButton;
  
  @BindView(R.id.default_adress_checkbox)
  CheckBox defaultCheckBox;
  
  @BindView(R.id.address_name_et)
  EditText mAddresNameEditText;
  
  @BindView(R.id.address_form_view)
  View mAddressFormView;
  
  @BindView(R.id.address_select_textview)
  TextView mAddressSelectTextView;
  
  @BindView(R.id.contact_name_et)
  EditText mContactNameEditText;
  
  @BindView(R.id.content_progress)
  ProgressBar mContentProgress;
  
  @BindView(R.id.email_et)
  EditText mEmailEditText;
  
  @BindView(R.id.address_other_et)
  EditText mOtherAddresNameEditText;
  
  @BindView(R.id.phone_number_et)
  EditText mPhoneNumberEditText;
  
  @BindView(R.id.save_address_button)
  Button saveAddressButton;
  
  /**
   * Assigned only in the "isNew" branch of initializeUi: a fresh object when adding, the
   * deserialized extra when editing. saveAddress overwrites it field by field.
   */
  private UserAddress userAddress;
  
  private ValidatorHelper validatorHelper;
  
  /**
   * Location ID chosen on the select screen. A value of 0 means none has been chosen yet, which
   * the save handler reports with a toast.
   */
  private int selectedAddressId = 0;
  
  private Boolean isNewAddress = true;
  
  @Override
  public void initializeUi() {
    // onBackPressed does not return from this method, so the validator and listeners below are
    // still set up after it.
    if (!getIntent().hasExtra("isNew")) {
      onBackPressed();
    } else {
      // The spinner stays hidden until a request starts.
      this.mContentProgress.setVisibility(View.GONE);
      // The default of true applies only if the stored extra cannot be read as a boolean, since
      // its presence was checked above.
      this.isNewAddress = getIntent().getBooleanExtra("isNew", true);
      if (this.isNewAddress) {
        this.userAddress = new UserAddress();
        // A caller-supplied title overrides the default add-address label.
        if (getIntent().hasExtra("title")) {
          setupToolbar(getIntent().getStringExtra("title"));
        } else {
          setupToolbar(getString(R.string.lbl_add_address));
        } 
      } else {
        setupToolbar(getString(R.string.lbl_address_edit));
        // Edit mode expects a Serializable UserAddress under "userAddress". Copying its addressId
        // into selectedAddressId lets the save check pass without picking the location again.
        this.userAddress = (UserAddress)getIntent().getSerializableExtra("userAddress");
        this.selectedAddressId = this.userAddress.getAddressId();
        this.mAddressSelectTextView.setText(this.userAddress.getAddressName());
        this.mAddresNameEditText.setText(this.userAddress.getAddressDetails());
        this.mOtherAddresNameEditText.setText(this.userAddress.getOtherDetails());
        this.mPhoneNumberEditText.setText(this.userAddress.getPhone());
        this.mContactNameEditText.setText(this.userAddress.getContactFullName());
        this.mEmailEditText.setText(this.userAddress.getEmail());
        this.defaultCheckBox.setChecked(this.userAddress.isDefault());
      } 
      ActionBar actionBar = getSupportActionBar();
      // Calling getClass() throws NullPointerException when there is no action bar, so it acts as
      // a null check before the indicator is set.
      actionBar.getClass();
      actionBar.setHomeAsUpIndicator(R.drawable.close_icon);
    } 
    this.validatorHelper = new ValidatorHelper(this);
    this.saveAddressButton.setOnClickListener(view -> {
          // The checks short-circuit left to right: location ID, empty address or phone, phone
          // format, then email. The toast shows only when the ID is exactly 0. For example, with
          // ID 5 and an empty phone, the empty-field test is true and the handler returns without
          // a toast.
          if (this.selectedAddressId <= 0 || this.validatorHelper.isTextFieldEmpty(new EditText[] { this.mAddresNameEditText, this.mPhoneNumberEditText }) || !this.validatorHelper.isValidPhone(this.mPhoneNumberEditText, getString(R.string.err_phone)) || !this.validatorHelper.isEmailValid(this.mEmailEditText, false)) {
            if (this.selectedAddressId == 0)
              DialogUtils.showToast(this, getString(R.string.err_no_location)); 
            return;
          } 
          saveAddress();
        });
    this.cancelButton.setOnClickListener(view -> onBackPressed());
    this.mAddressSelectTextView.setOnClickListener(view -> {
          Intent intent = new Intent(this, LocationSelectActivity.class);
          // The chosen location comes back through onActivityResult under REQ_ADDRESS.
          startActivityForResult(intent, AppConstants.REQ_ADDRESS);
        });
    // Only logged-in users can mark a default address.
    this.defaultCheckBox.setVisibility(this.mPreference.isLoggedIn() ? View.VISIBLE : View.GONE);
  }
  
  private void saveAddress() {
    // Disabled to block a second submission while a request is in flight. Both network callbacks
    // turn it back on.
    this.saveAddressButton.setEnabled(false);
    this.userAddress.setAddressId(this.selectedAddressId);
    this.userAddress.setAddressName(this.mAddressSelectTextView.getText().toString());
    this.userAddress.setAddressDetails(this.mAddresNameEditText.getText().toString());
    this.userAddress.setOtherDetails(this.mOtherAddresNameEditText.getText().toString());
    this.userAddress.setPhone(this.mPhoneNumberEditText.getText().toString());
    this.userAddress.setContactFullName(this.mContactNameEditText.getText().toString());
    this.userAddress.setEmail(this.mEmailEditText.getText().toString());
    this.userAddress.setDefault(this.defaultCheckBox.isChecked());
    // Logged-in users save through the server. The update call also passes userAddress.getId(),
    // which is a separate value from the location ID set above.
    if (this.mPreference.isLoggedIn()) {
      Call<ListResponse<UserAddress>> call = this.isNewAddress ? this.mApis.createUserAddress(this.userAddress, getmPreference().getAccessToken()) : this.mApis.updateUserAddress(this.userAddress, getmPreference().getAccessToken(), this.userAddress.getId());
      NetworkUtil.enqueueCall(this.mContentProgress, call, new Callback<ListResponse<UserAddress>>() {
            @Override
            public void onResponse(Call<ListResponse<UserAddress>> call, Response<ListResponse<UserAddress>> response) {
              // A callback can arrive after the activity is destroyed; returning early keeps it
              // from touching views at that point.
              if (AddAddressActivity.this.isDestroyed())
                return; 
              // A null body, as Retrofit gives for error HTTP statuses, shows no message; the only
              // effect is that the button is re-enabled.
              if (response.body() != null) {
                if (response.body().isSuccess()) {
                  // Returns RESULT_OK with no data, unlike the guest path, which attaches the
                  // address.
                  AddAddressActivity.this.setResult(RESULT_OK);
                  AddAddressActivity.this.onBackPressed();
                } else {
                  DialogUtils.showSnackBar(AddAddressActivity.this.mAddressFormView, response.body().getMessage());
                } 
              } 
              AddAddressActivity.this.saveAddressButton.setEnabled(true);
            }
            
            @Override
            public void onFailure(Call<ListResponse<UserAddress>> call, Throwable t) {
              if (AddAddressActivity.this.isDestroyed())
                return; 
              AppUtils.showFailureSnackbar(AddAddressActivity.this, t, AddAddressActivity.this.mAddressFormView);
              AddAddressActivity.this.saveAddressButton.setEnabled(true);
            }
          });
    } else {
      // Guests keep the address in preferences and get it back in the result intent under
      // "userAddress", with no network call.
      this.mPreference.setUnauthorizedUserAddress(this.userAddress);
      Intent intent = new Intent();
      intent.putExtra("userAddress", this.userAddress);
      setResult(RESULT_OK, intent);
      onBackPressed();
    } 
  }
  
  @Override
  public int getLayout() {
    return R.layout.activity_add_address;
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    // Ignores cancelled results and any result without "addressId"; a missing int extra would
    // otherwise read as 0.
    if (requestCode == AppConstants.REQ_ADDRESS && resultCode == RESULT_OK && intent.hasExtra("addressId")) {
      this.selectedAddressId = intent.getIntExtra("addressId", 0);
      this.mAddressSelectTextView.setText(intent.getStringExtra("location_name"));
    } 
    super.onActivityResult(requestCode, resultCode, intent);
  }
}
