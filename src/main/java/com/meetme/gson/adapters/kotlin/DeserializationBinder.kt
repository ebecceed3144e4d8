/*
 * Uses Kotlin reflection to map a class's constructor parameters and mutable properties to Gson
 * Binding objects for KotlinTypeAdapter. The list is built once, on the first read of bindings. It
 * rejects abstract, inner, local and object classes, mismatched parameter and property types, and
 * required parameters with no matching property. Its first entries line up by index with the
 * constructor's parameters, holding null for an optional parameter without a binding; the
 * remaining entries are body properties in reflection order.
 */
package com.meetme.gson.adapters.kotlin

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.lang.reflect.Type
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.javaType

class DeserializationBinder<T : Any>(
        private val isStrict: Boolean,
        private val gson: Gson,
        private val type: TypeToken<T>,
        private val rawTypeKotlin: KClass<T>,
        private val constructor: KFunction<T>
) {
    val isValid: Boolean by lazy { bindings.size >= 0 }
    /**
     * The first read runs generateBindings and can throw IllegalArgumentException or
     * NoSuchFieldError.
     */
    val bindings: List<KotlinTypeAdapter.Binding<T, Any?>?> by lazy { generateBindings() }

    @Suppress("UNCHECKED_CAST", "ReplaceGetOrSet")
    private fun generateBindings(): List<KotlinTypeAdapter.Binding<T, Any?>?> {
        val rawType = type.rawType

        // Ensure object is instantiable
        require(!rawTypeKotlin.isAbstract) { "Cannot serialize abstract class ${rawType.name}" }
        require(!rawTypeKotlin.isInner) { "Cannot serialize inner class ${rawType.name}" }
        require(!rawType.isLocalClass) { "Cannot serialize local class or object expression ${rawType.name}" }
        require(rawTypeKotlin.objectInstance == null) { "Cannot serialize object declaration ${rawType.name}" }

        // Parameters are paired with properties purely by name.
        val parametersByName = constructor.parameters.associateBy { it.name }

        // Fields are only looked up when neither the property nor its constructor parameter carries @SerializedName
        val fieldsByName: Map<String, Field> by lazy { rawType.getAllFieldsByName() }
        // Lets a non-public constructor be called when instances are built.
        constructor.isAccessible = true

        // Keyed by Kotlin property name, not JSON name, so constructor parameters can be looked up
        // below; insertion order sets the order of the trailing body bindings.
        val bindingsByName = LinkedHashMap<String, KotlinTypeAdapter.Binding<T, Any?>>()
        val propertyIterator = rawTypeKotlin.memberProperties.iterator()
        while (propertyIterator.hasNext()) {
            val property = propertyIterator.next()
            val parameter = parametersByName[property.name]
            val field = property.javaField
            // Only JVM transient fields are ignored; a property with no backing field is never
            // treated as transient.
            val isTransient =
                field != null && Modifier.isTransient(field.modifiers)
            val isIgnored = isTransient
            if (isIgnored) {
                // Require a default value for transient constructor parameters.
                if (parameter != null) {
                    require(parameter.isOptional) { "No default value for transient constructor $parameter" }
                }
                continue
            }
            // Types must match exactly, nullability included: a parameter of type String? paired
            // with a property of type String throws.
            if (parameter != null && parameter.type != property.returnType) {
                throw IllegalArgumentException(
                        "'${property.name}' has a constructor parameter of type ${parameter.type} but " +
                                "a property of type ${property.returnType}."
                )
            }
            // Look for the annotation on the property first, then the constructor parameter, then the backing field
            val jsonAnnotation =
                property.annotations.filterIsInstance<SerializedName>().firstOrNull()
                    ?: parameter?.annotations?.filterIsInstance<SerializedName>()?.firstOrNull()
                    ?: fieldsByName[property.name]?.getAnnotation(SerializedName::class.java)
            // A val declared outside the constructor has no setter, so it cannot be bound; strict
            // mode rejects it only when it is annotated.
            if (property !is KMutableProperty1<*, *> && parameter == null) {
                // Non-constructor field does not have setter
                if (isStrict && jsonAnnotation != null) {
                    // Must be a property defined in the class body.
                    throw IllegalArgumentException("Non-constructor, annotated field '$property' must be mutable (var)")
                }
                continue
            }
            // Body properties are written by reflection, so their accessors must be made
            // accessible.
            if (parameter == null) {
                try {
                    property.isAccessible = true
                } catch (e: Error) {
                    throw NoSuchFieldError(
                            "Unable to access member property's backing field for '$property': $e.\n" +
                                    "This could be caused by Proguard renaming a data class's backing fields."
                    )
                }
            }
            // The annotation's value replaces the property name as the JSON key; its alternate
            // names are not read.
            val name = jsonAnnotation?.value ?: property.name
            val resolvedPropertyType = try {
                resolve(
                        type,
                        rawType,
                        property.returnType.javaType
                )
            } catch (e: Error) {
                if (jsonAnnotation != null) {
                    // Rethrow if a field was annotated. If not, that means it will be
                    // skipped anyway.
                    throw e
                } else {
                    continue
                }
            }
            // Gson supplies the adapter for the property's declared Java type.
            val adapter = gson.getAdapter(TypeToken.get(resolvedPropertyType)) as TypeAdapter<Any?>
            val binding = KotlinTypeAdapter.Binding<T, Any?>(
                    name,
                    adapter,
                    property as KProperty1<T, Any?>,
                    parameter,
                    rawType.simpleName
            )
            bindingsByName.put(property.name, binding)
        }

        val bindings = mutableListOf<KotlinTypeAdapter.Binding<T, Any?>?>()
        // Example: a constructor (a: Int, b: String = "x") with b transient, plus a body var c,
        // gives [a, null, c].
        constructor.parameters.forEach { parameter ->
            val name = parameter.name
            val binding = bindingsByName.remove(name)
            // A required parameter with no usable property, such as one whose name matches no
            // property, fails here.
            if (binding == null && !parameter.isOptional) {
                throw IllegalArgumentException("No property for required constructor $parameter")
            }
            bindings += binding
        }
        // Whatever no parameter claimed is a body property.
        bindings += bindingsByName.values

        return bindings
    }

    private fun <T : Any> resolve(context: TypeToken<T>, contextRawType: Class<in T>, toResolve: Type): Type {
        // Returns the type as declared, without resolving it against the context
        return toResolve
    }
}

/**
 * Collects the declared fields of the class and of all its superclasses, keyed by name.
 */
fun <T> Class<T>.getAllFieldsByName(): Map<String, Field> = allFieldsByName(mutableMapOf())

private fun Class<*>.allFieldsByName(fields: MutableMap<String, Field>): Map<String, Field> =
    apply {
        declaredFields.forEach {
            // The subclass is visited first and only the first field per name is kept, so a
            // subclass field hides a same-named superclass field.
            if (fields[it.name] == null) fields[it.name] = it
        }
        superclass?.apply { allFieldsByName(fields) }
    }.let { fields }
