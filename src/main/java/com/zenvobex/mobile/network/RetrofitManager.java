package com.zenvobex.mobile.network;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit of the company services (Gson bodies, callbacks on the main thread).
 */
public class RetrofitManager {
    /**
     * 服务器根地址
     */
    private static final String BASE_URL = "http://203.0.113.10:8076/";

    /**
     * With the system property app.server set (e.g. http://127.0.0.1:8080), scheme://host:port of
     * url is replaced by it; otherwise url is returned as it is.
     */
    public static String server(String url) {
        String server = System.getProperty("app.server");
        if (server == null || server.length() == 0) {
            return url;
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return url.replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/]*", server);
    }

    public static Retrofit getRetrofit() {
        return getRetrofit(BASE_URL);
    }

    public static Retrofit getRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(server(baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new MainThreadExecutor())
                .build();
    }

    /**
     * Callbacks run on the main thread, where the views they update live.
     */
    private static class MainThreadExecutor implements Executor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable runnable) {
            handler.post(runnable);
        }
    }
}
