/*
 * Relays streamer menu events to the owning view's menuListener, ignoring all of them while
 * connected is false and relaying overflow changes only when the visibility differs from the last
 * one relayed.
 */
package io.wondrous.sns.ui.views

internal class MenuListenerInternal(private val view: SnsStreamerMenuView) : SnsStreamerMenuView.SnsStreamerMenuListener {
    /**
     * Starts false, so an initial hidden report is never relayed.
     */
    private var lastVisible = false
    var connected = true
    override fun onStreamerMenuReordered(menuName: String) {
        if (!connected) {
            return
        }
        if (view.menuListener != null) {
            view.menuListener!!.onStreamerMenuReordered(menuName)
        }
    }

    override fun onStreamerMenuOverflowChanged(visible: Boolean) {
        if (!connected) {
            return
        }
        if (lastVisible != visible) {
            lastVisible = visible
            if (view.menuListener != null) {
                view.menuListener!!.onStreamerMenuOverflowChanged(visible)
            }
        }
    }

}
