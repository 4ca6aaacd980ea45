/*
 * An OkHttp RequestBody that streams a file and turns the bytes written into ordered percentage
 * callbacks. writeTo may run on any thread. It computes percentages from the file length and posts
 * each one through a single main-looper Handler. The listener therefore receives them later, in
 * posting order, and not during the write itself.
 */
package com.bm.nesipetsin.model.request;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * Upload body over an image file that reports how much of it has been written. Every whole
 * percentage from 1 to 100 is reported once per write, in order, and onFinish follows the last
 * byte. The callbacks run on the main thread, so they may touch views.
 */
public class ProgressRequestBody extends RequestBody {

    private static final int DEFAULT_BUFFER_SIZE = 2048;

    private final File mFile;
    private final UploadCallbacks mListener;
    /**
     * Bound to the main looper when the body is built, so the body can be created on any thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);

        void onFinish();
    }

    public ProgressRequestBody(final File file, final UploadCallbacks listener) {
        mFile = file;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("image/*");
    }

    @Override
    public long contentLength() {
        // The length is read again in writeTo. If the file changes between the two reads, the
        // percentages follow the newer length.
        return mFile.length();
    }

    /**
     * Writes the file in small chunks. A retried request writes again, and then reports again
     * from the start.
     */
    @Override
    public void writeTo(@NonNull BufferedSink sink) throws IOException {
        long fileLength = mFile.length();
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        long uploaded = 0;
        int reported = 0;

        try (FileInputStream in = new FileInputStream(mFile)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                // Uses integer math: 1500 of 3000 bytes gives 100*1500/3000 = 50. A zero-length
                // file counts as 100. uploaded is a long, so 100*uploaded does not overflow for
                // large files.
                int percentage = fileLength > 0 ? (int) (100 * uploaded / fileLength) : 100;
                // Catches up every skipped percent. For example, a first 2048-byte chunk of a
                // 4096-byte file jumps to 50 and posts 1 to 50. The cap at 100 holds even if the
                // file grew after its length was read.
                while (reported < percentage && reported < 100) {
                    reported++;
                    postProgress(reported);
                }
            }
        }
        // An empty file still ends at 100 percent.
        while (reported < 100) {
            reported++;
            postProgress(reported);
        }
        // onFinish is posted after the last progress post on the same Handler, so it is delivered
        // last.
        if (mListener != null) {
            mHandler.post(mListener::onFinish);
        }
    }

    private void postProgress(final int percentage) {
        if (mListener != null) {
            mHandler.post(() -> mListener.onProgressUpdate(percentage));
        }
    }
}
