/*
 * Rebuilds each request's URL from the current config on every call. It keeps the path and query
 * and swaps in the base URL's scheme, host and port.
 */
package io.wondrous.sns.api.tmg.di;

import java.io.IOException;

import io.wondrous.sns.api.tmg.TmgApiConfig;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Points every request at the scheme, host and port of the current TMG base URL, which may change
 * after the Retrofit client was built.
 */
public class MutableHostInterceptor implements Interceptor {

    private final TmgApiConfig mConfig;

    public MutableHostInterceptor(TmgApiConfig config) {
        mConfig = config;
    }

    @Override
    public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl base = HttpUrl.parse(mConfig.getTmgApiBaseUrl());
        // A base URL that doesn't parse gives null, and the request then goes out unchanged.
        if (base == null) {
            return chain.proceed(request);
        }
        // Example: a request over https to host a, port 443, path /v1/x, with a base of http, host
        // b, port 8080, goes to http, host b, port 8080, path /v1/x. Any path in the base URL is
        // ignored.
        HttpUrl url = request.url().newBuilder()
                .scheme(base.scheme())
                .host(base.host())
                .port(base.port())
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
