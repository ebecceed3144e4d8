/*
 * Rejects HTTP calls made on the main thread. When Threads.isOnMainThread() reports true, the
 * interceptor logs a tracking event carrying the request URL, then throws instead of calling the
 * chain, so the request is never sent. Otherwise the request passes through unchanged.
 */
package io.wondrous.sns.api.tmg.internal

import android.os.NetworkOnMainThreadException
import androidx.arch.core.util.Function
import com.meetme.util.android.Bundles
import com.meetme.util.android.Threads
import io.wondrous.sns.logger.SnsLogger
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.Response

@Singleton
class NetworkOnMainThreadInterceptor @Inject constructor(
    private val logger: SnsLogger
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        if (Threads.isOnMainThread()) {
            logger.track("NetworkOnMainThread", Function { builder: Bundles.Builder ->
                builder.putString("request_url", chain.request().url().toString())
            })
            // The platform NetworkOnMainThreadException is attached only as the cause; callers see
            // SnsNetworkOnMainThreadException.
            throw SnsNetworkOnMainThreadException("Network on main thread: " + chain.request().url(), NetworkOnMainThreadException())
        }
        return chain.proceed(chain.request())
    }
}
