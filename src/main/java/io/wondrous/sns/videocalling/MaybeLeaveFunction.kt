/*
 * Turns a has-channel flag into a Completable: true leaves the current channel through the
 * streaming view model, discarding its emitted value, and false completes at once.
 */
package io.wondrous.sns.videocalling

import com.meetme.broadcast.service.StreamingViewModel

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

internal class MaybeLeaveFunction(private val svm: StreamingViewModel) : Function<Boolean, CompletableSource> {
    override fun apply(hasChannel: Boolean) = if (hasChannel) {
        svm.leaveCurrentChannel().ignoreElement()
    } else Completable.complete()
}
