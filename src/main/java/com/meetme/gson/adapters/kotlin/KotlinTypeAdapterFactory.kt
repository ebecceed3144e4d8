package com.meetme.gson.adapters.kotlin

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import kotlin.reflect.KClass
import kotlin.reflect.full.primaryConstructor

/**
 * A [TypeAdapterFactory] that generates custom [KotlinTypeAdapter] instances for Kotlin classes
 * that have a primary constructor.
 */
class KotlinTypeAdapterFactory @JvmOverloads constructor(
    val isStrict: Boolean = false
) : TypeAdapterFactory {

    override fun <T : Any> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        val rawType = type.rawType
        val isInterface = rawType.isInterface
        val isEnum = rawType.isEnum
        val isKotlin = rawType.isAnnotationPresent(KOTLIN_METADATA)
        // Interfaces, enums and classes without Kotlin Metadata fall back to the next factory Gson
        // finds.
        if (isInterface || isEnum || !isKotlin) {
            return null
        }

        // Cannot handle Android + Java + Javax + Kotlin (scala?) stuff, skip by default
        if (isPlatformType(rawType)) {
            return null
        }

        @Suppress("UNCHECKED_CAST")
        val kClass = type.rawType.kotlin as KClass<T>
        // Classes without a primary constructor, such as objects built only through secondary
        // constructors, are left to other factories.
        val constructor = kClass.primaryConstructor ?: return null
        val binder = DeserializationBinder(isStrict, gson, type, kClass, constructor)
        // The delegate skips this factory, so writing uses Gson's default reflective adapter
        // instead of recursing back here.
        val delegate = gson.getDelegateAdapter(this@KotlinTypeAdapterFactory, type)
        // nullSafe makes a JSON null read as null and writes null without ever calling read or the
        // constructor.
        return KotlinTypeAdapter(constructor, binder, delegate).nullSafe()
    }

    private fun isPlatformType(raw: Class<*>): Boolean {
        // If the class begins with a restricted prefix
        val name: String = raw.name
        // Names are matched by package prefix only, so any class under these packages is excluded,
        // including user classes placed there.
        return (name.startsWith("android.")
                || name.startsWith("androidx.")
                || name.startsWith("java.")
                || name.startsWith("javax.")
                || name.startsWith("kotlin.")
                || name.startsWith("scala."))
    }
}
