/* Stand-in for the maker's SDK (com.cysano.http.RetrofitManager): Retrofit services with the gson converter and
 * the rxjava2 call adapter. One setting, the JVM system property "avatarmaker.host" (unset by default, e.g.
 * http://127.0.0.1:8080), points every remote base URL at that scheme, host and port (hostFor, this stand-in's own
 * member, which the app's remote addresses go through). */
package com.cysano.http;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    public static final String HOST_PROPERTY = "avatarmaker.host";

    private static final RetrofitManager INSTANCE = new RetrofitManager();

    private final OkHttpClient client = new OkHttpClient();

    public static RetrofitManager getInstance() {
        return INSTANCE;
    }

    public <T> T createService(Class<T> service, String baseUrl) {
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(hostFor(baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    /**
     * The URL with its scheme, host and port replaced by the "avatarmaker.host" property when it
     * is set; otherwise the URL as given.
     */
    public static String hostFor(String url) {
        String host = System.getProperty(HOST_PROPERTY);
        HttpUrl target = host == null || host.isEmpty() ? null : HttpUrl.parse(host);
        HttpUrl remote = HttpUrl.parse(url);
        if (target == null || remote == null) {
            return url;
        }
        return remote.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build().toString();
    }
}
