/*
 * Tabs of the next-date screen, each pairing a title string with an icon drawable; declaration
 * order sets tab order.
 */
package io.wondrous.sns.nextdate.marquee

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import io.wondrous.sns.core.R

enum class NextDateTab(@StringRes val title: Int, @DrawableRes val icon: Int) {
    NEXT_DATE(R.string.sns_next_date_label, R.drawable.ic_nd_tab_heart),
    MY_DATE(R.string.sns_next_date_my_date_tab, R.drawable.ic_nd_tab_dates),
    /**
     * Shown only while the marquee holder's free-drinks flag is enabled.
     */
    FREE_DRINKS(R.string.sns_next_date_free_drinks_tab, R.drawable.sns_ic_dn_tab_drinks)
}
