@file:JvmName("OkHttps")

package com.meetme.util.okhttp

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import io.reactivex.Observable
import io.reactivex.Single
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Loads the contents of the supplied url returning the contents of the
 * url as a single string or indicating an error in the case of a non-existent url or network
 * error.
 */
fun OkHttpClient.loadFromUrl(url: String): Single<String> {
    // Runs the call synchronously on the subscribing thread.
    return Observable.create<String> { e ->
        val call = this.newCall(Request.Builder().url(url).build())
        // Disposing the subscriber cancels the in-flight call, which makes the blocking execute
        // throw.
        e.setCancellable { call.cancel() }
        try {
            val response = FirebasePerfOkHttpClient.execute(call)
            // use closes the response body on every branch, including the error paths.
            response.use {
                if (response.isSuccessful) {
                    // A success with no body emits nothing, so singleOrError fails with
                    // NoSuchElementException.
                    response.body()?.string()?.let { e.onNext(it) }
                    e.onComplete()
                }else if (response.code() == 404) {
                    e.onError(NotFoundException())
                }else {
                    e.onError(IOException("Failed to download ${response.code()} $url"))
                }
            }
        } catch (ex: IOException) {
            if (!e.isDisposed) e.onError(IOException("Failed to download $url", ex))
        }
    }.singleOrError()
}
