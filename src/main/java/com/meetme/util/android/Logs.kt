/*
 * Gives any object a class-name log tag and logs debug messages.
 */
@file:JvmName("Logs")

package com.meetme.util.android

import android.util.Log

/**
 * The tag comes from the compile-time type T, not the runtime class.
 */
inline val <reified T : Any> T.TAG: String
    @JvmName("TAG") get() = T::class.java.simpleName

@Suppress("unused")
fun logd(tag: String, message: Any?) {
    Log.d(tag, "$message")
}
