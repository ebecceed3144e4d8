/*
 * Small helpers for nullable booleans, pairs of nullable values, text views and emulator
 * detection.
 */
package io.wondrous.sns.util.extensions

import android.annotation.SuppressLint
import android.os.Build
import android.view.View
import android.widget.TextView

fun Boolean?.orFalse() = this ?: false

/**
 * Runs the action when the value is false or null, then returns the value unchanged so that calls
 * can chain.
 */
inline infix fun <T : Boolean?> T.otherwise(action: () -> Unit): T = this.also { value ->
    if (value != true) {
        action()
    }
}

/**
 * Runs the block only when both arguments are non-null and otherwise returns null, so a null
 * result may also come from the block itself.
 */
@SuppressWarnings("UnsafeCast")
fun <T1 : Any, T2 : Any, R> safeLet(p1: T1?, p2: T2?, block: (T1, T2) -> R): R? =
    if (p1 != null && p2 != null) {
        block(p1, p2)
    } else null

@SuppressLint("SetTextI18n")
fun TextView.setTextOrHideIfEmpty(value: CharSequence?) {
    this.text = value
    // Only null hides the view; an empty string is still set and stays visible.
    this.visibility = if (value == null) View.GONE else View.VISIBLE
}

// Heuristic check of build properties known from emulator images
fun isEmulator() =
        (Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.BOARD == "QC_Reference_Phone"
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HOST.startsWith("Build")
                || Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
                || "google_sdk" == Build.PRODUCT
                )
