/*
 * Registers every injected activity lifecycle callback on the application once. The Provider
 * defers building the callback set until the first init call.
 */
package io.wondrous.sns.di

import android.app.Application

import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class SnsAppInitializer @Inject constructor(
    private val application: Application,
    private val callbacks: Provider<Set<@JvmSuppressWildcards Application.ActivityLifecycleCallbacks>>
) {
    private val isInitialized = AtomicBoolean(false)

    fun init() {
        // getAndSet flips the flag atomically, so repeated or concurrent init calls register
        // nothing twice.
        if (!isInitialized.getAndSet(true)) {
            callbacks.get().forEach {
                application.registerActivityLifecycleCallbacks(it)
            }
        }
    }
}
