/*
 * Wraps the Birthday list Gson reads from the Birthdays key.
 */
package com.miratia.api.data

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class Birthdays(
    @SerializedName("Birthdays") val birthdays: ArrayList<Birthday>
)
