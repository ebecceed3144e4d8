/*
 * Holds five untyped slots whose meaning is set by whichever constructor built the instance, and
 * each method casts the slots to the types that its matching constructor stores there, so a method
 * expects an instance prepared by that constructor. One setup drives bidi-aware cursor placement
 * over a text Layout using per-paragraph caches. Another draws a touch-centred overlay and
 * drawable over a host view, and another gathers an HTTP request's URL, method, body and headers.
 * The integer constructor's default case supports a subscription registry: subscribe and
 * flushPending share a lock, two swapped listener rings and a counter that packs a 4-bit
 * generation above a 27-bit subscriber count. Other instances build a birthday date picker, lazily
 * obtain a view model, keep a string-keyed state map that notifies registered entries, hand events
 * to a transport scheduler, or split annotated text into styled paragraph segments.
 */
package app.core;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.LoginActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.text.Bidi;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The AttributeScope methods forward to an EventPersister held in primary, hasAnyVisible reads the
 * Segment list that the annotated-text constructor leaves in store, and getValue and getFloatValue
 * read source.
 */
public final class StateHolder2 implements AttributeScope, VisibilityAware, ValueProvider3 {
    public static final RangeComparator COMPARATOR = new RangeComparator(12);
    /**
     * The five slots are untyped. primary is a Layout in getCursorX, a SharedPreferences after
     * restoreQueue, a Context in the dialog and error methods, and the lock object in subscribe
     * and flushPending, so check which constructor produced an instance before calling a method on
     * it.
     */
    public Object primary;
    public Object label;
    public Object store;
    public Object listeners;
    public Object source;

    /**
     * Assigns the arguments by position without checks. send later reads these slots as target,
     * transport name, payload encoding, payload transformer and transport host, so the argument
     * order decides which role each value plays.
     */
    public StateHolder2(Object l, Object function1, Object function12, Object l2, Object l3) {
        this.primary = l;
        this.label = function1;
        this.store = function12;
        this.listeners = l2;
        this.source = l3;
    }

    /**
     * Copies the initial state into a mutable map so putState can write to it. store and listeners
     * start as empty maps, and putState looks up the entries to notify for a key in them.
     */
    public StateHolder2(Map initialState) {
        Intrinsics.checkNotNullParameter(initialState, "initialState");
        this.primary = MapUtils.toMutableMap(initialState);
        this.label = new LinkedHashMap();
        this.store = new LinkedHashMap();
        this.listeners = new LinkedHashMap();
        this.source = new HolderCallback(4, this);
    }

    /**
     * Keeps the model class and three suppliers for the view-model store, the factory and the
     * creation extras. source stays null here, which getValue treats as not yet created.
     */
    public StateHolder2(ModelClass viewModelClassKey, ValueProvider l, ValueProvider l2, ValueProvider l3) {
        Intrinsics.checkNotNullParameter(viewModelClassKey, "viewModelClass");
        this.primary = viewModelClassKey;
        this.label = (Lambda) l;
        this.store = l2;
        this.listeners = (Lambda) l3;
    }

    /**
     * store and listeners both reference the same source2 object, so the two slots alias one
     * provider; only the resolver is null-checked.
     */
    public StateHolder2(Scope zg, TypeParameterResolver sg2, ValueProvider3 source2) {
        Intrinsics.checkNotNullParameter(sg2, "typeParameterResolver");
        this.primary = zg;
        this.label = sg2;
        this.store = source2;
        this.listeners = source2;
        this.source = new ViewPagerController(this, sg2);
    }

    /**
     * Case 11 prepares an HTTP request builder: GET as the method, a default instance in source
     * and an empty header collection in store. primary and listeners stay null until setBaseUrl
     * and setMethod fill them. Any other value sets up the subscription registry: a lock object, a
     * packed counter starting at zero, and the two listener rings that flushPending swaps.
     */
    public StateHolder2(int r) {
        switch (r) {
            case 11:
                this.source = HttpDefaults.defaultInstance;
                this.label = "GET";
                this.store = new LockCounter(1);
                return;
            default:
                this.primary = new Object();
                this.store = new AtomicCounter(0);
                this.listeners = new ListenerRing();
                this.source = new ListenerRing();
                return;
        }
    }

    /**
     * Leaves every slot null; restoreQueue fills all five right after.
     */
    public StateHolder2() {
    }

    /**
     * The host is stored twice: as primary for drawing calls and as label for size and
     * invalidation. It must be a ViewGroup, because both casts run here.
     */
    public StateHolder2(MagnifierHost la) {
        this.primary = (ViewGroup) la;
        ViewGroup view = (ViewGroup) ((View) la);
        this.label = view;
        View view2 = (View) la;
        // Clears the will-not-draw flag, which ViewGroups set by default to skip their own drawing
        // pass.
        view2.setWillNotDraw(false);
        new Path();
        new Paint(7);
        // Flag 1 is Paint's anti-alias flag. Color 0 is fully transparent, so drawMagnifier skips
        // the overlay rectangle until setColor2 gives it a nonzero alpha.
        Paint paint = new Paint(1);
        this.store = paint;
        paint.setColor(0);
    }

    /**
     * Rebuilds a persisted operation queue. The string stored under the fixed key is split on
     * commas, and each non-empty item is appended in order to the deque in listeners; the executor
     * is only kept in source.
     */
    public static StateHolder2 restoreQueue(SharedPreferences sharedPreferences, ScheduledThreadPoolExecutor scheduledThreadPoolExecutor) {
        StateHolder2 holder = new StateHolder2();
        holder.listeners = new ArrayDeque();
        holder.primary = sharedPreferences;
        holder.label = "topic_operation_queue";
        holder.store = ",";
        holder.source = scheduledThreadPoolExecutor;
        synchronized (((ArrayDeque) holder.listeners)) {
            ((ArrayDeque) holder.listeners).clear();
            String string = ((SharedPreferences) holder.primary).getString((String) holder.label, "");
            // A missing or empty value leaves the queue empty, and so does a value with no comma,
            // such as a single item without a separator.
            if (TextUtils.isEmpty(string) || !string.contains((String) holder.store)) {
                return holder;
            }
            // The -1 limit keeps trailing empty strings, which the loop then drops: "a,b," splits
            // into a, b and an empty string, giving a queue of a then b.
            String[] split = string.split((String) holder.store, -1);
            if (split.length == 0) {
                Log.e("FirebaseMessaging", "Corrupted queue. Please check the queue contents and item separator provided");
            }
            for (String str : split) {
                if (!TextUtils.isEmpty(str)) {
                    ((ArrayDeque) holder.listeners).add(str);
                }
            }
            return holder;
        }
    }

