/*
 * Shows a placeholder screen with an image and, when a caller code is given, a login button that
 * asks the host activity to open login for that code. The image and caller code come from the
 * arguments in onCreate. Any "type" argument only recolors the button.
 */
package com.bm.nesipetsin.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.base.ParentFragment;
import com.bm.nesipetsin.contract.LoginOpenerContract;
import com.google.android.material.button.MaterialButton;

public class NoLoginFragment extends ParentFragment {
    /**
     * A drawable resource id. It stays 0 when no arguments exist.
     */
    private int resourceId = 0;
    /**
     * A value of 0 hides the login button, and any other value is passed to the login opener.
     */
    private int callerCode = 0;
    @BindView(R.id.fragment_imageview)
    ImageView fragmentImageview;
    @BindView(R.id.login_button)
    MaterialButton loginButton;

    private LoginOpenerContract loginOpenerContract = null;

    public static NoLoginFragment newInstance(int callerCode, int resourceId, String type) {
        Bundle args = new Bundle();
        args.putInt("resourceId", resourceId);
        args.putInt("callerCode", callerCode);
        args.putString("type", type);
        NoLoginFragment fragment = new NoLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static NoLoginFragment newInstance(int callerCode, int resourceId) {
        Bundle args = new Bundle();
        args.putInt("resourceId", resourceId);
        args.putInt("callerCode", callerCode);
        NoLoginFragment fragment = new NoLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses the launcher icon and caller code 0, so this variant never shows a login button.
     */
    public static NoLoginFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("resourceId", R.mipmap.ic_launcher);
        args.putInt("callerCode", 0);
        NoLoginFragment fragment = new NoLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_no_login;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Missing keys read as 0, so resourceId 0 and a hidden button are the result.
            resourceId = getArguments().getInt("resourceId");
            callerCode = getArguments().getInt("callerCode");
        }
    }

    @Override
    public void initializeUi() {
        fragmentImageview.setImageResource(resourceId);

        // Only whether the key is present matters; its value is never read.
        if (getArguments() != null)
            if (getArguments().containsKey("type")) {
                loginButton.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimaryAdvert));
            }

        if (callerCode == 0)
            loginButton.setVisibility(View.GONE);
        else
            loginButton.setOnClickListener(view -> {
                // Clicks do nothing when the host activity does not implement LoginOpenerContract.
                if (loginOpenerContract != null)
                    loginOpenerContract.openLoginActivity(callerCode);
            });
    }

    @Override
    public void onAttach(Context context) {
        // The opener is taken from the attaching context, not from a setter, so only a host
        // activity implementing the contract can react to a login tap.
        if (context instanceof LoginOpenerContract) {
            loginOpenerContract = (LoginOpenerContract) context;
        }
        super.onAttach(context);
    }
}
