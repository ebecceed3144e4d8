/*
 * Reports whether an event is active, with a start date that may be null.
 */
package io.wondrous.sns.data.model.nextdate

import java.util.Date

data class SnsDateNightEventStatus(val isActive: Boolean, val startDate: Date?)
