/*
 * Exposes a byte source as a java.io.InputStream, with kind deciding which path each method takes.
 * The kind-0 path reads bytes already held in memory and never refills. The other path refills its
 * buffer from the wrapped source, up to 8192 bytes at a time, only when the buffer is empty. It
 * throws IOException("closed") once that source is closed. The kinds differ in close too: only the
 * source-backed path closes anything.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// kind 0 reads straight from a Buffer2; any other kind reads through a RealBufferedSource.
public final class BufferInputStream extends InputStream {
    /**
     * Fixed when the stream is built. Every method casts source according to this value, so a
     * mismatched pair fails with ClassCastException on first use.
     */
    public final int kind;
    public final Source source;

    public BufferInputStream(Source source, int i) {
        this.kind = i;
        this.source = source;
    }

    private final void noop() {
    }

    @Override // java.io.InputStream
    public final int available() throws IOException {
        long jMin;
        switch (this.kind) {
            case 0:
                jMin = Math.min(((Buffer2) this.source).size, Integer.MAX_VALUE);
                break;
            default:
                RealBufferedSource realBufferedSource = (RealBufferedSource) this.source;
                if (realBufferedSource.closed) {
                    throw new IOException("closed");
                }
                // The cap keeps the int cast from overflowing. For example, a buffered size of
                // 3,000,000,000 is reported as 2147483647.
                jMin = Math.min(realBufferedSource.buffer.size, Integer.MAX_VALUE);
                break;
        }
        return (int) jMin;
    }

    @Override // java.io.InputStream, java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        switch (this.kind) {
            case 0:
                // Closing the kind-0 stream does nothing, so its buffer stays readable afterwards.
                break;
            default:
                ((RealBufferedSource) this.source).close();
                break;
        }
    }

    @Override // java.io.InputStream
    public final int read() throws IOException {
        Buffer2 buffer;
        int i3 = this.kind;
        Source source = this.source;
        switch (i3) {
            case 0:
                buffer = (Buffer2) source;
                if (buffer.size <= 0) {
                    return -1;
                }
                break;
            default:
                RealBufferedSource realBufferedSource = (RealBufferedSource) source;
                buffer = realBufferedSource.buffer;
                if (realBufferedSource.closed) {
                    throw new IOException("closed");
                }
                // A refill is tried only when the buffer is empty. End of stream is reported only
                // when the buffer is empty and the source also returns -1.
                if (buffer.size == 0 && realBufferedSource.source.read(buffer, 8192L) == -1) {
                    return -1;
                }
                break;
        }
        // Masking with 255 gives 0 to 255, so a byte of -1 comes back as 255 and can't be confused
        // with end of stream.
        return buffer.readByte() & 255;
    }

    /**
     * Builds the text from the source's own toString with ".inputStream()" appended.
     */
    public final String toString() {
        Object obj;
        int i = this.kind;
        Source source = this.source;
        switch (i) {
            case 0:
                obj = (Buffer2) source;
                break;
            default:
                obj = (RealBufferedSource) source;
                break;
        }
        return obj + ".inputStream()";
    }

    @Override // java.io.InputStream
    public long transferTo(final OutputStream out) throws IOException {
        // Only kind 1 uses the segment-copy path. Kind 0, and any kind other than 1, fall back to
        // InputStream's default copy.
        switch (this.kind) {
            case 1:
                Intrinsics.checkNotNullParameter(out, "out");
                RealBufferedSource realBufferedSource = (RealBufferedSource) this.source;
                Buffer2 buffer = realBufferedSource.buffer;
                if (realBufferedSource.closed) {
                    throw new IOException("closed");
                }
                long j = 0;
                // Each pass refills an empty buffer, then writes the whole buffer out. The running
                // total j is the byte count returned.
                while (buffer.size != 0 || realBufferedSource.source.read(buffer, 8192L) != -1) {
                    long j2 = buffer.size;
                    j += j2;
                    long j3 = j2;
                    FontFileReader.checkOffsetAndCount(j3, 0L, j3);
                    Segment2 segment = buffer.head;
                    long length = j2;
                    while (length > 0) {
                        Intrinsics.checkNotNull(segment);
                        // Writes no more than what is left in the current segment. For example,
                        // pos 100, limit 8192 and 10000 bytes remaining write 8092 bytes.
                        int iMin = (int) Math.min(length, segment.limit - segment.pos);
                        out.write(segment.data, segment.pos, iMin);
                        int i = segment.pos + iMin;
                        segment.pos = i;
                        long j4 = iMin;
                        buffer.size -= j4;
                        length -= j4;
                        // A fully drained segment is dropped. The head moves to the next segment
                        // before the old one goes back to SegmentPool, so the buffer no longer
                        // points at a pooled segment.
                        if (i == segment.limit) {
                            Segment2 segmentA = segment.next();
                            buffer.head = segmentA;
                            SegmentPool.recycle(segment);
                            segment = segmentA;
                        }
                    }
                }
                return j;
            default:
                return super.transferTo(out);
        }
    }

    @Override // java.io.InputStream
    public final int read(byte[] bArr, int i, int i2) throws IOException {
        int i3 = this.kind;
        Source source = this.source;
        switch (i3) {
            case 0:
                Intrinsics.checkNotNullParameter(bArr, "sink");
                return ((Buffer2) source).read(bArr, i, i2);
            default:
                Intrinsics.checkNotNullParameter(bArr, "data");
                RealBufferedSource realBufferedSource = (RealBufferedSource) source;
                Buffer2 buffer = realBufferedSource.buffer;
                if (realBufferedSource.closed) {
                    throw new IOException("closed");
                }
                FontFileReader.checkOffsetAndCount(bArr.length, i, i2);
                return (buffer.size != 0 || realBufferedSource.source.read(buffer, 8192L) != -1) ? buffer.read(bArr, i, i2) : -1;
        }
    }
}
