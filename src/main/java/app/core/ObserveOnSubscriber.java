/*
 * Moves events from an upstream source onto a worker, keeping their order. Upstream signals put
 * items in a queue and bump a counter inherited from CountingQueue. The caller that raises the
 * counter from zero schedules run on the worker. run then drains the queue to downstream until the
 * counter falls back to zero. Queue fusion lets the queue be the upstream's own, and lets
 * downstream poll this object directly instead of getting items pushed to it.
 */
package app.core;

public final class ObserveOnSubscriber extends CountingQueue implements EventObserver, Runnable {
    private static final long serialVersionUID = 6576896619930983584L;
    /**
     * 0 uses its own queue. 1 means the upstream queue already holds every item. 2 means onNext is
     * only a wake-up signal and items are polled from the upstream queue.
     */
    public int sourceMode;
    /**
     * Set once downstream accepts fusion; run then only signals downstream, which polls this
     * object itself.
     */
    public boolean outputFused;
    public PollableQueue queue;
    public Releasable upstream;
    public Throwable error;
    /**
     * Written by upstream threads and read by the drain on the worker; volatile makes these writes
     * visible across threads.
     */
    public volatile boolean done;
    public volatile boolean cancelled;
    public final EventObserver downstream;
    public final WorkerHandle worker;
    public final int prefetch;

    public ObserveOnSubscriber(EventObserver subscriber, WorkerHandle worker, int prefetch) {
        this.downstream = subscriber;
        this.worker = worker;
        this.prefetch = prefetch;
    }

    @Override
    public final void onSubscribe(Releasable subscription) {
        // Accepts the subscription only through ReleaseHelper.validate; the fields are set only
        // when it returns true.
        if (ReleaseHelper.validate(this.upstream, subscription)) {
            this.upstream = subscription;
            if (subscription instanceof FusableSource) {
                FusableSource fusable = (FusableSource) subscription;
                int mode = fusable.requestFusion(7);
                if (mode == 1) {
                    this.sourceMode = mode;
                    this.queue = fusable;
                    // In mode 1 nothing more will arrive, so done is set at once and a drain is
                    // scheduled right away to empty the queue.
                    this.done = true;
                    this.downstream.onSubscribe(this);
                    if (getAndIncrement() == 0) {
                        this.worker.schedule(this);
                        return;
                    }
                    return;
                }
                if (mode == 2) {
                    this.sourceMode = mode;
                    this.queue = fusable;
                    // In mode 2 no drain is scheduled yet; the upstream's next onNext call
                    // triggers it.
                    this.downstream.onSubscribe(this);
                    return;
                }
            }
            // Mode 0 uses a LinkedArrayQueue sized by prefetch.
            this.queue = new LinkedArrayQueue(this.prefetch);
            this.downstream.onSubscribe(this);
        }
    }

    @Override
    public final void onNext(Object item) {
        if (this.done) {
            return;
        }
        // In mode 2 the item already sits in the upstream queue, so only the counter is raised.
        if (this.sourceMode != 2) {
            this.queue.offer(item);
        }
        // Only the call that raises the counter from zero schedules a drain; later calls just
        // raise it, so the running drain loops again.
        if (getAndIncrement() == 0) {
            this.worker.schedule(this);
        }
    }

    @Override
    public final void onError(Throwable throwable) {
        if (this.done) {
            // An error after termination cannot reach downstream, so it goes to ErrorPlugins.
            ErrorPlugins.reportError(throwable);
            return;
        }
        this.error = throwable;
        this.done = true;
        if (getAndIncrement() == 0) {
            this.worker.schedule(this);
        }
    }

    @Override
    public final void onComplete() {
        if (this.done) {
            return;
        }
        this.done = true;
        if (getAndIncrement() == 0) {
            this.worker.schedule(this);
        }
    }

