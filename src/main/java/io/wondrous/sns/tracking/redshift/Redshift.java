/*
 * Collects tracking events into a batch and passes the whole batch to SnsTracker. A send happens
 * when 25 events are queued, when 30 seconds of uptime have passed since the first event of the
 * batch, or when flushEvents is called. Events are built by reflection and held in a per-class
 * preparing map until logged, so repeated prepare calls return the same instance; initEvent
 * discards any prepared one first. Logged events that implement Retainable are kept by class, and
 * a later event created with that class as its source copies their payload. The timed flush runs
 * on the main looper; the maps and list have no locking.
 */
package io.wondrous.sns.tracking.redshift;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.collection.SimpleArrayMap;

import io.wondrous.sns.SnsAppSpecifics;
import io.wondrous.sns.tracker.SnsTracker;
import io.wondrous.sns.tracking.Event;
import io.wondrous.sns.tracking.EventItem;
import io.wondrous.sns.tracking.Retainable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class Redshift {

    private static final String TAG = Redshift.class.getSimpleName();
    /**
     * Once the batch holds this many entries, the next flush check sends at once instead of
     * waiting for the deadline.
     */
    private static final int EVENT_COUNT_THRESHOLD = 25;
    /**
     * 30,000 ms, compared against SystemClock.uptimeMillis, so time spent in deep sleep does not
     * count.
     */
    private static final long EVENT_TIME_ELAPSED_THRESHOLD = 1000 * 30;

    /**
     * Keyed by the logged event's runtime class; a later log of the same class replaces the entry.
     */
    private SimpleArrayMap<Class<? extends Event>, Event> mRetainedEvents = new SimpleArrayMap<>();

    /**
     * At most one pending instance per event class, from creation until log or initEvent removes
     * it.
     */
    private SimpleArrayMap<Class<? extends Event>, Event> mPreparingEvents = new SimpleArrayMap<>();

    private List<EventItem> mLoggedEvents = new ArrayList<>();

    /**
     * Uptime deadline set only when an event enters an empty batch; it is also the time the
     * delayed flush is posted for.
     */
    private long mNextSendTime;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mFlushEvents = new Runnable() {
        @Override
        public void run() {
            internalFlushEvents(false);
        }
    };

    private final SnsAppSpecifics mAppSpecifics;
    private final SnsTracker mTracker;

    @Inject
    public Redshift(SnsAppSpecifics specifics, SnsTracker tracker) {
        mAppSpecifics = specifics;
        mTracker = tracker;
    }

    /**
     * Any instance left from an earlier prepare is dropped, so the caller always gets a fresh
     * event.
     */
    public <T extends Event> T initEvent(Class<T> type) {
        return removeEvent(type).getOrCreateEvent(type, null);
    }

    /**
     * Returns the already prepared instance if present, so several call sites can fill the same
     * event before it is logged.
     */
    public <T extends Event> T prepare(Class<T> type) {
        return getOrCreateEvent(type, null);
    }

    /**
     * The fresh event copies the payload of the last logged event whose class is source, if one
     * has been retained.
     */
    public <T extends Event> T initEvent(Class<T> type, Class<? extends Retainable> source) {
        return removeEvent(type).getOrCreateEvent(type, source);
    }

    public void log(Event event) {
        internalLog(event);
    }

    /**
     * Returns this so the removal can be chained straight into getOrCreateEvent.
     */
    private <T extends Event> Redshift removeEvent(Class<T> type) {
        T exp = (T) mPreparingEvents.remove(type);
        if (exp != null && mAppSpecifics.isDebugging()) {
            Log.w(TAG, "initializing new event: " + type + ", but a previously prepared event exists and will be discarded");
        }

        return this;
    }

    private <T extends Event> T getOrCreateEvent(Class<T> type, Class<? extends Retainable> source) {
        final T exp = (T) mPreparingEvents.get(type);
        return exp == null ? createEvent(type, source) : exp;

    }

    /**
     * Needs an accessible no-argument constructor; any exception is swallowed and null is returned
     * if construction itself failed.
     */
    private <T extends Event> T createEvent(Class<T> type, Class<? extends Retainable> source) {
        T instance = null;
        try {
            instance = type.getDeclaredConstructor().newInstance();
            // Registered before copying and filling, so if copyPayload or fillFrom throws, the
            // partly filled instance is still returned and stays prepared.
            mPreparingEvents.put(type, instance);

            if (source != null) {
                copySource(instance, source);
            }

            instance.fillFrom(mAppSpecifics);
        } catch (Exception e) {
            if (mAppSpecifics.isDebugging()) {
               Log.e(TAG, "exception instantiating event class: " + type, e);
            }
        }
        return instance;
    }

    private <T extends Event> void copySource(T instance, Class<? extends Retainable> source) {
        // Matches only when source equals the runtime class of a logged Retainable event.
        Event exp = mRetainedEvents.get(source);
        if (exp != null) {
            instance.copyPayload(exp);
        }
    }

    private void internalLog(Event event) {
        // Clears the prepared slot so the next prepare for this class builds a new instance.
        mPreparingEvents.remove(event.getClass());

        // Only the first event of a batch sets the deadline, so a steady stream cannot keep
        // postponing the send.
        if (mLoggedEvents.isEmpty()) {
            mNextSendTime = SystemClock.uptimeMillis() + EVENT_TIME_ELAPSED_THRESHOLD;
        }

        EventItem item = new EventItem(event);
        mLoggedEvents.add(item);

        if (mAppSpecifics.isDebugging()) {
            Log.d(TAG, "adding an event to the log:\n" + item +
                    "\nlogged events size: " + mLoggedEvents.size() +
                    "\nsending in " + (mNextSendTime - SystemClock.uptimeMillis()) + "ms" +
                    "\nretaining this event? " + (event instanceof Retainable));
        }

        // Either sends now or reposts the delayed flush for the existing deadline.
        internalFlushEvents(false);

        // Retained after the flush, so the stored event is available to events created later.
        if (event instanceof Retainable) {
            mRetainedEvents.put(event.getClass(), event);
        }
    }

    public void flushEvents() {
        internalFlushEvents(true);
    }

    void internalFlushEvents(boolean doNow) {
        // Removing first keeps at most one pending flush; an empty batch returns with nothing
        // scheduled.
        mHandler.removeCallbacks(mFlushEvents);
        if (mLoggedEvents.isEmpty()) {
            return;
        }

        // Example: 24 events logged within ten seconds give a post at the deadline; a 25th event
        // sends all 25 at once.
        if (doNow || mLoggedEvents.size() >= EVENT_COUNT_THRESHOLD || SystemClock.uptimeMillis() >= mNextSendTime) {
            try {
                mTracker.sendEvents(this, mLoggedEvents);
            } catch (Exception e) {
                Log.w(TAG, "Failed to send Redshift events: ", e);
            }

            // The batch is cleared even when sendEvents threw, so those events are not sent again.
            mLoggedEvents.clear();
        } else {
            // postAtTime uses the uptime clock, the same base as mNextSendTime.
            mHandler.postAtTime(mFlushEvents, mNextSendTime);
        }
    }

    /**
     * Returns the live list and maps, not copies, to callers in this package.
     */
    List<EventItem> getLoggedEvents() {
        return mLoggedEvents;
    }

    SimpleArrayMap<Class<? extends Event>, Event> getRetainedEvents() {
        return mRetainedEvents;
    }

    SimpleArrayMap<Class<? extends Event>, Event> getPreparingEvents() {
        return mPreparingEvents;
    }
}
