/*
 * Wraps an OkHttp interceptor so it can be switched on or off at runtime. When it is off, or when
 * the wrapped interceptor throws OutOfMemoryError, the request simply proceeds down the chain.
 */
package io.wondrous.sns.util;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ToggleInterceptor implements Interceptor {


    private Interceptor mInterceptor;

    /**
     * Checked on every intercept call, so setEnabled affects later requests; the one-argument
     * constructor starts it enabled.
     */
    private boolean mIsEnabled;

    public ToggleInterceptor(Interceptor interceptor){
        this(interceptor, true);
    }

    public ToggleInterceptor(Interceptor interceptor, boolean isEnabled){
        mInterceptor = interceptor;
        mIsEnabled = isEnabled;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (mIsEnabled) {
            try {
                return mInterceptor.intercept(chain);
            } catch (OutOfMemoryError e) {
                // Fall back to the plain request without the wrapped interceptor
            }
        }
        return chain.proceed(chain.request());
    }

    public void setEnabled(boolean enabled){
        mIsEnabled  = enabled;
    }

}
