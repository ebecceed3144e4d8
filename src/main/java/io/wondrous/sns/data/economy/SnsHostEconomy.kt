package io.wondrous.sns.data.economy

import io.reactivex.Observable
import io.wondrous.sns.util.extensions.otherwise

interface SnsHostEconomy {
    val balance: Observable<Long>

    fun updateBalance(balance: CurrencyBalance): Boolean

    fun forceUpdate()

    /**
     * A null list forces a refresh; an empty list or one where no entry was accepted also ends in
     * forceUpdate.
     */
    fun updateBalances(balances: List<CurrencyBalance>?) {
        if (balances == null) {
            forceUpdate()
        } else {
            // .any would short-circuit and skip forceUpdate if one updateBalance returned true
            // so let's have a mapped list to avoid that
            balances
                .map(this::updateBalance)
                .any { it }
                .otherwise { forceUpdate() }
        }
    }
}
