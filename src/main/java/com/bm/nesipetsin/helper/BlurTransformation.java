package com.bm.nesipetsin.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide transformation that returns a blurred ARGB_8888 copy of the source bitmap; the source
 * itself is left unchanged and the pool is not used.
 */
public class BlurTransformation extends BitmapTransformation {

    private final RenderScript rs;

    public BlurTransformation(Context context) {

        // One RenderScript context is created per instance and reused by every transform call on
        // it.
        rs = RenderScript.create(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {

        // Create another bitmap that will hold the results of the filter.
        Bitmap blurredBitmap = toTransform.copy(Bitmap.Config.ARGB_8888, true);

        // Allocate memory for Renderscript to work with
        Allocation input;
        // USAGE_SHARED lets the allocation share memory with the bitmap on API 18 and above; older
        // releases fall back to script-only usage.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            input = Allocation.createFromBitmap(
                    rs,
                    blurredBitmap,
                    Allocation.MipmapControl.MIPMAP_FULL,
                    Allocation.USAGE_SHARED
            );

        } else{
            input = Allocation.createFromBitmap(
                    rs,
                    blurredBitmap,
                    Allocation.MipmapControl.MIPMAP_FULL,
                    Allocation.USAGE_SCRIPT
            );
        }



        // Output takes the input's type, so it matches the copied bitmap's size and format for the
        // final copyTo.
        Allocation output = Allocation.createTyped(rs, input.getType());

        // Load up an instance of the specific script that we want to use.
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        // U8_4 matches the ARGB_8888 copy; another bitmap config would not fit this element.
        script.setInput(input);

        // Set the blur radius
        script.setRadius(22f);

        // Start the ScriptIntrinisicBlur
        script.forEach(output);

        // Copy the output to the blurred bitmap
        output.copyTo(blurredBitmap);

        // outWidth and outHeight are ignored, so the result keeps the source dimensions.
        return blurredBitmap;

    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key is a fixed string, so every instance shares one cache entry whatever its radius.
        messageDigest.update("blur transformation".getBytes());
    }
}
