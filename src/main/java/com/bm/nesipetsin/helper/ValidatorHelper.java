/*
 * Checks form input on Android text fields and reports problems either through AnimUtils.setError
 * on the field itself or through the error slot of a Material TextInputLayout. Each public check
 * reads the field text, applies one rule (non-empty, phone shape, username length, password length
 * or match, email regex, web URL), sets or clears the matching error, and returns a boolean. Error
 * texts come from string resources through the Context held since construction. The
 * TextInputLayout overloads clear the error on success, so calling them again after an edit
 * removes a stale message.
 */
package com.bm.nesipetsin.helper;

import android.content.Context;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.utils.AnimUtils;
import com.bm.nesipetsin.utils.AppConstants;
import com.google.android.material.textfield.TextInputLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidatorHelper {

    /**
     * Used only to resolve error strings with getString, so it must stay valid for as long as this
     * helper is used.
     */
    private final Context mContext;

    /**
     * Constructor.
     *
     * @param context Context
     */
    public ValidatorHelper(Context context) {
        mContext = context;
    }

    /**
     * Returns true when the field is null or holds only whitespace, and false for a field hidden
     * with GONE, so fields that are not on screen never block a form.
     */
    private boolean isTextFieldEmpty(@Nullable TextView ed, @NonNull String errorMsg) {

        if (ed == null) return true;

        // INVISIBLE fields are still checked; only GONE skips the check.
        if (ed.getVisibility() == View.GONE) return false;

        String etext = ed.getText().toString().trim();
        // After trim, a field holding "   " counts as empty and gets the error.
        if (etext.equals("") || etext.length() <= 0) {
            AnimUtils.setError(ed, errorMsg);
            return true;
        }
        return false;
    }

    /**
     * Stops at the first empty field in argument order, so only that field is marked and the rest
     * keep their old state; with no arguments it returns false.
     */
    public boolean isTextFieldEmpty(@NonNull TextView... views) {

        String errorMsg = mContext.getString(R.string.lbl_pls);
        for (TextView view : views) {
            if (isTextFieldEmpty(view, errorMsg)) return true;
        }

        return false;
    }

    /**
     * Unlike the varargs check, this returns true when the field has text and false when it is
     * empty.
     */
    public boolean isTextFieldEmpty(@NonNull EditText ed, @NonNull TextInputLayout textInputLayout) {
        return isTextFieldEmpty(ed, textInputLayout, mContext.getString(R.string.msg_fill_empty_fields));
    }

    public boolean isTextFieldEmpty(@NonNull EditText ed, @NonNull TextInputLayout textInputLayout, String errorMsg) {

        // The varargs check has already marked an empty field with its own message, and the layout
        // error is set as well.
        if (isTextFieldEmpty(ed)) {
            // Focus moves to the empty field so the user lands on it.
            ed.requestFocus();
            textInputLayout.setError(errorMsg);
            return false;

        } else {

            textInputLayout.setError(null);
            return true;
        }
    }

    /**
     * The field must be exactly 8 digits after trim with a first digit from 1 to 6; "61234567"
     * passes, while "71234567" and "6123456" fail and get the error.
     */
    public boolean isValidPhone(@NonNull EditText ed, @NonNull String errorMsg) {

        if (ed != null) {
            String etext = ed.getText().toString().trim();
            if (etext.length() != 8 || !etext.matches("[1-6]{1}[0-9]{7}")) {
                AnimUtils.setError(ed, errorMsg);
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Tells an empty field apart from a badly formed one, so the layout shows the empty-field
     * message or the phone-format message.
     */
    public boolean isValidPhone(@NonNull EditText ed, @NonNull TextInputLayout textInputLayout) {

        String errorMsg = mContext.getString(R.string.err_phone);
        String emptyMsg = mContext.getString(R.string.msg_fill_empty_fields);

        // Returns true only when the field has text and that text fits the same 8-digit rule as
        // the other phone check.
        if (!isTextFieldEmpty(ed)) {
            String etext = ed.getText().toString().trim();
            if (etext.length() != 8 || !etext.matches("[1-6]{1}[0-9]{7}")) {
                ed.requestFocus();
                textInputLayout.setError(errorMsg);
            } else {
                textInputLayout.setError(null);
                return true;
            }
        } else {
            ed.requestFocus();
            textInputLayout.setError(emptyMsg);
        }

        return false;
    }

    /**
     * Uses the mobile-number message with the same 8-digit rule.
     */
    public boolean isValidPhone(@NonNull EditText ed) {
        String errorMsg = mContext.getString(R.string.err_invalid_mobile);
        return isValidPhone(ed, errorMsg);
    }

    public boolean isValidUsername(@NonNull EditText ed, @NonNull TextInputLayout textInputLayout) {

        String etext = ed.getText().toString().trim();
        // Length counts after trim, so 3 to 32 characters pass; "ab" fails and so does a blank
        // field.
        if (etext.length() < 3 || etext.length() > 32) {

            textInputLayout.setError(mContext.getString(R.string.msg_username_not_valid));
            return false;

        } else {

            textInputLayout.setError(null);
            return true;
        }
    }

    public boolean isPasswordMatched(@NonNull EditText ed1, @NonNull EditText ed2) {

        // Compares the raw texts without trimming, so "abc" and "abc " do not match.
        if (ed1.getText().toString().equals(ed2.getText().toString())) {
            return true;
        } else {
            // The error goes on the second field, the confirmation one.
            AnimUtils.setError(ed2, mContext.getString(R.string.error_password_match));
            return false;
        }
    }

    /**
     * Same comparison as the two-field version, but the error goes to the layout and is cleared on
     * a match.
     */
    public boolean isPasswordMatched(@NonNull EditText ed1, @NonNull EditText ed2, @NonNull TextInputLayout textInputLayout) {

        if (ed1.getText().toString().equals(ed2.getText().toString())) {
            textInputLayout.setError(null);
            return true;

        } else {

            textInputLayout.setError(mContext.getString(R.string.error_password_match));
            return false;
        }
    }

    public boolean isPasswordValid(@NonNull EditText ed1, @NonNull TextInputLayout textInputLayout) {

        // The password is not trimmed, so spaces count toward AppConstants.PASSWORD_MIN_LENGTH.
        String password = ed1.getText().toString();
        if (!password.isEmpty()) {

            if (password.length() >= AppConstants.PASSWORD_MIN_LENGTH) {
                textInputLayout.setError(null);
                return true;
            }

            textInputLayout.setError(mContext.getString(R.string.error_lenght_pass));
            return false;
        }

        // An empty password gets its own message, not the length message.
        textInputLayout.setError(mContext.getString(R.string.error_empty_pass));


        return false;
    }

    public boolean isEmailValid(@NonNull EditText mailEditText, boolean required) {
        String emailAddress = mailEditText.getText().toString();
        // An optional field left blank passes without any error.
        if (!required && emailAddress.trim().length() == 0) return true;
        String emailRegEx;
        Pattern pattern;
        // Regex for a valid email address
        emailRegEx = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
        // Compare the regex with the email address
        pattern = Pattern.compile(emailRegEx, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(emailAddress);
        if (!matcher.matches() || emailAddress.trim().length() <= 0) {
            AnimUtils.setError(mailEditText, mContext.getString(R.string.error_invalid_email));
            return false;
        }
        return true;
    }

    public boolean isEmailValid(@NonNull EditText mailEditText, @NonNull TextInputLayout textInputLayout) {
        String emailAddress = mailEditText.getText().toString();
        String emailRegEx;
        Pattern pattern;
        // Regex for a valid email address
        emailRegEx = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
        // Compare the regex with the email address
        pattern = Pattern.compile(emailRegEx, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(emailAddress);
        // No blank pass-through here: an empty address fails the regex and gets the invalid-email
        // message.
        if (!matcher.matches() || emailAddress.trim().length() <= 0) {
            textInputLayout.setError(mContext.getString(R.string.error_invalid_email));
            return false;
        }
        textInputLayout.setError(null);
        return true;
    }

    public boolean isWebsiteValid(@NonNull EditText siteEditText, boolean required) {
        String website = siteEditText.getText().toString();
        // As with email, a blank optional website passes at once.
        if (!required && website.trim().length() == 0) return true;

        Pattern pattern;
        String regEx = website;
        // Compare the URL pattern with the website
        pattern = Patterns.WEB_URL;
        // matches() needs the whole text to fit Patterns.WEB_URL, not just a part of it.
        Matcher matcher = pattern.matcher(website);
        if (!matcher.matches() || regEx.trim().length() <= 0) {
            AnimUtils.setError(siteEditText, mContext.getString(R.string.error_invalid_site));
            return false;
        }
        return true;
    }

}
