/*
 * Advertises image MIME types to the keyboard and wraps the input connection so that committed
 * content reaches the callback. With no callback set, the content is refused.
 */
package io.wondrous.sns.ui.widgets

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.inputmethod.EditorInfoCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat

/**
 * A text field that also takes images (GIFs, stickers) sent from the keyboard and hands them to
 * its [MediaCallback].
 */
class MediaEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    interface MediaCallback {
        fun onMediaSent(url: InputContentInfoCompat)
    }

    private var mediaCallback: MediaCallback? = null

    fun setMediaCallback(callback: MediaCallback?) {
        mediaCallback = callback
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        // With no connection from the base class, there is nothing to wrap and no content support.
        val connection = super.onCreateInputConnection(outAttrs) ?: return null
        EditorInfoCompat.setContentMimeTypes(outAttrs, MIME_TYPES)
        // Returning false reports to the keyboard that the content was not accepted.
        return InputConnectionCompat.createWrapper(connection, outAttrs) { info, flags, _ ->
            val callback = mediaCallback ?: return@createWrapper false
            // From API 25 the keyboard may ask for a read grant on the content URI; if requesting
            // it throws, the content is refused and the callback never sees it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 &&
                flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION != 0
            ) {
                try {
                    info.requestPermission()
                } catch (e: Exception) {
                    return@createWrapper false
                }
            }
            callback.onMediaSent(info)
            true
        }
    }

    private companion object {
        /**
         * Only GIF, PNG, JPEG and WebP are offered to the keyboard.
         */
        val MIME_TYPES = arrayOf("image/gif", "image/png", "image/jpeg", "image/webp")
    }
}
