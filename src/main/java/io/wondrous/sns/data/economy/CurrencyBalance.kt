/*
 * Value pair of a currency code and an amount held in it.
 */
package io.wondrous.sns.data.economy

data class CurrencyBalance(@CurrencyCode val currencyCode: String, val balance: Long)
