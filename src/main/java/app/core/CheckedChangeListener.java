/*
 * Handles a checkbox toggle by sending a favourite request for the shown user through the
 * activity's store owner. The request runs on the I/O scheduler and delivers results on the main
 * thread. Success goes to a BookmarkToggleCallback and errors go to a UserProfileHandler, each
 * wrapped in a ConsumerAdapter. The observer is kept in the activity's CompositeDisposable, so
 * clearing that set disposes the request while it is still pending.
 */
package app.core;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.dratatia.miratia.ui.user.UserActivity;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import io.reactivex.functions.Action;
import com.miratia.api.data.user.UserDetails;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final UserActivity userActivity;
    public final UserDetails user;
    public final AppCompatCheckBox bookmark;

    public CheckedChangeListener(UserActivity userActivity, UserDetails user, AppCompatCheckBox bookmark) {
        this.userActivity = userActivity;
        this.user = user;
        this.bookmark = bookmark;
    }

    @Override
    public final void onCheckedChanged(CompoundButton checkbox, boolean isChecked) {
        UserActivity userActivity = this.userActivity;
        CompositeDisposable disposables = userActivity.disposables;
        StoreOwner repository = userActivity.storeOwner;
        int id = this.user.getUserId();
        // The API receives the negation of the new checked state: checking the box (isChecked
        // true) sends false.
        Observable request = repository.api.favoriteUser(id, !isChecked)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        BookmarkToggleCallback bookmarkToggleCallback =
                new BookmarkToggleCallback(userActivity, isChecked, this.bookmark, 0);
        ConsumerAdapter onSuccess = new ConsumerAdapter(15, bookmarkToggleCallback);
        UserProfileHandler errorCallback = new UserProfileHandler(userActivity, 3);
        ConsumerAdapter onError = new ConsumerAdapter(16, errorCallback);
        Action onComplete = Functions.EMPTY_ACTION;
        LambdaObserver observer = new LambdaObserver(onSuccess, onError, onComplete);
        request.subscribe(observer);
        // LambdaObserver is a Disposable, so it can join the activity's set; it is added after
        // subscribe has started the request.
        disposables.add(observer);
    }
}
