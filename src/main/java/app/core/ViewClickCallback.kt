/*
 * One callback type serves both text rows and switch rows; implementers check isChecked for null
 * to tell which kind fired.
 */
package app.core

import android.view.View

/**
 * Handler of a form row: a tap on a text row passes null, a switch row passes its new state.
 */
interface ViewClickCallback {
    fun onClick(view: View, isChecked: Boolean?)
}
