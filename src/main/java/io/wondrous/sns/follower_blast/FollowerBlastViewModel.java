/*
 * Holds the state of follower blast sends. sendFollowerBlast calls
 * FollowRepository.sendFollowersBlast on an IO thread, reports progress through
 * getSendingMessage() and the outcome through getMessageSent(), and records a tracking event for
 * each finished attempt. Every LiveData write runs on the main thread, and pending sends are
 * disposed when the ViewModel is cleared.
 */
package io.wondrous.sns.follower_blast;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracking.TrackingEvent;

import javax.inject.Inject;

public class FollowerBlastViewModel extends ViewModel {

    /**
     * Neither LiveData starts with a value, so getValue() returns null and observers receive
     * nothing until the first send.
     */
    private final MutableLiveData<Boolean> mMessageSent = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mSendingMessage = new MutableLiveData<>();
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private FollowRepository mFollowRepository;

    @VisibleForTesting
    SnsTracker mTracker;

    @Inject
    public FollowerBlastViewModel(FollowRepository followRepository, SnsTracker tracker) {
        mFollowRepository = followRepository;
        mTracker = tracker;
    }

    public MutableLiveData<Boolean> getMessageSent() {
        return mMessageSent;
    }

    public MutableLiveData<Boolean> getSendingMessage() {
        return mSendingMessage;
    }

    public void sendFollowerBlast(@NonNull String message) {
        // doOnSubscribe runs on the caller's thread when the chain is subscribed, so this method
        // has to be called on the main thread for setValue(true) to be allowed; results come back
        // on the main thread through observeOn.
        mDisposables.add(
                mFollowRepository.sendFollowersBlast(message)
                                 .subscribeOn(Schedulers.io())
                                 .observeOn(AndroidSchedulers.mainThread())
                                 .doOnSubscribe(disposable -> mSendingMessage.setValue(true))
                                 .subscribe((messageSent, throwable) -> {
                                     mSendingMessage.setValue(false);
                                     TrackingEvent trackingEvent;
                                     // An error and a false result both count as failure: the sent
                                     // flag becomes false and FAVORITE_BLAST_FAILED is tracked. A
                                     // true result tracks FAVORITE_BLAST_SENT.
                                     if (throwable != null) {
                                         mMessageSent.setValue(false);
                                         trackingEvent = TrackingEvent.FAVORITE_BLAST_FAILED;
                                     } else {
                                         trackingEvent = messageSent
                                                 ? TrackingEvent.FAVORITE_BLAST_SENT
                                                 : TrackingEvent.FAVORITE_BLAST_FAILED;
                                         mMessageSent.setValue(messageSent);
                                     }
                                     mTracker.track(trackingEvent);
                                 })
        );

    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear() disposes pending sends, so their callbacks no longer write LiveData or track
        // events after the ViewModel is cleared.
        mDisposables.clear();
    }
}
