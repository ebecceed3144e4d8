/*
 * Reads typed config values out of a Gson JSON tree by dotted path, with each container scoped to
 * one path and the root being "$". Every lookup goes through get, which resolves one path segment
 * at a time by creating child containers with getContainer. Each typed getter then reconciles the
 * element it finds with the wanted type. Missing values return the caller's default, and each
 * outcome is reported as a hit, miss or unexpected conversion to callbacks set earlier with
 * setCallbacks.
 */
package io.wondrous.sns.data.tmg.config

import com.google.gson.JsonElement
import com.google.gson.JsonNull

import io.wondrous.sns.data.config.ConfigContainer

/**
 * This implementation of the config is able to read values for a given path.
 * The implementation of the interface doesn't throw casting exception in case a not
 * exact type is read. Cast will be attempted, the default value returned in case of failure.
 *
 * In order to avoid polluting the console with logs we use a callback interface
 * [io.wondrous.sns.data.config.ConfigContainer.Callbacks] that can be used for logging/crashlytics in
 * every implementation.
 *
 */
class JsonConfigContainer(
    val root: JsonElement,
    val path: String = "$"
) : ConfigContainer {

    /**
     * Stays null until setCallbacks is called, and while null the three report helpers do nothing;
     * children made by getContainer start without callbacks.
     */
    private var callbacks: ConfigContainer.Callbacks? = null

    /**
     * Returns this container so the call can be chained after construction.
     */
    override fun setCallbacks(callbacks: ConfigContainer.Callbacks?): JsonConfigContainer = apply {
        this.callbacks = callbacks
    }

    /**
     * Returns the requested path as Json elements.
     *
     * If the requested elements in not in scope throws an exception.
     * If the requested element is in scope but the root is a primitive returns [JsonNull]
     */
    fun get(name: String): JsonElement {
        // Absolute names must equal this container's path or lie under it. For path "$.a", "$.a.b"
        // passes and "$.c" throws, while names without a leading "$" are taken as relative and are
        // not checked.
        if (name.startsWith("$") && !(name == path || name.startsWith("$path."))) {
            throw IllegalAccessException("The path you're trying to access `$name` is outside the scope of this container: `$path`")
        }

        // Strips this container's prefix and splits off only the first segment. In the root
        // container, "$.a.b.c" becomes next "a" and current "b.c", and that remainder is resolved
        // recursively.
        return relativePath(name)
            .split(".", limit = 2)
            .let {
                when {
                    // A null root answers every name with JsonNull before any recursion, so a
                    // missing parent turns every deeper lookup into a miss rather than an error.
                    root.isJsonNull -> JsonNull.INSTANCE
                    it.size == 2 -> {
                        // getContainer throws when the segment holds a primitive or an array, so a
                        // path that runs through a non-object fails instead of returning a miss.
                        val (next, current) = it
                        getContainer(next).get(current)
                    }
                    root.isJsonObject -> root.asJsonObject[it[0]] ?: JsonNull.INSTANCE
                    root.isJsonArray -> root.asJsonArray
                    else -> JsonNull.INSTANCE
                }
            }
    }

    /**
     * Numbers are a hit. Other primitives go through Gson's integer parse, so "12" returns 12
     * reported as unexpected, while "abc" or true throws NumberFormatException and falls back to
     * defValue. Objects and arrays also return defValue.
     */
    override fun getInt(name: String, defValue: Int): Int {
        val element = get(name)
        return when {
            element.isJsonNull -> {
                onMiss(name, defValue)
                defValue
            }
            element.isJsonPrimitive -> {
                if (element.asJsonPrimitive.isNumber) {
                    onHit(name, element.asInt)
                    element.asInt
                } else {
                    try {
                        element.asInt.also {
                            onUnexpected(name, it, element, "Converting to integer")
                        }
                    } catch (e: NumberFormatException) {
                        defValue.also {
                            onUnexpected(name, defValue, element, "Unable to convert to integer")
                        }
                    }
                }
            }
            else -> {
                defValue.also {
                    onUnexpected(name, defValue, element, "Unexpected for integer")
                }
            }
        }
    }

    /**
     * Follows the same reconciliation as getInt, with Gson's float parse deciding between the
     * converted value and defValue.
     */
    override fun getFloat(name: String, defValue: Float): Float {
        val element = get(name)
        return when {
            element.isJsonNull -> {
                onMiss(name, defValue)
                defValue
            }
            element.isJsonPrimitive -> {
                if (element.asJsonPrimitive.isNumber) {
                    onHit(name, element.asFloat)
                    element.asFloat
                } else {
                    try {
                        element.asFloat.also {
                            onUnexpected(name, it, element, "Converting to float")
                        }
                    } catch (e: NumberFormatException) {
                        defValue.also {
                            onUnexpected(name, defValue, element, "Unable to convert to float")
                        }
                    }
                }
            }
            else -> {
                defValue.also {
                    onUnexpected(name, defValue, element, "Unexpected for float")
                }
            }
        }
    }

    override fun getBoolean(name: String, defValue: Boolean): Boolean {
        val element = get(name)
        return when {
            element.isJsonNull -> {
                onMiss(name, defValue)
                defValue
            }
            element.isJsonPrimitive -> {
                if (element.asJsonPrimitive.isBoolean) {
                    onHit(name, element.asBoolean)
                    element.asBoolean
                } else {
                    // Gson parses the text form without throwing, so the string "TRUE" becomes
                    // true and a number such as 1 becomes false, reported as unexpected.
                    element.asBoolean.also {
                        onUnexpected(name, it, element, "Converting to boolean")
                    }
                }
            }
            else -> {
                defValue.also {
                    onUnexpected(name, defValue, element, "Unexpected for boolean")
                }
            }
        }
    }

    override fun getString(name: String, defValue: String?): String? {
        val element = get(name)
        return when {
            element.isJsonNull -> {
                onMiss(name, defValue)
                defValue
            }
            element.isJsonPrimitive -> {
                if (element.asJsonPrimitive.isString) {
                    onHit(name, element.asString)
                    element.asString
                } else {
                    // Any other primitive is returned in its text form, so 5 becomes "5" and true
                    // becomes "true", reported as unexpected.
                    element.asString.also {
                        onUnexpected(name, it, element, "Converting to string")
                    }
                }
            }
            else -> {
                defValue.also {
                    onUnexpected(name, defValue, element, "Unexpected for string")
                }
            }
        }
    }

    override fun getStringList(name: String, defValue: List<String>): List<String> {
        val element = get(name)
        return when {
            element.isJsonNull -> {
                onMiss(name, defValue)
                defValue
            }
            element.isJsonArray -> {
                // Each element is converted with asString and no catch, so an element Gson cannot
                // render as a string throws out of this call.
                element.asJsonArray
                    .map { it.asString }
                    .also {
                        onHit(name, it)
                    }
            }

            element.isJsonPrimitive -> {
                // A single primitive is wrapped as a one-element list, so "en" becomes ["en"].
                listOf(element.asString).also {
                    onUnexpected(name, it, element, "Converting to string list")
                }
            }
            else -> {
                defValue.also {
                    onUnexpected(name, defValue, element, "Unexpected for string list")
                }
            }
        }
    }

    private fun onUnexpected(name: String, reconciledValue: Any?, actualValue: Any, comment: String) {
        callbacks?.onUnexpected(name, reconciledValue, actualValue, comment)
    }

    private fun onMiss(name: String, defValue: Any?) {
        callbacks?.onMiss(name, defValue)
    }

    private fun onHit(name: String, value: Any) {
        callbacks?.onHit(name, value)
    }

    /**
     * relativePath removes the "path." prefix when present and otherwise returns the name
     * unchanged, so in container "$.a" both "$.a.b" and "b" map to "b", and absolutePath prefixes
     * that back with the path.
     */
    fun absolutePath(name: String): String = "$path.${relativePath(name)}"
    fun relativePath(name: String): String = name.substringAfter("$path.")

    /**
     * Wraps an object as a child scoped to its absolute path, and a missing element as a
     * null-rooted child so that deeper lookups end in misses.
     */
    fun getContainer(name: String): JsonConfigContainer {
        val element = get(name)
        return when {
            element.isJsonObject -> JsonConfigContainer(element.asJsonObject, absolutePath(name))
            element.isJsonNull -> JsonConfigContainer(JsonNull.INSTANCE, absolutePath(name))
            else -> throw UnsupportedOperationException("Cannot convert $name to a container: $element")
        }
    }
}
