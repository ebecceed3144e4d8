/*
 * Holds one shared Android Canvas and unwraps a Compose canvas to its underlying Android canvas.
 */
package app.core

import android.graphics.Canvas
import androidx.compose.ui.graphics.AndroidCanvas
import androidx.compose.ui.graphics.Canvas as ComposeCanvas

object CanvasHelper {

    val canvas: Canvas = Canvas()

    fun ComposeCanvas.toCanvas(): Canvas {
        return (this as AndroidCanvas).internalCanvas
    }

}
