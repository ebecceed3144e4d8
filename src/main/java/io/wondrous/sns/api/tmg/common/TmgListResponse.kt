/*
 * Gson model for one page of a list response: the items, plus an optional paging cursor and limit.
 */
package io.wondrous.sns.api.tmg.common

import com.google.gson.annotations.SerializedName

class TmgListResponse<T> constructor(

    @SerializedName("items")
    val items: List<T>,

    @SerializedName("nextCursor")
    val nextCursor: String? = null,

    @SerializedName("limit")
    val limit: Int? = null

)
