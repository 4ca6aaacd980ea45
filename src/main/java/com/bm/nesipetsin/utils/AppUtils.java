/*
 * Static helpers for the app's screens. Login and logout write session data to PreferenceUtil,
 * clear local tables and restart the home activity through startHome. Image upload prep reads the
 * bounds first, samples the decode, scales the result to fit 1024 pixels, lowers JPEG quality
 * toward a size limit and writes the file to the cache directory. The date helpers all read
 * strings in the "dd-MM-yyyy HH:mm:ss" layout through getDateAsLong and then rebuild labels from
 * the milliseconds with getFormattedDate and the month_array resource. The rest covers phone
 * checks, price and number text, analytics error events and small conversions.
 */
package com.bm.nesipetsin.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Insets;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bm.nesipetsin.R;
import com.bm.nesipetsin.activity.HomeActivity;
import com.bm.nesipetsin.base.BaseActivity;
import com.bm.nesipetsin.model.general.CartItem;
import com.bm.nesipetsin.model.general.User;
import com.bm.nesipetsin.network.NetworkUtil;
import com.getkeepsafe.taptargetview.TapTarget;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

import retrofit2.HttpException;

/**
 * Every member is static and there are no fields, so no state is shared between calls; each
 * formatter is created fresh inside its method.
 */
public class AppUtils {

    /**
     * Clear-task plus new-task makes cls the only activity in a fresh task, so Back cannot return
     * to the screens that were open before.
     */
    public static void startHome(Activity mActivity, Class<?> cls) {
        Intent intent = new Intent(mActivity, cls);
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK;

        flags |= Intent.FLAG_ACTIVITY_NEW_TASK;
        intent.addFlags(flags);
        mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        mActivity.startActivity(intent);
    }

