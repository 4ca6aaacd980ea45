/*
 * Lets the user type a minimum and maximum price, prefilled from newInstance's arguments. The
 * apply button packs both values into resultIntent, sets isApplied and goes back. onDestroy then
 * hands that intent to the callback registered through setFragmentCallback, tagged with its
 * requestCode. Without a callback, nothing is delivered even after apply.
 */
package com.bm.nesipetsin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.base.ParentFragment;
import com.bm.nesipetsin.contract.FragmentStateContract;
import com.bm.nesipetsin.contract.HomeActionsListener;
import com.bm.nesipetsin.utils.AppUtils;

/**
 * Price range picker shown in the filter drawer. The chosen range reaches FragmentStateContract as
 * "min" and "max" when the fragment is destroyed, and only after apply was pressed.
 */
public class RangeSelectFragment extends ParentFragment {

    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.min_price_et)
    EditText mMinPriceEditText;
    @BindView(R.id.max_price_et)
    EditText mMaxPriceEditText;
    @BindView(R.id.apply_button)
    Button mApplyButton;

    private FragmentStateContract fragmentStateContract = null;
    /**
     * Passed back unchanged in onBackState so the receiver can tell which request this result
     * answers.
     */
    private int requestCode = 0;
    private boolean isApplied = false;
    private Intent resultIntent = new Intent();

    public static RangeSelectFragment newInstance(int min, int max) {
        Bundle args = new Bundle();
        args.putInt("min", min);
        args.putInt("max", max);
        RangeSelectFragment fragment = new RangeSelectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Package-private; unless it is called before the fragment is destroyed, onDestroy has nobody
     * to deliver to.
     */
    void setFragmentCallback(FragmentStateContract callback, int requestCode) {
        this.fragmentStateContract = callback;
        this.requestCode = requestCode;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_range_select;
    }

    @Override
    public void initializeUi() {
        ((HomeActionsListener) mBaseActivity).showBack(true);

        mToolbar.setTitle(getString(R.string.lbl_price));
        mToolbar.setNavigationIcon(R.drawable.back_icon_colored);
        // The toolbar arrow takes the same route as the system back key, so it too delivers
        // nothing unless apply was pressed.
        mToolbar.setNavigationOnClickListener(v -> mBaseActivity.onBackPressed());

        // A bound of 0 means no bound, so it is shown as an empty field with the hint.
        if (getArguments() != null) {
            int min = getArguments().getInt("min", 0);
            int max = getArguments().getInt("max", 0);
            // Example: newInstance(0, 500) leaves the min field empty and shows 500 in the max
            // field.
            if (min > 0) mMinPriceEditText.setText(String.valueOf(min));
            if (max > 0) mMaxPriceEditText.setText(String.valueOf(max));
        }

        mApplyButton.setOnClickListener(v -> {
            // A fresh intent on each press, so only the values from the last press are sent.
            resultIntent = new Intent();
            resultIntent.putExtra("min", AppUtils.toSafeInt(mMinPriceEditText.getText().toString().trim()));
            resultIntent.putExtra("max", AppUtils.toSafeInt(mMaxPriceEditText.getText().toString().trim()));
            // Set before onBackPressed so that onDestroy sees the choice.
            isApplied = true;
            AppUtils.hideKeyboardForce(mBaseActivity);
            mBaseActivity.onBackPressed();
        });
    }

    @Override
    public void onDestroy() {
        // Backing out without apply delivers nothing, so the drawer keeps its prices.
        if (fragmentStateContract != null && isApplied) {
            // onDestroy runs once per instance, so the result is delivered at most once.
            fragmentStateContract.onBackState(requestCode, resultIntent);
        }
        super.onDestroy();
    }
}