    /**
     * Rearranges three 5-bit fields (bits 0-4, 5-9 and 10-14) of each element from index i3
     * through i4 inclusive, in place. Mode -1 swaps the low and high fields, mode -2 swaps the
     * middle and high fields, and any other mode leaves the array untouched. Bits above 14 are
     * dropped from each rewritten element.
     */
    public static void reorderChannels(int[] iArr, int i, int i3, int i4) {
        if (i != -2) {
            if (i == -1) {
                while (i3 <= i4) {
                    int i6 = iArr[i3];
                    // Example: 0x7C00 (high field 31) becomes 0x001F, and the middle field stays
                    // where it was.
                    iArr[i3] = ((i6 >> 10) & 0x1f) | ((i6 & 0x1f) << 10) | (((i6 >> 5) & 0x1f) << 5);
                    i3++;
                }
                return;
            }
            return;
        }
        while (i3 <= i4) {
            int i7 = iArr[i3];
            // Example: 0x03E0 (middle field 31) becomes 0x7C00, and the low field stays where it
            // was.
            iArr[i3] = (i7 & 0x1f) | (((i7 >> 5) & 0x1f) << 10) | (((i7 >> 10) & 0x1f) << 5);
            i3++;
        }
    }

    /**
     * Rescales a value from an i2-bit width to an i3-bit width by shifting, then masks the result
     * to i3 bits. Widening from 5 to 8 bits turns 31 into 31<<3 = 248, and narrowing from 8 to 5
     * bits turns 255 into 255>>3 = 31. The low bits gained when widening are zero.
     */
    public static int extractBits(int i, int i2, int i3) {
        return (i3 > i2 ? i << (i3 - i2) : i >> (i2 - i3)) & ((1 << i3) - 1);
    }

    /**
     * Computes the horizontal cursor position for offset i. primary is the Layout, store a sorted
     * list of paragraph end offsets, label a per-paragraph Bidi cache, listeners the matching
     * computed flags, and source a reusable char buffer. z picks the primary rather than the
     * secondary horizontal, and z2 turns on the boundary handling. The Bidi path runs only for
     * offsets at a line start or end that are neither the first nor the last position of the text;
     * every other offset goes to getHorizontalOffset.
     */
    public float getCursorX(int i, boolean z, boolean z2) {
        int i2;
        int i3;
        Bidi bidi;
        ArrayList<Integer> offsetsForLine = (ArrayList) this.store;
        Layout layout = (Layout) this.primary;
        if (!z2) {
            return getHorizontalOffset(i, z);
        }
        int lineOfOffset = UserFormatter.lineOfOffset(layout, i, z2);
        int lineStart = layout.getLineStart(lineOfOffset);
        int lineEnd = layout.getLineEnd(lineOfOffset);
        if (i == lineStart || i == lineEnd) {
            if (i == 0 || i == layout.getText().length()) {
                return getHorizontalOffset(i, z);
            }
            // Maps i to its paragraph index: an exact hit moves one past the match, and a miss
            // uses the insertion point. With ends [5, 12], i = 8 misses at insertion point 1. i =
            // 5 hits index 0 and becomes 1, then the check below steps back to 0 because i equals
            // that end.
            int search = CharSequences.binarySearch(offsetsForLine, i);
            int i5 = search >= 0 ? search + 1 : -(search + 1);
            if (z2 && i5 > 0) {
                int i6 = i5 - 1;
                if (i == offsetsForLine.get(i6).intValue()) {
                    i5 = i6;
                }
            }
            // i2 is the paragraph's start offset: zero for the first paragraph, otherwise the
            // previous paragraph's end.
            if (i5 == 0) {
                i2 = 0;
            } else {
                i2 = offsetsForLine.get(i5 - 1).intValue();
            }
            // z3 starts as whether the paragraph runs right to left, which Layout reports as
            // direction -1.
            boolean z3 = layout.getParagraphDirection(layout.getLineForOffset(i2)) == -1;
            // y2 is the line end with trailing whitespace removed. i8 and i9 below rebase the line
            // start and this trimmed end onto the paragraph, which createLineBidi needs.
            int y2 = skipTrailingSpaces(lineEnd, lineStart);
            if (i5 == 0) {
                i3 = 0;
            } else {
                i3 = offsetsForLine.get(i5 - 1).intValue();
            }
            int i8 = lineStart - i3;
            int i9 = y2 - i3;
            ArrayList bidiCache = (ArrayList) this.label;
            boolean[] computed = (boolean[]) this.listeners;
            // Each paragraph's Bidi is computed at most once. A cached null means the paragraph
            // needs no reordering or has a single run.
            if (computed[i5]) {
                bidi = (Bidi) bidiCache.get(i5);
            } else {
                int intValue = i5 == 0 ? 0 : offsetsForLine.get(i5 - 1).intValue();
                int intValue2 = offsetsForLine.get(i5).intValue();
                int i10 = intValue2 - intValue;
                char[] cArr = (char[]) this.source;
                // Reuses the scratch buffer unless it is missing or shorter than the paragraph; in
                // that case a paragraph-sized buffer is allocated.
                if (cArr == null || cArr.length < i10) {
                    cArr = new char[i10];
                }
                TextUtils.getChars(layout.getText(), intValue, intValue2, cArr, 0);
                if (Bidi.requiresBidi(cArr, 0, i10)) {
                    // Flag 1 requests a right-to-left base direction for a right-to-left
                    // paragraph; otherwise 0 requests left to right.
                    int flags = layout.getParagraphDirection(layout.getLineForOffset(i5 != 0 ? offsetsForLine.get(i5 - 1).intValue() : 0)) == -1 ? 1 : 0;
                    Bidi bidi2 = new Bidi(cArr, 0, null, 0, i10, flags);
                    // A single run needs no visual reordering, so it is cached as null, the same
                    // as text without bidi characters.
                    if (bidi2.getRunCount() == 1) {
                        bidi2 = null;
                    }
                    bidi = bidi2;
                } else {
                    bidi = null;
                }
                bidiCache.set(i5, bidi);
                computed[i5] = true;
                // When a Bidi is kept, the buffer it was built from is not kept as the scratch
                // buffer. If that buffer is the current one, the slot is cleared; otherwise the
                // older buffer stays.
                if (bidi != null) {
                    char[] cArr2 = (char[]) this.source;
                    if (cArr == cArr2) {
                        cArr = null;
                    } else {
                        cArr = cArr2;
                    }
                }
                this.source = cArr;
            }
            if (bidi != null) {
                // Narrows the paragraph Bidi to the trimmed line. Run offsets become relative to
                // the line start, and the loop below turns them back into text offsets by adding
                // lineStart.
                bidi = bidi.createLineBidi(i8, i9);
            }
            if (bidi != null && bidi.getRunCount() != 1) {
                int runCount = bidi.getRunCount();
                // Runs are first listed in logical order, with odd embedding levels marked right
                // to left. reorderVisually then sorts the run array into left-to-right display
                // order using those levels.
                BidiRun[] runs = new BidiRun[runCount];
                for (int i11 = 0; i11 < runCount; i11++) {
                    runs[i11] = new BidiRun(bidi.getRunStart(i11) + lineStart, bidi.getRunLimit(i11) + lineStart, bidi.getRunLevel(i11) % 2 == 1);
                }
                int runCount2 = bidi.getRunCount();
                byte[] bArr = new byte[runCount2];
                for (int i12 = 0; i12 < runCount2; i12++) {
                    bArr[i12] = (byte) bidi.getRunLevel(i12);
                }
                Bidi.reorderVisually(bArr, 0, runs, 0, runCount);
                // At a line start, the cursor belongs to the run that begins there. z3 flips when
                // z is set or the paragraph direction equals that run's direction. The position
                // then comes from a line edge or from the neighbouring run's start in visual
                // order.
                if (i == lineStart) {
                    int i13 = -1;
                    for (int i14 = 0; i14 < runCount; i14++) {
                        if (runs[i14].start == i) {
                            i13 = i14;
                            break;
                        }
                    }
                    BidiRun run = runs[i13];
                    if (z || z3 == run.isRtl) {
                        z3 = !z3;
                    }
                    if (i13 == 0 && z3) {
                        return layout.getLineLeft(lineOfOffset);
                    }
                    int i15 = runCount - 1;
                    if (i13 == i15 && !z3) {
                        return layout.getLineRight(lineOfOffset);
                    }
                    return z3 ? layout.getPrimaryHorizontal(runs[i13 - 1].start) : layout.getPrimaryHorizontal(runs[i13 + 1].start);
                }
                // Past the trimmed end, i is pulled back over trailing whitespace so that it can
                // match a run end.
                if (i > y2) {
                    i = skipTrailingSpaces(i, lineStart);
                }
                int i16 = -1;
                for (int i17 = 0; i17 < runCount; i17++) {
                    if (runs[i17].end == i) {
                        i16 = i17;
                        break;
                    }
                }
                BidiRun run2 = runs[i16];
                // The line-end case mirrors the line-start case using run ends, but it flips z3
                // only when z is false and the directions differ.
                if (!z && z3 != run2.isRtl) {
                    z3 = !z3;
                }
                if (i16 == 0 && z3) {
                    return layout.getLineLeft(lineOfOffset);
                }
                int i18 = runCount - 1;
                if (i16 == i18 && !z3) {
                    return layout.getLineRight(lineOfOffset);
                }
                return z3 ? layout.getPrimaryHorizontal(runs[i16 - 1].end) : layout.getPrimaryHorizontal(runs[i16 + 1].end);
            }
            // Without multiple runs, the choice between line left and line right depends on the
            // character direction at the line start, on z, on the paragraph direction, and on
            // whether i is the line start or the line end.
            boolean isRtlCharAt = layout.isRtlCharAt(lineStart);
            if (z || z3 == isRtlCharAt) {
                z3 = !z3;
            }
            if (i == lineStart ? z3 : !z3) {
                return layout.getLineLeft(lineOfOffset);
            }
            return layout.getLineRight(lineOfOffset);
        }
        return getHorizontalOffset(i, z);
    }

