/*
 * Turns a JSON object with optional left, top, right and bottom fields into an Android Rect for
 * Gson, and returns null for any element that is not an object. The intOrZero and isNumber helpers
 * read each side, so a missing or non-numeric side becomes zero.
 */
package io.wondrous.sns.levels.view.badge.profile

import android.graphics.Rect

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import java.lang.reflect.Type

class RectGsonAdapter: JsonDeserializer<Rect> {
    fun JsonObject.getItem(name: String): JsonElement? = this[name]

    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): Rect? {
        if (json.isJsonNull || !json.isJsonObject) {
            return null
        }
        json.asJsonObject.run {
            val left = this["left"].intOrZero()
            val top = this["top"].intOrZero()
            val right = this["right"].intOrZero()
            val bottom = this["bottom"].intOrZero()
            return Rect(left, top, right, bottom)
        }
    }

    /**
     * A quoted value such as "4" is a string primitive, not a number, so it yields 0.
     */
    fun JsonElement?.intOrZero(): Int = if (this != null && this.isNumber) asInt else 0

    val JsonElement.isNumber: Boolean get() = isJsonPrimitive && asJsonPrimitive.isNumber
}