    @Override
    public final void dispose() {
        if (this.cancelled) {
            return;
        }
        this.cancelled = true;
        this.upstream.dispose();
        this.worker.dispose();
        // The queue is cleared here only when no drain is running and downstream does not poll it;
        // otherwise the running drain clears it through checkTerminated.
        if (this.outputFused || getAndIncrement() != 0) {
            return;
        }
        this.queue.clear();
    }

    /**
     * An error is delivered as soon as done is seen, even with items still queued, and those items
     * are dropped. Completion waits until the queue is empty. Each terminal path sets cancelled,
     * so downstream gets at most one terminal signal.
     */
    public final boolean checkTerminated(boolean d, boolean empty, EventObserver a) {
        if (this.cancelled) {
            this.queue.clear();
            return true;
        }
        if (d) {
            Throwable e = this.error;
            if (e != null) {
                this.cancelled = true;
                this.queue.clear();
                a.onError(e);
                this.worker.dispose();
                return true;
            }
            if (empty) {
                this.cancelled = true;
                a.onComplete();
                this.worker.dispose();
                return true;
            }
        }
        return false;
    }

    @Override
    public final void run() {
        if (this.outputFused) {
            runBackfused();
        } else {
            runAsync();
        }
    }

    void runAsync() {
        // missed counts the signals this drain has answered. For example, the drain starts with
        // the counter at 1, and two onNext calls raise it to 3. When the queue runs empty,
        // addAndGet(-1) leaves 2, so it drains again; the next empty queue subtracts 2, reaches 0
        // and the drain exits.
        int missed = 1;
        PollableQueue pending = this.queue;
        EventObserver observer = this.downstream;
        // done is read before the queue is checked or polled, so an item queued just before
        // completion is still delivered.
        while (!checkTerminated(this.done, pending.isEmpty(), observer)) {
            while (true) {
                boolean isDone = this.done;
                Object item;
                try {
                    item = pending.poll();
                } catch (Throwable ex) {
                    // FatalErrors.throwIfFatal handles the poll failure first; after it, the
                    // stream is cancelled upstream, the queue is cleared and the error goes
                    // downstream as the terminal signal.
                    FatalErrors.throwIfFatal(ex);
                    this.cancelled = true;
                    this.upstream.dispose();
                    pending.clear();
                    observer.onError(ex);
                    this.worker.dispose();
                    return;
                }
                boolean empty = item == null;
                if (checkTerminated(isDone, empty, observer)) {
                    return;
                }
                if (empty) {
                    missed = addAndGet(-missed);
                    if (missed == 0) {
                        return;
                    }
                    break;
                }
                observer.onNext(item);
            }
        }
    }

    /**
     * With output fusion, onNext(null) only tells downstream to poll. Once done, an error is sent
     * without that signal. Without an error, one last signal is sent before onComplete so
     * downstream can drain what is left.
     */
    void runBackfused() {
        int missed = 1;
        while (!this.cancelled) {
            boolean isDone = this.done;
            Throwable failure = this.error;
            if (!isDone || failure == null) {
                this.downstream.onNext(null);
                if (!isDone) {
                    missed = addAndGet(-missed);
                    if (missed == 0) {
                        return;
                    }
                } else {
                    this.cancelled = true;
                    Throwable lastError = this.error;
                    if (lastError != null) {
                        this.downstream.onError(lastError);
                    } else {
                        this.downstream.onComplete();
                    }
                    this.worker.dispose();
                    return;
                }
            } else {
                this.cancelled = true;
                this.downstream.onError(this.error);
                this.worker.dispose();
                return;
            }
        }
    }

    @Override
    public final int requestFusion(int mode) {
        // Whatever mode is asked for, this accepts and reports mode 2, and run switches to
        // signal-only draining.
        this.outputFused = true;
        return 2;
    }

    @Override
    public final Object poll() {
        // poll, isEmpty and clear pass straight to the current queue, so a fused downstream reads
        // the same items the drain would have pushed.
        return this.queue.poll();
    }

    @Override
    public final boolean isEmpty() {
        return this.queue.isEmpty();
    }

    @Override
    public final void clear() {
        this.queue.clear();
    }
}
