/*
 * Setting the same text back leaves the label unchanged but forces the tab's view to refresh.
 */
package app.core

import com.google.android.material.tabs.TabLayout

/**
 * Redraws a tab's view from its current text (TabLayout.Tab's own updateView is package-private;
 * setText runs it).
 */
fun TabLayout.Tab.updateView() {
    setText(text)
}
