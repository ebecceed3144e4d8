/*
 * Keeps an observable balance in the host's gift currency by merging pushed values with balances
 * fetched from the economy API. updateBalance feeds the local subject, and forceUpdate runs the
 * remote fetch again. All subscribers share one upstream through replay(1).refCount() and get the
 * latest balance, with repeated equal values dropped.
 */
package io.wondrous.sns.data.tmg.economy

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.api.tmg.economy.TmgEconomyApi
import io.wondrous.sns.data.config.LegacyHostAppConfig
import io.wondrous.sns.data.economy.CurrencyBalance
import io.wondrous.sns.data.economy.SnsHostEconomy
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TmgHostEconomy @Inject constructor(economyApi: TmgEconomyApi, config: LegacyHostAppConfig) : SnsHostEconomy {

    private val hostCurrency = config.giftCurrency()

    private val balanceSubject = BehaviorSubject.create<Long>()
    private val triggerBalanceRefresh = PublishSubject.create<Boolean>()

    /**
     * A failed fetch completes empty instead of erroring, so repeatWhen can fetch again on the
     * next forceUpdate signal.
     */
    private val remoteBalance = economyApi.getBalance(hostCurrency)
            .toObservable()
            .onErrorResumeNext(Observable.empty())
            .repeatWhen { triggerBalanceRefresh.observeOn(Schedulers.io()) }
            .map { it.balance }

    private val lastKnownBalance = Observable.merge(balanceSubject.subscribeOn(Schedulers.io()), remoteBalance)
            .distinctUntilChanged()
            .replay(1).refCount()
            .subscribeOn(Schedulers.io())

    override val balance: Observable<Long> get() = lastKnownBalance

    /**
     * Ignores balances in any other currency and returns false for them.
     */
    override fun updateBalance(balance: CurrencyBalance): Boolean {
        return if (balance.currencyCode == hostCurrency) {
            balanceSubject.onNext(balance.balance)
            true
        } else false
    }

    override fun forceUpdate() = triggerBalanceRefresh.onNext(true)
}
