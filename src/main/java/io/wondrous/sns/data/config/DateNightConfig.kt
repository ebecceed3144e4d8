/*
 * One enabled flag with no default, so every constructor call must supply it.
 */
package io.wondrous.sns.data.config

data class DateNightConfig(val enabled: Boolean)
