/*
 * Holds the cursor that every stream history response uses for paging.
 */
package io.wondrous.sns.api.tmg.streamhistory.response

import com.google.gson.annotations.SerializedName

data class Metadata(
    @SerializedName("nextCursor")
    val nextCursor: String?
)
