/*
 * Holds the list of viewers that Gson reads from the "Viewers" JSON field.
 */
package app.core

import com.google.gson.annotations.SerializedName

data class ViewersResponse(@field:SerializedName(value = "Viewers") val viewers: List<Viewer>) {
    override fun toString(): String {
        return "Viewers(viewers=$viewers)"
    }
}