    /**
     * mContext must be an Activity, because it is cast for isFinishing and the window. Using the
     * decor view's window token hides the keyboard without needing the focused view.
     */
    public static void hideKeyboardForce(Context mContext) {
        if (mContext == null || ((Activity) mContext).isFinishing())
            return;
        InputMethodManager imm = (InputMethodManager) mContext.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(((Activity) mContext).getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Same Activity precondition as hideKeyboardForce; SHOW_IMPLICIT asks for the keyboard without
     * forcing it on the user.
     */
    public static void showKeyboard(Context mContext, EditText editText) {
        if (mContext == null || ((Activity) mContext).isFinishing())
            return;
        InputMethodManager imm = (InputMethodManager) mContext.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * title fills both the subject extra and the chooser heading, while the parameter named
     * subject becomes the message body.
     */
    public static void shareTextUrl(Activity mActivity, String title, String subject) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        share.putExtra(Intent.EXTRA_SUBJECT, title);
        share.putExtra(Intent.EXTRA_TEXT, subject);

        mActivity.startActivity(Intent.createChooser(share, title));
    }

    /**
     * Registers the receiver only for broadcasts carrying the login action string; other actions
     * do not reach it.
     */
    public static void registerLoginReceiver(Activity activity, BroadcastReceiver receiver) {
        activity.registerReceiver(receiver, new IntentFilter("nesip_action_login"));
    }

    /**
     * Shortcut that always targets HomeActivity.
     */
    public static void loginUser(Activity activity, User user, boolean hasBroadcast) {
        loginUser(activity, HomeActivity.class, user, hasBroadcast);
    }

    /**
     * Stores the logged-in state, username, access token, roles joined with commas and the whole
     * User. It then blanks the temporary login fields: login username, password, SMS phone and
     * login state.
     */
    public static void loginUser(Activity activity, Class<?> cls, User user, boolean hasBroadcast) {
        PreferenceUtil preferenceUtil = new PreferenceUtil(activity);

        preferenceUtil.setIsLoggedIn(true);
        preferenceUtil.setUsername(user.getUsername());
        preferenceUtil.setAccessToken(user.getAccess_token());
        preferenceUtil.setUserRoles(TextUtils.join(",", user.getRoles()));
        preferenceUtil.setUserData(user);

        preferenceUtil.setLoginUsername("");
        preferenceUtil.setUserPassword("");
        preferenceUtil.setSmsPhone("");
        preferenceUtil.setLoginState(false);

        // The inverse of hasBroadcast goes to recreateHomeLater, and cls is started at once only
        // when hasBroadcast is true.
        preferenceUtil.recreateHomeLater(!hasBroadcast);
        if (hasBroadcast) {
            startHome(activity, cls);
        }
    }

    /**
     * Does nothing when offline. Otherwise it deletes all User and CartItem rows, clears
     * preferences, shows a toast and restarts HomeActivity as a fresh task.
     */
    public static void logoutUser(final BaseActivity mActivity) {
        if (!NetworkUtil.isConnected(mActivity))
            return;
        PreferenceUtil preferenceUtil = new PreferenceUtil(mActivity);
        mActivity.mDbViewModel.deleteAll(User.class);
        mActivity.mDbViewModel.deleteAll(CartItem.class);

        preferenceUtil.logout();

        DialogUtils.showToast(mActivity, mActivity.getString(R.string.msg_logout), false);
        startHome(mActivity, HomeActivity.class);
    }

    /**
     * Returns the path of the compressed JPEG, or "" when no bitmap could be decoded. The returned
     * string is the cache directory path followed directly by fileName, the same string the file
     * is written to.
     */
    public static String resizeAndCompressImageBeforeSend(Context mContext, String filePath, String fileName, boolean isCamera) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass decodes only the bounds, so outWidth and outHeight are filled without
        // allocating pixels; calculateInSampleSize needs them.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options);
        options.inJustDecodeBounds = false;
        // RGB_565 uses two bytes per pixel instead of four and drops alpha, which JPEG output does
        // not keep anyway.
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        Bitmap bitmap;
        // On Android Q and later a camera image is read from the newest MediaStore entry by date
        // taken instead of from filePath, and that decode does not use the sampling options.
        if (isCamera && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String[] projection = new String[]{
                    MediaStore.Images.ImageColumns._ID
            };
            final String orderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC";
            Cursor cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, orderBy);
            if (cursor != null && cursor.moveToFirst()) {
                long imageId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID));

                Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId);
                try {
                    ParcelFileDescriptor parcelFileDescriptor = mContext.getContentResolver().openFileDescriptor(uri, "r");
                    // A null descriptor ends the method with "" before any decode.
                    if (parcelFileDescriptor == null)
                        return "";

                    try {
                        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                        bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                    } finally {
                        parcelFileDescriptor.close();
                    }
                } catch (IOException ex) {
                    Log.e("compressBitmap", "Error decoding image. " + ex.getMessage());
                    return "";
                }
                cursor.close();
            } else {
                bitmap = null;
            }
        } else {
            bitmap = BitmapFactory.decodeFile(filePath, options);
        }

        // Covers both an empty MediaStore query and a decode that returned null.
        if (bitmap == null) {
            // failed to create bitmap from filepath
            Log.e("compressBitmap", "Error creating bitmap");
            return "";
        }

        // This transform for shrink the image to fit the maxImageSize for example 1024 x 1024
        Bitmap projectBitmap = scaleDownImage(bitmap, 1024, true);
        // Each pass compresses at the current quality and then subtracts 15, and the loop runs
        // while quality is at least 40 (80 shifted right by one). Passes happen at 80, 65 and 50
        // at most. When the first pass is already under 400 KB, quality is 65 when the loop
        // breaks, and that value is used for the final write.
        final int iniQuality = 80;
        final int maxFileSize = 400 * 1024;


        int quality = iniQuality;
        while (quality >= (iniQuality >> 1)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            projectBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            byte[] outByte = baos.toByteArray();
            int size = outByte.length;
            quality -= 15;
            if (size < maxFileSize) {
                break;
            }
        }

        // A failed write is only logged; the path is still returned below.
        try {
            final FileOutputStream fos = new FileOutputStream(mContext.getCacheDir() + fileName);
            projectBitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            Log.e("compressBitmap", "Error saving file");
        }

        return mContext.getCacheDir() + fileName;
    }

    /**
     * Uses one ratio for both sides so the aspect ratio is kept. A 4000x3000 image with max 1024
     * gets ratio 0.256 and becomes 1024x768. A 500x250 image gets ratio 2.048 and is enlarged to
     * 1024x512.
     */
    public static Bitmap scaleDownImage(Bitmap realImage, float maxImageSize,
                                        boolean filter) {
        float ratio = Math.min((maxImageSize / realImage.getWidth()),
                (maxImageSize / realImage.getHeight()));
        int width = Math.round(ratio * realImage.getWidth());
        int height = Math.round(ratio * realImage.getHeight());

        Bitmap newBitmap = Bitmap.createScaledBitmap(realImage, width,
                height, filter);
        return newBitmap;
    }

    /**
     * Returns 1 when both dimensions are within REQUIRED_HEIGHT and REQUIRED_WIDTH. Otherwise it
     * returns the largest power of two for which half of each dimension, divided by it, still
     * exceeds the required size in both directions.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > AppConstants.REQUIRED_HEIGHT || width > AppConstants.REQUIRED_WIDTH) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > AppConstants.REQUIRED_HEIGHT
                    && (halfWidth / inSampleSize) > AppConstants.REQUIRED_WIDTH) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Chooses the message by exception type: socket timeout gives the timeout text, a refused
     * connection gives the network text, and anything else, including null, gives the server
     * error.
     */
    public static void showFailureSnackbar(Context mContext, Throwable t, View view) {
        String msg = mContext.getString(R.string.err_server);
        if (t instanceof SocketTimeoutException) {
            msg = mContext.getString(R.string.hint_timeout_title);
        } else if (t instanceof ConnectException) {
            msg = mContext.getString(R.string.err_network);
        }
        DialogUtils.showSnackBar(view, msg);
    }

    /**
     * True when elapsed time since lastSync, shifted by syncPosi, is longer than syncPeriod
     * minutes. With syncPeriod 30 the limit is 1,800,000 ms. The 60L literal keeps the product in
     * long arithmetic.
     */
    public static boolean checkSyncPeriod(long lastSync, long syncPosi, int syncPeriod) {
        return Calendar.getInstance().getTimeInMillis() - lastSync + syncPosi > syncPeriod * 60L * 1000L;
    }

    /**
     * Returns epoch milliseconds, or 0 for text that does not parse. Callers then format that 0 as
     * the epoch instant rather than failing.
     */
    public static long getDateAsLong(String dateAsString) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
        Date date = null;
        try {
            date = sdf.parse(dateAsString);
            if (date != null)
                return date.getTime();
            else
                return 0;
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Turns "dd-MM-yyyy HH:mm:ss" text into "dd.MM.yyyy", or "" when parsing fails.
     */
    public static String getFormattedDate(String dateAsString) {
        DateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
        DateFormat df1 = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        String result = "";
        try {
            Date date = df.parse(dateAsString);
            if (date != null) {
                result = df1.format(date);
            }
        } catch (ParseException ignored) {
        }
        return result;
    }

    /**
     * Builds a compact label for a date range from month_array, which must hold at least twelve
     * names indexed by month minus one.
     */
    public static String getBetweenDate(Context mContext, String dateAs1, String dateAs2) {
        String[] month_sequence = mContext.getResources().getStringArray(R.array.month_array);

        long date1 = getDateAsLong(dateAs1);
        long date2 = getDateAsLong(dateAs2);
        // dates are in milliseconds; ranges shorter than a day are shown with times
        if (date2 - date1 < 24 * 3600 * 1000L) {
            return getBetweenDateTime(mContext, dateAs1, dateAs2);
        }
        // "dd" keeps the leading zero, so days are compared as two-digit strings.
        String day1 = getFormattedDate("dd", date1);
        String day2 = getFormattedDate("dd", date2);
        int month1;
        int month2;
        try {
            month1 = Integer.parseInt(getFormattedDate("MM", date1));
            month2 = Integer.parseInt(getFormattedDate("MM", date2));
        } catch (NumberFormatException e) {
            return "";
        }
        StringBuilder msg = new StringBuilder();
        msg.append(day1);
        // The first month name is appended directly after day1 with no space. For days 28 and 03
        // of different months this gives "28<month1> - 03 <month2> <year>". Within one month it
        // gives "05 - 07 <month> <year>".
        if (month1 != month2) {
            msg.append(month_sequence[month1 - 1]);
        }
        if (!day1.equals(day2)) {
            msg.append(" - ").append(day2);
        }
        // The year always comes from the second date.
        msg.append(" ").append(month_sequence[month2 - 1]).append(" ").append(getFormattedDate("yyyy", date2));
        return msg.toString();
    }

    /**
     * Measures both dates as whole hours from defaultDate, ignoring sign. Counts under 24 are
     * shown in hours and larger ones in whole days (hours / 24). With 30 and 5 hours the result is
     * "1 <day> - 5 <hour>". Equal counts give a single label.
     */
    public static String getBetweenDaysHours(Context mContext, String dateAs1, String dateAs2, String defaultDate) {
        long date0 = getDateAsLong(defaultDate);
        long date1 = getDateAsLong(dateAs1);

        long s1 = date1 - date0;
        long hours1 = Math.abs((int) (s1 / 3600000));

        long date2 = getDateAsLong(dateAs2);

        long s2 = date2 - date0;
        long hours2 = Math.abs((int) (s2 / 3600000));
        if (hours1 == hours2) {
            return (hours1 < 24) ? (hours1 + " " + mContext.getString(R.string.lbl_hour)) : ((int) (hours1 / 24) + " " + mContext.getString(R.string.lbl_day));
        } else {
            String h1 = (hours1 < 24) ? (hours1 + " " + mContext.getString(R.string.lbl_hour)) : ((int) (hours1 / 24) + " " + mContext.getString(R.string.lbl_day));
            String h2 = (hours2 < 24) ? (hours2 + " " + mContext.getString(R.string.lbl_hour)) : ((int) (hours2 / 24) + " " + mContext.getString(R.string.lbl_day));
            return h1 + " - " + h2;
        }
    }

    /**
     * Same day and month gives "HH:mm - HH:mm dd<month> yyyy". Otherwise both sides get time, day
     * and month, and one year from the second date follows. trim removes any trailing space.
     */
    private static String getBetweenDateTime(Context mContext, String dateAs1, String dateAs2) {
        String[] month_sequence = mContext.getResources().getStringArray(R.array.month_array);
        long date1 = getDateAsLong(dateAs1);
        long date2 = getDateAsLong(dateAs2);

        String day1 = getFormattedDate("dd", date1);
        String day2 = getFormattedDate("dd", date2);
        String time1 = getFormattedDate("HH:mm", date1);
        String time2 = getFormattedDate("HH:mm", date2);
        int month1;
        int month2;
        try {
            month1 = Integer.parseInt(getFormattedDate("MM", date1));
            month2 = Integer.parseInt(getFormattedDate("MM", date2));
        } catch (NumberFormatException e) {
            return "";
        }
        StringBuilder msg = new StringBuilder();
        if (month1 == month2 && day1.equals(day2)) {
            msg.append(time1).append(" - ").append(time2).append(" ").append(day1);
            msg.append(month_sequence[month1 - 1]);
        } else {
            msg.append(time1).append(" ").append(day1).append(" ").append(month_sequence[month1 - 1]);
            msg.append(" - ").append(time2).append(" ").append(day2).append(" ").append(month_sequence[month2 - 1]);
        }
        msg.append(" ").append(getFormattedDate("yyyy", date2));
        return msg.toString().trim();
    }

    /**
     * Produces "dd <month> yyyy, HH:mm" from the month_array name. An unparsable input yields the
     * label for epoch millisecond 0 in the local time zone.
     */
    public static String getLongFormattedDate(Context mContext, String dateAs1) {
        String[] month_sequence = mContext.getResources().getStringArray(R.array.month_array);
        long date1 = getDateAsLong(dateAs1);
        int month1;
        try {
            month1 = Integer.parseInt(getFormattedDate("MM", date1));
        } catch (NumberFormatException e) {
            return "";
        }
        return AppUtils.concat(getFormattedDate("dd", date1), " ", month_sequence[month1 - 1], " ", getFormattedDate("yyyy", date1), ", ", getFormattedDate("HH:mm", date1));
    }

    /**
     * DateFormat.format accepts the long boxed as a Number and treats it as epoch milliseconds in
     * the default time zone.
     */
    public static String getFormattedDate(String format, long dateAs) {
        SimpleDateFormat sdf1 = new SimpleDateFormat(format, Locale.getDefault());
        return sdf1.format(dateAs);
    }

    /**
     * Same behaviour as the single-argument getFormattedDate: "dd.MM.yyyy" output, or "" on a
     * parse failure.
     */
    public static String getFormattedDate2(String dateAsString) {
        DateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
        DateFormat df1 = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        String result = "";
        try {
            Date date = df.parse(dateAsString);
            if (date != null) {
                result = df1.format(date);
            }
        } catch (ParseException ignored) {
        }
        return result;
    }

    /**
     * Parses the fixed input layout and rewrites it with the caller's pattern; "" when parsing
     * fails.
     */
    public static String getFormattedDate(String format, String dateAsString) {
        DateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
        String result = "";
        try {
            Date date = df.parse(dateAsString);
            SimpleDateFormat sdf1 = new SimpleDateFormat(format, Locale.getDefault());
            if (date != null) {
                result = sdf1.format(date);
            }
        } catch (ParseException ignored) {
        }
        return result;
    }

    /**
     * Builds text in the same layout getDateAsLong reads. Day and month are zero-padded, but hour,
     * minute and second are not, so 9 h 7 min 3 s appears as "9:7:3", which the parser still
     * accepts. A 0 input gives "".
     */
    public static String getDateAsString(long date) {
        if (date == 0) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        String day = "" + calendar.get(Calendar.DATE);
        String month = "" + (calendar.get(Calendar.MONTH) + 1);
        return (day.length() == 1 ? ("0" + day) : day) + "-" + (month.length() == 1 ? ("0" + month) : month) + "-" + calendar.get(Calendar.YEAR) + " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND);
    }

    /**
     * Uses the device's default time zone to pick the day and month.
     */
    public static int getDateIsHoliday(long date) {
        if (date == 0) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        int day = (calendar.get(Calendar.DATE));
        // Calendar.MONTH is zero-based, hence the +1 so that December compares as 12.
        int month = (calendar.get(Calendar.MONTH) + 1);

        // Returns HOLIDAY_FIREWORKS for the fixed full-holiday dates, HOLIDAY_NEW_YEAR for 26 to 31
        // December and 2 January, and 0 otherwise, including for a zero date.
        if ((day == 12 && month == 12) || (day == 27 && month == 9)) {
            return AppConstants.HOLIDAY_FIREWORKS; //Full Holiday
        } else if ((day >= 26 && month == 12) || (day == 2 && month == 1)) {
            return AppConstants.HOLIDAY_NEW_YEAR; //Partial Holiday
        }

        return 0;
    }

    /**
     * Maps backend status codes to label text. FINISHED and TEMP share the out-of-stock label, an
     * unknown code gives "", and a null status throws NullPointerException from the string switch.
     */
    public static String getStatusLabel(Context mContext, String status) {
        String statusLabel = "";
        switch (status) {
            case "PUBLISHED":
                statusLabel = mContext.getString(R.string.lbl_active_product);
                break;
            case "SOLD":
                statusLabel = mContext.getString(R.string.lbl_sold_product);
                break;
            case "FINISHED":
            case "TEMP":
                statusLabel = mContext.getString(R.string.lbl_out_of_stock_short);
                break;
            case "PENDING":
                statusLabel = mContext.getString(R.string.lbl_pending);
                break;
            case "ARCHIVED":
                statusLabel = mContext.getString(R.string.lbl_archived);
                break;
            case "DECLINED":
                statusLabel = mContext.getString(R.string.lbl_declined);
                break;
        }
        return statusLabel;
    }


    /**
     * check phone number is valid in Turkmenistan
     * if true string with country code
     * else return empty string
     */
    public static String checkPhoneNumber(String inputNumber, boolean isPhoneFormatted) {
        // All non-digits are removed first, so spaces, dashes and a leading plus do not matter.
        // Only the last eight digits are kept, and they must start with 1 to 6. For example, "8 65
        // 123456" becomes "65123456" and returns "+99365123456", with a space after the code when
        // isPhoneFormatted is true.
        String phone = inputNumber.replaceAll("[^\\d]", "");
        if (phone.length() >= 8) {
            //code and region numbers
            phone = phone.substring(phone.length() - 8);
            if (!phone.matches("^[1-6][0-9]{7}$")) {
                return "";
            }
        } else {
            return "";
        }
        return "+993" + (isPhoneFormatted ? " " : "") + phone;
    }

    /**
     * Unformatted variant: no space between the country code and the number.
     */
    public static String checkPhoneNumber(String inputNumber) {
        return checkPhoneNumber(inputNumber, false);
    }

    /**
     * Zero means no track date was stored, so tracking is due. Only the day of the month is
     * compared, so a stored value equal to today's day number gives false whatever the month.
     */
    public static boolean checkTrackPeriod(int lastTrackDate) {
        if (lastTrackDate == 0)
            return true;

        int currentDate = Calendar.getInstance().get(Calendar.DATE);
        return currentDate != lastTrackDate;
    }

    /**
     * Walks from the end and inserts a space before every third character. "1234567" becomes "1
     * 234 567". For "123" a space is inserted at index 0, and trim removes it.
     */
    public static String setNumberSeparator(String amount) {
        StringBuilder f_amount = new StringBuilder();
        f_amount.append(amount);
        int length = 0;
        char separator = ' ';
        for (int i = amount.length(); i > 0; i--) {
            length++;
            if (length == 3) {
                f_amount.insert(i - 1, separator);
                length = 0;
            }
        }
        return f_amount.toString().trim();
    }

    /**
     * Null arguments are skipped instead of becoming the text "null".
     */
    public static String concat(Object... strings) {
        StringBuilder result = new StringBuilder();
        for (Object s : strings) {
            if (s != null) {
                result.append(s.toString());
            }
        }
        return result.toString();
    }

    /**
     * Whole values drop the decimals: 12.0 gives "12" and 12.5 gives "12.50". The decimal
     * separator follows the default locale.
     */
    public static String getFormattedCash(float price) {
        if (price == Math.round(price)) {
            return String.valueOf(Math.round(price));
        } else {
            return new DecimalFormat("0.00").format(price);
        }
    }

    /**
     * Anything under a minute still reads as 1 minute. 90061 seconds gives 1 day, (90061 - 86400)
     * / 3600 = 1 hour and (90061 % 3600) / 60 = 1 minute.
     */
    public static String getLeftTimeAsText(Context mContext, int diffInSeconds) {
        String result;
        if (diffInSeconds < 60) {
            result = "1 " + mContext.getString(R.string.lbl_minute);
        } else if (diffInSeconds < 60 * 60) {
            result = (diffInSeconds / 60) + " " + mContext.getString(R.string.lbl_minute);
        } else if (diffInSeconds < 24 * 60 * 60) {
            int h = (diffInSeconds / 3600);
            int min = (diffInSeconds - (h * 3600)) / 60;
            result = h + " " + mContext.getString(R.string.lbl_hour) + " " + min + " " + mContext.getString(R.string.lbl_minute);
        } else {
            int days = (diffInSeconds / (24 * 3600));
            int h = (diffInSeconds - days * 24 * 3600) / 3600;
            int min = (diffInSeconds % 3600) / 60;

            result = days + " " + mContext.getString(R.string.lbl_day) + " " + h + " " + mContext.getString(R.string.lbl_hour) + " " + min + " " + mContext.getString(R.string.lbl_minute);
        }

        return result;
    }

    /**
     * Pads minutes and seconds to two digits: 45 gives "00:45" and 125 gives "02:05". Minutes are
     * not capped, so 3600 gives "60:00".
     */
    public static String getReverseCounter(int leftSeconds) {
        Locale locale = new Locale("ru");
        if (leftSeconds < 60) {
            return "00:" + String.format(locale, "%02d", leftSeconds);
        } else {
            int minutes = leftSeconds / 60;
            int seconds = leftSeconds % 60;
            return String.format(locale, "%02d", minutes) + ":" + String.format(locale, "%02d", seconds);
        }
    }

    /**
     * Casting truncates, so 10 dp at density 1.5 gives 15 and 10.3 dp gives 15 as well.
     */
    public static int pxFromDp(final Context context, final float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Logs with an empty trailing comment.
     */
    public static void logError(FirebaseAnalytics mFirebaseAnalytics, Throwable t) {
        logError(mFirebaseAnalytics, t, "");
    }

    /**
     * Subclasses are tested before IOException because SocketTimeoutException,
     * UnknownHostException, ConnectException and SSLException are all IOExceptions. Moving the
     * IOException branch up would relabel them.
     */
    private static void logError(FirebaseAnalytics mFirebaseAnalytics, Throwable t, String comment4) {
        String errorSource = "";
        if (t instanceof SocketTimeoutException || t instanceof java.util.concurrent.TimeoutException)
            errorSource = "Time out exception. ";
        else if (t instanceof UnknownHostException)
            errorSource = "Unknown host exception. ";
        else if (t instanceof ConnectException)
            errorSource = "Connection exception. ";
        else if (t instanceof HttpException)
            errorSource = "Http exception. ";
        else if (t instanceof javax.net.ssl.SSLException)
            errorSource = "SSL Exception. ";
        else if (t instanceof IOException)
            errorSource = "IO Exception. ";
        else
            errorSource = "Other errors. ";


        // The message is cut to its first 22 characters, and it is left out entirely for SSL
        // handshake failures.
        if (!(t instanceof SSLHandshakeException) && t.getMessage() != null)
            errorSource += t.getMessage().length() > 22 ? t.getMessage().substring(0, 22) : t.getMessage();
        errorSource += " " + comment4;

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, errorSource);
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "ERROR");
        // Errors are sent as a view_item event with content type ERROR, so they are found by that
        // content type and not by a separate event name.
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
    }

    /**
     * Tries the store app's market scheme first and falls back to the web page when no activity
     * handles it.
     */
    public static void openPlayStore(Context mContext) {
        final String appPackageName = mContext.getPackageName(); // getPackageName() from Context or Activity object
        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * toSafeFloat already turns bad text into 0, so a malformed string prints as a zero price.
     */
    public static String getPriceLabel(String str, boolean isMain) {
        try {
            return getPriceLabel(AppUtils.toSafeFloat(str), isMain);
        } catch (NumberFormatException e) {
            return getPriceLabel(0, isMain);
        }
    }

    /**
     * number % 1 on an int is always 0, so the whole-number pattern is always chosen. The Russian
     * locale groups thousands with a space-like separator. isMain picks the Latin or Cyrillic
     * spelling of the currency suffix.
     */
    public static String getPriceLabel(int number, boolean isMain) {
        float integerNumber = number % 1;
        Locale locale = new Locale("ru");
        String price = String.format(locale, integerNumber == 0 ? "%,.0f" : "%,.2f", (float) number);
        return AppUtils.concat(price, isMain ? " man." : " ман.");
    }

    /**
     * The remainder after % 1 decides the pattern: 1500.0 prints with no decimals, and 1500.5
     * prints with two.
     */
    public static String getPriceLabel(float number, boolean isMain) {
        float integerNumber = number % 1;
        Locale locale = new Locale("ru");
        String price = String.format(locale, integerNumber == 0 ? "%,.0f" : "%,.2f", number);
        return AppUtils.concat(price, isMain ? " man." : " ман.");
    }

    /**
     * Narrows to float, so very large or very precise values lose digits before formatting.
     */
    public static String getPriceLabel(double number, boolean isMain) {
        return getPriceLabel((float) number, isMain);
    }

    /**
     * Returns values in the SparseArray's ascending key order, and null for a null input. The keys
     * themselves are dropped.
     */
    public static <C> List<C> asList(SparseArray<C> sparseArray) {
        if (sparseArray == null) {
            return null;
        }
        List<C> arrayList = new ArrayList<>(sparseArray.size());
        for (int i = 0; i < sparseArray.size(); i++) {
            int key = sparseArray.keyAt(i);
            C value = sparseArray.get(key);
            arrayList.add(value);
        }
        return arrayList;
    }

    /**
     * Each element is unboxed, so a null element throws NullPointerException.
     */
    public static int[] toIntArray(List<Integer> list) {
        int[] ret = new int[list.size()];
        for (int i = 0; i < ret.length; i++)
            ret[i] = list.get(i);
        return ret;
    }

    public static ArrayList<Integer> toIntList(int[] array) {
        ArrayList<Integer> list = new ArrayList<>();
        for (int i : array)
            list.add(i);
        return list;
    }

    /**
     * Returns the width in dp, not pixels: 1080 px at density 2.75 gives about 392.7.
     */
    public static float getScreenWidth(Context mContext) {
        DisplayMetrics displaymetrics = mContext.getResources().getDisplayMetrics();
        return displaymetrics.widthPixels / displaymetrics.density;
    }

    /**
     * mContext must be a BaseActivity. On Android R and later the system bar insets are subtracted
     * from the window bounds. Older versions return the default display's heightPixels.
     */
    public static int getDisplayHeight(Context mContext) {
        int windowHeight;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowMetrics metrics = ((BaseActivity) mContext).getWindowManager().getCurrentWindowMetrics();
            // Gets all excluding insets
            final WindowInsets windowInsets = metrics.getWindowInsets();
            final Insets insets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            windowHeight = metrics.getBounds().height() - insets.top - insets.bottom;
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((BaseActivity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            windowHeight = displayMetrics.heightPixels;
        }
        return windowHeight;
    }

    /**
     * Strips any existing '#' and surrounding spaces before adding one, so " #ff00aa" and "ff00aa"
     * both become "#ff00aa".
     */
    public static String hexColor(String hex) {
        return "#" + hex.trim().replace("#", "");
    }

    /**
     * Expects "h1-h2" hour counts. "24-48" gives a from-to label for 1 day and 2 days, and "12-12"
     * gives the single from label. Input without a dash or with non-numbers is caught and gives
     * "".
     */
    public static String getHourToDayCount(Context mContext, String hours) {
        if (hours.equals(""))
            return hours;

        try {
            String[] hourSequence = hours.split("-");
            int h1 = Integer.parseInt(hourSequence[0].trim());
            int h2 = Integer.parseInt(hourSequence[1].trim());
            if (h1 == h2) {
                return mContext.getString(R.string.lbl_from_date, getHourDate(mContext, h1));
            } else {
                return mContext.getString(R.string.lbl_from_to_date, getHourDate(mContext, h1), getHourDate(mContext, h2));
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Below 24 it shows hours; otherwise it shows whole days, truncated, so 47 gives 1 day.
     */
    private static String getHourDate(Context mContext, int setHour) {
        return setHour < 24 ? (setHour + " " + mContext.getString(R.string.lbl_hour)) : ((setHour / 24) + " " + mContext.getString(R.string.lbl_day));
    }

    /**
     * Null, empty or non-numeric text gives 0, so callers cannot tell a real 0 from bad input.
     */
    public static int toSafeInt(String str) {
        if (str == null || str.equals(""))
            return 0;

        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A comma is read as the decimal point, so "12,5" gives 12.5. Any other failure gives 0.
     */
    public static float toSafeFloat(String str) {
        if (str == null || str.equals(""))
            return 0f;

        try {
            return Float.parseFloat(str.replace(",", "."));
        } catch (Exception e) {
            return 0f;
        }
    }

    /**
     * "%.0f" rounds half up, so 12.5 gives "13", and the digits follow the default locale.
     */
    public static String getOnlyPrice(float number) {
        return String.format(Locale.getDefault(), "%.0f", number);
    }

    /**
     * Returns "" when the query gives no cursor or anything throws. That includes an empty result,
     * because moveToFirst is not checked and getString then fails. The cursor is closed in finally
     * on every path.
     */
    public static String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor == null)
                return "";

            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            Log.e("AppUtils", "getRealPathFromURI Exception : " + e.toString());
            return "";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Styles a single-view highlight with the app's colours; the caller still has to show the
     * returned target.
     */
    public static TapTarget createTapTarget(View view, String title, String description) {
        return TapTarget.forView(view, title, description)
                // All options below are optional
                .outerCircleColor(R.color.colorPrimary)      // Specify a color for the outer circle
                .outerCircleAlpha(0.90f)            // Specify the alpha amount for the outer circle
                .targetCircleColor(R.color.white)   // Specify a color for the target circle
                .titleTextSize(24)                  // Specify the size (in sp) of the title text
                .titleTextColor(R.color.white)      // Specify the color of the title text
                .descriptionTextSize(18)            // Specify the size (in sp) of the description text
                .descriptionTextColor(R.color.black_2d)  // Specify the color of the description text
                .textColor(R.color.white)            // Specify a color for both the title and description text
                .dimColor(R.color.black)            // If set, will dim behind the view with 30% opacity of the given color
                .drawShadow(true)                   // Whether to draw a drop shadow or not
                .cancelable(true)                  // Whether tapping outside the outer circle dismisses the view
                .tintTarget(true)                   // Whether to tint the target view's color
                .transparentTarget(true)           // Specify whether the target is transparent (displays the content underneath)
                .targetRadius(60);
    }

    /**
     * Only values above 10000 are capped, so exactly 10000 is still shown as "10000".
     */
    public static String getMaxTotalCount(int totalProductCount) {
        return totalProductCount > 10000 ? "+9999" : String.valueOf(totalProductCount);
    }

    /**
     * Pairs with getSortPosition: 1 is price ascending, 2 is price descending, 3 is newest first,
     * and any other value sorts ascending with an empty field.
     */
    public static String getSortDirection(int sortPosition) {
        if (sortPosition == 2 || sortPosition == 3)
            return "DESC";

        return "ASC";
    }

    /**
     * The empty string for other positions signals that no sort field is set.
     */
    public static String getSortPosition(int sortPosition) {
        switch (sortPosition) {
            case 1:
            case 2:
                return "price";
            case 3:
                return "dateCreated";
            default:
                return "";
        }
    }

    /**
     * precision 1 or less still uses 10. With precision 2, 1.236 becomes 123.6, and its fraction
     * of 0.6 rounds up to 124, giving 1.24.
     */
    public static float roundFloat(float price, int precision) {
        int accuracy = 10;
        for (int i = 1; i < precision; i++) {
            accuracy *= 10;
        }
        float helperPrice = (float) accuracy * price;
        int priceInt = (int) helperPrice;
        float helperPrice1 = helperPrice - priceInt;

        if (helperPrice1 >= 0.5f) {
            priceInt = (int) (helperPrice + 1);
        }

        return (float) priceInt / (float) accuracy;
    }
}
