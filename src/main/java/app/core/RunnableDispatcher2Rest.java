/*
 * Defers many unrelated small jobs behind one Runnable class. Each constructor stores an entry
 * number and two untyped values, and run switches on the number, casts both values to the types
 * that job needs and does the work on whichever thread runs it. The types are checked only by
 * those casts, so a mismatched entry and value fails with a ClassCastException when run executes,
 * not when the object is built. Several entries send a result or an exception to a completion
 * object instead of throwing, and some hold their target's lock while they work. Numbers without a
 * case, such as 15 to 17, fall to the default and its purchase-data casts.
 */
package app.core;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import android.app.job.JobParameters;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.StrictMode;
import android.util.Log;
import android.util.LongSparseArray;
import android.widget.EditText;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.dratatia.miratia.ui.ShoutActivity;
import com.dratatia.miratia.ui.user.EditProfileActivity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicMarkableReference;

import org.webrtc.EglRenderer;

/**
 * Packs many small deferred actions into one Runnable; entry picks the action, and delegate and
 * exchange hold the two values that action casts and uses, so each entry must be built with the
 * matching value types.
 */
public final class RunnableDispatcher2Rest implements Runnable {
    public final Object delegate;
    public final int entry;
    public final Object exchange;

    /**
     * In this general form the entry number comes between the two values, for example (holder, 24,
     * query).
     */
    public RunnableDispatcher2Rest(Object obj, int i, Object obj2) {
        this.entry = i;
        this.delegate = obj;
        this.exchange = obj2;
    }

    /**
     * Fixed to entry 10, which records the throwable as a non-fatal event through the recorder.
     */
    public RunnableDispatcher2Rest(ExceptionRecorder exceptionRecorder, Throwable th) {
        this.entry = 10;
        Map map = Collections.EMPTY_MAP;
        this.delegate = exceptionRecorder;
        // Only the recorder and the throwable are kept; run builds the event later.
        this.exchange = th;
    }

    /**
     * Fixed to entry 24; the extra argument is not stored, so only the query string reaches run().
     */
    public RunnableDispatcher2Rest(DelegateHolder2 delegateHolder2, String str, String extra) {
        this.entry = 24;
        this.delegate = delegateHolder2;
        this.exchange = str;
    }

