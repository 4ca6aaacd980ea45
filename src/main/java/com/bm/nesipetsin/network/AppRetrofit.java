/*
 * Builds the Retrofit client whose Apis proxy sends REST calls to WebConstants.BASE_URL, with Gson
 * for bodies and RxJava2 return types. An application interceptor adds version, platform and
 * device-id headers to every request. When a call fails at the network level, the interceptor
 * rewrites it to the backup host's scheme, host and port and tries once more. The backup address
 * is kept in a field and resolved lazily on the first request.
 */
package com.bm.nesipetsin.network;

import android.content.Context;

import com.bm.nesipetsin.base.BaseActivity;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppRetrofit {

    private final Apis apis;

    private String backupUrl;

    /**
     * The context must be a BaseActivity, because the interceptor casts it on every request to
     * read the device id. The backup value must not be null, and an empty one falls back to
     * WebConstants.URL_BACKUP.
     */
    public AppRetrofit(Context mContext, String backup) {
        backupUrl = backup;
        Interceptor interceptor = chain -> {
            Request request = chain.request().newBuilder().addHeader("appVersion", "2.2.5")
                    .addHeader("platform", "android")
                    .addHeader("deviceId", ((BaseActivity)mContext).getmPreference().getDeviceId())
                    .build();

            Response mainResponse = null;
            if(backupUrl.equals("")) backupUrl = WebConstants.URL_BACKUP;

            // Up to two attempts; on a network-level failure the request is redirected to the backup host
            Request currentRequest = request;
            boolean isSuccessful = false;
            int mainTryCount = 0;
            boolean isBackupMode = false;
            // A non-2xx response also counts as an attempt, so it is sent once more to the same
            // URL before being returned.
            while (!isSuccessful && mainTryCount<2){
                try{
                    // Closes the previous attempt's response before proceeding again so its body
                    // is not left open.
                    if(mainResponse != null) mainResponse.close();
                    mainResponse = null;
                    mainResponse = chain.proceed(currentRequest);
                    isSuccessful = mainResponse.isSuccessful();
                    mainTryCount++;
                }catch (Exception e){
                    if(isBackupMode) {
                        // Once on the backup host, a second failure falls back to the original
                        // URL, and any exception from that call propagates to the caller.
                        return chain.proceed(request);
                    }
                    if(e instanceof UnknownHostException ||
                            e instanceof ConnectException ||
                            e instanceof SSLHandshakeException ||
                            e instanceof SocketTimeoutException){
                        HttpUrl url = currentRequest.url();
                        URL backupAddress = new URL(backupUrl);
                        String redirectedUrl = url.toString().replace(url.host(), backupAddress.getHost())
                                .replace(url.scheme(), backupAddress.getProtocol())
                                .replace(String.valueOf(url.port()), String.valueOf(backupAddress.getPort()));
                        currentRequest = currentRequest.newBuilder().url(redirectedUrl).build();
                        mainTryCount++;
                        isBackupMode = true;
                    }else{
                        return chain.proceed(currentRequest);
                    }
                }
            }
            return mainResponse!=null ? mainResponse : chain.proceed(currentRequest);
        };

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        // 10485760 bytes is a 10 MiB response cache in the app's cache directory.
        OkHttpClient httpClient = new OkHttpClient.Builder().cache(new Cache(mContext.getCacheDir(), 10485760L))
                .addInterceptor(interceptor)
                .connectTimeout(15L, TimeUnit.SECONDS)
                .writeTimeout(20L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();

        Retrofit retrofit = new Retrofit.Builder().baseUrl(WebConstants.BASE_URL)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).serializeNulls().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        apis = retrofit.create(Apis.class);
    }

    public Apis getApis() {
        return apis;
    }
}
