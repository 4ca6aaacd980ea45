/*
 * Runs a form that either creates a delivery address or edits an existing one. initializeUi reads
 * the arguments that newInstance wrote. It then starts a blank UserAddress or fills the fields
 * from the given one, and wires the save, cancel and location controls. The location comes back
 * from LocationSelectActivity through onActivityResult as an id and a name, and the save check
 * requires that id. saveAddress copies the fields into the same UserAddress. A logged-in user
 * sends it to the server; a guest keeps it in preferences. saved then hands it to the callback and
 * pops the fragment.
 */
package com.bm.nesipetsin.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.activity.LocationSelectActivity;
import com.bm.nesipetsin.base.ParentFragment;
import com.bm.nesipetsin.contract.FragmentStateContract;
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

/**
 * AddAddressActivity's form as a fragment: creates or edits a delivery address ("isNew",
 * "userAddress"). A saved address is reported to the callback as REQ_NEW_ITEM with the address
 * under "userAddress", and the fragment is popped.
 */
public class AddAddressFragment extends ParentFragment {

    @BindView(R.id.address_form_view)
    View mAddressFormView;
    @BindView(R.id.address_select_textview)
    TextView mAddressSelectTextView;
    @BindView(R.id.address_name_et)
    EditText mAddresNameEditText;
    @BindView(R.id.phone_number_et)
    EditText mPhoneNumberEditText;
    @BindView(R.id.contact_name_et)
    EditText mContactNameEditText;
    @BindView(R.id.address_other_et)
    EditText mOtherAddresNameEditText;
    @BindView(R.id.email_et)
    EditText mEmailEditText;
    @BindView(R.id.save_address_button)
    Button saveAddressButton;
    @BindView(R.id.cancel_button)
    Button cancelButton;

    /**
     * The object being edited; saveAddress writes every form field into it, and this same object
     * goes to the callback.
     */
    private UserAddress userAddress;
    private ValidatorHelper validatorHelper;
    /**
     * Id of the chosen location, set from the edited address or from LocationSelectActivity's
     * result; 0 means none is chosen, which blocks saving.
     */
    private int selectedAddressId = 0;
    private boolean isNewAddress = true;
    /**
     * Optional: without it a save still closes the fragment but reports the address to no one.
     */
    private FragmentStateContract fragmentStateContract = null;

