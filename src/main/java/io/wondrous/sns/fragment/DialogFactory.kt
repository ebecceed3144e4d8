/*
 * Kotlin DSL entry points that configure a ModalBuilder inside a lambda and return the
 * SnsModalDialogFragment it builds.
 */
package io.wondrous.sns.fragment

import android.content.Context

inline fun Context.modalDialog(block: ModalBuilder.() -> Unit) =
    ModalBuilder(this).apply(block).build()

@JvmName("modalDialogFor")
inline fun modalDialog(context: Context, block: ModalBuilder.() -> Unit) = context.modalDialog(block)
