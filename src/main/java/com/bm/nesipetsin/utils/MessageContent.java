/*
 * Drives an inflated message panel with an icon, a title, a body and a recheck button, switching
 * it between preset states such as no network, timeout, server error and empty results. The
 * constructor finds the child views, then hides the panel and the button. Each show method makes
 * the panel visible and rewrites the icon and both texts. The button's visibility is kept apart
 * from this and carries over between calls; only showNoItems and showErrorMessage change it.
 * showErrorMessage chooses the state from the type and message of a Throwable.
 */
package com.bm.nesipetsin.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.nesipetsin.R;
import com.google.android.material.button.MaterialButton;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class MessageContent {
    private final View messageView;
    private final ImageView iconImageView;
    private final TextView titleTextView;
    private final TextView contentTextView;
    private final MaterialButton recheckButtonView;

    /**
     * The view must contain all four ids; otherwise a lookup returns null and later calls throw.
     */
    public MessageContent(View mMessageViewReference) {
        messageView = mMessageViewReference;
        iconImageView = messageView.findViewById(R.id.message_iv);
        titleTextView = messageView.findViewById(R.id.message_title_tv);
        contentTextView = messageView.findViewById(R.id.message_body_tv);
        recheckButtonView = messageView.findViewById(R.id.recheck_button);
        showRecheckButton(false);
        showView(false);
    }

    public void showView(boolean show) {
        messageView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showNoNetwork() {
        showView(true);
        iconImageView.setImageResource(R.drawable.disconnected_icon);
        titleTextView.setText(R.string.err_connection);
        contentTextView.setText(R.string.no_network_msg);
    }

    public void showCannotConnect() {
        showView(true);
        iconImageView.setImageResource(R.drawable.error_icon);
        titleTextView.setText(R.string.err_connection);
        contentTextView.setText(R.string.no_connection_msg);
    }

    public void showTimeOut() {
        showView(true);
        iconImageView.setImageResource(R.drawable.time_icon);
        titleTextView.setText(R.string.hint_timeout_title);
        contentTextView.setText(R.string.hint_timeout_message);
    }

    public void showUnauthorized() {
        showView(true);
        iconImageView.setImageResource(R.drawable.error_icon);
        titleTextView.setText(R.string.err_auth);
        contentTextView.setText(R.string.err_auth_msg);
    }

    public void showServerError() {
        showView(true);
        iconImageView.setImageResource(R.drawable.error_icon);
        titleTextView.setText(R.string.err_server);
        contentTextView.setText(R.string.err_cant_get_data);
    }

    public void showNoItems() {
        showView(true);
        iconImageView.setImageResource(R.drawable.cancel_icon);
        titleTextView.setText(R.string.hint_nothing_found);
        contentTextView.setText(R.string.hint_we_found_nothing);
        // An empty result offers no recheck, whatever an earlier call set.
        showRecheckButton(false);
    }

    /**
     * Ids of zero or below count as absent and clear the text. For example, showWith(icon, 0,
     * body) shows an empty title with the body text. The icon id is used as given.
     */
    public void showWith(int iconImage, int title, int body) {
        showView(true);
        iconImageView.setImageResource(iconImage);
        if (title > 0) {
            titleTextView.setText(title);
        } else {
            titleTextView.setText("");
        }

        if (body > 0) {
            contentTextView.setText(body);
        } else {
            contentTextView.setText("");
        }
    }

    public void showRecheckButton(boolean show) {
        recheckButtonView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Replaces any earlier click listener and leaves the button's visibility unchanged.
     */
    public void onRecheck(final RecheckListener recheckListener) {
        recheckButtonView.setOnClickListener(v -> recheckListener.onRecheckClick());
    }

    /**
     * The button state is set first, so it holds for whichever state follows. The message is
     * compared exactly against "401" and "404", and both lead to showUnauthorized. t must be
     * non-null: null fails every instanceof check and then t.getMessage() throws.
     */
    public void showErrorMessage(Throwable t, boolean showRecheck) {
        showRecheckButton(showRecheck);
        if (t instanceof ConnectException || t instanceof UnknownHostException) {
            showCannotConnect();
        } else if (t instanceof SocketTimeoutException) {
            showTimeOut();
        } else if (t.getMessage() != null && t.getMessage().equals("401")) {
            showUnauthorized();
        } else if (t.getMessage() != null && t.getMessage().equals("404")) {
            showUnauthorized();
        } else {
            showServerError();
        }
    }

    /**
     * Changes only the button's label and icon; showRecheckButton controls whether it is visible.
     */
    public void setButtonTitle(String buttonTitle, int icon) {
        recheckButtonView.setText(buttonTitle);
        recheckButtonView.setIconResource(icon);
    }


    /**
     * Callback run when the recheck button is tapped, once registered through onRecheck.
     */
    public interface RecheckListener {
        void onRecheckClick();
    }

}
