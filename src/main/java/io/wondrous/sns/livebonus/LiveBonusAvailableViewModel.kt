/*
 * Supplies the signal that makes the live bonus dialog dismissible: a single Unit delivered on the
 * main thread a fixed delay after subscription.
 */
package io.wondrous.sns.livebonus

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.meetme.util.androidx.lifecycle.toLiveDataStream
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Milliseconds the progress bar stays up before the dialog may be closed.
 */
private const val PROGRESSBAR_VISIBILITY_DURATION = 2000L

class LiveBonusAvailableViewModel @Inject constructor() : ViewModel() {

    val dialogClosable: LiveData<Unit> =
        Observable.just(Unit)
            .delay(PROGRESSBAR_VISIBILITY_DURATION, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .toLiveDataStream()

}