    /**
     * Returns the primary or secondary horizontal position of i. The offset is clamped to the end
     * of its line, so an offset past that end maps onto it.
     */
    public float getHorizontalOffset(int i, boolean z) {
        Layout layout = (Layout) this.primary;
        int lineEnd = layout.getLineEnd(layout.getLineForOffset(i));
        if (i > lineEnd) {
            i = lineEnd;
        }
        return z ? layout.getPrimaryHorizontal(i) : layout.getSecondaryHorizontal(i);
    }

    /**
     * Replaces a NumberPicker's private selection-divider drawable with a solid color through
     * reflection, then redraws the picker. A null picker does nothing, and any reflection failure
     * is swallowed, which leaves the stock divider in place.
     */
    public static void tintNumberPickerDividers(NumberPicker numberPicker) {
        if (numberPicker != null) {
            for (int i = 0; i < numberPicker.getChildCount(); i++) {
                try {
                    Field declaredField = numberPicker.getClass().getDeclaredField("mSelectionDivider");
                    declaredField.setAccessible(true);
                    ColorDrawable colorDrawable = new ColorDrawable(numberPicker.getResources().getColor(R.color.create_account_birthday_picker_divider_color));
                    declaredField.set(numberPicker, colorDrawable);
                    numberPicker.invalidate();
                } catch (Exception unused) {
                }
            }
        }
    }

    /**
     * Finds the platform's day, month and year spinners by their system resource ids. A missing
     * spinner comes back null, which tintNumberPickerDividers ignores.
     */
    public static void tintPickerDividers(DatePickerDialog datePickerDialog) {
        Resources system = Resources.getSystem();
        int identifier = system.getIdentifier("day", "id", "android");
        int identifier2 = system.getIdentifier("month", "id", "android");
        int identifier3 = system.getIdentifier("year", "id", "android");
        NumberPicker numberPicker = (NumberPicker) datePickerDialog.findViewById(identifier);
        NumberPicker numberPicker2 = (NumberPicker) datePickerDialog.findViewById(identifier2);
        NumberPicker numberPicker3 = (NumberPicker) datePickerDialog.findViewById(identifier3);
        tintNumberPickerDividers(numberPicker);
        tintNumberPickerDividers(numberPicker2);
        tintNumberPickerDividers(numberPicker3);
    }

    /**
     * Appends a typed listener binding to the list in listeners. addRawListener below uses the
     * list in primary, so the two kinds are kept apart.
     */
    public void addTypedListener(TypedListenerSource nk, Class cls) {
        ((ArrayList) this.listeners).add(new ListenerBinding(nk, cls));
    }

