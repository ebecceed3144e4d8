/*
 * Makes Gson read a config response as a raw JSON tree while splitting its "experimentsToLog"
 * object into a typed map. The adapter builds on Gson's JsonElement adapter and strips that
 * section out of the tree it keeps.
 */
package io.wondrous.sns.api.tmg.config.internal

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import io.wondrous.sns.api.tmg.config.response.ConfigWithExperiments
import java.lang.reflect.Type

/**
 * Deserializes the "experimentsToLog" section resulting into a [Map] of the individual experiments
 * and deserializes the config as a [JsonElement]
 */
internal class ConfigWithExperimentsTypeAdapterFactory : TypeAdapterFactory {

    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        // Returning null lets Gson use other adapters for every unrelated type.
        if (!ConfigWithExperiments::class.java.isAssignableFrom(type.rawType)) {
            return null
        }

        val jsonElementTypeAdapter = gson.getAdapter(JsonElement::class.java)
        return object : TypeAdapter<ConfigWithExperiments>() {
            override fun write(out: JsonWriter, value: ConfigWithExperiments) {
                // Writes back only the tree, which after a read no longer holds experimentsToLog.
                jsonElementTypeAdapter.write(out, value.jsonElement)
            }

            override fun read(reader: JsonReader): ConfigWithExperiments {
                val jsonElement: JsonElement = jsonElementTypeAdapter.read(reader)
                // remove both extracts and deletes the section. A missing key gives null, which
                // fromJson maps to a null map. asJsonObject throws if the body is not a JSON
                // object.
                val experimentsMap: Map<String, TmgExperimentInfo>? = gson.fromJson<Map<String, TmgExperimentInfo>>(
                    jsonElement.asJsonObject.remove("experimentsToLog"), TYPE_REF
                )
                return ConfigWithExperiments(jsonElement, experimentsMap)
            }
        } as TypeAdapter<T>
    }

    companion object {
        /**
         * Captures the generic map type, which would otherwise be lost to erasure, for fromJson.
         */
        private val TYPE_REF: Type = object : TypeToken<Map<String, TmgExperimentInfo>?>() {}.type
    }
}
