/*
 * Serves the filtered alert list as a stream: first one read on a background thread, then every
 * list pushed after a hide.
 */
package app.core

import com.dratatia.miratia.serveralerts.ServerAlert
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

/**
 * The server alerts of the conversations tray: the stored alerts for the tray location that are
 * neither expired nor hidden by the user. alerts sends them once read from the store, then again
 * after each hide.
 */
class AlertSource(val store: ServerAlertStore) {
    private val changes = PublishSubject.create<List<ServerAlert>>()

    val alerts: Observable<List<ServerAlert>>
        get() = Observable.fromCallable { trayAlerts() }.subscribeOn(Schedulers.io()).concatWith(changes)

    fun trayAlerts(): List<ServerAlert> =
        store.loadAlerts().filter { it.isTrayLocation() && !it.isExpired() && !it.userHidden }

    /** The user removes the alert from the tray; it stays stored, marked hidden. */
    fun hide(alert: ServerAlert) {
        store.updateAlert(alert.remoteId) { copy(userHidden = true) }
        // The list is read from the store again after the update, so subscribers get the whole
        // filtered list without the hidden alert rather than a delta.
        changes.onNext(trayAlerts())
    }
}