    public void addRawListener(RawListener e, Class cls) {
        ((ArrayList) this.primary).add(new ListenerBinding(e, cls));
    }

    /**
     * This and the next four methods forward unchanged to the EventPersister held in primary.
     */
    @Override
    public void bindAttribute(AttributeKey aj, AttributeSource za, AttributeKey aj2) {
        ((EventPersister) this.primary).bindAttribute(aj, za, aj2);
    }

    @Override
    public void storeAttribute(AttributeKey aj, Object obj) {
        ((EventPersister) this.primary).storeAttribute(aj, obj);
    }

    @Override
    public void putAttribute(AttributeKey aj, AttributeValue bb) {
        ((EventPersister) this.primary).putAttribute(aj, bb);
    }

    @Override
    public AttributeResult findAttribute(AttributeKey aj) {
        return ((EventPersister) this.primary).findAttribute(aj);
    }

    @Override
    public AttributeScope createChild(AttributeSource za, AttributeKey aj) {
        return ((EventPersister) this.primary).createChild(za, aj);
    }

    /**
     * Commits the persister in label first. It then stores an Aggregate, built from the first
     * frame of the list in store, into the entries map of the persister in listeners, keyed by the
     * AttributeKey in source. A later commit with the same key replaces that entry.
     */
    @Override
    public void commit() {
        ((EventPersister) this.label).commit();
        EventPersister persister = (EventPersister) this.listeners;
        AttributeKey aj = (AttributeKey) this.source;
        Aggregate aggregate = new Aggregate((EntryFrame) ListJoiner.firstElement((ArrayList) this.store));
        ((HashMap) persister.entries).put(aj, aggregate);
    }

    /**
     * Converts the class to a ModelClass, then stores the object returned by withEntry back in
     * source.
     */
    public void putTypedValue(Class cls, Object obj) {
        Intrinsics.checkNotNullParameter(cls, "type");
        ModelClass vm = ClassHelper.toModelClass(cls);
        this.source = ((UserFormatter) this.source).withEntry(vm, obj);
    }

    /**
     * Delivers and clears the pending listeners under the lock in primary. The two rings are
     * swapped so new subscribers land in the other ring. The counter's generation (bits 27-30)
     * advances modulo 16 and its subscriber count (low 27 bits) resets to zero. Each item of the
     * old ring is then passed to the callback in order.
     */
    public void flushPending(Callback hx) {
        int i;
        synchronized (this.primary) {
            ListenerRing listenerRing = (ListenerRing) this.listeners;
            this.listeners = (ListenerRing) this.source;
            this.source = listenerRing;
            AtomicInteger atomicInteger = (AtomicCounter) this.store;
            int i2 = 0;
            do {
                i = atomicInteger.get();
            } while (!atomicInteger.compareAndSet(i, ((((i >>> 27) & 15) + 1) & 15) << 27));
            int i3 = listenerRing.size;
            while (i2 < i3) {
                hx.accept(listenerRing.get(i2));
                i2++;
            }
            listenerRing.clear();
        }
    }

    /**
     * Writes the value into the state map, then pushes it to the entries registered under the same
     * key in store and in listeners. A key without a registered entry is only stored.
     */
    public void putState(Object obj, String str) {
        Intrinsics.checkNotNullParameter(str, "key");
        ((LinkedHashMap) this.primary).put(str, obj);
        ListenerEntry c = (ListenerEntry) ((LinkedHashMap) this.store).get(str);
        if (c != null) {
            ((Notifiable) c).setValue(obj);
        }
        ListenerEntry c2 = (ListenerEntry) ((LinkedHashMap) this.listeners).get(str);
        if (c2 != null) {
            ((Notifiable) c2).setValue(obj);
        }
    }

    /**
     * Appends without removing earlier values, so one name can end up with several values;
     * setHeader replaces them instead.
     */
    public void addHeader(String str, String str2) {
        Intrinsics.checkNotNullParameter(str2, "value");
        ((LockCounter) this.store).add(str, str2);
    }

    /**
     * Validates the name and value before touching the collection, so an invalid header throws and
     * leaves existing values intact. Then every value for the name is removed and the single new
     * one is applied.
     */
    public void setHeader(String str, String str2) {
        Intrinsics.checkNotNullParameter(str2, "value");
        LockCounter headers = (LockCounter) this.store;
        headers.getClass();
        HeaderUtils.validateName(str);
        HeaderUtils.validateValue(str2, str);
        headers.removeAll(str);
        HeaderUtils.applyHeader(headers, str, str2);
    }

    /**
     * An empty rendering of the cache control removes the Cache-Control header entirely instead of
     * storing an empty value.
     */
    public void setCacheControl(CacheControl cacheControl) {
        Intrinsics.checkNotNullParameter(cacheControl, "cacheControl");
        String cacheControl2 = cacheControl.toString();
        if (cacheControl2.length() == 0) {
            ((LockCounter) this.store).removeAll("Cache-Control");
        } else {
            setHeader("Cache-Control", cacheControl2);
        }
    }

    /**
     * Rewrites a ws: prefix to http: and a wss: prefix to https:, ignoring case and keeping the
     * rest of the string. It then parses the result and stores the built URL in primary.
     */
    public void setBaseUrl(String str) {
        Intrinsics.checkNotNullParameter(str, "url");
        if (StringReplacer.startsWith(str, "ws:", true)) {
            String substring = str.substring(3);
            Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
            str = "http:".concat(substring);
        } else if (StringReplacer.startsWith(str, "wss:", true)) {
            String substring2 = str.substring(4);
            Intrinsics.checkNotNullExpressionValue(substring2, "substring(...)");
            str = "https:".concat(substring2);
        }
        Intrinsics.checkNotNullParameter(str, "<this>");
        UrlBuilder builder = new UrlBuilder(0);
        builder.parse(null, str);
        this.primary = builder.build();
    }

    /**
     * Checks the method against its body. An empty method throws, a null body is rejected for
     * POST, PUT, PATCH, PROPPATCH, QUERY and REPORT, and a non-null body is rejected when
     * permitsBody refuses the method. Method and body are stored only after these checks pass, so
     * a rejected call changes nothing.
     */
    public void setMethod(String str, HttpBody body) {
        Intrinsics.checkNotNullParameter(str, "method");
        if (str.length() > 0) {
            if (body == null) {
                if (str.equals("POST") || str.equals("PUT") || str.equals("PATCH") || str.equals("PROPPATCH") || str.equals("QUERY") || str.equals("REPORT")) {
                    throw new IllegalArgumentException(CollectionUtils2.format("method ", str, " must have a request body.").toString());
                }
            } else if (!TypefaceLoadHelper.permitsBody(str)) {
                throw new IllegalArgumentException(CollectionUtils2.format("method ", str, " must not have a request body.").toString());
            }
            this.label = str;
            this.listeners = body;
            return;
        }
        throw new IllegalArgumentException("method.isEmpty() == true");
    }

