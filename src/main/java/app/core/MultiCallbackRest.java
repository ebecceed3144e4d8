/*
 * Routes each callback interface's method on kind to the object held in target. accept passes its
 * value on unchanged, and apply forwards to function and request handlers. run logs out of the
 * settings screen. The two remaining methods register a rollouts subscriber and start work on the
 * FirebaseMessaging instance for a registration worker. A kind the called method does not expect
 * falls to that method's default branch, where the cast can fail with ClassCastException.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;
import com.dratatia.miratia.manager.RegistrationWorker;
import com.dratatia.miratia.serveralerts.ServerAlertActivity;
import com.dratatia.miratia.ui.BaseActivity;
import com.dratatia.miratia.ui.ChatActivity;
import com.dratatia.miratia.ui.SearchResultsActivity;
import com.dratatia.miratia.ui.SettingsActivity;
import com.dratatia.miratia.ui.user.UserActivity;

import java.util.Set;
import java.util.concurrent.Executor;

/**
 * One class serving several callback interfaces. kind picks the branch, and target must have the
 * type that branch casts to. The kinds of MultiCallback other than the search results' tap, moved
 * here unchanged; this file stays in build/excludes.txt until what they call comes in.
 */
public final class MultiCallbackRest implements CompleterResolver, ValueConsumer, LocationCallback, Action2, ValueMapper {
    public final int kind;
    public final Object target;

    public MultiCallbackRest(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object it) {
        // Several kinds share a target type and differ only in where they were made; any kind not
        // listed, such as 7 or 18, goes to SettingsUpdateHandler.
        switch (kind) {
            case 9:
                ((ActionFunction) target).apply(it);
                return;
            case 10:
                ((ServerAlertAction) target).invoke(it);
                return;
            case 11:
                ((ActionFunction) target).apply(it);
                return;
            case 12:
                ((ServerAlertAction) target).invoke(it);
                return;
            case 16:
                ((ResultHandler) target).invoke(it);
                return;
            case 17:
                ((ResultHandler) target).invoke(it);
                return;
            case 3:
                ((SavedSearchAction) target).invoke(it);
                return;
            case 4:
                ((SavedSearchAction) target).invoke(it);
                return;
            case 5:
                ((TaskAction) target).invoke(it);
                return;
            case 6:
                ((SavedSearchAction) target).invoke(it);
                return;
            case 19:
                ((SettingsUpdateHandler) target).invoke(it);
                return;
            case 20:
                ((SettingsUpdateHandler) target).invoke(it);
                return;
            case 21:
                ((SettingsUpdateHandler) target).invoke(it);
                return;
            case 22:
                ((SettingsUpdateHandler) target).invoke(it);
                return;
            case 23:
                ((SettingsUpdateHandler) target).invoke(it);
                return;
            case 24:
                ((SettingsUpdateHandler) target).invoke(it);
                return;
            case 25:
                ((SettingsUpdateHandler) target).invoke(it);
                return;
            case 26:
                ((SettingsUpdateHandler) target).invoke(it);
                return;
            case 27:
                ((SettingsResultHandler) target).invoke(it);
                return;
            default:
                ((SettingsUpdateHandler) target).invoke(it);
                return;
        }
    }

    @Override
    public Object apply(Object arg) {
        // Kinds 13 to 15 throw on a null argument before the target runs and cast its result to
        // CompletionSource. Every other kind takes the argument as an ApiRequest and returns the
        // handler's answer as it is.
        switch (kind) {
            case 13:
                Intrinsics.checkNotNullParameter(arg, "p0");
                return (CompletionSource) ((TaskAction) target).invoke(arg);
            case 14:
                Intrinsics.checkNotNullParameter(arg, "p0");
                return (CompletionSource) ((CompletableMapper) target).invoke(arg);
            case 15:
                Intrinsics.checkNotNullParameter(arg, "p0");
                return (CompletionSource) ((ActionFunction) target).apply(arg);
            default:
                ApiRequest request = (ApiRequest) arg;
                Intrinsics.checkNotNullParameter(request, "request");
                return ((RequestHandler) target).handle(request);
        }
    }

    @Override
    public void registerRolloutSubscriber(Supplier supplier) {
        // The cast comes first, so a wrong target fails before anything is registered.
        RolloutsSubscriber subscriber = (RolloutsSubscriber) target;

        ConfigServiceProvider provider = (ConfigServiceProvider) ((RemoteConfigInterop) supplier.get());
        RolloutsRegistry holder = provider.getConfig("firebase").rolloutsRegistry;
        ((Set) holder.subscribers).add(subscriber);

        // The subscriber is added before the cached config is fetched, so it stays registered even
        // if that task never succeeds.
        PendingTask task = ((ConfigCache) holder.configCache).get();
        // The listener runs on the holder's executor, and only when the task succeeds.
        task.addSuccessListener((Executor) holder.executor, new TaskListener(holder, task, subscriber, 7));

        // Level 3 is Log.DEBUG, so the message is written only when debug logging is enabled for
        // this tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", null);
        }
    }

    @Override
    public void run() {
        switch (kind) {
            // 8 (the server alert screen's timer) is in MultiCallback.
            default:
                // Every kind logs out; target must be a SettingsActivity.
                SettingsActivity.logout((SettingsActivity) target);
                return;
        }
    }

    @Override
    public Object doRegistrationWork(Completer completer) {
        RegistrationWorker worker = (RegistrationWorker) target;
        DelegatingHolder messagingHolder = FirebaseMessaging.l;
        FirebaseMessaging instance;
        // getInstance runs while holding the FirebaseMessaging class lock.
        synchronized (FirebaseMessaging.class) {
            instance = FirebaseMessaging.getInstance(FirebaseAppProvider.getDefault());
        }
        // getClass() throws NullPointerException if getInstance gave null, so the work stops here
        // and goes no further.
        instance.getClass();
        ResultCallback3 completion = new ResultCallback3();
        instance.f.execute(new RunnableDispatcher2Rest(instance, 20, completion));
        // The result reaches completer later through this listener. The returned string is only a
        // label for the work.
        completion.task.addCompleteListener(new Dispatcher(worker, 15, completer));
        return "RegistrationWorker";
    }
}
