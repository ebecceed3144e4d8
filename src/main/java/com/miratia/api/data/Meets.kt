/*
 * Wraps the JSON array under the key Meets as a list of Meet.
 */
package com.miratia.api.data

import com.google.gson.annotations.SerializedName

data class Meets(@SerializedName("Meets") val meets: List<Meet>)