    /**
     * Reads the number from the provider held in source and narrows it to a float.
     */
    @Override
    public float getFloatValue() {
        return ((Number) ((ValueProvider3) this.source).getValue()).floatValue();
    }

    /**
     * Returns the cached view model in source if there is one. Otherwise it builds a provider from
     * the store, factory and extras suppliers and creates the model under the default-key prefix
     * plus the canonical class name. The result is cached in source, so later calls return the
     * same instance.
     */
    @Override
    public Object getValue() {
        ViewModelHolder cached = (ViewModelHolder) this.source;
        if (cached != null) {
            return cached;
        }
        ViewModelStore viewModelStore = (ViewModelStore) ((ValueProvider) this.label).provide();
        ViewModelFactory factory = (ViewModelFactory) ((ValueProvider) this.store).provide();
        SealedBase extras = (SealedBase) ((ValueProvider) this.listeners).provide();
        Intrinsics.checkNotNullParameter(viewModelStore, "store");
        Intrinsics.checkNotNullParameter(factory, "factory");
        Intrinsics.checkNotNullParameter(extras, "extras");
        ConsentDialog provider = new ConsentDialog(viewModelStore, factory, extras);
        ModelClass modelClass = (ModelClass) this.primary;
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        String canonicalName = modelClass.getCanonicalName();
        // Local and anonymous classes have no canonical name, so no key can be formed for them.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        return this.source = provider.create(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName));
    }

    /**
     * An alert-style dialog creates its buttons only when it is shown, so coloring them has to
     * follow show(). The positive and neutral buttons get the picker text color, and the neutral
     * one is disabled. The title divider is hidden when the platform layout has one.
     */
    public void showDatePicker() {
        DatePickerDialog dialog = createDatePickerDialog();
        dialog.setOnShowListener(new DialogShowListener(this, dialog));
        dialog.show();
        dialog.getButton(-1).setTextColor(((Context) this.primary).getResources().getColor(R.color.create_account_birthday_picker_btn_text_color));
        Button button = dialog.getButton(-3);
        button.setTextColor(((Context) this.primary).getResources().getColor(R.color.create_account_birthday_picker_btn_text_color));
        button.setEnabled(false);
        tintPickerDividers(dialog);
        View findViewById = dialog.findViewById(((Context) this.primary).getResources().getIdentifier("titleDivider", "id", "android"));
        if (findViewById != null) {
            findViewById.setVisibility(8);
        }
    }

    /**
     * Builds the birthday picker, starting at today or at the stored birthday when the user
     * details in label carry one.
     */
    public DatePickerDialog createDatePickerDialog() {
        Context context = (Context) this.primary;
        Calendar instance = Calendar.getInstance();
        // Calendar fields 1, 2 and 5 are the year, the zero-based month and the day of month.
        int i = instance.get(1);
        int i2 = Calendar.getInstance().get(2);
        int i3 = Calendar.getInstance().get(5);
        if (((UserDetails) this.label) != null && ((UserDetails) this.label).birthday != null) {
            Date date = new Date(UserFormatter.timestampOf(((UserDetails) this.label).birthday).longValue());
            Calendar instance2 = Calendar.getInstance();
            instance2.setTime(date);
            i = instance2.get(1);
            i2 = instance2.get(2);
            i3 = instance2.get(5);
        }
        int sdkInt = Build.VERSION.SDK_INT;
        DatePickerDialog dialog;
        // On API level 24 only, a spinner-style dialog subclass is used with a themed context.
        // Every other level gets the stock dialog with the same style and a no-op date listener.
        if (sdkInt == 24) {
            ContextThemeWrapper wrapper = new ContextThemeWrapper(context, R.style.DatePickerDialogStyle);
            dialog = new SpinnerDatePickerDialog(wrapper, null, i, i2, i3);
            if (sdkInt == 24) {
                // Swap the picker's delegate for the spinner delegate through reflection
                try {
                    DatePicker picker = (DatePicker) SpinnerDatePickerDialog.findField(DatePickerDialog.class, DatePicker.class, "mDatePicker").get(dialog);
                    Field delegateField = SpinnerDatePickerDialog.findField(DatePicker.class, Class.forName("android.widget.DatePicker$DatePickerDelegate"), "mDelegate");
                    Object delegate = delegateField.get(picker);
                    Class spinnerDelegateClass = Class.forName("android.widget.DatePickerSpinnerDelegate");
                    // The delegate is replaced only when it is not already the spinner delegate.
                    // The field is cleared, the child views are removed, a spinner delegate is
                    // built through its five-argument constructor, and the picker is
                    // re-initialised with the chosen date and spinners shown. Any reflection
                    // failure is swallowed, and the dialog keeps its default picker.
                    if (delegate.getClass() != spinnerDelegateClass) {
                        delegateField.set(picker, null);
                        picker.removeAllViews();
                        Class[] parameterTypes = new Class[5];
                        parameterTypes[0] = DatePicker.class;
                        parameterTypes[1] = Context.class;
                        parameterTypes[2] = AttributeSet.class;
                        parameterTypes[4] = parameterTypes[3] = int.class;
                        Constructor declaredConstructor = spinnerDelegateClass.getDeclaredConstructor(parameterTypes);
                        declaredConstructor.setAccessible(true);
                        delegateField.set(picker, declaredConstructor.newInstance(picker, wrapper, null, android.R.attr.datePickerStyle, 0));
                        picker.init(i, i2, i3, dialog);
                        picker.setCalendarViewShown(false);
                        picker.setSpinnersShown(true);
                    }
                } catch (Exception e) {
                }
            }
        } else {
            dialog = new DatePickerDialog(context, R.style.DatePickerDialogStyle, new NoOpDateListener(), i, i2, i3);
        }
        // The minimum date is today at hour 0 and minute 0, one hundred years back. The maximum is
        // now, so future dates cannot be picked.
        Calendar instance3 = Calendar.getInstance();
        instance3.set(11, 0);
        instance3.set(12, 0);
        instance3.add(1, -100);
        dialog.getDatePicker().setMinDate(instance3.getTimeInMillis());
        dialog.getDatePicker().setMaxDate(new Date().getTime());
        dialog.getDatePicker().setSpinnersShown(true);
        dialog.getDatePicker().setCalendarViewShown(false);
        dialog.setCancelable(false);
        dialog.setTitle(context.getString(R.string.verify_birthday_dialog_title));
        // The positive button has no listener of its own, and the negative button uses a cancel
        // listener. With setCancelable(false), back presses and outside touches do not close the
        // dialog.
        dialog.setButton(-1, context.getString(R.string.ok), (DialogInterface.OnClickListener) null);
        dialog.setButton(-2, context.getString(R.string.cancel_birthday_picker_btn), new CancelClickListener(8));
        return dialog;
    }

