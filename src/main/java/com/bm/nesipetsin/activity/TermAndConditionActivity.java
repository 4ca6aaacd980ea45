/*
 * Shows the terms and conditions fetched from the server as rendered HTML, with a spinner until
 * the answer arrives. initializeUi wires the OK button to onBackPressed and starts the single
 * request. A missing network or a failed call shows a toast and closes the screen at once.
 */
package com.bm.nesipetsin.activity;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.base.BaseActivity;
import com.bm.nesipetsin.model.general.Content;
import com.bm.nesipetsin.network.NetworkUtil;
import com.bm.nesipetsin.utils.DialogUtils;

import java.net.SocketTimeoutException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TermAndConditionActivity extends BaseActivity {

    @BindView(R.id.description)
    TextView description;

    @BindView(R.id.ok_button)
    Button okButton;

    @BindView(R.id.loading_progressbar)
    ProgressBar loadingProgressbar;

    @Override
    public int getLayout() {
        return R.layout.activity_terms_condition;
    }

    @Override
    public void initializeUi() {

        okButton.setOnClickListener(view -> onBackPressed());

        getDescription();

    }

    /**
     * Checks the network before the request so the screen closes with a toast instead of waiting
     * on a call that cannot succeed.
     */
    private void getDescription() {
        if (!NetworkUtil.isConnected(this)) {
            DialogUtils.showToast(this, getString(R.string.err_network));
            onBackPressed();
            return;
        }

        NetworkUtil.enqueueCall(mApis.getTermsAndConditions(), new Callback<List<Content>>() {
            @Override
            public void onResponse(Call<List<Content>> call, Response<List<Content>> response) {
                loadingProgressbar.setVisibility(View.GONE);
                // A null body hides the spinner and leaves the text empty.
                if (response.body() != null) {
                    if (response.body().size() > 0) {
                        String data;

                        // Only the first content item is used: getContent when isMainLang is set,
                        // otherwise getContentRu.
                        if (getmPreference().isMainLang()) {
                            data = response.body().get(0).getContent();
                        } else {
                            data = response.body().get(0).getContentRu();
                        }

                        Spanned decodedDescription;

                        // The mode flag overload exists from API 24 (N); older devices use the
                        // single argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            decodedDescription = Html.fromHtml(data, Html.FROM_HTML_MODE_LEGACY);
                        } else {
                            decodedDescription = Html.fromHtml(data);
                        }

                        description.setText(decodedDescription);
                    } else {
                        // An empty list falls back to the bundled terms string.
                        description.setText(getString(R.string.terms_and_conditions));
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Content>> call, Throwable t) {
                // A timeout gets its own message; every other failure shows the generic error.
                // Both close the screen.
                if (t instanceof SocketTimeoutException) {
                    DialogUtils.showToast(TermAndConditionActivity.this, getString(R.string.hint_timeout_title));
                } else {
                    DialogUtils.showToast(TermAndConditionActivity.this, getString(R.string.err_cant_get_data));
                }
                onBackPressed();
            }
        });

    }
}
