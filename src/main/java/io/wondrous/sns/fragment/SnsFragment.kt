/*
 * Base fragment that gives the host context the SnsTheme, caches a cloned inflater, tracks Rx
 * disposables and looks up Injector components, in the same way as SnsDialogFragment. It also owns
 * a Handler that exists only between onAttach and onDetach. post, postDelayed, removeCallbacks and
 * handler() dereference it with !!, so calling them while the fragment is detached throws. Pending
 * callbacks are removed on onDestroyView and again on onDestroy. A separate user-visible lifecycle
 * is driven by setUserVisibleHint.
 */
package io.wondrous.sns.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.meetme.util.androidx.lifecycle.toLiveDataStream
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.wondrous.sns.di.Injector
import io.wondrous.sns.di.SnsFragmentComponent
import io.wondrous.sns.di.SnsLiveComponent
import io.wondrous.sns.lifecycle.UserVisibleLifecycle
import io.wondrous.sns.lifecycle.UserVisibleLifecycleOwner
import io.wondrous.sns.util.SnsTheme

open class SnsFragment : Fragment(), UserVisibleLifecycleOwner {

    /**
     * Exposed through getUserVisibleLifecycle and updated whenever the visibility hint changes.
     */
    private val userVisibleLifecycle = UserVisibleLifecycle(this)

    private var handler: Handler? = null

    private var snsContext: Context? = null

    private var snsLayoutInflater: LayoutInflater? = null

    private val compositeDisposable = CompositeDisposable()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Handler() binds to the Looper of the calling thread, which is the main thread for
        // lifecycle callbacks.
        handler = Handler()
    }

    override fun onDetach() {
        handler = null
        super.onDetach()
    }

    fun inflater(inflater: LayoutInflater): LayoutInflater {
        if (snsLayoutInflater == null) {
            snsLayoutInflater = inflater.cloneInContext(context)
        }
        return snsLayoutInflater!!
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        return super.onGetLayoutInflater(savedInstanceState).cloneInContext(context)
    }

    override fun getContext(): Context? {
        if (snsContext == null) {
            // Unlike the dialog version, no theme argument is passed, so only SnsTheme's own
            // styling applies.
            snsContext = SnsTheme.create(super.getContext() ?: return null)
        }
        return snsContext
    }

    fun snsComponent(): SnsLiveComponent {
        return Injector.get(requireContext())
    }

    fun fragmentComponent(): SnsFragmentComponent {
        return snsComponent()
            .fragmentComponentBuilder()
            .fragment(this)
            .build()
    }

    override fun onDestroyView() {
        clearDisposables()
        // A null token removes every pending callback and message, so posted runnables never run
        // against a destroyed view.
        handler!!.removeCallbacksAndMessages(null)
        super.onDestroyView()
        snsLayoutInflater = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removed again here to drop anything posted after the view was destroyed.
        handler!!.removeCallbacksAndMessages(null)
        snsContext = null
    }

    override fun getUserVisibleLifecycle(): Lifecycle = userVisibleLifecycle

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Called after super records the new hint, so the lifecycle is updated with the hint just
        // set.
        userVisibleLifecycle.onUserVisibleHintChanged(this)
    }

    fun post(runnable: Runnable): Boolean {
        return handler!!.post(runnable)
    }

    protected fun postDelayed(runnable: Runnable, milliseconds: Long): Boolean {
        return handler!!.postDelayed(runnable, milliseconds)
    }

    fun handler() = handler!!

    protected fun removeCallbacks(runnable: Runnable) {
        handler!!.removeCallbacks(runnable)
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
        // The it!! means block always receives non-null values, and a null reaching the observer
        // throws NullPointerException.
        this.toLiveDataStream().observe(lifecycleOwner, Observer { block(it!!) })
    }

    /**
     * Clears the disposables added through [addDisposable]; called when the view is destroyed
     */
    protected fun clearDisposables() {
        compositeDisposable.clear()
    }
}
