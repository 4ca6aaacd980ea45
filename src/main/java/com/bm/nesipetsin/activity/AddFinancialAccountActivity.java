/*
 * Collects either bank or cash details for a new financial account of one organization and posts
 * them to the server. Two toggle buttons set the bankAccount flag, show one input group and hide
 * the other. The save button copies only the visible group's text into the shared FinancialAccount
 * and then calls uploadAccount. The organization id is set once from the launching intent. The
 * cash address id arrives through onActivityResult from LocationSelectActivity, so an address must
 * be picked before saving for a non-zero id to be sent. A successful reply closes the screen with
 * RESULT_OK; a failure only shows a toast and leaves the form open for another try.
 */
package com.bm.nesipetsin.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.base.BaseToolBarActivity;
import com.bm.nesipetsin.model.general.FinancialAccount;
import com.bm.nesipetsin.model.response.GeneralResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.AppConstants;
import com.bm.nesipetsin.utils.DialogUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddFinancialAccountActivity extends BaseToolBarActivity {
    @BindView(R.id.save_button)
    Button mSaveButton;
    @BindView(R.id.content_progress)
    ProgressBar mContentProgress;
    @BindView(R.id.bank_account_button)
    Button bankAccountButton;
    @BindView(R.id.cash_account_button)
    Button cashButton;
    @BindView(R.id.bank_data_layout)
    View bankDataView;
    @BindView(R.id.cash_data_layout)
    View cashDataView;
    @BindView(R.id.bank_swift_bic_et)
    EditText bankSwiftBicEditText;
    @BindView(R.id.bank_account_number_et)
    EditText bankAccountNumberEditText;
    @BindView(R.id.bank_account_routing_number_et)
    EditText bankRoutingNumberEditText;
    @BindView(R.id.bank_account_name_et)
    EditText bankAccountNameEditText;
    @BindView(R.id.bank_name_et)
    EditText bankNameEditText;
    @BindView(R.id.cash_contact_name_et)
    EditText cashContactNameEditText;
    @BindView(R.id.phone_number_et)
    EditText phoneNumberEditText;
    @BindView(R.id.address_name_et)
    EditText addressNameEditText;
    @BindView(R.id.address_select_tv)
    TextView addressSelectTextView;


    private final boolean isNew = true;

    /**
     * One instance is reused across every tap of save, so a failed bank save followed by a cash
     * save sends both the bank fields and the cash fields already set.
     */
    private final FinancialAccount financialAccount = new FinancialAccount();

    /**
     * Filled only by onActivityResult; until an address is picked, a cash save sends "0" as the
     * address id.
     */
    private int selectedAddressId = 0;

    /**
     * Starts true, so a save before either toggle is tapped reads the bank fields; only the two
     * toggle listeners change it.
     */
    private boolean bankAccount = true;

    @Override
    public void initializeUi() {
        setupToolbar(getString(R.string.lbl_financial_account));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Read once here under the key "organizationid"; a missing extra leaves 0 on the account
        // for every later save.
        financialAccount.setOrganizationId(getIntent().getIntExtra("organizationid", 0));

        // Bank toggle: restyles both buttons so only this one looks selected, sets the flag that
        // save reads, and swaps the visible input group.
        bankAccountButton.setOnClickListener(view -> {
            bankAccountButton.setBackgroundResource(R.drawable.square_rounded_blue);
            bankAccountButton.setTextColor(getResources().getColor(R.color.white));
            cashButton.setBackgroundResource(R.drawable.square_rounded_white);
            cashButton.setTextColor(getResources().getColor(R.color.colorPrimary));
            bankAccount = true;
            bankDataView.setVisibility(View.VISIBLE);
            cashDataView.setVisibility(View.GONE);
        });

        // Mirror of the bank toggle: the cash button is styled as selected, the flag goes false
        // and the cash group is shown.
        cashButton.setOnClickListener(view -> {
            bankAccountButton.setBackgroundResource(R.drawable.square_rounded_white);
            bankAccountButton.setTextColor(getResources().getColor(R.color.colorPrimary));
            cashButton.setBackgroundResource(R.drawable.square_rounded_blue);
            cashButton.setTextColor(getResources().getColor(R.color.white));
            bankAccount = false;
            bankDataView.setVisibility(View.GONE);
            cashDataView.setVisibility(View.VISIBLE);
        });

        addressSelectTextView.setOnClickListener(view -> {
            // REQ_ADDRESS is the code onActivityResult checks before taking the chosen address.
            startActivityForResult(new Intent(this, LocationSelectActivity.class), AppConstants.REQ_ADDRESS);
        });

        // Field text is sent as typed, with no trimming or checks, so an empty box becomes an
        // empty string on the account.
        mSaveButton.setOnClickListener(view -> {
            if (bankAccount) {
                // So, this is a bank account
                financialAccount.setBankSwiftBic(bankSwiftBicEditText.getText().toString());
                financialAccount.setBankAccountNumber(bankAccountNumberEditText.getText().toString());
                financialAccount.setBankAccountRoutingNumber(bankRoutingNumberEditText.getText().toString());
                financialAccount.setBankAccountName(bankAccountNameEditText.getText().toString());
                financialAccount.setBankName(bankNameEditText.getText().toString());
            } else {
                // So this is a cash account
                financialAccount.setCashContactName(cashContactNameEditText.getText().toString());
                financialAccount.setCashContactPhone(phoneNumberEditText.getText().toString());

                // Address uchun select activity da tanlagan address ID sini ol
                financialAccount.setCashAddressId("" + selectedAddressId);
                financialAccount.setCashAddressName(addressNameEditText.getText().toString());
            }

            uploadAccount();
        });
    }

    /**
     * Sends the current state of the shared account with the stored access token, handing the
     * progress bar to NetworkUtil.enqueueCall along with the callback. Both callbacks check
     * isDestroyed first, because the reply can arrive after the user has left the screen.
     */
    private void uploadAccount() {
        Call<GeneralResponse> call = mApis.createFinancialAccount(financialAccount, getmPreference().getAccessToken());
        NetworkUtil.enqueueCall(mContentProgress, call, new Callback<GeneralResponse>() {

            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                if (!isDestroyed()) {
                    // On success the screen returns RESULT_OK and closes, so the list reloads.
                    if (response.isSuccessful()) {
                        DialogUtils.showToast(AddFinancialAccountActivity.this, getString(R.string.lbl_data_added));
                        setResult(RESULT_OK);
                        finish();
                    } else if (response.body() != null) {
                        DialogUtils.showToast(AddFinancialAccountActivity.this, response.body().getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                if (!isDestroyed()) {
                    // Failures map to three toasts: one for a timeout, one for a failed
                    // connection, and one for any other throwable.
                    if (t instanceof SocketTimeoutException) {
                        DialogUtils.showToast(AddFinancialAccountActivity.this, getString(R.string.hint_timeout_title), false);
                    } else if (t instanceof ConnectException) {
                        DialogUtils.showToast(AddFinancialAccountActivity.this, getString(R.string.err_network), false);
                    } else {
                        DialogUtils.showToast(AddFinancialAccountActivity.this, getString(R.string.err_cant_get_data), false);
                    }
                }
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed pick from the address request that carries data is taken; a cancelled
        // pick keeps the previous id and label. The id comes from the extra "addressId" (default
        // 0) and the shown name from "location_name".
        if (resultCode == Activity.RESULT_OK && requestCode == AppConstants.REQ_ADDRESS && data != null) {
            selectedAddressId = data.getIntExtra("addressId", 0);
            addressSelectTextView.setText(data.getStringExtra("location_name"));
        }
        // Called after handling so the superclass still runs its handling for every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_add_financial_account;
    }
}
