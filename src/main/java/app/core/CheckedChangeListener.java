package app.core;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.dratatia.miratia.ui.user.UserActivity;
import io.reactivex.internal.functions.Functions;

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
        int initFlag = UserActivity.initFlag;
        UserActivity userActivity = this.userActivity;
        CompositeDisposable disposables = userActivity.disposables;
        UserRepository repository = userActivity.repository;
        int id = this.user.getUserId();
        ReactiveSource request = repository.api.setUserFlag(id, !isChecked)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        BookmarkToggleCallback bookmarkToggleCallback =
                new BookmarkToggleCallback(userActivity, isChecked, this.bookmark, 0);
        ConsumerAdapter onSuccess = new ConsumerAdapter(15, bookmarkToggleCallback);
        UserActivityCallback errorCallback = new UserActivityCallback(userActivity, 3);
        ConsumerAdapter onError = new ConsumerAdapter(16, errorCallback);
        ErrorHandler errorHandler = Functions.EMPTY_ACTION;
        LambdaObserver observer = new LambdaObserver(onSuccess, onError, errorHandler);
        request.subscribe(observer);
        disposables.add(observer);
    }
}
