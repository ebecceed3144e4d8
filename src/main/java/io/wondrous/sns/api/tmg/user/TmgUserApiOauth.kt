/*
 * Gets the user id through the OAuth interceptor found on the injected HTTP client, and remembers
 * each id it emits. Without that interceptor, fetching fails with an error and logout does
 * nothing.
 */
package io.wondrous.sns.api.tmg.user

import io.reactivex.Observable
import io.wondrous.sns.oauth.OAuthInterceptor
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient

@Singleton
class TmgUserApiOauth @Inject constructor(
        private val httpClient: OkHttpClient
) : TmgUserApi {

    /**
     * Found once at construction, so interceptors added to the client afterwards are never seen.
     */
    private val oauth: OAuthInterceptor? = extractOAuthInterceptor(httpClient)
    private var cachedUserId: String? = null

    override fun currentUserId(): Observable<String> = Observable.defer {
        when (oauth) {
            null -> Observable.error<String>(IllegalStateException("User id is not available"))
            else -> oauth.getSubSingle(httpClient).toObservable()
        }
    }.doOnNext { cachedUserId = it }

    /**
     * Prefers the id last emitted by currentUserId, then falls back to the interceptor's sub.
     */
    override fun cachedUserId(): String? = cachedUserId ?: oauth?.sub

    override fun logout() = oauth?.logout() ?: Unit

    private fun extractOAuthInterceptor(client: OkHttpClient) = client.interceptors()
            .find { it is OAuthInterceptor }
            ?.let { it as OAuthInterceptor }
}
