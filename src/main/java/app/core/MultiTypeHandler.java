/*
 * Reacts to a settings toggle by sending the user's new opted-out flag to the server on an IO
 * thread. Back on the main thread, it then either saves the flag locally or hands the error to the
 * activity's failure handler. The observer is added to the activity's disposables so the
 * activity's composite can dispose it.
 */
package app.core;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import android.view.View;

import com.dratatia.miratia.ui.SettingsActivity;
import com.miratia.api.data.user.UserDetails;

import kotlin.jvm.internal.Intrinsics;

/**
 * The settings screen's do-not-sell switch (primary the SettingsActivity, secondary the user's
 * details): a change is sent to the server at once, and stored on the phone once the server holds
 * it. The other kinds of this class are in MultiTypeHandlerRest.
 */
public final class MultiTypeHandler implements ToggleViewListener {

    public final int type;
    public Object primary;
    public Object secondary;

    public MultiTypeHandler(Object primary, int type, Object secondary) {
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public Boolean getDefaultValue(final View v) {
        // The toggle starts off before any stored value is applied.
        return Boolean.FALSE;
    }

    @Override
    public void onValueChanged(final View v, final Boolean newValue) {
        Intrinsics.checkNotNullParameter(v, "view");
        // The primary object must be a SettingsActivity and the secondary a UserDetails; any other
        // object throws ClassCastException at these casts.
        SettingsActivity settingsActivity = (SettingsActivity) primary;
        // The screen is marked changed before the request starts, regardless of whether it
        // succeeds.
        settingsActivity.settingsChanged = true;
        CompositeDisposable disposables = settingsActivity.disposables;

        StoreOwner repository = settingsActivity.storeOwner;
        int userId = ((UserDetails) secondary).getUserId();
        // A null newValue counts as not opted out, because only Boolean.TRUE compares equal.
        boolean optedOut = Intrinsics.areEqual(newValue, Boolean.TRUE);
        Completable ccpaUpdate = repository.api.setCcpaInfo(userId, optedOut).subscribeOn(Schedulers.io());
        Scheduler mainThread = AndroidSchedulers.mainThread();


        // This action runs only when the server call completes without error, so the local flag
        // changes only after the server accepted it.
        Action onUpdated = () -> settingsActivity.settingsManager.setCcpaOptedOut(optedOut);

        Consumer<Throwable> errorHandler = settingsActivity::handleFailure;
        // Errors pass through ErrorConsumer to the activity's handleFailure.
        ErrorConsumer errorConsumer = new ErrorConsumer(27, errorHandler);

        CallbackCompletableObserver callbackConsumer = new CallbackCompletableObserver(errorConsumer, onUpdated);

        try {
            // observeOn moves both callbacks to the main thread, while the request itself runs on
            // the io scheduler chosen above.
            ccpaUpdate.observeOn(mainThread).subscribe(callbackConsumer);
        } catch (NullPointerException ex) {
            throw ex;
        } catch (Throwable t) {
            // Fatal errors are rethrown as they are. Others go to the global Rx error hook and are
            // then wrapped as the cause of a NullPointerException, the one exception type this
            // block lets out.
            Exceptions.throwIfFatal(t);
            RxJavaPlugins.onError(t);
            NullPointerException npe = new NullPointerException("Actually not, but can't pass out an exception otherwise...");

            npe.initCause(t);
            throw npe;
        }
        // Registered after subscribing, so disposing the composite cancels a request that is still
        // pending.
        disposables.add(callbackConsumer);
    }

    @Override
    public void onClick(View v) {
    }
}
