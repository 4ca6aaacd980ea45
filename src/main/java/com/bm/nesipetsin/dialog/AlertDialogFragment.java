/*
 * Shows a two-button dialog and reports the user's choice to an AlertSelector as a boolean. The
 * newInstance overloads all end in the eight-argument one, which puts the title, message, button
 * labels and icon resource ids into the arguments Bundle. onCreateView reads them back into the
 * dialog_alert layout. The selector is the fragment passed in, or else the context; a recreated
 * dialog finds it again. Submit reports true and cancel reports false, and either button then
 * dismisses the dialog.
 */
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

public class AlertDialogFragment extends DialogFragment {

    /**
     * Null after the system recreates the dialog, so icon loading falls back to getContext().
     */
    private final Context mContext;
    private AlertSelector alertSelector;

    /**
     * Used by the system when it recreates the fragment.
     */
    public AlertDialogFragment() {
        this(null, null);
    }

    private AlertDialogFragment(Context context, Fragment fragment) {
        // With no fragment, the context itself must implement AlertSelector or the cast throws
        // ClassCastException; a null context leaves the selector null, as the no-argument
        // constructor does.
        if (fragment == null)
            alertSelector = (AlertSelector) context;
        else
            alertSelector = (AlertSelector) fragment;

        // Context and selector are held in fields, not arguments: a dialog the system recreates
        // takes them from the fragment or activity that shows it.
        this.mContext = context;
        // Set in the constructor, before any dialog exists, so both ways of creating the fragment
        // get the title-less AppDialogTheme style.
        setStyle(STYLE_NO_TITLE, R.style.AppDialogTheme);
    }

    public static AlertDialogFragment newInstance(Context context, Fragment fragment, String title, String message) {
        // Context is dereferenced here to load the lbl_yes and lbl_no labels, so it must be
        // non-null on this path.
        return newInstance(context, fragment, title, message, context.getString(R.string.lbl_yes), context.getString(R.string.lbl_no));
    }

    public static AlertDialogFragment newInstance(Context context, Fragment fragment, String title, String message, String submitText, String cancelText) {
        // Icon ids of 0 mean no icon, because onCreateView only loads ids above 0.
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

        // A recreated dialog reports to the fragment that shows it or, without one, to the
        // activity.
        if (alertSelector == null) {
            alertSelector = (AlertSelector) (getParentFragment() != null ? getParentFragment() : getActivity());
        }

        if (getArguments() != null) {
            title.setText(getArguments().getString("title"));
            message.setText(getArguments().getString("message"));
            cancelButton.setText(getArguments().getString("cancelText"));
            submitButton.setText(getArguments().getString("submitText"));

            // A stored id of 0 or below leaves the button without an icon.
            if (getArguments().getInt("submitIcon", 0) > 0) {
                Drawable d = ContextCompat.getDrawable(mContext != null ? mContext : getContext(), getArguments().getInt("submitIcon"));
                submitButton.setIcon(d);
            }

            if (getArguments().getInt("cancelIcon", 0) > 0) {
                Drawable bmp = ContextCompat.getDrawable(mContext != null ? mContext : getContext(), getArguments().getInt("cancelIcon"));
                cancelButton.setIcon(bmp);
            }
        } else {
            // Without arguments there is nothing to show, so the dialog closes; the click
            // listeners below are still attached to the inflated view.
            dismiss();
        }


        cancelButton.setOnClickListener(v -> {
            // The null check covers a selector that could not be resolved; the dialog still
            // dismisses.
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
