/*
 * Provides a Glide bitmap transformation that draws the source onto a same-sized bitmap from
 * Glide's pool through a colour filter. The colour is the only state, and it feeds the disk cache
 * key, equals and hashCode together. So instances with the same colour share cached results, and
 * differing colours never do.
 */
package com.bm.nesipetsin.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide transformation that tints the bitmap with one colour (SRC_ATOP), keeping its alpha. The
 * int is used as an ARGB colour as it is given; callers that pass a colour resource id get that
 * number as the colour.
 */
public class ColorFilterTransformation extends BitmapTransformation {

    /**
     * Mixed into the cache key and the hash so that this transformation's outputs are keyed apart
     * from other transformations'.
     */
    private static final String ID = "com.bm.nesipetsin.helper.ColorFilterTransformation";

    private final int color;

    public ColorFilterTransformation(int color) {
        this.color = color;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The output keeps the source size; outWidth and outHeight are not used.
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();

        // getConfig can return null for some bitmaps; ARGB_8888 is used then so the pool always
        // gets a concrete config.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap bitmap = pool.get(width, height, config);
        // Marked as having alpha so that areas transparent in the source stay transparent in the
        // result.
        bitmap.setHasAlpha(true);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(toTransform, 0, 0, paint);
        // Detaches the canvas so it no longer draws into the returned bitmap.
        canvas.setBitmap(null);

        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // The colour is written as 4 big-endian bytes, so for example 0xFFFF0000 and 0xFF00FF00
        // give different keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(color).array());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ColorFilterTransformation && ((ColorFilterTransformation) o).color == color;
    }

    @Override
    public int hashCode() {
        // color * 10 may overflow and wrap, which only changes the hash value; equal colours still
        // give equal hashes.
        return ID.hashCode() + color * 10;
    }
}
