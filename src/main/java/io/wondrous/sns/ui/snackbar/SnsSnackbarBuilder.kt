/*
 * Collects optional snackbar settings through chainable setters and passes them to the SnsSnackbar
 * constructor in build(). Each setter returns the same builder, so calls can be chained in any
 * order; a later call to the same setter overwrites the earlier value. The message is fixed in the
 * constructor, and every unset option keeps the default shown below.
 */
package io.wondrous.sns.ui.snackbar

import android.graphics.drawable.Drawable
import java.util.concurrent.TimeUnit

class SnsSnackbarBuilder(private val message: String) {

    /**
     * Defaults to five seconds, the same as the SnsSnackbar constructor default.
     */
    private var durationInMilliseconds = TimeUnit.SECONDS.toMillis(5L)
    private var subHead: String? = null
    private var negativeButton: String? = null
    private var positiveButton: String? = null
    private var icon: Drawable? = null
    private var `object`: Any? = null
    private var listener: SnsSnackbarListener? = null

    fun duration(durationInMilliseconds: Long) = apply {
        this.durationInMilliseconds = durationInMilliseconds
    }

    fun subHead(subHead: String?) = apply {
        this.subHead = subHead
    }

    fun negativeButton(negativeButton: String?) = apply {
        this.negativeButton = negativeButton
    }

    fun positiveButton(positiveButton: String?) = apply {
        this.positiveButton = positiveButton
    }

    fun icon(icon: Drawable?) = apply {
        this.icon = icon
    }

    fun `object`(`object`: Any?) = apply {
        this.`object` = `object`
    }

    fun listener(listener: SnsSnackbarListener?) = apply {
        this.listener = listener
    }

    /**
     * Each call creates a new snackbar from the current settings, so one builder can produce
     * several snackbars.
     */
    fun build(): SnsSnackbar {
        return SnsSnackbar(
            message = message,
            durationInMilliseconds = durationInMilliseconds,
            subHead = subHead,
            negativeButton = negativeButton,
            positiveButton = positiveButton,
            icon = icon,
            `object` = `object`,
            listener = listener
        )
    }
}
