/*
 * Drives an app bar action mode with select all, deselect all and delete items, and forwards item
 * clicks and the end of the mode to lambdas set by the caller. startActionMode also swaps the
 * window's status bar colour on Lollipop and newer. finishActionMode puts back the colour saved at
 * that time, so the two calls belong together.
 */
package io.wondrous.sns.ui

import android.os.Build
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.core.content.ContextCompat
import io.wondrous.sns.core.R

class DeleteActionMode : ActionMode.Callback {

    var finishListener: (() -> Unit)? = null
    var actionListener: ((MenuItem?) -> Unit)? = null

    /**
     * Setting the title while a mode is open retitles it at once; otherwise onCreateActionMode
     * applies it.
     */
    var title: String? = null
        set(value) {
            field = value
            actionMode?.title = value
        }
    /**
     * Both flags are read in onPrepareActionMode, so a change shows the next time the mode is
     * prepared.
     */
    var isSelectAllVisible: Boolean = true
    var isDeselectAllVisible: Boolean = true

    private var actionMode: ActionMode? = null
    private var selectAllMenuItem: MenuItem? = null
    private var deselectAllMenuItem: MenuItem? = null
    private var deleteMenuItem: MenuItem? = null

    private var activity: AppCompatActivity? = null
    private var statusBarColor: Int? = null

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        actionMode = mode
        mode?.menuInflater?.inflate(R.menu.sns_action_mode_delete, menu)
        mode?.title = title
        // The items are kept so their visibility can change later. They stay null until the mode
        // is created, which makes those calls do nothing before then.
        selectAllMenuItem = menu?.findItem(R.id.menu_select_all)
        deselectAllMenuItem = menu?.findItem(R.id.menu_deselect_all)
        deleteMenuItem = menu?.findItem(R.id.menu_remove)
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        selectAllMenuItem?.isVisible = isSelectAllVisible
        deselectAllMenuItem?.isVisible = isDeselectAllVisible
        return false
    }

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        // Every item, delete included, goes to actionListener, and returning true marks the click
        // as handled.
        actionListener?.invoke(item)
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
        // Runs however the mode ends, so finishListener fires both when the user dismisses the
        // mode and after finishActionMode.
        actionMode = null
        finishListener?.invoke()
    }

    fun startActionMode(activity: AppCompatActivity) {
        this.activity = activity
        actionMode = activity.startSupportActionMode(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.window.run {
                // Saves the current colour before replacing it, so finishActionMode can restore
                // it.
                this@DeleteActionMode.statusBarColor = this.statusBarColor
                this.statusBarColor = ContextCompat.getColor(activity, R.color.sns_delete_action_mode_status_bar_color)
            }
        }
    }

    fun finishActionMode() {
        actionMode?.finish()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity?.window?.run {
                // With no saved colour, as before any startActionMode, nothing is restored.
                this@DeleteActionMode.statusBarColor?.let {
                    this.statusBarColor = it
                }
            }
        }
    }

    fun changeDeleteIconVisibility(visible: Boolean) {
        deleteMenuItem?.isVisible = visible
    }

}
