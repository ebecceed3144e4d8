package io.wondrous.sns.api.tmg.di

import io.wondrous.sns.api.tmg.TmgClockSyncData
import java.text.SimpleDateFormat
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

class ServerDateInterceptor(private val manager: ServerDelayManager) : Interceptor {

    // Date format according to RFC 1123
    private val sdf = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US)

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // Only responses that reached the network carry a server date worth syncing to; cache-only
        // responses yield null here.
        response.networkResponse()?.let { networkResponse ->
            // response.networkResponse()?.headers()?.get("date") will get us to
            // the server response time to this very request
            networkResponse.headers()["date"]?.let {
                val receivedTime = networkResponse.receivedResponseAtMillis()
                // A malformed date header makes parse throw, failing the whole request.
                val serverTime = synchronized(sdf) { sdf.parse(it).time }
                val roundTripTime =
                    receivedTime - networkResponse.sentRequestAtMillis()
                // Assuming that client-server and server-client were symmetrical
                // so divide by 2 to get a delta
                manager.addDelta(
                    TmgClockSyncData(
                        deltaInMilliseconds = receivedTime - (roundTripTime / 2) - serverTime,
                        latencyInMilliseconds = roundTripTime
                    )
                )
            }
        }
        return response
    }
}
