@file:JvmName("KotlinTypeAdapterFactoryKt")

package com.meetme.gson.adapters.kotlin

/** A reference to [Metadata]. Used to determine if a class was written in Kotlin. */
internal val KOTLIN_METADATA: Class<out Annotation> = Metadata::class.java

/** A special absent value that can be used to indicate a null vs. non-present value. */
val ABSENT_VALUE = Any()
