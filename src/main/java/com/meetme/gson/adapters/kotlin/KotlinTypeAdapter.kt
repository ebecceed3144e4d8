package com.meetme.gson.adapters.kotlin

import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.util.AbstractMap
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1

/**
 * A custom [TypeAdapter] for Kotlin objects.
 *
 * Individual fields are deserialized through their property bindings, and the constructor is then called by us,
 * so that nullability and optional constructor parameters are respected.
 */
class KotlinTypeAdapter<T : Any>(
    private val constructor: KFunction<T>,
    private val binder: DeserializationBinder<T>,
    private val delegate: TypeAdapter<T>
) : TypeAdapter<T>() {

    /** Just delegate, we don't do anything against the special Kotlin rules. */
    override fun write(out: JsonWriter, value: T?) {
        delegate.write(out, value)
    }

    override fun read(reader: JsonReader): T {
        if (!binder.isValid) {
            throw IllegalArgumentException("The DeserializationBinder could not validate this type for deserialization")
        }

        // Binding index i must equal constructor parameter index i for the leading slots, because
        // args is indexed by KParameter.index later.
        val bindings = binder.bindings
        val constructorParametersSize = constructor.parameters.size
        // Every slot starts as ABSENT_VALUE, so that a property missing from the JSON can be told
        // apart from one sent as an explicit null.
        val args: Array<Any?> = Array(bindings.size) { ABSENT_VALUE }

        reader.beginObject()
        while (reader.hasNext()) {
            val name = reader.nextName()
            val index = bindings.indexOfFirst { binding -> binding?.name == name }
            val binding = if (index != -1) bindings[index] else null
            if (binding == null) {
                reader.skipValue()
            } else {
                // A repeated JSON name for the same binding is rejected rather than silently
                // overwritten.
                if (args[index] !== ABSENT_VALUE) {
                    throw JsonParseException("Multiple values for '${binding.typeName}.${binding.property.name}' at ${reader.path}")
                }

                args[index] = binding.adapter.read(reader)
                // An explicit null is accepted only when the property type is marked nullable;
                // otherwise reading fails at the current path.
                if (args[index] == null && !binding.property.returnType.isMarkedNullable) {
                    throw JsonParseException("Non-null value '${binding.typeName}.${binding.property.name}' was null at ${reader.path}")
                }
            }
        }
        reader.endObject()

        // Check all missing values, assign null to absent values of required parameters that are nullable
        for (i in 0 until constructorParametersSize) {
            // Only the first constructorParametersSize slots line up with constructor parameters;
            // the slots after them are plain properties.
            if (args[i] === ABSENT_VALUE) {
                // Check optional & nullability
                if (!constructor.parameters[i].isOptional) {
                    // An absent optional parameter stays ABSENT_VALUE so callBy uses its default,
                    // while an absent required nullable one becomes null.
                    if (!constructor.parameters[i].type.isMarkedNullable) {
                        val binding = bindings[i]
                        throw JsonParseException("Required value '${binding?.typeName}.${constructor.parameters[i].name}' is missing at '${reader.path}.${binding?.name}'")
                    } else {
                        args[i] = null
                    }
                }
            }
        }

        // Call the constructor, just use callBy so we don't have to separate optional from non-optional
        val obj = constructor.callBy(IndexedParameterMap(constructor.parameters, args))

        // Set any additional fields after construction
        val fullBindings = bindings.size
        // Properties beyond the constructor are assigned after creation; set skips any that are
        // still ABSENT_VALUE.
        for (i in constructorParametersSize until fullBindings) {
            bindings[i]!!.set(obj, args[i])
        }

        return obj
    }

    /** Binds a JSON name to the property (and constructor parameter, if any) it is deserialized into. */
    data class Binding<K, P>(
        val name: String,
        val adapter: TypeAdapter<P>,
        val property: KProperty1<K, P>,
        val parameter: KParameter?,
        val typeName: String
    ) {
        fun get(value: K): P = property.get(value)

        @Suppress("UNCHECKED_CAST")
        fun set(result: K, value: P?) {
            // Leaving absent values unset keeps whatever the object was given during construction.
            if (value !== ABSENT_VALUE) {
                (property as KMutableProperty1<K, P?>).set(result, value)
            }
        }
    }

    private class IndexedParameterMap(
        private val parameterKeys: List<KParameter>,
        private val parameterValues: Array<Any?>
    ) : HashMap<KParameter, Any?>() {

        /**
         * Reporting absent slots as missing keys lets callBy apply default values for those
         * parameters.
         */
        override fun containsKey(key: KParameter): Boolean = parameterValues[key.index] !== ABSENT_VALUE
        override fun get(key: KParameter): Any? {
            val value = parameterValues[key.index]
            return if (value === ABSENT_VALUE) {
                null
            } else {
                value
            }
        }

        // Entries whose value is absent are left out
        override val entries: MutableSet<MutableMap.MutableEntry<KParameter, Any?>>
            get() {
                // Rebuilt on every access; for three parameters with the middle one absent, only
                // two entries are returned.
                val entries = mutableSetOf<MutableMap.MutableEntry<KParameter, Any?>>()
                parameterKeys.forEachIndexed { index, kParameter ->
                    val value = AbstractMap.SimpleEntry<KParameter, Any?>(kParameter, parameterValues[index])
                    if (value.value !== ABSENT_VALUE) {
                        entries.add(value)
                    }
                }
                return entries
            }
    }

}
