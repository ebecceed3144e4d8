/*
 * Polling is a chain of one-shot timers: each startPolling call schedules a single delayed fetch
 * on the io scheduler and delivers its outcome on the main thread. Continued polling therefore
 * needs repeated calls. Sends go through send, which also subscribes on io and observes on main.
 * It keeps each send's observer in disposables, so all of them can be cleared together.
 */
package app.core;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;

/**
 * The signalling of one call: polls the call's state and the other member's signals (CallSignalHandler kinds
 * 0, 2 and 3) and sends this member's events and signals; a failed send ends the call (kind 1).
 */
public final class SignalingClient {
    public final CallApi api;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public SignalListener listener;
    public String callId;
    public boolean stopped;
    public LambdaObserver pollSubscription;
    public int latestSequence;
    public int failureCount;
    public String lastState;
    public long pollDelayMillis = 1000L;

    public SignalingClient(CallApi api) {
        this.api = api;
    }

    /** The next poll, after delayMillis; it replaces a poll still waiting. */
    public void startPolling(long delayMillis) {
        // stopped only blocks new polls here; it does not dispose a poll that is already
        // scheduled.
        if (stopped) {
            return;
        }
        // Disposing the previous observer cancels its pending timer or fetch, so at most one poll
        // is waiting at a time.
        if (pollSubscription != null) {
            DisposableHelper.dispose(pollSubscription);
        }
        CallSignalHandler fetch = new CallSignalHandler(this, 0);
        LambdaObserver observer = new LambdaObserver(new ConsumerAdapter(30, new CallSignalHandler(this, 2)),
                new ConsumerAdapter(31, new CallSignalHandler(this, 3)), Functions.EMPTY_ACTION);
        pollSubscription = observer;
        // Example: startPolling(1000) waits one second on io, then fetch turns the tick into the
        // request. The resulting update or error reaches handler 2 or 3 on the main thread.
        Observable.timer(delayMillis, TimeUnit.MILLISECONDS, Schedulers.io())
                .flatMap(tick -> (ObservableSource<CallUpdate>) fetch.invoke(tick))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /** Sends accepted, rejected, canceled or ended; onSent, if any, gets the call the server then holds. */
    public void sendEvent(String event, Function1 onSent) {
        send(api.sendEvent(callId, event), onSent);
    }

    public void sendSignal(String type, String payload) {
        send(api.sendSignal(callId, type, payload), null);
    }

    private void send(Observable request, Function1 onSent) {
        // Without onSent, a successful reply is ignored; any error goes to handler kind 1.
        LambdaObserver observer = new LambdaObserver(onSent != null ? new ConsumerAdapter(32, onSent) : Functions.emptyConsumer(),
                new ConsumerAdapter(33, new CallSignalHandler(this, 1)), Functions.EMPTY_ACTION);
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        disposables.add(observer);
    }
}
