/*
 * Any event other than 29 runs pageLoaded, so an unknown code is treated as a load.
 */
package app.core

/**
 * A page event that JsBridge hands to the screen showing the page: 28 the page has loaded, 29 it asks to close.
 */
class EventAction(@JvmField val event: Int) : Function1<Target, Unit> {
    override fun invoke(target: Target) {
        if (event == 29) target.closeAlert() else target.pageLoaded()
    }
}
