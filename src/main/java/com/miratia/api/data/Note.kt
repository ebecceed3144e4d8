/*
 * Holds one note's id, text and timestamp, with the timestamp as a Double rather than Meet's
 * Float.
 */
package com.miratia.api.data

import com.google.gson.annotations.SerializedName

data class Note(@SerializedName("NoteID") val noteId: Int,
                @SerializedName("Note") val note: String,
                @SerializedName("Timestamp") val timestamp: Double)
