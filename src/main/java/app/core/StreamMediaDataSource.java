/*
 * Adapts a SeekableStream to MediaDataSource reads and tracks the stream's current offset in
 * position so sequential reads avoid seeking; -1 there means the offset is unknown.
 */
package app.core;

import android.media.MediaDataSource;

import java.io.IOException;

public final class StreamMediaDataSource extends MediaDataSource {
    public long position;

    public final SeekableStream stream;

    public StreamMediaDataSource(SeekableStream stream) {
        this.stream = stream;
    }

    @Override
    public void close() {
    }

    @Override
    public long getSize() {
        // Returning -1 tells MediaDataSource the size is unknown.
        return -1;
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int length) {
        if (length == 0) return 0;
        if (position < 0) return -1;
        try {
            if (this.position != position) {
                // With a known position, the stream's available count serves as the end of data:
                // at position 100 with 50 available, a read at 160 returns -1 without seeking.
                if (this.position >= 0 && position >= this.position + this.stream.input.available())
                    return -1;

                this.stream.seek(position);
                this.position = position;
            }

            int readLen = length > this.stream.input.available() ? this.stream.input.available() : length;
            int count = this.stream.read(buffer, offset, readLen);
            if (count >= 0) {
                this.position += count;
                return count;
            }
        } catch (IOException e) {
            // handled below
        }
        // invalidate stream position
        this.position = -1;
        return -1;
    }
}
