/*
 * Builds an alert dialog but does not show it; the caller calls show on the result. The dialog
 * body is a TextView holding HTML text with tappable links, and an OK button runs the given
 * listener. EmptyContextListener serves as a listener that does nothing.
 */
package com.dratatia.miratia.ui.more

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.text.Html
import android.text.method.LinkMovementMethod
import android.widget.TextView

/**
 * An information dialog whose message is the HTML string [messageRes]; its links can be followed.
 * The OK button runs [listener] and closes the dialog.
 */
fun showHtmlInfoDialog(context: Context, listener: DialogInterface.OnClickListener, messageRes: Int): AlertDialog {
    val message = TextView(context)
    // Converts 16 dp to pixels, truncating: density 1.5 gives 24 px and 2.625 gives 42 px. No
    // bottom padding is set.
    val padding = (16 * context.resources.displayMetrics.density).toInt()
    message.setPadding(padding, padding, padding, 0)
    message.text = Html.fromHtml(context.getString(messageRes))
    // Without this movement method the links are drawn, but tapping them does nothing.
    message.movementMethod = LinkMovementMethod.getInstance()
    return AlertDialog.Builder(context)
        .setView(message)
        .setPositiveButton(android.R.string.ok, listener)
        .create()
}

/**
 * A dialog button listener with nothing to do beyond the dialog closing itself.
 */
class EmptyContextListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
    }
}
