package app.core;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.view.View;

import com.dratatia.miratia.ui.user.UserActivity;
import kotlin.jvm.internal.Intrinsics;

public final class UserActivityClickListener implements ToggleViewHandler {
    public final int type;
    public final UserActivity activity;
    public final UserDetails user;

    public UserActivityClickListener(UserActivity activity, UserDetails user, int type) {
        this.type = type;
        this.activity = activity;
        this.user = user;
    }

    @Override
    public final void onViewRecycled(View view) {
        switch (this.type) {
        }
    }

    @Override
    public final Boolean provideFlag(View view) {
        switch (this.type) {
            case 0:
                return Boolean.FALSE;
            default:
                return Boolean.FALSE;
        }
    }

    @Override
    public final void onFilterChanged(View view, Boolean bool) {
        switch (this.type) {
            case 0: {
                Intrinsics.checkNotNullParameter(view, "view");
                int i = UserActivity.DEFAULT_VALUE;
                UserActivity userActivity = this.activity;
                CompositeDisposable disposables = userActivity.disposables;
                UserRepository repository = userActivity.storeOwner;
                int userId = this.user.getUserId();
                boolean disabled = Intrinsics.areEqual(bool, Boolean.FALSE);
                SingleTask task = repository.service.setUserFlag(userId, disabled).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                UserActivityAction userAction = new UserActivityAction(userActivity, this.user, view, 11);
                ConsumerAdapter onSuccess = new ConsumerAdapter(19, userAction);
                UserActivityCallback errorCallback = new UserActivityCallback(userActivity, 8);
                ConsumerAdapter onError = new ConsumerAdapter(20, errorCallback);
                RxAction onComplete = RxFunctions.EMPTY_ACTION;
                LambdaObserver observer = new LambdaObserver(onSuccess, onError, onComplete);
                task.subscribe(observer);
                disposables.add(observer);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(view, "view");
                int i2 = UserActivity.DEFAULT_VALUE;
                UserActivity userActivity2 = this.activity;
                CompositeDisposable disposables2 = userActivity2.disposables;
                UserRepository repository2 = userActivity2.storeOwner;
                int userId2 = this.user.getUserId();
                boolean disabled2 = Intrinsics.areEqual(bool, Boolean.FALSE);
                SingleTask task2 = repository2.service.setUserOption(userId2, disabled2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                FlagResultAction flagAction = new FlagResultAction(bool, 16, userActivity2);
                ConsumerAdapter onSuccess2 = new ConsumerAdapter(21, flagAction);
                UserActivityCallback errorCallback2 = new UserActivityCallback(userActivity2, 9);
                ConsumerAdapter onError2 = new ConsumerAdapter(22, errorCallback2);
                RxAction onComplete2 = RxFunctions.EMPTY_ACTION;
                LambdaObserver observer2 = new LambdaObserver(onSuccess2, onError2, onComplete2);
                task2.subscribe(observer2);
                disposables2.add(observer2);
                return;
            }
        }
    }
}