    /**
     * Packages an event for the transport host in source. The target from primary takes the
     * event's priority, the payload runs through the transformer and is wrapped with the encoding,
     * and the timestamps come from the host's event and uptime clocks. The result is handed to the
     * scheduler's executor as a task.
     */
    public void send(SendEvent event, SendCallback callback) {
        TransportHost host = (TransportHost) this.source;
        TransportTarget target = (TransportTarget) this.primary;
        String transportName = (String) this.label;
        // A missing transport name or transformer throws before any event is built.
        if (transportName == null) {
            throw new NullPointerException("Null transportName");
        }
        PayloadTransformer transformer = (PayloadTransformer) this.listeners;
        if (transformer == null) {
            throw new NullPointerException("Null transformer");
        }
        PayloadEncoding encoding = (PayloadEncoding) this.store;
        TransportScheduler scheduler = host.scheduler;
        TransportTarget prioritized = target.withPriority(event.priority);
        EventBuilder builder = new EventBuilder();
        builder.metadata = new HashMap();
        builder.eventMillis = host.eventClock.now();
        builder.uptimeMillis = host.uptimeClock.now();
        builder.transportName = transportName;
        builder.payload = new EncodedData(encoding, (byte[]) transformer.apply(event.payload));
        builder.code = null;
        ProductInfo productInfo = event.productInfo;
        // The product id is set only when the event carries product info.
        if (productInfo != null) {
            builder.productId = productInfo.value;
        }
        BuiltEvent built = builder.build();
        QueueScheduler queueScheduler = (QueueScheduler) scheduler;
        queueScheduler.executor.execute(new ScheduleTask(queueScheduler, prioritized, callback, built, 1));
    }

    /**
     * Registers an error sink under the lock in primary. If an error was recorded earlier, it is
     * reported to the sink at once and a no-op handle is returned. Otherwise the counter is
     * incremented, the sink is added to the current ring, and the counter's generation is
     * remembered. The first subscriber of a generation then runs the provider outside the lock.
     */
    public ServiceTag subscribe(ErrorSink errorSink, ValueProvider provider) {
        AtomicInteger atomicInteger;
        int i;
        IntBox generation = new IntBox();
        generation.value = -1;
        synchronized (this.primary) {
            int i2 = 0;
            Throwable th = (Throwable) this.label;
            if (th != null) {
                errorSink.onError(th);
                return NoOpHandle.INSTANCE;
            }
            atomicInteger = (AtomicCounter) this.store;
            int current;
            int next;
            do {
                current = atomicInteger.get();
                next = current + 1;
            } while (!atomicInteger.compareAndSet(current, next));
            // The low 27 bits hold the subscriber count, so a result of 1 marks the first
            // subscriber since the last reset. Example: a counter of 2<<27 (generation 2, count 0)
            // becomes count 1, so this sink triggers the provider and is tagged with generation 2.
            if ((next & 134217727) == 1) {
                i2 = 1;
            }
            i = i2;
            generation.value = (next >>> 27) & 15;
            ((ListenerRing) this.listeners).add(errorSink);
        }
        if (i != 0 && provider != null) {
            try {
                provider.provide();
            } catch (Throwable th2) {
                // Only the first failure is recorded. It is reported to every registered sink, the
                // ring is cleared, and the generation advances with the count reset, so later
                // subscribe calls take the early return above.
                synchronized (this.primary) {
                    if (((Throwable) this.label) == null) {
                        this.label = th2;
                        ListenerRing listenerRing = (ListenerRing) this.listeners;
                        Object[] items = listenerRing.items;
                        int i4 = listenerRing.size;
                        for (int i5 = 0; i5 < i4; i5++) {
                            ((ErrorSink) items[i5]).onError(th2);
                        }
                        ((ListenerRing) this.listeners).clear();
                        AtomicInteger counter = (AtomicCounter) this.store;
                        int value;
                        do {
                            value = counter.get();
                        } while (!counter.compareAndSet(value, ((((value >>> 27) & 15) + 1) & 15) << 27));
                    }
                }
            }
        }
        // The returned subscription wraps the sink, this holder and the generation captured at
        // registration.
        return new ClosingSubscription(new ObserverHandle(errorSink, this, generation, 0));
    }

