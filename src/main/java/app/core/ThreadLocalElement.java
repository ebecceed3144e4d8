/*
 * Coroutine context element that installs a per-coroutine state box into thread-local ThreadState
 * when a coroutine runs on a thread. It removes that state again when the coroutine leaves. The
 * constructor can attach a trace snapshot, either reusing the current thread's snapshot or
 * creating a new one with a fresh trace id. updateThreadContext saves the thread's previous state,
 * snapshot and outer snapshot in a PreviousState and returns it. restoreThreadContext takes that
 * value and puts all three back, so the two calls must always be made in pairs.
 */
package app.core;

import kotlin.jvm.functions.Function2;

import java.util.UUID;
import kotlin.jvm.internal.Intrinsics;

public final class ThreadLocalElement implements ContextElement {
    /**
     * One shared key for all instances, returned by getKey, so lookups by this key find any
     * ThreadLocalElement.
     */
    public static final ContextKeyImpl KEY = new ContextKeyImpl(3);
    public final ThreadLocalHolder threadLocal;
    public final StateBox state;

    public ThreadLocalElement(ThreadLocalHolder threadLocal, boolean attachTrace) {
        this.threadLocal = threadLocal;
        StateBox stateBox = new StateBox(19);
        Snapshot snapshot;
        // Without tracing the state box carries a null snapshot.
        if (attachTrace) {
            ThreadState threadState = (ThreadState) ThreadStateRegistry.threadState.get();
            snapshot = threadState.snapshot;
            // If the thread already has a snapshot, this element shares it instead of starting a
            // new trace.
            if (snapshot != null) {
                int flag = TraceConstants.flag;
            } else {
                int flags = TraceSnapshot.flags;
                TraceIdGenerator generator = TraceIdGenerator.INSTANCE;
                long mostBits = generator.nextLong() & ~0xf000L;
                // The final unsigned shift by one keeps the mixed value non-negative, so the
                // base-36 text never has a minus sign.
                long leastBits = generator.nextLong() >>> 2;
                UUID baseUuid = generator.baseUuid;
                // base-36 id taken from the generator's UUID mixed with two random values
                String traceId = "tk-trace-id: "
                        .concat(String.valueOf(Long.toString(new UUID(mostBits ^ baseUuid.getMostSignificantBits(),
                        leastBits ^ baseUuid.getLeastSignificantBits()).getLeastSignificantBits() >>> 1, 36)));
                HookList hooks = (HookList) ThreadStateRegistry.hooks.get();
                // Registered hooks run only when a new trace snapshot is being created.
                if (!hooks.isEmpty()) {
                    hooks.forEach(new ContextHook());
                }
                snapshot = new TraceSnapshot(traceId, threadState);
            }
        } else {
            snapshot = null;
        }
        stateBox.snapshot = snapshot;
        this.state = stateBox;
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public final CoroutineContextElement get(CoroutineContextKey key) {
        return Clock.getElement(this, key);
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContextKey key) {
        return Clock.minusKeyOf(this, key);
    }

    @Override
    public final CoroutineContextKey getKey() {
        return KEY;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return Clock.plusContext(this, context);
    }

    @Override
    public final Object updateThreadContext(CoroutineContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        ThreadState threadState = (ThreadState) ThreadStateRegistry.threadState.get();
        StateBox previousState = threadState.state;
        Snapshot previousSnapshot = threadState.snapshot;
        Snapshot outerSnapshot = threadState.outerSnapshot;
        StateBox state = this.state;
        // The outer snapshot is filled in only by the first element on this thread: with the
        // snapshot already there, or else with this element's own snapshot.
        if (outerSnapshot == null) {
            threadState.outerSnapshot = previousSnapshot != null ? previousSnapshot : (Snapshot) state.snapshot;
        }
        threadState.state = state;
        // Mode 1 is used when installing; restoreThreadContext uses mode 3 when switching back.
        ThreadStateRegistry.switchSnapshot(threadState, (Snapshot) state.snapshot, 1);
        // Holds everything this call replaced, so restoreThreadContext can put it back exactly.
        return new PreviousState(previousSnapshot, previousState, outerSnapshot);
    }

    @Override
    public final void restoreThreadContext(CoroutineContext context, Object oldState) {
        PreviousState previous = (PreviousState) oldState;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(previous, "oldState");
        ThreadState threadState = (ThreadState) ThreadStateRegistry.threadState.get();
        // The snapshot is switched back first, then the saved state and outer snapshot are
        // restored.
        ThreadStateRegistry.switchSnapshot(threadState, previous.snapshot, 3);
        threadState.state = previous.state;
        threadState.outerSnapshot = previous.outerSnapshot;
    }
}
