/*
 * Shows a bottom sheet with three text fields that filter by reference code, username and phone.
 * The sheet is inflated and bound in onCreateDialog, which also sets up its behavior, a
 * dismiss-on-hide callback and both buttons. Submit packs the three texts into an Intent and
 * passes it to the host activity as a ReturnFilterSelector. onStart runs after onCreateDialog and
 * relies on the bottomSheetBehavior field it sets.
 */
package com.bm.nesipetsin.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.contract.ReturnFilterSelector;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;

public class FilterBottomSheetFragment extends BottomSheetDialogFragment {

    private ReturnFilterSelector returnSelector = null;

    @BindView(R.id.extraSpace)
    View extraSpace;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.cancel_button)
    Button cancelButton;
    @BindView(R.id.submit_button)
    Button submitButton;
    @BindView(R.id.reference_code_et)
    TextInputEditText referenceCodeEt;
    @BindView(R.id.username_et)
    TextInputEditText usernameEt;
    @BindView(R.id.phone_et)
    TextInputEditText phoneEt;


    private BottomSheetBehavior bottomSheetBehavior;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Inflated with a null parent because setContentView below attaches it to the dialog's
        // sheet container.
        View parentView = View.inflate(getContext(), R.layout.layout_filter_sheet, null);
        ButterKnife.bind(this, parentView);

        bottomSheetDialog.setContentView(parentView);

        // The parent exists only after setContentView, so this must follow it; it is the sheet
        // container whose behavior controls dragging and state.
        bottomSheetBehavior = BottomSheetBehavior.from((View) parentView.getParent());
        // -1 is BottomSheetBehavior.PEEK_HEIGHT_AUTO, so the behavior computes the peek height
        // itself.
        bottomSheetBehavior.setPeekHeight(-1);
        // Uses the whole display's height, e.g. 1920 px gives a 640 px minimum for the spacer.
        extraSpace.setMinimumHeight(Resources.getSystem().getDisplayMetrics().heightPixels / 3);

        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int i) {
                // A sheet swiped fully down is hidden; dismissing here ends the dialog instead of
                // leaving it open and invisible.
                if (BottomSheetBehavior.STATE_HIDDEN == i) {
                    dismiss();
                }
            }

            @Override
            public void onSlide(View view, float v) {

            }
        });

        // The host activity must implement ReturnFilterSelector, or this cast throws
        // ClassCastException.
        returnSelector = (ReturnFilterSelector) getActivity();

        cancelButton.setOnClickListener(view -> dismiss());

        submitButton.setOnClickListener(view -> {
            if (returnSelector != null) {
                // The Intent only carries the three strings as extras; empty fields are sent as
                // empty strings.
                final Intent intent = new Intent();
                intent.putExtra("referenceCode", referenceCodeEt.getText().toString());
                intent.putExtra("username", usernameEt.getText().toString());
                intent.putExtra("phone", phoneEt.getText().toString());

                returnSelector.filtersSelected(intent);
            }
            dismiss();
        });
        return bottomSheetDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each time the dialog starts, the sheet is reset to its collapsed, peek-height position.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}
