/*
 * Both kinds behave the same here: invoke hands url to the target's openUrl and returns Unit.
 */
package app.core

/**
 * A link the page asks JsBridge to open (kind 6 an external link, 5 a deep link); the screen showing the page opens
 * it (ServerAlertActivity.openUrl opens web links only).
 */
class StringAction(@JvmField val url: String, @JvmField val kind: Int) : Function1<Target, Unit> {
    override fun invoke(target: Target) {
        target.openUrl(url)
    }
}
