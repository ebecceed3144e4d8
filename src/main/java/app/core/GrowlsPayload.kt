/*
 * Gson-mapped wrapper holding the JSON "Growls" message list.
 */
package app.core

import com.google.gson.annotations.SerializedName

data class GrowlsPayload(@field:SerializedName("Growls") var Growls : List<GrowlMessage>) {
    override fun toString(): String = "Growls(Growls=$Growls)"
}
