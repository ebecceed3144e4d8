/*
 * Wraps the JSON array under the key MeetTypes as a list of MeetType.
 */
package com.miratia.api.data

import com.google.gson.annotations.SerializedName

data class MeetTypes(@SerializedName("MeetTypes") val meetTypes: List<MeetType>)
