/*
 * Iterates over a segmented channel: hasNext reserves the next receive cell and stores what it
 * finds in state, and next hands that out. state holds NO_RECEIVE_RESULT before a receive attempt,
 * CHANNEL_CLOSED after closure, or the received element, so calls must alternate hasNext then
 * next. When a cell has nothing yet, hasNext suspends by parking a cancellable continuation in the
 * continuation field and registering this iterator as the cell's waiter. invokeOnCancellation
 * forwards cell cancellation to that continuation.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelIteratorImpl implements SegmentWaiter {
    /**
     * Set only while hasNext is waiting on a cell; cleared once an element or closure is observed.
     */
    public ListenerRegistry continuation;
    public final ChannelCore channel;
    public Object state;

    public ChannelIteratorImpl(ChannelCore bufferedChannel) {
        this.channel = bufferedChannel;
        this.state = ChannelConstants.NO_RECEIVE_RESULT;
    }

    @Override
    public final void invokeOnCancellation(SegmentBase segmentBase, int i) {
        // Forwards cancellation of the given cell to the parked continuation, if there is one.
        ListenerRegistry listenerRegistry = this.continuation;
        if (listenerRegistry != null) {
            listenerRegistry.invokeOnCancellation(segmentBase, i);
        }
    }

    public final Object hasNext(ContinuationBool continuationBool) {
        try {
            Object state = this.state;
            MarkerSymbol noResult = ChannelConstants.NO_RECEIVE_RESULT;
            boolean hasValue = true;
            // Any other state is an element already received but not yet taken by next, so hasNext
            // returns true without touching the channel.
            if (state == noResult || state == ChannelConstants.CHANNEL_CLOSED) {
                AtomicReferenceFieldUpdater segmentUpdater = ChannelCore.RECEIVE_SEGMENT_UPDATER;
                ChannelCore channel = this.channel;
                CellSegment channelSegment = (CellSegment) segmentUpdater.get(channel);
                while (true) {
                    // A closed channel ends iteration: false when closed normally, otherwise the
                    // close cause is thrown.
                    if (channel.isClosedForReceive()) {
                        this.state = ChannelConstants.CHANNEL_CLOSED;
                        Throwable cause = channel.getCloseCause();
                        if (cause != null) {
                            int recoveryMode = StackTraceRecovery.MODE;
                            throw cause;
                        }
                        hasValue = false;
                        break;
                    }
                    // Each attempt claims a fresh global cell index, split into segment id and
                    // slot; for example, were SEGMENT_SIZE 32, index 70 would be slot 6 of segment
                    // 2.
                    long andIncrement = ChannelCore.RECEIVERS_UPDATER.getAndIncrement(channel);
                    long segmentSize = ChannelConstants.SEGMENT_SIZE;
                    long segmentId = andIncrement / segmentSize;
                    int i = (int) (andIncrement % segmentSize);
                    CellSegment current;
                    if (channelSegment.id != segmentId) {
                        // When no segment is found for this id, the loop retries with a newly
                        // claimed index.
                        current = channel.findSegmentReceive(segmentId, channelSegment);
                        if (current == null) {
                            continue;
                        }
                    } else {
                        current = channelSegment;
                    }
                    // The first attempt passes no waiter, so the cell cannot be left suspended;
                    // SUSPEND here is treated as impossible.
                    Object h = channel.updateCellReceive(current, i, andIncrement, null);
                    MarkerSymbol suspend = ChannelConstants.SUSPEND;
                    if (h == suspend) {
                        throw new IllegalStateException("unreachable");
                    }
                    MarkerSymbol failed = ChannelConstants.FAILED;
                    // A FAILED cell is skipped; if senders have already passed this index, the
                    // previous segment is cleaned before retrying.
                    if (h == failed) {
                        if (andIncrement < channel.getSendersCounter()) {
                            current.cleanPrev();
                        }
                        channelSegment = current;
                        continue;
                    }
                    // Nothing to receive yet: obtain a cancellable continuation and retry the same
                    // cell with this iterator as waiter.
                    if (h == ChannelConstants.SUSPEND_NO_WAITER) {
                        ChannelCore bufferedChannel = this.channel;
                        ListenerRegistry registry = Exceptions.getOrCreateCancellableContinuation(RuntimeSupport.intercepted(continuationBool));
                        resumed: {
                            try {
                                // Must be stored before the cell update, because
                                // invokeOnCancellation reads it once this iterator is registered
                                // as waiter.
                                this.continuation = registry;
                                Object h2 = bufferedChannel.updateCellReceive(current, i, andIncrement, this);
                                if (h2 == suspend) {
                                    // Waiter registered; the continuation is left unresumed here
                                    // and hooked up for cancellation of this cell.
                                    invokeOnCancellation(current, i);
                                } else {
                                    if (h2 == failed) {
                                        if (andIncrement < bufferedChannel.getSendersCounter()) {
                                            current.cleanPrev();
                                        }
                                        // The cell failed after suspension setup, so a new loop
                                        // restarts from the channel's current receive segment, now
                                        // always passing this iterator as waiter.
                                        CellSegment channelSegment2 = (CellSegment) ChannelCore.RECEIVE_SEGMENT_UPDATER.get(bufferedChannel);
                                        while (true) {
                                            if (bufferedChannel.isClosedForReceive()) {
                                                ListenerRegistry listenerRegistry = this.continuation;
                                                Intrinsics.checkNotNull(listenerRegistry);
                                                // Closure resolves the parked continuation with
                                                // false or the close cause instead of throwing.
                                                this.continuation = null;
                                                this.state = ChannelConstants.CHANNEL_CLOSED;
                                                Throwable cause = channel.getCloseCause();
                                                if (cause == null) {
                                                    listenerRegistry.resumeWith(Boolean.FALSE);
                                                    break resumed;
                                                }
                                                listenerRegistry.resumeWith(ResultKt.createFailure(cause));
                                                break resumed;
                                            }
                                            long andIncrement2 = ChannelCore.RECEIVERS_UPDATER.getAndIncrement(bufferedChannel);
                                            long segmentSize2 = ChannelConstants.SEGMENT_SIZE;
                                            long segmentId2 = andIncrement2 / segmentSize2;
                                            int i2 = (int) (andIncrement2 % segmentSize2);
                                            if (channelSegment2.id != segmentId2) {
                                                CellSegment found = bufferedChannel.findSegmentReceive(segmentId2, channelSegment2);
                                                if (found == null) {
                                                    continue;
                                                }
                                                channelSegment2 = found;
                                            }
                                            Object h3 = bufferedChannel.updateCellReceive(channelSegment2, i2, andIncrement2, this);
                                            // Suspended on a later cell: leave without resuming
                                            // and wait on that cell.
                                            if (h3 == ChannelConstants.SUSPEND) {
                                                invokeOnCancellation(channelSegment2, i2);
                                                break resumed;
                                            }
                                            if (h3 == ChannelConstants.FAILED) {
                                                if (andIncrement2 < bufferedChannel.getSendersCounter()) {
                                                    channelSegment2.cleanPrev();
                                                }
                                                continue;
                                            }
                                            if (h3 == ChannelConstants.SUSPEND_NO_WAITER) {
                                                // With a waiter supplied, SUSPEND_NO_WAITER is
                                                // treated as impossible.
                                                throw new IllegalStateException("unexpected");
                                            }
                                            channelSegment2.cleanPrev();
                                            // Element received: store it, drop the continuation
                                            // and fall through to resume with true.
                                            this.state = h3;
                                            this.continuation = null;
                                            break;
                                        }
                                    } else {
                                        current.cleanPrev();
                                        this.state = h2;
                                        this.continuation = null;
                                    }
                                    registry.resume(Boolean.TRUE, null);
                                }
                            } catch (Throwable th) {
                                // On any failure the claimed continuation is released before the
                                // throwable propagates.
                                registry.releaseClaimedReusableContinuation();
                                throw th;
                            }
                        }
                        // Returns the continuation's result object rather than a Boolean, which is
                        // why hasNext's return type is Object.
                        Object result = registry.getResult();
                        return result;
                    }
                    // Any other update result is the element itself, stored for next.
                    current.cleanPrev();
                    this.state = h;
                    break;
                }
            }
            return hasValue;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final Object next() {
        try {
            Object obj = this.state;
            MarkerSymbol noResult = ChannelConstants.NO_RECEIVE_RESULT;
            if (obj == noResult) {
                // Calling next without a preceding hasNext is a usage error.
                throw new IllegalStateException("`hasNext()` has not been invoked");
            }
            // State is reset before returning, so the following hasNext attempts a new receive.
            this.state = noResult;
            if (obj == ChannelConstants.CHANNEL_CLOSED) {
                // After closure, next throws the channel's receive exception instead of returning.
                Throwable exception = this.channel.getReceiveException();
                int recoveryMode = StackTraceRecovery.MODE;
                throw exception;
            }
            return obj;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
