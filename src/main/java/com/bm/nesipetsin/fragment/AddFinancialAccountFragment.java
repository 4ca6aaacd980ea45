/*
 * Screen for adding a financial account, with a progress bar and a save button. uploadAccount
 * sends the financialAccount object to the create endpoint with the stored access token. It then
 * turns the reply or the failure into a toast. Because isNew is fixed at true, the success toast
 * always uses the "data added" label.
 */
package com.bm.nesipetsin.fragment;

import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.base.ParentFragment;
import com.bm.nesipetsin.model.general.FinancialAccount;
import com.bm.nesipetsin.model.response.GeneralResponse;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.DialogUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddFinancialAccountFragment extends ParentFragment {
    @BindView(R.id.content_progress)
    ProgressBar mContentProgress;
    @BindView(R.id.save_button)
    Button mSaveButton;

    /**
     * There is one instance per fragment, and uploadAccount sends it as it stands; nothing in this
     * class sets its fields.
     */
    private final FinancialAccount financialAccount = new FinancialAccount();
    private final boolean isNew = true;


    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public AddFinancialAccountFragment() {
        // Required empty public constructor
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_add_financial_account;
    }

    @Override
    public void initializeUi() {

        mSaveButton.setOnClickListener(view -> {

        });
    }


    private void uploadAccount() {
        Call<GeneralResponse> call;
        // The access token is read from the activity's stored preferences and sent with the
        // request.
        call = mApis.createFinancialAccount(financialAccount, mBaseActivity.getmPreference().getAccessToken());
        NetworkUtil.enqueueCall(mContentProgress, call, new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                // The reply can arrive after the fragment has left its activity, and getString
                // would then throw, so the callback stops here.
                if (!isAdded())
                    return;
                if (response.isSuccessful()) {
                    DialogUtils.showToast(mBaseActivity, getString(isNew ? R.string.lbl_data_added : R.string.lbl_data_updated));

                } else if (response.body() != null) {
                    // A server message is shown only when the response carries a body.
                    DialogUtils.showToast(mBaseActivity, response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                if (isAdded()) {
                    // Failures map to three messages: a socket timeout, a failed connection, and
                    // any other error.
                    if (t instanceof SocketTimeoutException) {
                        DialogUtils.showToast(mBaseActivity, getString(R.string.hint_timeout_title), false);
                    } else if (t instanceof ConnectException) {
                        DialogUtils.showToast(mBaseActivity, getString(R.string.err_network), false);
                    } else {
                        DialogUtils.showToast(mBaseActivity, getString(R.string.err_cant_get_data), false);
                    }
                }
            }
        });
    }
}