    /**
     * The address is stored only when non-null; isNew false with no address falls back to create
     * mode in initializeUi.
     */
    public static AddAddressFragment newInstance(boolean isNew, UserAddress userAddress) {
        Bundle args = new Bundle();
        args.putBoolean("isNew", isNew);
        if (userAddress != null) {
            args.putSerializable("userAddress", userAddress);
        }
        AddAddressFragment fragment = new AddAddressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setFragmentCallback(FragmentStateContract contract) {
        fragmentStateContract = contract;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_add_address;
    }

    @Override
    public void initializeUi() {
        if (getArguments() != null) {
            isNewAddress = getArguments().getBoolean("isNew", true);
            userAddress = (UserAddress) getArguments().getSerializable("userAddress");
        }
        // Either condition forces create mode, and isNewAddress is reset to true because
        // saveAddress uses it to choose between create and update.
        if (isNewAddress || userAddress == null) {
            isNewAddress = true;
            userAddress = new UserAddress();
            setFragmentTitle(getString(R.string.lbl_add_address));
        } else {
            setFragmentTitle(getString(R.string.lbl_address_edit));
            selectedAddressId = userAddress.getAddressId();
            mAddressSelectTextView.setText(userAddress.getAddressName());
            mAddresNameEditText.setText(userAddress.getAddressDetails());
            mOtherAddresNameEditText.setText(userAddress.getOtherDetails());
            mPhoneNumberEditText.setText(userAddress.getPhone());
            mContactNameEditText.setText(userAddress.getContactFullName());
            mEmailEditText.setText(userAddress.getEmail());
        }

        validatorHelper = new ValidatorHelper(mBaseActivity);
        saveAddressButton.setOnClickListener(view -> {
            // The same checks as AddAddressActivity: a location, the address text and a valid
            // phone; the email may be blank.
            if (selectedAddressId <= 0
                    || validatorHelper.isTextFieldEmpty(mAddresNameEditText, mPhoneNumberEditText)
                    || !validatorHelper.isValidPhone(mPhoneNumberEditText, getString(R.string.err_phone))
                    || !validatorHelper.isEmailValid(mEmailEditText, false)) {
                // Of all the failed checks, only a missing location gets a message from this
                // listener.
                if (selectedAddressId == 0)
                    DialogUtils.showToast(mBaseActivity, getString(R.string.err_no_location));
                return;
            }
            saveAddress();
        });
        cancelButton.setOnClickListener(view -> close());
        // The chosen location arrives in onActivityResult under AppConstants.REQ_ADDRESS.
        mAddressSelectTextView.setOnClickListener(view ->
                startActivityForResult(new Intent(mBaseActivity, LocationSelectActivity.class), AppConstants.REQ_ADDRESS));
    }

    private void saveAddress() {
        // Disabled so a second tap cannot send a duplicate request while one is running; both
        // callbacks enable it again if the fragment is still attached.
        saveAddressButton.setEnabled(false);
        userAddress.setAddressId(selectedAddressId);
        userAddress.setAddressName(mAddressSelectTextView.getText().toString());
        userAddress.setAddressDetails(mAddresNameEditText.getText().toString());
        userAddress.setOtherDetails(mOtherAddresNameEditText.getText().toString());
        userAddress.setPhone(mPhoneNumberEditText.getText().toString());
        userAddress.setContactFullName(mContactNameEditText.getText().toString());
        userAddress.setEmail(mEmailEditText.getText().toString());
        if (mBaseActivity.mPreference.isLoggedIn()) {
            String token = mBaseActivity.mPreference.getAccessToken();
            // The update path keys the record by userAddress.getId(), which is separate from
            // addressId, the chosen location.
            Call<ListResponse<UserAddress>> call = isNewAddress
                    ? mApis.createUserAddress(userAddress, token)
                    : mApis.updateUserAddress(userAddress, token, userAddress.getId());
            NetworkUtil.enqueueCall(call, new Callback<ListResponse<UserAddress>>() {
                @Override
                public void onResponse(Call<ListResponse<UserAddress>> call, Response<ListResponse<UserAddress>> response) {
                    // The reply can arrive after the fragment is detached; the bound views must
                    // not be touched then.
                    if (!isAdded()) return;

                    if (response.body() != null) {
                        if (response.body().isSuccess()) {
                            saved();
                        } else {
                            DialogUtils.showSnackBar(mAddressFormView, response.body().getMessage());
                        }
                    }
                    // Also runs after saved() and when the body is null, so the button is usable
                    // again whenever the fragment stays attached.
                    saveAddressButton.setEnabled(true);
                }

                @Override
                public void onFailure(Call<ListResponse<UserAddress>> call, Throwable t) {
                    if (!isAdded()) return;
                    AppUtils.showFailureSnackbar(mBaseActivity, t, mAddressFormView);
                    saveAddressButton.setEnabled(true);
                }
            });
        } else {
            // Guests keep the address locally, as in AddAddressActivity.
            mBaseActivity.mPreference.setUnauthorizedUserAddress(userAddress);
            saved();
        }
    }

    private void saved() {
        if (fragmentStateContract != null) {
            Intent intent = new Intent();
            intent.putExtra("userAddress", userAddress);
            fragmentStateContract.onBackState(AppConstants.REQ_NEW_ITEM, intent);
        }
        close();
    }

    private void close() {
        AppUtils.hideKeyboardForce(mBaseActivity);
        // Both cancel and a finished save leave through this pop of the parent manager's back
        // stack.
        getParentFragmentManager().popBackStack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results, empty results and results without an addressId are ignored, so an
        // earlier choice stays in place.
        if (requestCode == AppConstants.REQ_ADDRESS && resultCode == Activity.RESULT_OK && data != null && data.hasExtra("addressId")) {
            selectedAddressId = data.getIntExtra("addressId", 0);
            mAddressSelectTextView.setText(data.getStringExtra("location_name"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
