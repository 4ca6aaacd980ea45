/*
 * Static helpers for connectivity and for Retrofit's enqueue. Every enqueueCall overload funnels
 * into the list-and-progress form. That form shows the progress before the request, wraps the
 * caller's callback, and restores the views before passing the result on. runOnMain decides
 * whether UI work runs at once or is posted to the shared main-looper handler.
 */
package com.bm.nesipetsin.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Connectivity check and the one way every screen sends its Retrofit calls. A reply that is not
 * 2xx reaches onFailure with its status code as the message ("401", "500", ...), so callers only
 * see bodies of successful replies in onResponse. Both callbacks run on the main thread, after the
 * progress view has been hidden again.
 */
public class NetworkUtil {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * True when the system reports an active, connected network.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service, no active network, or a network that is not connected all count as
        // offline.
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static <T> void enqueueCall(Call<T> call, Callback<T> callback) {
        // Without a progress view nothing is shown or hidden. Only the mapping of failed replies
        // and the main-thread delivery remain.
        enqueueCall(null, null, call, callback);
    }

    /**
     * progress may be null; otherwise it is shown while the call runs.
     */
    public static <T> void enqueueCall(ProgressBar progress, Call<T> call, Callback<T> callback) {
        enqueueCall(null, progress, call, callback);
    }

    /**
     * Like the progress form; a list that has nothing to show yet is hidden while the progress
     * takes its place, and shown again when the call ends.
     */
    public static <T> void enqueueCall(RecyclerView list, ProgressBar progress, Call<T> call, Callback<T> callback) {
        // Decided once, before the call: the list is hidden only if it is empty at that moment,
        // for example on a first load with no adapter or zero items. A list that already shows
        // rows stays visible while it refreshes. A progress view is also required, so the list is
        // never hidden with nothing in its place.
        final boolean hideList = list != null && progress != null
                && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0);
        // When called on the main thread this runs inline, so the progress is already visible
        // before enqueue.
        runOnMain(() -> {
            if (progress != null) progress.setVisibility(View.VISIBLE);
            if (hideList) list.setVisibility(View.INVISIBLE);
        });

        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
                runOnMain(() -> {
                    // The views are restored before the caller's callback runs, so anything the
                    // caller shows afterwards is not overridden.
                    finish(list, hideList, progress);
                    if (response.isSuccessful()) {
                        callback.onResponse(call, response);
                    } else {
                        // The body of a failed reply is not passed on. For example, a 404 arrives
                        // as an Exception whose message is "404".
                        callback.onFailure(call, new Exception(String.valueOf(response.code())));
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
                runOnMain(() -> {
                    finish(list, hideList, progress);
                    callback.onFailure(call, t);
                });
            }
        });
    }

    private static void finish(RecyclerView list, boolean hideList, ProgressBar progress) {
        if (progress != null) progress.setVisibility(View.GONE);
        if (hideList) list.setVisibility(View.VISIBLE);
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            // Posted work runs later, in order with the other main-thread messages.
            mainHandler.post(runnable);
        }
    }
}
