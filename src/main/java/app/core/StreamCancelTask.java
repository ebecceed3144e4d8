/*
 * Deferred task that discards and cancels a pushed stream. It skips byteCount bytes of the source
 * buffer, writes a CANCEL reset for the stream id, and then removes the id from the connection's
 * pushed streams while holding the connection lock.
 */
package app.core;

import java.io.IOException;

public final class StreamCancelTask implements ValueProvider {
    public final StreamConnection connection;
    public final int streamId;
    public final Buffer2 source;
    public final int byteCount;

    public StreamCancelTask(StreamConnection connection, int streamId, Buffer2 source, int byteCount, boolean isSource) {
        this.connection = connection;
        this.streamId = streamId;
        this.source = source;
        this.byteCount = byteCount;
    }

    @Override
    public final Object provide() {
        StreamConnection connection = this.connection;
        int streamId = this.streamId;
        Buffer2 source = this.source;
        int byteCount = this.byteCount;
        try {
            // Calling getClass throws a NullPointerException before any bytes are skipped if the
            // connection has no push observer.
            connection.pushObserver.getClass();
            source.skip(byteCount);
            connection.frameWriter.rstStream(streamId, ResetCode.CANCEL);
            // The removal is synchronized on the connection because other threads may also change
            // pushedStreams.
            synchronized (connection) {
                connection.pushedStreams.remove(streamId);
            }
            return UnitValue.INSTANCE;
        } catch (IOException unused) {
            return UnitValue.INSTANCE;
        }
    }
}
