/*
 * Wraps a DataSource to count the bytes read, enforce the expected length and report completion of
 * a request or response body to its CallExchange. complete forwards to CallExchange.bodyComplete
 * only once, guarded by failed. read and close pass every IOException through complete before
 * rethrowing it. An expected length of -1 means unknown and turns off the overflow check.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import java.io.IOException;
import java.net.ProtocolException;

public final class ProgressSource extends DelegatingSource {
    public final CallExchange call;
    public final long expectedLength;
    public final boolean forRequest;
    public long bytesRead;
    public boolean closed;
    public boolean failed;
    public boolean pending;

    public ProgressSource(CallExchange call, DataSource delegate, long expectedLength, boolean forRequest) {
        super(delegate);
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.call = call;
        this.expectedLength = expectedLength;
        this.forRequest = forRequest;
        this.pending = true;
        // A zero-length body has nothing to read, so completion is reported at once.
        if (expectedLength == 0) {
            complete(null);
        }
    }

    public final IOException complete(IOException iOException) {
        // After the first call, later exceptions are returned as given and are not reported again.
        if (this.failed) {
            return iOException;
        }
        this.failed = true;
        if (iOException == null && this.pending) {
            this.pending = false;
        }
        return CallExchange.bodyComplete(call, this.forRequest, iOException, 8);
    }

    @Override
    public final void close() {
        // Repeated close calls do nothing, while read after close throws.
        if (this.closed) {
            return;
        }
        this.closed = true;
        try {
            // lets the compiler accept the IOException catch below, as close() declares none
            if (false) {
                throw (IOException) null;
            }
            super.close();
            complete(null);
        } catch (IOException e) {
            IOException complete = complete(e);
            Intrinsics.checkNotNull(complete);
            throw sneakyThrow(complete);
        }
    }

    @Override
    public final long read(Buffer2 buffer2, long j) {
        Intrinsics.checkNotNullParameter(buffer2, "sink");
        CallExchange call = this.call;
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        try {
            long bytes = delegate.read(buffer2, j);
            if (this.pending) {
                this.pending = false;
            }
            if (bytes == -1) {
                complete(null);
                return -1L;
            }
            long j2 = this.bytesRead + bytes;
            long j3 = this.expectedLength;
            // ProtocolException is an IOException, so the catch below reports it too. Example:
            // expected 10, 8 already read, 4 more gives 12 > 10, which throws.
            if (j3 != -1 && j2 > j3) {
                throw new ProtocolException("expected " + j3 + " bytes but received " + j2);
            }
            this.bytesRead = j2;
            // Completes early when the exchange reports it is finished, without waiting for end of
            // stream.
            if (((CompletionState) call.state).isFinished()) {
                complete(null);
            }
            return bytes;
        } catch (IOException e) {
            IOException complete = complete(e);
            Intrinsics.checkNotNull(complete);
            throw sneakyThrow(complete);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
