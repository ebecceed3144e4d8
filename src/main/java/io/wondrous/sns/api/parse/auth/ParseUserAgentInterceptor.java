/*
 * Builds the User-Agent once, at construction, from the package name and version name. It then
 * sets that value on each request that passes through the chain.
 */
package io.wondrous.sns.api.parse.auth;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sets the User-Agent of every Parse request to the app's package and version, e.g.
 * "com.example.app/1.2.3".
 */
public class ParseUserAgentInterceptor implements Interceptor {

    private static final String HEADER_USER_AGENT = "User-Agent";

    private final String mUserAgent;

    @Inject
    public ParseUserAgentInterceptor(Context context) {
        String packageName = context.getPackageName();
        String versionName;
        try {
            // Flags 0 asks for no extra package info; only versionName is read.
            versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package manager can't find the package, the version part of the header
            // becomes "unknown".
            versionName = "unknown";
        }
        mUserAgent = packageName + "/" + versionName;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // header() replaces any User-Agent already on the request instead of adding a second one.
        return chain.proceed(chain.request().newBuilder()
                .header(HEADER_USER_AGENT, mUserAgent)
                .build());
    }
}
