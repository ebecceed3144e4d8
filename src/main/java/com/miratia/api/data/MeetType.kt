/*
 * Pairs a meet type's numeric id with its description for Gson decoding.
 */
package com.miratia.api.data

import com.google.gson.annotations.SerializedName

data class MeetType(@SerializedName("Description") val description: String,
                    @SerializedName("MeetTypeID") val meetTypeId: Int)
