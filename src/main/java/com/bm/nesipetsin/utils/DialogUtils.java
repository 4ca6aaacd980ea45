/*
 * Static helpers that put feedback in front of the user: toasts, alert dialogs, a list picker, a
 * progress dialog and progress bar visibility, snackbars, and a system notification that opens
 * HomeActivity. The class keeps no state, so each call builds and shows a fresh UI object. The
 * two-button dialogs report the choice through DialogListener. Most snackbar variants end in
 * showSnackBar(View, String), which paints the text white and adds an OK action that dismisses it.
 * showErrorSnackbar picks the message from the type of a Throwable.
 */
package com.bm.nesipetsin.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.activity.HomeActivity;
import com.bm.nesipetsin.contract.ListDialogItemClickListener;
import com.google.android.material.snackbar.Snackbar;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

public class DialogUtils {
    public static void showToast(Context context, String msg) {
        showToast(context, msg, false);
    }

    /**
     * On API 30 and later the centring step is skipped, so the toast keeps the platform's default
     * placement there.
     */
    public static void showToast(Context context, String msg, boolean longMessage) {
        Toast mToast = Toast.makeText(context, msg, longMessage ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        if (Build.VERSION.SDK_INT < 30) {
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.getView().setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        mToast.show();
    }

    /**
     * The title is left off when null or empty. Each button cancels the dialog first and then
     * calls the listener, so dialogListener must be non-null. Closing with back or an outside
     * touch calls neither callback, because the builder stays cancelable.
     */
    public static void showOkCancelDialog(Context context, String title, String message, final DialogListener dialogListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(context.getString(R.string.lbl_ok), (dialog, which) -> {
            dialog.cancel();
            dialogListener.onOkClick();
        });
        builder.setNegativeButton(context.getString(R.string.lbl_cancel), (dialog, which) -> {
            dialog.cancel();
            dialogListener.onCancelClick();
        });
        builder.show();
    }

    /**
     * Same flow as the OK/Cancel dialog: Yes reaches onOkClick and No reaches onCancelClick.
     */
    public static void showYesNoDialog(Context context, String title, String message, final DialogListener dialogListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(context.getString(R.string.lbl_yes), (dialog, which) -> {
            dialog.cancel();
            dialogListener.onOkClick();
        });
        builder.setNegativeButton(context.getString(R.string.lbl_no), (dialog, which) -> {
            dialog.cancel();
            dialogListener.onCancelClick();
        });
        builder.show();
    }

    /**
     * The caller supplies the positive label, while the negative label stays the localized cancel
     * string.
     */
    public static void showOkCancelDialog(Context context, String title, String message, String okString, final DialogListener dialogListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(okString, (dialog, which) -> {
            dialog.cancel();
            dialogListener.onOkClick();
        });
        builder.setNegativeButton(context.getString(R.string.lbl_cancel), (dialog, which) -> {
            dialog.cancel();
            dialogListener.onCancelClick();
        });
        builder.show();
    }

    public static void showOkDialog(final Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        // A null listener means OK only closes the dialog.
        builder.setPositiveButton(context.getString(R.string.lbl_ok), null);
        builder.show();
    }

    /**
     * Unlike the other overloads, the title is set even when empty, and the dialog is not
     * cancelable. The OK button is therefore the only way out, and onClickListener runs on that
     * press.
     */
    public static void showOkDialog(Context context, String title, String message, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(context.getString(R.string.lbl_ok), onClickListener);
        builder.show();
    }


    /**
     * Items are drawn with the spinner_item layout. A tap passes the position and the adapter's
     * string at that position to the listener, and the dialog closes after the tap. Back is
     * disabled, so Cancel closes it without any callback.
     */
    public static void showListDialog(Context context, String title, List<String> list, final ListDialogItemClickListener listDialogClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, R.layout.spinner_item, list);
        builder.setTitle(title);
        builder.setAdapter(arrayAdapter, (dialog, which) -> {
            String selectedItem = arrayAdapter.getItem(which);
            listDialogClickListener.onItemClick(which, selectedItem);
        });
        builder.setCancelable(false);
        builder.setNegativeButton(context.getString(R.string.lbl_cancel), null);
        builder.show();
    }

    /**
     * Returns the dialog unshown, so the caller must show and dismiss it. Returns null when the
     * context is null, so callers must check the result.
     */
    public static ProgressDialog getProgressDialog(Context mContext) {
        if (mContext != null) {
            ProgressDialog dialog = new ProgressDialog(mContext);
            dialog.setMessage(mContext.getString(R.string.lbl_please_wait));
            return dialog;
        }
        return null;
    }

    public static void showProgressBar(ProgressBar progressWheel) {
        // A null bar is ignored, and visibility is written only when the bar is currently hidden.
        if (progressWheel != null && (progressWheel.getVisibility() == View.GONE || progressWheel.getVisibility() == View.INVISIBLE)) {
            progressWheel.setVisibility(View.VISIBLE);
        }
    }

    public static void hideProgressBar(ProgressBar progressWheel) {
        try {
            // GONE also frees the bar's layout space; any exception is printed and swallowed.
            if (progressWheel != null && progressWheel.getVisibility() == View.VISIBLE) {
                progressWheel.setVisibility(View.GONE);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void showNoNetworkToast(Context context) {
        showToast(context, context.getResources().getString(R.string.no_network_msg));
    }

    /**
     * ConnectException and UnknownHostException map to the connection error, and
     * SocketTimeoutException maps to the timeout hint. Anything else, including a null t
     * (instanceof is false for null), shows the generic can't-get-data text.
     */
    public static void showErrorSnackbar(Context context, View parentView, Throwable t) {
        if (t instanceof ConnectException || t instanceof UnknownHostException) {
            showSnackBar(parentView, context.getString(R.string.err_connection));
        } else if (t instanceof SocketTimeoutException) {
            showSnackBar(parentView, context.getString(R.string.hint_timeout_message));
        } else {
            showSnackBar(parentView, context.getString(R.string.err_cant_get_data));
        }
    }

    /**
     * The snackbar is indefinite, so it stays until Retry is tapped. The tap dismisses it and then
     * forwards the action view to retryListener. Any exception while building it is printed and
     * swallowed, and no snackbar appears.
     */
    private static void showRetrySnackBar(View parentLayout, String msg, final View.OnClickListener retryListener) {
        try {
            final Snackbar snackbar = Snackbar.make(parentLayout, msg, Snackbar.LENGTH_INDEFINITE);
            snackbar.setActionTextColor(Color.WHITE);
            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.setAction(R.string.retry, v -> {
                snackbar.dismiss();
                retryListener.onClick(v);
            });
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Retry variant: the no-network text stays on screen until the user taps Retry.
     */
    public static void showNoNetworkSnackBar(View parentView, final View.OnClickListener listener) {
        showRetrySnackBar(parentView, parentView.getContext().getResources().getString(R.string.no_network_msg), listener);
    }

    /**
     * No retry here: this is a long snackbar that hides itself.
     */
    public static void showNoNetworkSnackBar(View parentView) {
        showSnackBar(parentView, R.string.no_network_msg);
    }

    public static void showSnackBar(View parentLayout, String msg) {
        // LENGTH_LONG hides it automatically, and the OK action lets the user close it sooner.
        Snackbar snack = Snackbar.make(parentLayout, msg, Snackbar.LENGTH_LONG);
        View sbView = snack.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snack.setAction(R.string.lbl_ok, view -> snack.dismiss());
        snack.show();
    }

    /**
     * Keeps the default text colour and positions the snackbar above anchorView instead of at the
     * bottom of the parent.
     */
    public static void showSnackBar(View parentLayout, String msg, View anchorView) {
        Snackbar snack = Snackbar.make(parentLayout, msg, Snackbar.LENGTH_LONG);
        snack.setAction(R.string.lbl_ok, view -> snack.dismiss());
        snack.setAnchorView(anchorView);
        snack.show();
    }

    /**
     * Resolves the string resource through the parent view's context, so no separate Context is
     * needed.
     */
    private static void showSnackBar(View parentLayout, int msg) {
        showSnackBar(parentLayout, parentLayout.getContext().getResources().getString(msg));
    }

    /**
     * Every extra from messageIntent is copied into an intent for HomeActivity. CLEAR_TOP brings
     * an existing HomeActivity forward and closes the activities above it. The text is parsed as
     * HTML, using legacy mode on N and later and the single-argument form before that.
     */
    public static void sendNotification(Context context, Intent messageIntent, String notificationTitle,
                                        String notificationText) {
        Intent notifyIntent = new Intent(context, HomeActivity.class);
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notifyIntent.putExtras(messageIntent);

        Spanned message;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            message = Html.fromHtml(notificationText, Html.FROM_HTML_MODE_LEGACY);
        } else {
            message = Html.fromHtml(notificationText);
        }

        // Request code FCM_NOTIFICATION_RECIEVED with UPDATE_CURRENT means each new notification
        // replaces the extras of the pending intent built before it, so an older notification
        // opens with the newest extras.
        PendingIntent notifyPendingIntent = PendingIntent.getActivity(context, AppConstants.FCM_NOTIFICATION_RECIEVED, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The default notification sound; from O onward the channel's own settings govern sound
        // and vibration.
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getString(R.string.default_notification_channel_id))
                .setSmallIcon(R.drawable.ic_stat_name)
                .setContentTitle(notificationTitle)
                .setContentText(message)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setSound(alarmSound)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(notifyPendingIntent)
                .setVibrate(new long[]{50, 100, 50});

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        // The channel is registered on every call from O onward with the same id the builder uses;
        // re-creating an existing channel id does not reset its user settings. IMPORTANCE_HIGH
        // lets the notification appear as heads-up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(context.getString(R.string.default_notification_channel_id),
                    context.getString(R.string.lbl_channel_name), NotificationManager.IMPORTANCE_HIGH));
        }

        // The fixed id makes each notification replace the previous one rather than stacking.
        notificationManager.notify(AppConstants.NOTIFICATION_CHANNEL_ID, builder.build());
    }

    /**
     * Callback for the two-button dialogs: the positive button calls onOkClick and the negative
     * button calls onCancelClick.
     */
    public interface DialogListener {
        public void onOkClick();

        public void onCancelClick();
    }
}
