/*
 * apply reads only the alert's title, so owner and kind never change the result; every kind maps
 * alike.
 */
package app.core

import com.dratatia.miratia.serveralerts.ServerAlert
import io.reactivex.functions.Function

/**
 * Maps a tray alert to the text of its row. Kind 0: the alert's title (empty when it has none);
 * owner is the Releasable whose alertSource feeds the tray.
 */
class ItemMapper(val owner: Any, val kind: Int) : Function<ServerAlert, String> {
    override fun apply(alert: ServerAlert): String = alert.title ?: ""
}
