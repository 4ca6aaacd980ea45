/*
 * Stand-in for the image picker library's com.esafirm.imagepicker.features.ImagePicker (not
 * served by any reachable registry). Written from the app's callers:
 *   ImagePicker.create(activity or fragment).folderMode(b).single()|multi().limit(n).showCamera(b).start(requestCode)
 *   ImagePicker.cameraOnly().start(activity, requestCode)
 *   ImagePicker.getImages(data) / ImagePicker.getFirstImageOrNull(data) in onActivityResult.
 * Picking goes through the system's own pickers: ACTION_GET_CONTENT (image/*, several when
 * multi) for the gallery, MediaStore.ACTION_IMAGE_CAPTURE for the camera. The camera writes into
 * a new MediaStore image (so it is also the newest gallery image, as the app's resize code on
 * Android 10+ expects); without one it falls back to the small bitmap the camera returns. Every
 * picked image is copied into the app's cache, so Image.getPath() is always a plain file path.
 * folderMode and showCamera have no counterpart in the system picker and are accepted only.
 */
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImagePicker {

    /** Application context of the last start, used to copy results into the cache. */
    private static Context appContext;
    /** Limit of the last gallery start; results beyond it are dropped. */
    private static int lastLimit = Integer.MAX_VALUE;
    /** MediaStore image the last camera start asked the camera to write. */
    private static Uri pendingCameraUri;

    private final Activity activity;
    private final Fragment fragment;
    private boolean multi = true;
    private int limit = Integer.MAX_VALUE;

    private ImagePicker(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static ImagePicker create(Activity activity) {
        return new ImagePicker(activity, null);
    }

    public static ImagePicker create(Fragment fragment) {
        return new ImagePicker(null, fragment);
    }

    public static CameraOnly cameraOnly() {
        return new CameraOnly();
    }

    public ImagePicker folderMode(boolean folderMode) {
        return this;
    }

    public ImagePicker single() {
        multi = false;
        limit = 1;
        return this;
    }

    public ImagePicker multi() {
        multi = true;
        return this;
    }

    public ImagePicker limit(int limit) {
        this.limit = limit;
        return this;
    }

    public ImagePicker showCamera(boolean showCamera) {
        return this;
    }

    /**
     * Opens the system image picker; the result comes back to the activity or fragment given to
     * create, under requestCode.
     */
    public void start(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // EXTRA_ALLOW_MULTIPLE sets no upper count, so the system picker lets the user choose more
        // images than limit; getImages then keeps only the first lastLimit. The library's own
        // picker stops the selection at the limit instead.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multi && limit > 1);

        lastLimit = multi ? limit : 1;
        pendingCameraUri = null;
        if (fragment != null) {
            appContext = fragment.requireContext().getApplicationContext();
            fragment.startActivityForResult(intent, requestCode);
        } else {
            appContext = activity.getApplicationContext();
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** Camera-only picking: one photo from the system camera app. */
    public static class CameraOnly {

        public void start(Activity activity, int requestCode) {
            appContext = activity.getApplicationContext();
            lastLimit = 1;
            pendingCameraUri = null;

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                pendingCameraUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (RuntimeException e) {
                pendingCameraUri = null;
            }
            if (pendingCameraUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, pendingCameraUri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The images of a picker or camera result, each copied to a cache file; empty when nothing
     * could be read.
     */
    public static List<Image> getImages(Intent data) {
        List<Uri> uris = new ArrayList<>();
        Bitmap thumbnail = null;

        if (data != null) {
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    if (clipData.getItemAt(i).getUri() != null) uris.add(clipData.getItemAt(i).getUri());
                }
            }
            if (uris.isEmpty() && data.getData() != null) {
                uris.add(data.getData());
            }
            if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                thumbnail = (Bitmap) data.getExtras().get("data");
            }
        }
        if (uris.isEmpty() && pendingCameraUri != null) {
            uris.add(pendingCameraUri);
        }

        List<Image> images = new ArrayList<>();
        if (appContext == null) return images;

        long now = System.currentTimeMillis();
        for (Uri uri : uris) {
            if (images.size() >= lastLimit) break;
            File file = copyToCache(uri, now + "_" + images.size());
            if (file != null) images.add(new Image(now + images.size(), file.getName(), file.getAbsolutePath()));
        }
        if (images.isEmpty() && thumbnail != null) {
            File file = saveToCache(thumbnail, now + "_camera");
            if (file != null) images.add(new Image(now, file.getName(), file.getAbsolutePath()));
        }
        return images;
    }

    public static Image getFirstImageOrNull(Intent data) {
        List<Image> images = getImages(data);
        return images.isEmpty() ? null : images.get(0);
    }

    private static File cacheDir() {
        File dir = new File(appContext.getCacheDir(), "imagepicker");
        //noinspection ResultOfMethodCallIgnored
        dir.mkdirs();
        return dir;
    }

    private static File copyToCache(Uri uri, String name) {
        File file = new File(cacheDir(), "image_" + name + ".jpg");
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            int read;
            long total = 0;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                total += read;
            }
            return total > 0 ? file : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static File saveToCache(Bitmap bitmap, String name) {
        File file = new File(cacheDir(), "image_" + name + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            return file;
        } catch (Exception e) {
            return null;
        }
    }
}
