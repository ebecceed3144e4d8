/*
 * Base dialog fragment that injects itself in onAttach, using an injector from the subclass's
 * createInjector or one assigned to the settableLazy property.
 */
package io.wondrous.sns.fragment

import android.content.Context
import androidx.annotation.CallSuper
import androidx.annotation.MainThread
import com.meetme.util.kt.Delegates
import io.wondrous.sns.di.SnsInjectable
import io.wondrous.sns.di.SnsInjector

/**
 * DialogFragment that has injector support.
 *
 * @see SnsInjectable
 */
abstract class SnsDialogDaggerFragment<T : SnsDialogDaggerFragment<T>> : SnsDialogFragment(), SnsInjectable<T> {
    override var injector: SnsInjector<T> by Delegates.settableLazy { createInjector() }
    @CallSuper
    override fun onAttach(context: Context) {
        // Runs before super.onAttach so injected members exist during the base class's attach. The
        // unchecked cast holds only while T is the concrete subclass.
        @Suppress("UNCHECKED_CAST")
        injector.inject(this as T)
        super.onAttach(context)
    }

    /**
     * Create the injector associated with this fragment.
     */
    @MainThread
    protected abstract fun createInjector(): SnsInjector<T>
}
