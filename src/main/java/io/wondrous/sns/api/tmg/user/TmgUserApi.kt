/*
 * Contract for getting the signed-in user's id, either fetched or cached, and for logging out.
 */
package io.wondrous.sns.api.tmg.user

import io.reactivex.Observable

interface TmgUserApi {
    fun currentUserId(): Observable<String>
    fun cachedUserId(): String?
    fun logout()
}
