/*
 * Writes buffered bytes to a socket's output stream, with each blocking flush, write or close step
 * wrapped between the watchdog's enter and exit so that a stalled call can be reported as a
 * timeout. The connection holder supplies the socket and an AtomicInteger that is shared with the
 * input side, and close uses it to decide between half-closing the output and closing the whole
 * socket. Every method rethrows checked exceptions unchecked through sneakyThrow, since the
 * declared signatures carry none.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

public final class SocketSink
  implements ResponseResult
{
  public final EmojiMetadataHolder connection;
  public final OutputStream out;
  public final SocketWatchdog timeout;
  
  public SocketSink(EmojiMetadataHolder paramEmojiMetadataHolder)
    throws IOException
  {
    connection = paramEmojiMetadataHolder;
    Socket localSocket = (Socket)paramEmojiMetadataHolder.first;
    out = localSocket.getOutputStream();
    // The watchdog is bound to this socket, so expiry can act on the same connection whose stream
    // is blocked.
    timeout = new SocketWatchdog(localSocket);
  }
  
  public final void close()
  {
    try
    {
      OutputStream localOutputStream = out;
      EmojiMetadataHolder localConnection = connection;
      SocketWatchdog localTimeout = timeout;
      localTimeout.enter();
      alreadyMarked:
      {
        socketDone:
        {
          try
          {
            try
            {
              AtomicInteger localAtomicInteger = (AtomicInteger)localConnection.second;
              Socket localSocket = (Socket)localConnection.first;
              Intrinsics.checkNotNullParameter(localAtomicInteger, "<this>");
              // Bit 0 marks the output side as closed; a value of 3 means both sides are marked.
              while (true)
              {
                // If bit 0 is already set, the output was closed before; next becomes 0 and close
                // just exits the watchdog.
                int current = localAtomicInteger.get();
                int next;
                if ((current & 0x1) != 0)
                {
                  next = 0;
                }
                else
                {
                  next = current | 0x1;
                  // A lost race with the other side changing the state retries from a fresh read,
                  // so both bits end up set exactly once.
                  if (!localAtomicInteger.compareAndSet(current, next)) {
                    continue;
                  }
                }
                if (next != 0)
                {
                  // next == 3 means the input side was already marked, so the whole socket is
                  // closed instead of only its output.
                  if (next != 3)
                  {
                    // An already closed socket or shut output needs no work and leaves without the
                    // timeout check below.
                    if ((!localSocket.isClosed()) && (!localSocket.isOutputShutdown()))
                    {
                      // Pending bytes are flushed before shutdownOutput, so they are sent ahead of
                      // the end-of-stream signal.
                      localOutputStream.flush();
                      try
                      {
                        localSocket.shutdownOutput();
                        break;
                      }
                      catch (UnsupportedOperationException localUnsupportedOperationException)
                      {
                        // Sockets that cannot half-close (shutdownOutput throws
                        // UnsupportedOperationException) fall back to closing the output stream
                        // itself.
                        localOutputStream.close();
                        break;
                      }
                    }
                    break socketDone;
                  }
                  localSocket.close();
                  break;
                }
                break alreadyMarked;
              }
            }
            catch (IOException localIOException)
            {
              // exit() returns true when the watchdog fired during the call, and then the
              // IOException becomes the cause of a timeout exception.
              throw localTimeout.exit() ? localTimeout.newTimeoutException(localIOException) : localIOException;
            }
          }
          catch (Throwable localThrowable)
          {
            localTimeout.exit();
            throw localThrowable;
          }
          // Even a call that finished without error is reported as a timeout if the watchdog fired
          // while it ran.
          if (localTimeout.exit()) {
            throw localTimeout.newTimeoutException(null);
          }
          return;
        }
        localTimeout.exit();
        return;
      }
      localTimeout.exit();
    }
    catch (Throwable localThrowable)
    {
      throw sneakyThrow(localThrowable);
    }
  }
  
  public final void flush()
  {
    try
    {
      AsyncWatchdog localTimeout = timeout;
      localTimeout.enter();
      try
      {
        try
        {
          out.flush();
        }
        catch (IOException localIOException)
        {
          throw localTimeout.exit() ? localTimeout.newTimeoutException(localIOException) : localIOException;
        }
      }
      catch (Throwable localThrowable)
      {
        localTimeout.exit();
        throw localThrowable;
      }
      if (localTimeout.exit()) {
        throw localTimeout.newTimeoutException(null);
      }
    }
    catch (Throwable localThrowable)
    {
      throw sneakyThrow(localThrowable);
    }
  }
  
  public final Deadline timeout()
  {
    // The watchdog itself is returned as the deadline, so deadlines set by callers govern the
    // enter and exit calls above.
    return timeout;
  }
  
  public final String toString()
  {
    return "sink(" + (Socket)connection.first + ")";
  }
  
  public final void write(Buffer2 paramBuffer2, long paramLong)
  {
    try
    {
      // Throws unless byteCount lies within the buffer's size.
      FontFileReader.checkOffsetAndCount(paramBuffer2.size, 0L, paramLong);
      while (paramLong > 0L)
      {
        SocketWatchdog localTimeout = timeout;
        // The deadline is checked before each chunk, so a large write can stop between segments
        // even if no single write stalls.
        localTimeout.throwIfReached();
        Segment2 localSegment = paramBuffer2.head;
        Intrinsics.checkNotNull(localSegment);
        // Each chunk is at most the bytes left in the head segment; for example, 10000 bytes over
        // a full 8192-byte head segment go out as 8192, then 1808 from the next segment.
        int i = (int)Math.min(paramLong, localSegment.limit - localSegment.pos);
        localTimeout.enter();
        try
        {
          try
          {
            out.write(localSegment.data, localSegment.pos, i);
          }
          catch (IOException localIOException)
          {
            throw localTimeout.exit() ? localTimeout.newTimeoutException(localIOException) : localIOException;
          }
        }
        catch (Throwable localThrowable)
        {
          localTimeout.exit();
          throw localThrowable;
        }
        if (localTimeout.exit()) {
          throw localTimeout.newTimeoutException(null);
        }
        // Position and sizes advance only after a successful write, so a failed chunk leaves the
        // buffer holding the unsent bytes.
        int pos = localSegment.pos += i;
        long written = i;
        paramLong -= written;
        paramBuffer2.size -= written;
        if (pos == localSegment.limit)
        {
          // A fully consumed segment is unlinked and returned to the pool; a partly consumed one
          // stays as the head with its advanced position.
          paramBuffer2.head = localSegment.pop();
          SegmentPool.recycle(localSegment);
        }
      }
    }
    catch (Throwable localThrowable)
    {
      throw sneakyThrow(localThrowable);
    }
  }
  
  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable paramThrowable)
    throws T
  {
    // The unchecked cast lets a checked exception escape a method that declares none; the declared
    // RuntimeException return is never produced.
    throw (T)paramThrowable;
  }
}
