/*
 * Points outgoing OkHttp requests at the configured Parse server and sets the Parse application id
 * and client key headers on them. Each call reads the three mutable holders afresh, so a value
 * changed through StringValue.set applies to the next request. The request is rebuilt only where
 * it differs, then passed down the chain.
 */
package io.wondrous.sns.api.parse.auth;

import com.meetme.util.Objects;

import io.wondrous.sns.api.parse.config.ParseAppId;
import io.wondrous.sns.api.parse.config.ParseClientKey;
import io.wondrous.sns.api.parse.config.ParseServerUrl;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ParseHostInterceptor implements Interceptor {

    static final String HEADER_APPLICATION_ID = "X-Parse-Application-Id";
    static final String HEADER_CLIENT_KEY = "X-Parse-Client-Key";

    private final ParseServerUrl mApiUrl;
    private final ParseClientKey mClientKey;
    private final ParseAppId mAppId;

    public ParseHostInterceptor(ParseServerUrl apiUrl, ParseClientKey clientKey, ParseAppId appId) {
        mApiUrl = Objects.requireNonNull(apiUrl);
        mClientKey = Objects.requireNonNull(clientKey);
        mAppId = Objects.requireNonNull(appId);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();

        // builder for the new request
        Request.Builder builder = originalRequest.newBuilder();

        // The configured string is compared with the bare request host. When they differ, only the
        // scheme and host are copied from it, and the path and query stay as they were. The string
        // must parse as a URL, because HttpUrl.parse returns null otherwise and scheme() would
        // then throw.
        if (!mApiUrl.get().equals(originalRequest.url().host())) {
            HttpUrl newApiUrl = HttpUrl.parse(mApiUrl.get());
            HttpUrl newUrl = originalRequest.url().newBuilder()
                    .scheme(newApiUrl.scheme())
                    .host(newApiUrl.host())
                    .build();
            builder.url(newUrl);
        }

        final String existingAppId = originalRequest.header(HEADER_APPLICATION_ID);
        // header() replaces any existing values under this name instead of adding a second one.
        if (!Objects.equals(mAppId.get(), existingAppId)) {
            builder.header(HEADER_APPLICATION_ID, mAppId.get());
        }

        final String existingClientKey = originalRequest.header(HEADER_CLIENT_KEY);
        if (!Objects.equals(mClientKey.get(), existingClientKey)) {
            builder.header(HEADER_CLIENT_KEY, mClientKey.get());
        }

        return chain.proceed(builder.build());
    }
}