    /**
     * Returns true as soon as one paragraph segment in store reports visible content; an empty
     * segment list gives false.
     */
    @Override
    public boolean hasAnyVisible() {
        ArrayList arrayList = (ArrayList) this.store;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            if (((Segment) arrayList.get(i)).paragraph.hasAnyVisible()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets or clears the touch point in listeners, copying the values into the existing object
     * when there is one. A radius that reaches the largest radius needed for the view's size
     * (within 0.0001) is replaced by Float.MAX_VALUE, a sentinel that drawMagnifier,
     * isMagnifierVisible and copyPosition check. The host is then invalidated.
     */
    public void setTouchPoint(TouchPoint ka) {
        View view = (ViewGroup) this.label;
        if (ka == null) {
            this.listeners = null;
        } else {
            TouchPoint ka2 = (TouchPoint) this.listeners;
            if (ka2 == null) {
                this.listeners = new TouchPoint(ka);
            } else {
                float f = ka.x;
                float f2 = ka.y;
                float f3 = ka.radius;
                ka2.x = f;
                ka2.y = f2;
                ka2.radius = f3;
            }
            if (ka.radius + 1.0E-4f >= HandlerFactory.maxRadius(ka.x, ka.y, view.getWidth(), view.getHeight())) {
                ((TouchPoint) this.listeners).radius = Float.MAX_VALUE;
            }
        }
        view.invalidate();
    }

    /**
     * Stores the drawable that is drawn at the touch point and requests a redraw of the host.
     */
    public void setDrawable(Drawable drawable) {
        this.source = drawable;
        ((ViewGroup) this.label).invalidate();
    }

    /**
     * Changes the overlay paint color. A color with zero alpha turns the overlay rectangle off in
     * drawMagnifier.
     */
    public void setColor2(int i) {
        ((Paint) this.store).setColor(i);
        ((ViewGroup) this.label).invalidate();
    }

    /**
     * Draws the host content first, then a rectangle over the whole view when the paint color has
     * nonzero alpha. Finally, when both a drawable and a touch point are set, it draws the
     * drawable with its bounds centred on the touch point.
     */
    public void drawMagnifier(Canvas canvas) {
        ViewGroup la = (ViewGroup) this.primary;
        Paint paint = (Paint) this.store;
        ViewGroup view = (ViewGroup) this.label;
        TouchPoint ka = (TouchPoint) this.listeners;
        boolean z = true;
        if (ka == null || ka.radius == Float.MAX_VALUE) {
            z = false;
        }
        if (z) {
            ((MagnifierHost) la).drawContent(canvas);
            if (Color.alpha(paint.getColor()) != 0) {
                canvas.drawRect(0.0f, 0.0f, (float) view.getWidth(), (float) view.getHeight(), paint);
            }
        } else {
            ((MagnifierHost) la).drawContent(canvas);
            if (Color.alpha(paint.getColor()) != 0) {
                canvas.drawRect(0.0f, 0.0f, (float) view.getWidth(), (float) view.getHeight(), paint);
            }
        }
        Drawable drawable = (Drawable) this.source;
        if (drawable != null && ((TouchPoint) this.listeners) != null) {
            Rect bounds = drawable.getBounds();
            // Offsets the canvas by the touch point minus half the drawable's size, then
            // translates back afterwards so later drawing is unaffected. Example: a touch at (100,
            // 80) with 40 by 20 bounds draws from (80, 70) when the bounds start at the origin.
            float width = ((TouchPoint) this.listeners).x - (((float) bounds.width()) / 2.0f);
            float height = ((TouchPoint) this.listeners).y - (((float) bounds.height()) / 2.0f);
            canvas.translate(width, height);
            ((Drawable) this.source).draw(canvas);
            canvas.translate(-width, -height);
        }
    }

    /**
     * Moves i back toward i2 while the preceding character is whitespace, stopping at i2. The
     * result is the end of the range with trailing spaces trimmed.
     */
    public int skipTrailingSpaces(int i, int i2) {
        while (i > i2) {
            char charAt = ((Layout) this.primary).getText().charAt(i - 1);
            // Counts as whitespace: space, newline, 5760, the range 8192 to 8202 except 8199, and
            // 8287 and 12288. Any other character ends the scan.
            if (charAt != ' ' && charAt != '\n' && charAt != 5760 && ((charAt < 8192 || charAt > 8202 || charAt == 8199) && charAt != 8287 && charAt != 12288)) {
                break;
            }
            i--;
        }
        return i;
    }

    /**
     * Returns true only when the host is attached and there is either no touch point or one whose
     * radius holds the Float.MAX_VALUE sentinel.
     */
    public boolean isMagnifierVisible() {
        boolean z;
        boolean z2 = false;
        if (((MagnifierHost) ((ViewGroup) this.primary)).isAttached()) {
            TouchPoint ka = (TouchPoint) this.listeners;
            if (ka != null && ka.radius != Float.MAX_VALUE) {
                z = false;
            } else {
                z = true;
            }
            if (z) {
                z2 = true;
            }
        }
        return z2;
    }

    /**
     * Returns a new TouchPoint copied from the stored one. A sentinel radius in the copy is
     * replaced by the actual largest radius for the current view size.
     */
    public TouchPoint copyPosition() {
        TouchPoint ka = (TouchPoint) this.listeners;
        if (ka == null) {
            return null;
        }
        TouchPoint ka2 = new TouchPoint(ka);
        if (ka2.radius == Float.MAX_VALUE) {
            float f = ka2.x;
            float f2 = ka2.y;
            View view = (ViewGroup) this.label;
            ka2.radius = HandlerFactory.maxRadius(f, f2, view.getWidth(), view.getHeight());
        }
        return ka2;
    }

    /**
     * A 401 status clears the session and the other stores, restarts at the login screen with the
     * clear-top flag, and finishes the current activity, which must be a BaseActivity. Other HTTP
     * status errors are ignored.
     */
    public void handleError(Throwable e) {
        SessionStore session = (SessionStore) this.store;
        Context context = (Context) this.primary;
        if (e instanceof HttpStatusException) {
            if (((HttpStatusException) e).code == 401) {
                session.clear();
                session.reset();
                SessionCleaner.clearAll();
                Intent intent = new Intent(context, LoginActivity.class);
                intent.setFlags(67108864);
                context.startActivity(intent);
                ((BaseActivity) context).finish();
            }
            return;
        }
        // Non-HTTP errors show a long toast: a generic error message while a network is connected,
        // otherwise a no-connection message.
        ConnectivityManager systemService = (ConnectivityManager) context.getSystemService("connectivity");
        if (systemService.getActiveNetworkInfo() != null && systemService.getActiveNetworkInfo().isConnected()) {
            Toast.makeText(context, context.getString(R.string.default_error_message), 1).show();
            return;
        }
        Toast.makeText(context, context.getString(R.string.no_inernet_connection_error_msg), 1).show();
    }

    /**
     * Splits the annotated text into paragraphs. Annotations are sorted and merged into the
     * default paragraph format, and a stack sweep turns possibly nested ranges into consecutive
     * non-overlapping ranges, filling gaps with the default format. Each range then becomes a
     * Segment holding a ParagraphBuilder for its substring, span styles and placeholders, and the
     * segment list ends up in store. listeners and source hold lazily created values.
     */
    public StateHolder2(AnnotatedText te, TextStyleHolder style, List list, ResourceLoader fontResourceLoader, FontFamilyResolver fontFamilyResolver) {
        List list2;
        this.primary = te;
        this.label = list;
        LazyMode lazyMode = LazyMode.NONE;
        this.listeners = Lazies.create(lazyMode, new LazyInitializer(this, 0));
        this.source = Lazies.create(lazyMode, new LazyInitializer(this, 1));
        ParagraphFormat defaultFormat = style.paragraphFormat;
        int flags = RangeUtils.defaultFlags;
        ArrayList annotations = te.annotations;
        String str = te.plainText;
        List empty = EmptyListHolder.ITEMS;
        if (annotations != null) {
            list2 = ListJoiner.sortedWith(annotations, new RangeComparator(9));
        } else {
            list2 = empty;
        }
        ArrayList list5 = new ArrayList();
        RangeStack stack = new RangeStack();
        int size = list2.size();
        int i3 = 0;
        for (int i4 = 0; i4 < size; i4++) {
            StyleRange range = (StyleRange) list2.get(i4);
            StyleRange merged = StyleRange.copy(range, defaultFormat.merge((ParagraphFormat) range.item), 0, 14);
            Object item = merged.item;
            int i5 = merged.end;
            int i6 = merged.start;
            // Before a new range starts, the text up to its start is emitted with the format of
            // the innermost open range, closing every open range that ends by then.
            while (i3 < i6 && !stack.isEmpty()) {
                StyleRange top = (StyleRange) stack.last();
                int i7 = top.end;
                Object obj = top.item;
                if (i6 < i7) {
                    list5.add(new StyleRange(i3, i6, obj));
                    i3 = i6;
                } else {
                    list5.add(new StyleRange(i3, i7, obj));
                    i3 = top.end;
                    while (!stack.isEmpty() && i3 == ((StyleRange) stack.last()).end) {
                        stack.removeLast();
                    }
                }
            }
            // A gap that no open range covers gets the default format. Example: with text length
            // 10 and one annotation [2, 5), this emits [0, 2) as default, the final flush emits
            // [2, 5), and the tail check emits [5, 10) as default.
            if (i3 < i6) {
                list5.add(new StyleRange(i3, i6, defaultFormat));
                i3 = i6;
            }
            StyleRange outer = (StyleRange) stack.peekOrNull();
            if (outer != null) {
                int i8 = outer.end;
                Object obj2 = outer.item;
                int outerStart = outer.start;
                // A range with the same bounds as the open one replaces it with the merged format,
                // and an empty open range is emitted and replaced. Otherwise the new range must
                // lie inside the open one and is pushed with the merged format; a range ending
                // past its enclosing range throws.
                if (outerStart == i6 && i8 == i5) {
                    stack.removeLast();
                    stack.addLast(new StyleRange(i6, i5, ((ParagraphFormat) obj2).merge((ParagraphFormat) item)));
                } else if (outerStart == i8) {
                    list5.add(new StyleRange(outerStart, i8, obj2));
                    stack.removeLast();
                    stack.addLast(new StyleRange(i6, i5, item));
                } else {
                    if (i8 < i5) {
                        throw new IllegalArgumentException();
                    }
                    stack.addLast(new StyleRange(i6, i5, ((ParagraphFormat) obj2).merge((ParagraphFormat) item)));
                }
            } else {
                stack.addLast(new StyleRange(i6, i5, item));
            }
        }
        // Flushes the open ranges in end order, popping every range that ends at the same offset.
        while (i3 <= str.length() && !stack.isEmpty()) {
            StyleRange top = (StyleRange) stack.last();
            Object item = top.item;
            int i9 = top.end;
            list5.add(new StyleRange(i3, i9, item));
            while (!stack.isEmpty() && i9 == ((StyleRange) stack.last()).end) {
                stack.removeLast();
            }
            i3 = i9;
        }
        if (i3 < str.length()) {
            list5.add(new StyleRange(i3, str.length(), defaultFormat));
        }
        // Empty text, or text that produces no ranges, still yields one empty paragraph with the
        // default format, so the segment list is never empty.
        if (list5.isEmpty()) {
            list5.add(new StyleRange(0, 0, defaultFormat));
        }
        ArrayList arrayList = new ArrayList(list5.size());
        int size2 = list5.size();
        for (int i10 = 0; i10 < size2; i10++) {
            StyleRange paragraphRange = (StyleRange) list5.get(i10);
            int i11 = paragraphRange.start;
            int i12 = paragraphRange.end;
            String substring;
            if (i11 != i12) {
                substring = str.substring(i11, i12);
                Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
            } else {
                substring = "";
            }
            List ranges = RangeUtils.collectRanges(te, i11, i12, new RangeFilter(0));
            if (ranges == null) {
                ranges = empty;
            }
            AnnotatedText te3 = new AnnotatedText(substring, ranges);
            ParagraphFormat format = (ParagraphFormat) paragraphRange.item;
            // A paragraph with direction 0 inherits the default format's direction and keeps its
            // other settings.
            if (format.direction == 0) {
                int direction = defaultFormat.direction;
                int alignment = format.alignment;
                long lineHeight = format.lineHeight;
                IndentSpec indent = format.indent;
                PlatformStyle platform = format.platform;
                HeightStyle heightStyle = format.heightStyle;
                int breakMode = format.breakMode;
                int hyphenMode = format.hyphenMode;
                MotionSpec motion = format.motion;
                format = new ParagraphFormat(alignment, direction, lineHeight, indent, platform, heightStyle, breakMode, hyphenMode, motion);
            }
            Object defaultStyle = TextStyleHolder.DEFAULT;
            SpanFormat spanFormat = style.spanFormat;
            ParagraphFormat paragraphFormat = defaultFormat.merge(format);
            TextStyleHolder paragraphStyle = new TextStyleHolder(spanFormat, paragraphFormat);
            List s2 = te3.styles;
            if (s2 == null) {
                s2 = empty;
            }
            List placeholders = (List) this.label;
            ArrayList arrayList2 = new ArrayList(placeholders.size());
            int size3 = placeholders.size();
            for (int i17 = 0; i17 < size3; i17++) {
                StyleRange placeholder = (StyleRange) placeholders.get(i17);
                int i18 = placeholder.start;
                int i19 = placeholder.end;
                // Placeholders that overlap this paragraph are rebased to paragraph-relative
                // offsets, and one that crosses the paragraph's start or end fails. Example: a
                // placeholder at [12, 13) in a paragraph starting at 10 becomes [2, 3).
                if (RangeUtils.overlaps(i11, i12, i18, i19)) {
                    if (i11 > i18 || i19 > i12) {
                        Checks.fail("placeholder can not overlap with paragraph.");
                    }
                    arrayList2.add(new StyleRange(i18 - i11, i19 - i11, placeholder.item));
                }
            }
            ParagraphBuilder paragraph = new ParagraphBuilder(substring, paragraphStyle, s2, arrayList2, fontFamilyResolver, fontResourceLoader);
            // Each segment keeps its absolute start and end, while its paragraph sees only offsets
            // relative to its substring.
            arrayList.add(new Segment(paragraph, i11, i12));
        }
        this.store = arrayList;
    }
}
