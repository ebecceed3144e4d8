/*
 * Maps the JSON array under the key UserNotes onto the notes property.
 */
package com.miratia.api.data

import com.google.gson.annotations.SerializedName

data class Notes(@SerializedName("UserNotes") val notes: List<Note>)
