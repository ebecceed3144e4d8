/*
 * Decides when to fetch the streamer's monthly bonus payout data and whether to emit it for a
 * dialog. Live config emissions pass only when both bonus features are on and the stored request
 * info allows a new check. Each passing emission fetches the newest bonus history entry and emits
 * it only if it is valid for the dialog. Request info is saved after every fetch. The preference
 * is shared state: canCheckNewDialogData and isDialogDataValid read it, and
 * saveLastPayoutRequestInfo writes it.
 */
package io.wondrous.sns.bonus.payout

import android.util.Log

import com.meetme.util.annotation.Mockable

import io.reactivex.Observable
import io.wondrous.sns.SnsAppSpecifics
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.StreamerBonusRepository
import io.wondrous.sns.data.model.SnsStreamerBonusMonthData

import java.util.Calendar
import java.util.TimeZone

import javax.inject.Inject

@Mockable
open class StreamerBonusPayoutDialogHelper @Inject constructor(
        private val preference: BonusPayoutRequestInfoPreference,
        private val streamerBonusRepository: StreamerBonusRepository,
        private val configRepository: ConfigRepository,
        internal val appSpecifics: SnsAppSpecifics
) {

    companion object {

        private const val TAG = "BonusPayoutHelper"
    }

    open fun getPayoutDialogDataObservable(): Observable<SnsStreamerBonusMonthData> {
        // flatMap starts a new fetch for every config emission that passes the filter, so fetches
        // can overlap.
        return configRepository.liveConfig
                .filter { config ->
                    config.isStreamerToolsMenuEnabled
                        && config.isStreamerMonthlyBonusEnabled
                        && canCheckNewDialogData(config.streamerMonthlyBonusMaxDaysToCheckPayment)
                }
                .flatMap { fetchDialogDataObservable() }
    }

    open fun saveLastPayoutRequestInfo(monthData: SnsStreamerBonusMonthData?) {
        // A null entry keeps the stored award month, so only the request time moves forward. Any
        // fetched entry is stored as the last shown month, including one that isDialogDataValid
        // rejected.
        val lastShownMonthTimestamp = monthData?.awardMonth?.time ?: preference.get().lastShownAwardMonthTimestamp

        preference.set(BonusPayoutRequestInfo(
                lastRequestTimestamp = System.currentTimeMillis(),
                lastShownAwardMonthTimestamp = lastShownMonthTimestamp
        ))
    }

    /**
     * Throttles fetches to the first days of each month, at most once per calendar day, until the
     * previous month's award has been stored.
     */
    open fun canCheckNewDialogData(maxDaysToCheckPayment: Int): Boolean {
        val lastPayoutRequestInfo = preference.get()

        // if prev month == lastShownMonth -> we can ignore check for this month
        val prevMonth = getCalendarUtc().apply {
            // add rolls the year back too, so in January this gives December of the previous year.
            add(Calendar.MONTH, -1)
        }
        val lastShownMonth = getCalendarUtc().apply {
            timeInMillis = lastPayoutRequestInfo.lastShownAwardMonthTimestamp
        }
        // If the previous month's award was already stored, no check is made, whatever the timing.
        if (prevMonth.get(Calendar.MONTH) == lastShownMonth.get(Calendar.MONTH)
                && prevMonth.get(Calendar.YEAR) == lastShownMonth.get(Calendar.YEAR)) {
            return false
        }

        val lastRequestTimestampCal = getCalendarUtc().apply {
            timeInMillis = lastPayoutRequestInfo.lastRequestTimestamp
        }
        val currentTimestampCal = getCalendarUtc()

        // if (currentMonth != lastRequestMonth) then we can call BonusHistory(max=1), and check the dialog data
        val currentMonthIsNotSameAsLastRequestMonth = !(lastRequestTimestampCal.get(Calendar.MONTH) == currentTimestampCal.get(Calendar.MONTH)
                && lastRequestTimestampCal.get(Calendar.YEAR) == currentTimestampCal.get(Calendar.YEAR))

        // if "@maxDaysToCheckPayment" is not passed && day of month at last request != day of month right now then ...
        val dayOfMonthNotYetPassed = (
                lastRequestTimestampCal.get(Calendar.DAY_OF_MONTH) <= maxDaysToCheckPayment
                && lastRequestTimestampCal.get(Calendar.DAY_OF_MONTH) != currentTimestampCal.get(Calendar.DAY_OF_MONTH)
                )
        // With maxDaysToCheckPayment = 5 and the last request on the 5th, a check on the 20th of
        // the same month passes (5 <= 5 and 5 != 20). If the last request was on the 6th, checks
        // are blocked until the next month.
        return currentMonthIsNotSameAsLastRequestMonth || dayOfMonthNotYetPassed
    }

    private fun fetchDialogDataObservable(): Observable<SnsStreamerBonusMonthData> {
        // A page size of 1 asks only for the newest history entry.
        return streamerBonusRepository.getStreamerBonusHistory(1)
                .toObservable()
                .flatMap { page ->
                    val monthData = page.list.firstOrNull()
                    val monthDataObservable = if (monthData != null && isDialogDataValid(monthData)) {
                        if (appSpecifics.isDebugging) {
                            Log.i(TAG, "streamerBonusPayoutDataObservable: dialog shown")
                        }
                        Observable.just(monthData)
                    } else {
                        Observable.empty<SnsStreamerBonusMonthData>()
                    }
                    // doFinally runs after the single item or the empty completion, and also on
                    // disposal, so the request time is saved even when nothing is emitted.
                    monthDataObservable
                            .doFinally { saveLastPayoutRequestInfo(monthData) }
                }
    }

    open fun isDialogDataValid(monthData: SnsStreamerBonusMonthData): Boolean {
        if (appSpecifics.isDebugging) {
            Log.i(TAG, "streamerBonusPayoutDataObservable: awardMonth = ${monthData.awardMonth}")
        }

        val prevMonth = getCalendarUtc().apply {
            add(Calendar.MONTH, -1)
        }
        val fetchedMonth = getCalendarUtc().apply {
            // awardMonth must be non-null. Otherwise `!!` throws inside flatMap and the stream
            // fails.
            time = monthData.awardMonth!!
        }

        val isValid =
            monthData.awardMonth!!.time != preference.get().lastShownAwardMonthTimestamp
            && fetchedMonth.get(Calendar.MONTH) == prevMonth.get(Calendar.MONTH)
            && fetchedMonth.get(Calendar.YEAR) == prevMonth.get(Calendar.YEAR)
            && monthData.bonusPercent > 0f
            && monthData.awardBonusDiamonds > 0
        return isValid
    }

    /**
     * Using UTC makes month and day boundaries independent of the device time zone.
     */
    private fun getCalendarUtc() = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
}
