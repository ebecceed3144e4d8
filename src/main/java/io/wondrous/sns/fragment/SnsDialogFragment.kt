/*
 * Wraps the host context in a themed context built by SnsTheme.create from the dialog's theme and
 * caches it until onDestroy. Layout inflaters are cloned into that themed context, so dialog views
 * inflate with that theme. The inflater from inflater() is cached until onDestroyView. Rx
 * disposables are collected and cleared when the view is destroyed, and Observable streams can be
 * observed through LiveData tied to a lifecycle owner. Injector lookups go through requireContext,
 * so they need the fragment to be attached.
 */
package io.wondrous.sns.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.meetme.util.androidx.lifecycle.toLiveDataStream
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.wondrous.sns.di.Injector
import io.wondrous.sns.di.SnsFragmentComponent
import io.wondrous.sns.di.SnsLiveComponent
import io.wondrous.sns.util.SnsTheme

open class SnsDialogFragment : DialogFragment() {

    private var snsContext: Context? = null

    private var snsLayoutInflater: LayoutInflater? = null

    private val compositeDisposable = CompositeDisposable()

    /**
     * Only the first call clones the given inflater. Later calls return the cached clone and
     * ignore their argument until onDestroyView resets it.
     */
    fun inflater(inflater: LayoutInflater): LayoutInflater {
        if (snsLayoutInflater == null) {
            snsLayoutInflater = inflater.cloneInContext(context)
        }
        return snsLayoutInflater!!
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        // Runs on every framework request and is not cached, so the framework's inflater also uses
        // the themed context from getContext.
        return super.onGetLayoutInflater(savedInstanceState).cloneInContext(context)
    }

    override fun getContext(): Context? {
        if (snsContext == null) {
            // With no host context this returns null without caching anything, so a later call
            // retries. The theme read on the first successful call is kept until onDestroy.
            snsContext = SnsTheme.create(super.getContext() ?: return null, theme)
        }
        return snsContext
    }

    fun snsComponent(): SnsLiveComponent {
        // requireContext goes through the overridden getContext, so Injector receives the themed
        // context. It throws when the fragment is not attached.
        return Injector.get(requireContext())
    }

    fun fragmentComponent(): SnsFragmentComponent {
        // Each call builds a new fragment component bound to this fragment.
        return snsComponent()
            .fragmentComponentBuilder()
            .fragment(this)
            .build()
    }

    override fun onDestroyView() {
        // Disposed before super tears the view down, so subscriptions stop while the views still
        // exist. clear leaves the container usable, so a recreated view can add disposables again.
        clearDisposables()
        super.onDestroyView()
        snsLayoutInflater = null
    }

    override fun onDestroy() {
        super.onDestroy()
        snsContext = null
    }

    /**
     * Pass 1 or more disposables to the fragment and whenever its view is destroyed
     * these disposables will be disposed of
     *
     * @param disposables single or multiple disposables
     */
    fun addDisposable(vararg disposables: Disposable) {
        compositeDisposable.addAll(*disposables)
    }

    fun <T> Observable<T>.observe(
        lifecycleOwner: LifecycleOwner = viewLifecycleOwner,
        block: (T) -> Unit
    ) {
        // The default owner is viewLifecycleOwner, so this must be called after the view exists.
        // Values reach block without a null check.
        this.toLiveDataStream().observe(lifecycleOwner, Observer { block(it) })
    }

    /**
     * Clears the disposables added through [addDisposable]; called when the view is destroyed
     */
    protected fun clearDisposables() {
        compositeDisposable.clear()
    }

}
