/*
 * Gson body of one blocked-users page, returned by getBlockedUsers, which pairs paging metadata
 * with the list of blocked-user entries.
 */
package io.wondrous.sns.api.tmg.relations.response

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.relations.model.TmgBlockedUserData
import io.wondrous.sns.api.tmg.relations.model.TmgBlockedUsersMetadata

data class TmgRelationsResponse(
    @SerializedName("metadata") val metadata: TmgBlockedUsersMetadata,
    @SerializedName("data") val data: List<TmgBlockedUserData> = listOf()
)
