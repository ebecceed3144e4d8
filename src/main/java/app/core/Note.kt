package app.core

import com.google.gson.annotations.SerializedName

// Note object
data class Note(
    @SerializedName("NoteID")
    val noteId: Int,
    @SerializedName("Note")
    val note: String,
    @SerializedName("Timestamp")
    val timestamp: Double)
