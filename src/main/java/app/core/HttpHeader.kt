/*
 * Gson-mapped header name and value, read from same-named JSON fields.
 */
package app.core

import com.google.gson.annotations.SerializedName

data class HttpHeader(@field:SerializedName("name") val name:String, @field:SerializedName("value") val value: String)
