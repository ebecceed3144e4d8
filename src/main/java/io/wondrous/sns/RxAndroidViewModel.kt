/*
 * Android view model that keeps the given Application's context and collects Rx subscriptions
 * added through addDisposable. It disposes all of them in onCleared, so their lifetime is tied to
 * the view model.
 */
package io.wondrous.sns

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class RxAndroidViewModel(
    application: Application
) : AndroidViewModel(application) {

    val appContext: Context = application.applicationContext

    private val disposables: CompositeDisposable = CompositeDisposable()

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onCleared() {
        disposables.clear()
    }

}
