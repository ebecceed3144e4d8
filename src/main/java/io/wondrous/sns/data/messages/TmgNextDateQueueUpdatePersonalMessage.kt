/*
 * A Gson-mapped payload that holds a single non-null integer, numberInQueue.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName

data class TmgNextDateQueueUpdatePersonalMessage(
        @SerializedName("numberInQueue")
        val numberInQueue: Int
) : TmgNextDateMessage()
