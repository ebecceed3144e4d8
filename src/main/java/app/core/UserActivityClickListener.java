package app.core;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.view.View;

import com.dratatia.miratia.ui.user.UserActivity;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.internal.functions.Functions;
import com.miratia.api.data.user.UserDetails;

public final class UserActivityClickListener implements ToggleViewListener {
    public final int type;
    public final UserActivity activity;
    public final UserDetails user;

    public UserActivityClickListener(UserActivity activity, UserDetails user, int type) {
        this.type = type;
        this.activity = activity;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
        }
    }

    @Override
    public final Boolean getDefaultValue(View view) {
        switch (this.type) {
            case 0:
                return Boolean.FALSE;
            default:
                return Boolean.FALSE;
        }
    }

    @Override
    public final void onValueChanged(View view, Boolean bool) {
        switch (this.type) {
            case 0: {
                Intrinsics.checkNotNullParameter(view, "view");
                int i = UserActivity.DEFAULT_VALUE;
                UserActivity userActivity = this.activity;
                CompositeDisposable disposables = userActivity.disposables;
                StoreOwner repository = userActivity.storeOwner;
                int userId = this.user.getUserId();
                boolean disabled = Intrinsics.areEqual(bool, Boolean.FALSE);
                Observable task = repository.api.unlockMedia(userId, disabled).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                ActionHandler userAction = new ActionHandler(userActivity, this.user, view, 11);
                ConsumerAdapter onSuccess = new ConsumerAdapter(19, userAction);
                UserProfileHandler errorCallback = new UserProfileHandler(userActivity, 8);
                ConsumerAdapter onError = new ConsumerAdapter(20, errorCallback);
                Action onComplete = Functions.EMPTY_ACTION;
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
                StoreOwner repository2 = userActivity2.storeOwner;
                int userId2 = this.user.getUserId();
                boolean disabled2 = Intrinsics.areEqual(bool, Boolean.FALSE);
                Observable task2 = repository2.api.blockUser(userId2, disabled2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                ActionFunction flagAction = new ActionFunction(bool, 16, userActivity2);
                ConsumerAdapter onSuccess2 = new ConsumerAdapter(21, flagAction);
                UserProfileHandler errorCallback2 = new UserProfileHandler(userActivity2, 9);
                ConsumerAdapter onError2 = new ConsumerAdapter(22, errorCallback2);
                Action onComplete2 = Functions.EMPTY_ACTION;
                LambdaObserver observer2 = new LambdaObserver(onSuccess2, onError2, onComplete2);
                task2.subscribe(observer2);
                disposables2.add(observer2);
                return;
            }
        }
    }
}
