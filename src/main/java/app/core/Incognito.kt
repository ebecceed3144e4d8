/*
 * Adds FLAG_SECURE to this activity's window and clears no other flag; it lasts until it is
 * removed from that window.
 */
package app.core

import android.app.Activity
import android.view.WindowManager

/**
 * Keeps the screen's pictures private: no screenshots, and a blank preview in the recent apps.
 */
fun Activity.applyIncognito() {
    window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
}
