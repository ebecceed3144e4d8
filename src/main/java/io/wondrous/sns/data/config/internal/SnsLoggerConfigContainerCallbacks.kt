/*
 * Turns each config lookup outcome into one tracked "Config Access" event on the injected
 * SnsLogger. Every event carries a result type of hit, miss or exception. It also carries the
 * config name twice: once under the shared config_key and once under a key specific to that result
 * type. Unexpected results also add the comment text. Hit values, defaults, and reconciled and
 * actual values are never put in any event.
 */
package io.wondrous.sns.data.config.internal

import com.meetme.util.android.Bundles

import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.logger.SnsLoggedEvent
import io.wondrous.sns.logger.SnsLogger

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SnsLoggerConfigContainerCallbacks @Inject constructor(private val logger: SnsLogger) : ConfigContainer.Callbacks {
    override fun onHit(name: String, value: Any?) {
        logger.track(CONFIG_ACCESS_EVENT, Bundles.builder()
            .putString(KEY_RESULT_TYPE, RESULT_TYPE_HIT)
            .putString(KEY_CONFIG_KEY, name)
            .putString(HIT_KEY, name)
            .build())
    }

    override fun onMiss(name: String, defValue: Any?) {
        logger.track(CONFIG_ACCESS_EVENT, Bundles.builder()
            .putString(KEY_RESULT_TYPE, RESULT_TYPE_MISS)
            .putString(KEY_CONFIG_KEY, name)
            .putString(MISS_KEY, name)
            .build())
    }

    override fun onUnexpected(name: String, reconciledValue: Any?, actualValue: Any?, comment: String) {
        logger.track(CONFIG_ACCESS_EVENT, Bundles.builder()
            .putString(KEY_RESULT_TYPE, RESULT_TYPE_EXCEPTION)
            .putString(KEY_CONFIG_KEY, name)
            .putString(EXCEPTION_KEY, name)
            .putString(EXCEPTION_COMMENT, comment)
            .build())
    }

    private companion object {
        const val RESULT_TYPE_HIT = "hit"
        const val RESULT_TYPE_MISS = "miss"
        const val RESULT_TYPE_EXCEPTION = "exception"

        /**
         * These two keys appear in every event, whatever the result type.
         */
        const val KEY_RESULT_TYPE = "result"
        const val KEY_CONFIG_KEY = "config_key"
        private const val MISS_KEY = "miss_key"
        private const val HIT_KEY = "hit_key"
        private const val EXCEPTION_KEY = "exception_key"
        private const val EXCEPTION_COMMENT = "exception_comment"
        /**
         * Anonymous event object created once and reused by all three callbacks.
         */
        private val CONFIG_ACCESS_EVENT: SnsLoggedEvent = object : SnsLoggedEvent {
            override fun getEventName(): String = "Config Access"
        }
    }
}
