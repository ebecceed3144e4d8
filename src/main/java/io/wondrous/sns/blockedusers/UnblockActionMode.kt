/*
 * Drives a support-library contextual action bar for unblocking users. startActionMode opens it on
 * an activity and tints the status bar, any menu item click is passed to unblockListener, and
 * finishActionMode closes it and puts the saved color back. The callback keeps the live ActionMode
 * so that setting title updates the bar while it is shown. onDestroyActionMode clears that
 * reference and calls finishListener, whichever way the mode ended.
 */
package io.wondrous.sns.blockedusers

import android.os.Build
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.core.content.ContextCompat
import io.wondrous.sns.core.R

internal class UnblockActionMode : ActionMode.Callback {
    private var activity: AppCompatActivity? = null
    private var actionMode: ActionMode? = null
    /**
     * Holds the activity's status bar color from before the mode started. It stays null below
     * Lollipop, and then nothing is restored.
     */
    private var statusBarColor: Int? = null

    var finishListener: (() -> Unit)? = null
    var unblockListener: (() -> Unit)? = null
    var title: String? = null
        set(value) {
            field = value
            // Applies the new title at once when a mode is showing; otherwise the value is only
            // stored and applied later in onCreateActionMode.
            actionMode?.title = value
        }

    override fun onCreateActionMode(actionMode: ActionMode?, menu: Menu?): Boolean {
        // Stored here as well as in startActionMode, so that title changes reach the bar while it
        // is open.
        this.actionMode = actionMode
        actionMode?.menuInflater?.inflate(R.menu.sns_action_mode_unblock, menu)
        actionMode?.title = title
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        // False tells the framework that the menu was not changed, so nothing is refreshed.
        return false
    }

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        // Every item click, whatever its id, counts as the unblock action; true marks it handled.
        unblockListener?.invoke()
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
        this.actionMode = null
        finishListener?.invoke()
    }

    fun startActionMode(activity: AppCompatActivity) {
        this.activity = activity
        actionMode = activity.startSupportActionMode(this)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The old color is saved before recoloring so finishActionMode can restore it;
            // statusBarColor needs API 21.
            statusBarColor = activity.window.statusBarColor
            activity.window.statusBarColor = ContextCompat.getColor(activity, R.color.sns_delete_action_mode_status_bar_color)
        }
    }

    /**
     * Finishes the action mode and restores the status bar color saved when it was started
     */
    fun finishActionMode() {
        // finish() leads to onDestroyActionMode, which clears actionMode and calls finishListener.
        this.actionMode?.finish()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity?.let { activity ->
                activity.window?.let { window ->
                    statusBarColor?.let {
                        window.setStatusBarColor(it)
                    }
                }
            }
        }
    }

}
