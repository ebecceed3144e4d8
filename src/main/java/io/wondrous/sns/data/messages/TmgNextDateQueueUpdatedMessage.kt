/*
 * A Gson-mapped payload that holds one integer, queueCount, under the same JSON key.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName

data class TmgNextDateQueueUpdatedMessage(
        @SerializedName("queueCount")
        val queueCount: Int
) : TmgNextDateMessage()
