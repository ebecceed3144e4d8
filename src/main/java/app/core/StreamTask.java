/*
 * Performs a deferred action on a stream, chosen by kind. Kinds 0 and 2 send a cancel reset and
 * drop the stream's pending push request; kind 1 only drops the request. Every other kind reports
 * whether a tracker's stream has the given id and is still active. The owner is a StreamConnection
 * for kinds 0 to 2 and a StreamTracker otherwise; the second and third constructors fix kind at 2
 * and 3.
 */
package app.core;

import kotlin.Unit;
import java.io.IOException;
import java.util.List;

public final class StreamTask implements ValueProvider {
    public final int kind;
    public final Object owner;
    public final int streamId;

    public StreamTask(StreamConnection connection, int i, Object obj, int i2) {
        this.kind = i2;
        this.owner = connection;
        this.streamId = i;
    }

    @Override // app.core.ValueProvider
    public final Object provide() {
        switch (this.kind) {
            case 0:
                StreamConnection connection = (StreamConnection) this.owner;
                int i = this.streamId;
                // Calling getClass on a null listener throws NullPointerException before any work
                // is done.
                connection.pushListener.getClass();
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    // The reset is sent before the request is removed; if sending it throws
                    // IOException, the error is swallowed and the request stays in pushRequests.
                    connection.writer.resetStream(i, StreamErrorCode.CANCEL);
                    synchronized (connection) {
                        // pushRequests is changed only while holding the connection's own lock.
                        connection.pushRequests.remove(i);
                    }
                } catch (IOException ignored) {
                }
                return Unit.INSTANCE;
            case 1:
                StreamConnection connection2 = (StreamConnection) this.owner;
                int i2 = this.streamId;
                connection2.pushListener.getClass();
                synchronized (connection2) {
                    connection2.pushRequests.remove(i2);
                }
                return Unit.INSTANCE;
            case 2:
                StreamConnection connection3 = (StreamConnection) this.owner;
                int i3 = this.streamId;
                connection3.pushListener.getClass();
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    connection3.writer.resetStream(i3, StreamErrorCode.CANCEL);
                    synchronized (connection3) {
                        connection3.pushRequests.remove(i3);
                    }
                } catch (IOException ignored2) {
                }
                return Unit.INSTANCE;
            default:
                StreamTracker tracker = (StreamTracker) this.owner;
                // True only when the id matches and the stream is active; the result is returned
                // boxed as the provided value.
                return Boolean.valueOf(tracker.stream.getId() == this.streamId && tracker.stream.isActive());
        }
    }

    public StreamTask(StreamConnection connection, int i, List list, boolean z) {
        this.kind = 2;
        this.owner = connection;
        this.streamId = i;
    }

    public StreamTask(StreamTracker tracker, int i) {
        this.kind = 3;
        this.owner = tracker;
        this.streamId = i;
    }
}
