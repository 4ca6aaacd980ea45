package com.bm.nesipetsin.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.contract.ReturnSelector;
import com.bm.nesipetsin.utils.AppUtils;

/**
 * Dialog with one text field whose submit passes the typed text to the listener, always with key 0
 * and an empty tag.
 */
public class CommentDialogFragment extends DialogFragment {

    private ReturnSelector returnSelector = null;
    private final Context mContext;

    public CommentDialogFragment() {
        this(null);
    }

    public CommentDialogFragment(Context context) {
        mContext = context;
        // The style is set in the constructor so it applies before the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.AppDialogTheme);
    }

    public void setListener(ReturnSelector returnSelector) {
        this.returnSelector = returnSelector;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_edit_text, container, false);
        EditText editText = (EditText) view.findViewById(R.id.comment_et);
        Button submitButton = (Button) view.findViewById(R.id.submit_button);

        submitButton.setOnClickListener(v -> {
            // setListener must be called before submit is tapped; a dialog restored without a
            // listener only dismisses.
            if (returnSelector != null) {
                returnSelector.itemReturned(0, editText.getText().toString(),"");
            }
            dismiss();
        });

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The keyboard is hidden after every dismissal, whether from submit or from outside, using
        // the context passed in, or the host activity when restored.
        AppUtils.hideKeyboardForce(mContext != null ? mContext : getActivity());
    }
}
