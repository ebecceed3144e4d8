/*
 * Holds one page of date-night entries plus an optional next-page string; equality is by
 * reference.
 */
package io.wondrous.sns.data.model

class SnsDateNightDatesPage(
    val list: List<SnsDateNightData>,
    val nextPage: String?
)
