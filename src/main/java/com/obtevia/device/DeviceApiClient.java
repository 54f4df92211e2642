/*
 * Lazily builds one Retrofit ApiService and keeps it in a static field, so every later getClient
 * call reuses it. The service runs on an OkHttp client with fixed timeouts and a logging
 * interceptor, and uses Gson conversion and an RxJava2 call adapter. The nested DeviceLog writes
 * to Logcat only while loggingEnabled is true.
 */
package com.obtevia.device;

import android.net.Uri;
import android.util.Log;

import api.ApiConfig;
import api.ApiService;

import com.google.gson.Gson;
import com.ihsanbal.logging.Level;
import com.ihsanbal.logging.LoggingInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Provides an instance of the device API client, with initial configuration.
 */
public final class DeviceApiClient {

    /**
     * Null until the first getClient call; because the field is public, other code can also set or
     * replace it directly.
     */
    public static ApiService client;

    /**
     * Copied into the interceptor's loggable flag when the client is built, so a later change
     * affects DeviceLog output but not HTTP logging on an existing client.
     */
    public static boolean loggingEnabled = false;
    public static boolean dryRun = false;

    public static ApiService getClient() {
        if (client == null) {
            // The timeouts are 10 s to connect, 15 s per write and 40 s per read.
            OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                    .connectTimeout(10_000, TimeUnit.MILLISECONDS)
                    .writeTimeout(15_000, TimeUnit.MILLISECONDS)
                    .readTimeout(40_000, TimeUnit.MILLISECONDS)
                    .addInterceptor(new LoggingInterceptor.Builder()
                            .setLevel(Level.BASIC)
                            .log(Log.INFO)
                            .loggable(loggingEnabled)
                            .request(ApiConfig.requestTag)
                            .response(ApiConfig.responseTag)
                            .build())
                    .build();
            Uri uri = new Uri.Builder()
                    .scheme("https")
                    .authority("reporting-host.example")
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(ApiConfig.baseUrl != null ? ApiConfig.baseUrl : uri.toString() + "/")
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();

            client = retrofit.create(ApiService.class);
        }
        return client;
    }

    public static class DeviceLog {

        public static void log(String tag, String message, IOException e) {
            // While logging is off, both debug and error output are dropped, including the
            // exception's stack trace.
            if (!loggingEnabled) return;

            if (e == null) {
                Log.d(tagFor(tag), message);
            } else {
                Log.e(tagFor(tag), message, e);
            }
        }

        public static String tagFor(String tag) {
            // A 25-character tag keeps its first 19 characters and becomes 22 characters long; a
            // tag of 20 or fewer characters is kept whole, so a 20-character tag becomes 23. A
            // null tag throws NullPointerException.
            return tag.length() > 20 ? "DR_" + tag.substring(0, 20 - 1) : "DR_" + tag;
        }
    }
}
