/*
 * A ThreadLocal whose per-thread initial value depends on the kind given at construction: a
 * frame-clock combination for looper threads, a prefixed StringBuilder, GMT date formatters, a
 * Random, a false flag, a registered ThreadState, or a zero long. initialValue runs on a thread's
 * first get when nothing was set, so objects that are not thread-safe, such as SimpleDateFormat
 * and StringBuilder, are not shared between threads through this ThreadLocal.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.WeakHashMap;

public final class ThreadLocalFactory extends ThreadLocal {
    /**
     * Selects the branch in initialValue; kinds 0 to 7 each have a case, and any other value falls
     * to the default.
     */
    public final int kind;

    public ThreadLocalFactory(int kind) {
        this.kind = kind;
    }

    // Each kind yields a different per-thread value.
    @Override
    public final Object initialValue() {
        switch (this.kind) {
            case 0: {
                Object companion = ChoreographerLoop.Companion;
                Choreographer choreographer = Choreographer.getInstance();
                Looper looper = Looper.myLooper();
                // Case 0 needs a Looper on the calling thread; on a plain thread without one, the
                // first get throws IllegalStateException.
                if (looper == null) {
                    throw new IllegalStateException("no Looper on this thread");
                }
                Handler nextFrameHandler = HandlerFactory.createHandler(looper);
                ChoreographerLoop uiFrameAwaiter = new ChoreographerLoop(choreographer, nextFrameHandler);
                return SpatialAnchor1.combine(uiFrameAwaiter, uiFrameAwaiter.frameClock);
            }
            case 1: {
                // Each thread receives a separate builder that already holds "Picasso-".
                return new StringBuilder("Picasso-");
            }
            case 2: {
                DateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                // Non-lenient parsing rejects out-of-range fields, such as day 32, instead of
                // rolling them into the next month.
                dateFormat.setLenient(false);
                dateFormat.setTimeZone(GmtTimeZone.TIME_ZONE);
                return dateFormat;
            }
            case 3: {
                return new Random();
            }
            case 4: {
                // Unlike cases 2 and 5, this formatter keeps default leniency and prints the zone
                // through zzz rather than a literal GMT.
                DateFormat dateFormat2 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
                dateFormat2.setTimeZone(TimeZone.getTimeZone("GMT"));
                return dateFormat2;
            }
            case 5: {
                // Same pattern and strictness as case 2, but the zone comes from
                // TimeZone.getTimeZone("GMT") rather than GmtTimeZone.TIME_ZONE.
                DateFormat dateFormat3 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                dateFormat3.setLenient(false);
                dateFormat3.setTimeZone(TimeZone.getTimeZone("GMT"));
                return dateFormat3;
            }
            case 6: {
                return Boolean.FALSE;
            }
            case 7: {
                Thread currentThread = Thread.currentThread();
                // The main thread is filled from the main Looper only while the shared field is
                // still null.
                if (MainThreadHolder.mainThread == null) {
                    MainThreadHolder.mainThread = Looper.getMainLooper().getThread();
                }
                ThreadState element = new ThreadState();
                element.active = false;
                element.data = null;
                element.extra = null;
                element.tag = null;
                Thread thread = Thread.currentThread();
                WeakHashMap weakHashMap = ThreadStateRegistry.states;
                // The new ThreadState is registered under the current thread while holding the
                // map's lock; as a WeakHashMap key, the thread does not keep its entry alive once
                // it is otherwise unreachable.
                synchronized (weakHashMap) {
                    weakHashMap.put(thread, element);
                }
                return element;
            }
            default: {
                // Any other kind yields a per-thread Long zero.
                return 0L;
            }
        }
    }
}
