/*
 * Holds the list of user notes that Gson reads from the "UserNotes" JSON field.
 */
package app.core

import com.google.gson.annotations.SerializedName

data class NotesResponse(@field:SerializedName(value = "UserNotes") val notes: List<Note>) {
    val notesList: List<Note>
        get() = notes

    override fun toString(): String {
        return "Notes(notes=$notes)"
    }
}
