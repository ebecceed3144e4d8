/*
 * Parses JSON into reified type T without passing a Class.
 */
@file:JvmName("Gsons")

package com.meetme.util.gson

import com.google.gson.Gson

inline fun <reified T> Gson.parse(json: String): T {
    return fromJson(json, T::class.java)
}
