package com.bm.nesipetsin.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.contract.AlertSelector;
import com.google.android.material.button.MaterialButton;

/**
 * Yes/no dialog that reports the user's choice to an AlertSelector, then dismisses itself on
 * either button.
 */
public class AlertDialogFragment extends DialogFragment {

    private final Context mContext;
    private final AlertSelector alertSelector;

    private AlertDialogFragment(Context context, Fragment fragment) {
        // A null fragment means the host context must implement AlertSelector; otherwise the
        // fragment must. Either cast throws ClassCastException if the chosen object does not
        // implement it.
        if (fragment == null)
            alertSelector = (AlertSelector) context;
        else
            alertSelector = (AlertSelector) fragment;

        // Context and selector are held in fields, not arguments, so a dialog the system recreates
        // through a no-argument path would not get them back.
        this.mContext = context;
        setStyle(STYLE_NO_TITLE, R.style.AppDialogTheme);
    }

    public static AlertDialogFragment newInstance(Context context, Fragment fragment, String title, String message) {
        // Button labels default to the yes/no strings resolved from the given context.
        return newInstance(context, fragment, title, message, context.getString(R.string.lbl_yes), context.getString(R.string.lbl_no));
    }

    public static AlertDialogFragment newInstance(Context context, Fragment fragment, String title, String message, String submitText, String cancelText) {
        // Zero icons mean no icon; only positive resource ids are applied in onCreateView.
        return newInstance(context, fragment, title, message, submitText, cancelText, 0, 0);
    }

    public static AlertDialogFragment newInstance(Context context, Fragment fragment, String title, String message, String submitText, String cancelText, int submitIcon, int cancelIcon) {
        AlertDialogFragment dialogFragment = new AlertDialogFragment(context, fragment);
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("submitText", submitText);
        args.putString("cancelText", cancelText);
        args.putInt("submitIcon", submitIcon);
        args.putInt("cancelIcon", cancelIcon);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_alert, container, false);
        TextView title = view.findViewById(R.id.title_tv);
        TextView message = view.findViewById(R.id.message_tv);
        MaterialButton cancelButton = view.findViewById(R.id.cancel_button);
        MaterialButton submitButton = view.findViewById(R.id.submit_button);

        // alertSelector is final and always set by the constructor cast, so this branch only
        // matters if a null context or fragment was cast.
        if (alertSelector == null) {
            dismiss();
        }

        if (getArguments() != null) {
            title.setText(getArguments().getString("title"));
            message.setText(getArguments().getString("message"));
            cancelButton.setText(getArguments().getString("cancelText"));
            submitButton.setText(getArguments().getString("submitText"));

            // A zero or negative id skips the lookup, so 0 works as "no icon".
            if (getArguments().getInt("submitIcon", 0) > 0) {
                Drawable d = ContextCompat.getDrawable(mContext, getArguments().getInt("submitIcon"));
                submitButton.setIcon(d);
            }

            if (getArguments().getInt("cancelIcon", 0) > 0) {
                Drawable bmp = ContextCompat.getDrawable(mContext, getArguments().getInt("cancelIcon"));
                cancelButton.setIcon(bmp);
            }
        } else {
            // Missing arguments dismiss the dialog, but listeners are still attached and the view
            // is still returned.
            dismiss();
        }


        cancelButton.setOnClickListener(v -> {
            if (alertSelector != null)
                alertSelector.alertReturned(false);

            this.dismiss();
        });

        submitButton.setOnClickListener(v -> {
            if (alertSelector != null)
                alertSelector.alertReturned(true);

            this.dismiss();
        });


        return view;
    }
}
