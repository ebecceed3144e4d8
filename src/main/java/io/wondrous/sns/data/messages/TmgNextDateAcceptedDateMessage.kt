/*
 * Next-date message for an accepted date, carrying the matched user's ID and the JSON "images"
 * object.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName

data class TmgNextDateAcceptedDateMessage(

    @SerializedName("matchedUserId")
    val matchedUserId: String, // ID of the matched user
    @SerializedName("images")
    val images: TmgDateUsersImages

) : TmgNextDateMessage()
