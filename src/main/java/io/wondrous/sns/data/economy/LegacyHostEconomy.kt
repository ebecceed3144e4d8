/*
 * Adapts the legacy economy manager to SnsHostEconomy by publishing its currency amount as an
 * observable balance. Each balance subscriber registers its own gifts broadcast receiver, which
 * pushes the manager's current amount on every currency update and once at subscription.
 */
package io.wondrous.sns.data.economy

import android.content.Context
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.wondrous.sns.SnsEconomyManager
import io.wondrous.sns.economy.GiftsBroadcaster
import io.wondrous.sns.economy.GiftsUpdateListener
import javax.inject.Inject

@Deprecated(message = "To be replaced by TmgHostEconomy implementation")
class LegacyHostEconomy @Inject constructor(
    private val economyManager: SnsEconomyManager,
    context: Context
) : SnsHostEconomy {
    /**
     * The merged balance replays the latest value pushed here.
     */
    private val balanceSubject = BehaviorSubject.create<Long>()

    // Emits the economy manager's currency amount now and on every gifts broadcast update
    private val economyBalance: Observable<Long> =
        Observable.create { emitter ->
            val listener = object : GiftsUpdateListener() {
                // Called by the receiver on every update and once directly at subscription.
                override fun onCurrencyUpdated() {
                    if (!emitter.isDisposed) {
                        emitter.onNext(economyManager.currencyAmount)
                    }
                }
            }
            val broadCastReceiver = GiftsBroadcaster.createReceiver(
                context,
                listener
            )
            // Set before registering so that disposing the subscription always unregisters the
            // receiver.
            emitter.setCancellable { broadCastReceiver.unregister() }
            broadCastReceiver.register()
            // Emits the current amount at once instead of waiting for the first broadcast.
            listener.onCurrencyUpdated()
        }

    /**
     * A value equal to the previous emission is dropped.
     */
    override val balance: Observable<Long> =
        Observable.merge(balanceSubject, economyBalance)
            .distinctUntilChanged()

    override fun forceUpdate() {
        economyManager.requestUpdateCurrency()
    }

    /**
     * The given balance is never applied.
     */
    override fun updateBalance(balance: CurrencyBalance): Boolean = false
}
