/*
 * Daemon thread that drains a reference queue and reports each collected keyed reference to a
 * handler as message 3 carrying its key.
 */
package app.core;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.ReferenceQueue;

public final class ReferenceCleanupThread extends Thread {
    public final ReferenceQueue<Object> referenceQueue;
    public final Handler handler;

    public ReferenceCleanupThread(ReferenceQueue<Object> referenceQueue, Handler handler) {
        this.referenceQueue = referenceQueue;
        this.handler = handler;
        setDaemon(true);
        setName("Picasso-refQueue");
    }

    @Override
    public final void run() {
        Handler handler = this.handler;
        // Priority 10 is the platform's background thread priority.
        android.os.Process.setThreadPriority(10);
        try {
            while (true) {
                // Waits at most one second per poll; a timeout yields null.
                KeyedReference keyedReference = (KeyedReference) this.referenceQueue.remove(1000L);
                Message obtainMessage = handler.obtainMessage();
                if (keyedReference != null) {
                    obtainMessage.what = 3;
                    obtainMessage.obj = keyedReference.key;
                    handler.sendMessage(obtainMessage);
                } else {
                    // The message is obtained before knowing whether a reference arrived, so an
                    // unused one is recycled.
                    obtainMessage.recycle();
                }
            }
        } catch (InterruptedException unused) {
        } catch (Exception e) {
            // Interruption ends the loop quietly; any other exception is posted to the handler as
            // an error task, and the thread then ends.
            handler.post(new ErrorTask(19, e));
        }
    }
}
