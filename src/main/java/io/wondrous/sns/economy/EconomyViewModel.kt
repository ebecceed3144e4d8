/*
 * Exposes the user's currency balance as formatted text in LiveData. The balance stream is rebuilt
 * from each economy config emission, shared among subscribers, and passed through the economy
 * manager's formatter.
 */
package io.wondrous.sns.economy

import androidx.lifecycle.LiveData

import com.meetme.util.androidx.lifecycle.toLiveData

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.RxViewModel
import io.wondrous.sns.SnsEconomyManager
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.economy.SnsHostEconomy

import javax.inject.Inject

class EconomyViewModel @Inject constructor(
    economy: SnsHostEconomy,
    economyManager: SnsEconomyManager,
    configRepository: ConfigRepository
) : RxViewModel() {

    private val currencyBalanceObservable: Observable<Long>
    private val formattedCurrencyBalanceObservable: Observable<String>
    val formattedCurrencyBalance: LiveData<String>

    init {
        // switchMap drops the previous balance subscription on every new config. When
        // invalidateBalanceOnDisplay is set, forceUpdate runs before the balance is subscribed
        // again.
        currencyBalanceObservable = configRepository.getEconomyConfig()
            .switchMap { config ->
                if (config.invalidateBalanceOnDisplay) {
                    economy.forceUpdate()
                }
                economy.balance
            }
            .subscribeOn(Schedulers.io())
            .replay(1)
            .refCount()
        formattedCurrencyBalanceObservable = currencyBalanceObservable
            .map { economyManager.formatCurrencyAmount(it) }
        formattedCurrencyBalance = formattedCurrencyBalanceObservable.toLiveData()
    }
}
