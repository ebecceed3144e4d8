/*
 * A toggle listener on a user's profile screen that turns a switch change into a server call. Type
 * 0 calls unlockMedia and any other type calls blockUser, each with the user's id and a flag. The
 * request runs on the I/O scheduler, and its result is observed on the main thread by success and
 * error handlers built from the activity. Each subscription joins the activity's disposables.
 * Clicks do nothing, and the default value is false for every type.
 */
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
        // The switch has no cases, so a click does nothing whatever the type.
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
    public final void onValueChanged(View view, Boolean newValue) {
        switch (this.type) {
            case 0: {
                Intrinsics.checkNotNullParameter(view, "view");
                UserActivity userActivity = this.activity;
                CompositeDisposable disposables = userActivity.disposables;
                StoreOwner repository = userActivity.storeOwner;
                int userId = this.user.getUserId();
                // The flag is true only when newValue is Boolean.FALSE, so true and null both give
                // false.
                boolean disabled = Intrinsics.areEqual(newValue, Boolean.FALSE);
                Observable task = repository.api.unlockMedia(userId, disabled).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                ActionHandler userAction = new ActionHandler(userActivity, this.user, view, 11);
                ConsumerAdapter onSuccess = new ConsumerAdapter(19, userAction);
                UserProfileHandler errorCallback = new UserProfileHandler(userActivity, 8);
                ConsumerAdapter onError = new ConsumerAdapter(20, errorCallback);
                // Completion needs no work, so the empty action is used.
                Action onComplete = Functions.EMPTY_ACTION;
                LambdaObserver observer = new LambdaObserver(onSuccess, onError, onComplete);
                task.subscribe(observer);
                // Adding the observer to the activity's disposables ties the request to the
                // activity, so disposing them cancels a request that is still in flight.
                disposables.add(observer);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(view, "view");
                UserActivity userActivity = this.activity;
                CompositeDisposable disposables = userActivity.disposables;
                StoreOwner repository = userActivity.storeOwner;
                int userId = this.user.getUserId();
                boolean disabled = Intrinsics.areEqual(newValue, Boolean.FALSE);
                Observable task = repository.api.blockUser(userId, disabled).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                // In this branch the success handler gets newValue itself rather than the derived
                // flag.
                ActionFunction flagAction = new ActionFunction(newValue, 16, userActivity);
                ConsumerAdapter onSuccess = new ConsumerAdapter(21, flagAction);
                UserProfileHandler errorCallback = new UserProfileHandler(userActivity, 9);
                ConsumerAdapter onError = new ConsumerAdapter(22, errorCallback);
                Action onComplete = Functions.EMPTY_ACTION;
                LambdaObserver observer = new LambdaObserver(onSuccess, onError, onComplete);
                task.subscribe(observer);
                disposables.add(observer);
                return;
            }
        }
    }
}
