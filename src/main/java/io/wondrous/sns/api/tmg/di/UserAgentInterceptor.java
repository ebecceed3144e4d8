/*
 * Appends mComponent to whatever User-Agent the request already carries, or uses it alone when
 * there is none.
 */
package io.wondrous.sns.api.tmg.di;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the app's user-agent component (see AppCharacteristics) to the User-Agent of every TMG request.
 */
public class UserAgentInterceptor implements Interceptor {

    private static final String HEADER_USER_AGENT = "User-Agent";

    private final String mComponent;

    public UserAgentInterceptor(String component) {
        mComponent = component;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String current = request.header(HEADER_USER_AGENT);
        // Example: header "A" with component "B" becomes "A B", while an absent or empty header
        // becomes just "B". header() then replaces the old value.
        String userAgent = current == null || current.isEmpty() ? mComponent : current + " " + mComponent;
        return chain.proceed(request.newBuilder()
                .header(HEADER_USER_AGENT, userAgent)
                .build());
    }
}
