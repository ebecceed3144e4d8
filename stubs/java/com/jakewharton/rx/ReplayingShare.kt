// Stand-in for the RxJava 2 ReplayingShare library (com.jakewharton.rx), not the real library.

package com.jakewharton.rx

import io.reactivex.Observable

/** Shares this observable and replays its last item to each new subscriber; see [ReplayingShare]. */
fun <T : Any> Observable<T>.replayingShare(): Observable<T> = compose(ReplayingShare.instance<T>())
