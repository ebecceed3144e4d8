/*
 * Sets a fixed TrafficStats tag on the calling thread before passing the request on, so sockets it
 * opens are counted under that tag.
 */
package io.wondrous.sns.api.tmg.internal

import android.net.TrafficStats
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class SocketStatsInterceptor(private val socketStatsTag: Int) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        TrafficStats.setThreadStatsTag(socketStatsTag)
        return chain.proceed(chain.request())
    }
}