    // Runs the action selected by entry on the two captured values.
    @Override
    public void run() {
        switch (this.entry) {
            case 0:
                // Both values are passed straight through; exchange must be a LongSparseArray.
                TaskHelper.applyUpdates((TaskInfo) this.delegate, (LongSparseArray) this.exchange);
                return;
            case 1:
                GuardedRunnable guardedRunnable = (GuardedRunnable) this.delegate;
                Runnable runnable = (Runnable) this.exchange;
                // The null check comes before the try, so a null guard fails before the runnable
                // runs. Otherwise release runs in the finally block even when the runnable throws.
                Objects.requireNonNull(guardedRunnable);
                try {
                    runnable.run();
                    return;
                } finally {
                    guardedRunnable.release();
                }
            case 2:
                AppStartTrace appStartTrace = (AppStartTrace) this.delegate;
                TraceResult traceResult = (TraceResult) this.exchange;
                // The trace result is built only when this entry runs.
                appStartTrace.t.log((TraceSession) traceResult.build(), ForegroundState.FOREGROUND_BACKGROUND);
                return;
            case 3:
                WorkItem workItem = (WorkItem) this.delegate;
                String uuid = ((UUID) this.exchange).toString();
                // Kotlin's intrinsic check throws if toString returned null; the string form, not
                // the UUID, is passed on.
                Intrinsics.checkNotNullExpressionValue(uuid, "toString(...)");
                WorkScheduler.handleWork(workItem, uuid);
                return;
            case 4:
                SyncController syncController = (SyncController) this.delegate;
                // The request is wrapped in a SyncTask and handed to the controller's scheduler,
                // so it runs later, not inside this call.
                syncController.scheduler.schedule(new SyncTask((SyncRequest) this.exchange, syncController));
                return;
            case 5:
                Deferred deferred = (Deferred) this.delegate;
                // The handler registered before provide receives the supplier itself, not its
                // value.
                Supplier supplier = (Supplier) this.exchange;
                // Only the first provide is allowed: the provider is still the empty marker only
                // before any supplier is stored, and a second call throws.
                if (deferred.provider == Deferred.EMPTY_PROVIDER) {
                    ValueConsumer valueConsumer;
                    // The handler is taken and cleared under the lock so one caller receives it,
                    // but it is invoked outside the lock.
                    synchronized (deferred) {
                        valueConsumer = deferred.handler;
                        deferred.handler = null;
                        deferred.provider = supplier;
                    }
                    valueConsumer.accept(supplier);
                    return;
                }
                throw new IllegalStateException("provide() can be called only once.");
            case 6:
                PendingQueue pendingQueue = (PendingQueue) this.delegate;
                Supplier supplier2 = (Supplier) this.exchange;
                synchronized (pendingQueue) {
                    // While values is null the supplier is queued unevaluated; once values exists
                    // it is evaluated at once and the result stored.
                    if (pendingQueue.values == null) {
                        pendingQueue.pending.add(supplier2);
                    } else {
                        // supplier2.get() runs while pendingQueue's lock is held.
                        pendingQueue.values.add(supplier2.get());
                    }
                }
                return;
            case 7:
                List eventListeners = (List) this.delegate;
                ConstraintTracker constraintTracker = (ConstraintTracker) this.exchange;
                // currentState is read again for each listener, in list order, so a state change
                // during the loop reaches only the listeners after it.
                for (EventListener eventListener : (List<EventListener>) eventListeners) {
                    eventListener.onChanged(constraintTracker.currentState);
                }
                return;
            case 8:
                ((CrashReporter) this.delegate).setKey((String) this.exchange, Boolean.FALSE);
                return;
            case 9:
                ExceptionRecorder exceptionRecorder = (ExceptionRecorder) this.delegate;
                String str = (String) this.exchange;
                ReportHolder reportHolder = exceptionRecorder.reporter.metadata;
                // requireNonNull fails at once with a NullPointerException when the reporter has
                // no metadata holder.
                Objects.requireNonNull(reportHolder);
                // The value is cut to at most 1024 characters before comparing, so two long
                // strings that differ only past that point count as unchanged.
                String truncated = StringTruncator.truncate(1024, str);
                boolean unchanged = false;
                synchronized ((AtomicMarkableReference) reportHolder.valueRef) {
                    // The reference is read and written while its monitor is held, so the
                    // comparison and the store happen as one step for callers that lock the same
                    // object.
                    String current = (String) ((AtomicMarkableReference) reportHolder.valueRef).getReference();
                    // Null-aware equality; an identical value skips both the store and the
                    // follow-up task.
                    if (truncated == null ? current == null : truncated.equals(current)) {
                        unchanged = true;
                    }
                    if (!unchanged) {
                        ((AtomicMarkableReference) reportHolder.valueRef).set(truncated, true);
                    }
                }
                // The follow-up task is submitted outside the lock and only when the stored value
                // changed.
                if (!unchanged) {
                    ((SerialExecutor) ((WorkerHolder) reportHolder.dispatcher).executor).submit(new MultiTaskRunnableRest(10, reportHolder));
                }
                return;
            case 10:
                ExceptionRecorder exceptionRecorder2 = (ExceptionRecorder) this.delegate;
                Throwable th = (Throwable) this.exchange;
                // The event carries no extra keys, only an empty immutable map.
                Map<String, String> map = Collections.EMPTY_MAP;
                CrashReporter crashReporter = exceptionRecorder2.reporter;
                // The thread recorded is the one running this Runnable, which need not be the
                // thread where the throwable was raised.
                Thread currentThread = Thread.currentThread();
                Objects.requireNonNull(crashReporter);
                long currentTimeMillis = System.currentTimeMillis();
                SessionData sessionData = crashReporter.session;
                // Nothing is written once the session has been marked stopped; a missing session
                // object counts as still running.
                if (sessionData == null || !sessionData.stopped.get()) {
                    // Event time is kept in whole seconds, e.g. 1500 ms becomes 1.
                    long seconds = currentTimeMillis / 1000;
                    // The session id is read at run time, so the event goes to whichever session
                    // is open when this runs, not when the dispatcher was created.
                    String sessionId = crashReporter.currentSessionId();
                    if (sessionId == null) {
                        // With no open session the event is dropped after a warning, and nothing
                        // is kept for later.
                        Log.w("FirebaseCrashlytics", "Tried to write a non-fatal exception while no session was open.", (Throwable) null);
                    } else {
                        NonFatalEvent nonFatalEvent = new NonFatalEvent(sessionId, seconds, map);
                        EventPersister eventPersister = crashReporter.persister;
                        Objects.requireNonNull(eventPersister);
                        String message = "Persisting non-fatal event for session ".concat(sessionId);
                        // Level 2 is Log.VERBOSE; the message string is built even when verbose
                        // logging is off.
                        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                            Log.v("FirebaseCrashlytics", message, (Throwable) null);
                        }
                        eventPersister.persistEvent(th, currentThread, "error", nonFatalEvent, false);
                    }
                }
                return;
            case 11:
                ThreadConfig threadConfig = (ThreadConfig) this.delegate;
                Runnable runnable2 = (Runnable) this.exchange;
                // Priority and the optional StrictMode policy are applied to the current thread
                // before the task runs, so they stay in force for whatever runs on this thread
                // afterwards.
                android.os.Process.setThreadPriority(threadConfig.priority);
                StrictMode.ThreadPolicy threadPolicy = threadConfig.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                // The task runs directly on this thread, and any exception it throws leaves run
                // after the priority and the policy have already been changed.
                runnable2.run();
                return;
            case 12:
                Callable callable = (Callable) this.delegate;
                // exchange must be a LoadingBinding whose source is a TaskSource; any other type
                // fails with a ClassCastException before the callable runs.
                CompletionSource completionSource = (TaskSource) ((LoadingBinding) this.exchange).source;
                try {
                    // Any exception from the callable goes to the completion source instead of the
                    // caller's thread.
                    completionSource.setResult(callable.call());
                    return;
                } catch (Exception e) {
                    completionSource.setException(e);
                    return;
                }
            case 13:
                PerfPreferences perfPreferences = (PerfPreferences) this.delegate;
                Context context = (Context) this.exchange;
                // The preferences are loaded once; a null context leaves them unset for a later
                // attempt.
                if (perfPreferences.preferences == null && context != null) {
                    // Mode 0 is Context.MODE_PRIVATE.
                    perfPreferences.preferences = context.getSharedPreferences("FirebasePerfSharedPrefs", 0);
                    return;
                }
                return;
            case 14:
                String str2 = (String) this.delegate;
                // Both values are strings here and are passed to FileUtils.save in that order.
                String str3 = (String) this.exchange;
                try {
                    FileUtils.save(str2, str3);
                    return;
                } catch (IOException unused) {
                    return;
                }
            case 18:
                EglRenderer.g((EglRenderer) this.delegate, (Runnable) this.exchange);
                return;
            case 19:
                EglRenderer.e((EglRenderer) this.delegate, (CountDownLatch) this.exchange);
                return;
            case 20:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.delegate;
                ResultHandle resultHandle = (ResultHandle) this.exchange;
                Logger2 logger2 = FirebaseMessaging.l;
                try {
                    // Any exception from the call is set on the handle's task instead of reaching
                    // the thread, as in entry 22.
                    resultHandle.setResult(firebaseMessaging.a());
                    return;
                } catch (Exception e2) {
                    resultHandle.task.setException(e2);
                    return;
                }
            case 21:
                ((ListenerRegistry) this.delegate).dispatch((ListenerEvent) this.exchange);
                return;
            case 22:
                TokenTask tokenTask = (TokenTask) this.delegate;
                ResultHandle resultHandle2 = (ResultHandle) this.exchange;
                try {
                    // tokenTask.fetch runs on the thread that runs this entry, and its result or
                    // its exception goes to the handle.
                    resultHandle2.setResult(tokenTask.fetch());
                    return;
                } catch (Exception e3) {
                    resultHandle2.task.setException(e3);
                    return;
                }
            case 23:
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) this.delegate;
                JobParameters jobParameters = (JobParameters) this.exchange;
                int i2 = JobInfoSchedulerService.s;
                // False tells the scheduler the job does not need rescheduling.
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                return;
            case 24:
                DelegateHolder2 delegateHolder2 = (DelegateHolder2) this.delegate;
                String query = (String) this.exchange;
                // The holder's delegate is the owner whose view model sends the request.
                ViewModelOwner owner = delegateHolder2.delegate;
                // Nothing is requested until the owner is ready.
                if (owner.isReady()) {
                    ScreenViewModel viewModel = owner.mViewModel;
                    CompositeDisposable disposables = viewModel.disposables;
                    // The request runs on the io scheduler, and its result is observed on the main
                    // scheduler, where the view model's values are set.
                    AsyncSource source = viewModel.repository.api.request(query).subscribeOn(SchedulerProvider.io).observeOn(MainScheduler.get());
                    LiveValue result = viewModel.result;
                    Objects.requireNonNull(result);
                    ValueSetter onSuccess = new ValueSetter(result, 5);
                    LiveValue error = viewModel.error;
                    Objects.requireNonNull(error);
                    ValueSetter onError = new ValueSetter(error, 1);
                    // Completion is ignored; only a value or an error reaches the view model.
                    Callback onComplete = Callbacks.NONE;
                    LambdaObserver observer = new LambdaObserver(onSuccess, onError, onComplete);
                    source.subscribe(observer);
                    // The observer is added to the bag so it can be disposed with the view model.
                    disposables.add(observer);
                }
                return;
            case 25:
                ListenerList listenerList = (ListenerList) this.delegate;
                ListenerPayload listenerPayload = (ListenerPayload) this.exchange;
                // Listeners are called while the lock is held, so a listener that blocks holds up
                // anyone else needing it.
                synchronized (listenerList.lock) {
                    // The live listener list is iterated, so a listener that changes the list from
                    // its own callback makes the ArrayList iterator throw
                    // ConcurrentModificationException.
                    for (Listener listener : (ArrayList<Listener>) listenerList.listeners) {
                        // Every listener gets the same payload, in list order.
                        listener.onEvent(listenerPayload, false);
                    }
                }
                return;
            case 26:
                CountingTask countingTask = (CountingTask) this.delegate;
                CountDownLatch countDownLatch = (CountDownLatch) this.exchange;
                // Upload failures are swallowed so the latch below is always counted down and
                // waiters are never stuck.
                try {
                    ContextHolder contextHolder = countingTask.contextHolder;
                    Priority priority = Priority.HIGHEST;
                    // The upload target is the holder's context with its priority raised to
                    // HIGHEST.
                    DeliveryTarget deliveryTarget = ((DeliveryTarget) contextHolder.context).withPriority(priority);
                    DeliveryRuntime.getInstance().uploader.upload(deliveryTarget, 1);
                } catch (Exception unused4) {
                }
                countDownLatch.countDown();
                return;
            case 27:
                ((ViewExtensions) this.delegate).applyTypeface((Typeface) this.exchange);
                return;
            // 28 (JsBridge's page calls) is in RunnableDispatcher2.
            // Every unlisted entry value lands here and expects purchase data for the shout
            // screen.
            default:
                InputPayload inputPayload = (InputPayload) this.delegate;
                ArrayList list = (ArrayList) this.exchange;
                ShoutActivity shoutActivity = (ShoutActivity) inputPayload.owner;
                // productDetails is replaced before both refresh calls so that they read the new
                // list, and the label is updated before the views.
                shoutActivity.productDetails = list;
                shoutActivity.updatePurchaseLabel();
                shoutActivity.refreshViews();
                return;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // T is inferred at the call site, so the cast checks nothing and the original throwable,
        // checked or not, propagates unchanged; the declared return value is never produced.
        throw (T) throwable;
    }
}
