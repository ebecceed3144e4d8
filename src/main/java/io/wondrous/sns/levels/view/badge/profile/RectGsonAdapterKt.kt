/*
 * Lets a GsonBuilder register RectGsonAdapter for Rect in one chained call.
 */
@file:JvmName("RectGsonAdapterKt")

package io.wondrous.sns.levels.view.badge.profile

import android.graphics.Rect

import com.google.gson.GsonBuilder

fun GsonBuilder.registerRectAdapter(): GsonBuilder {
    return registerTypeAdapter(Rect::class.java, RectGsonAdapter())
}
