/*
 * ResponseBody wrapper that passes length, media type and closing through to the wrapped body. All
 * reading goes through a buffered ProgressSource built around the wrapped body's source.
 */
package app.core;

import java.io.IOException;

public final class ProgressResponseBody extends ResponseBody {
    public IOException ioException;
    public final ResponseBody source;
    public final RealBufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody source) {
        this.source = source;
        // Built once here, so every call to source() returns the same buffered reader and its read
        // position.
        this.bufferedSource = Buffers.buffer(new ProgressSource(this, source.source()));
    }

    @Override
    public final long contentLength() {
        return this.source.contentLength();
    }

    @Override
    public final MediaType contentType() {
        return this.source.contentType();
    }

    @Override
    public final Source source() {
        return this.bufferedSource;
    }

    @Override
    public final void close() {
        this.source.close();
    }
}
