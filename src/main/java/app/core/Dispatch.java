/*
 * Implements many small callback and helper roles in one class, choosing behaviour by an integer
 * kind and an untyped payload that each constructor sets. Every method casts payload to the type
 * it needs, so the constructor used decides which methods can be called. The static size functions
 * back the instance writers: writeString combines computeVarint32Size, encodedUtf8Length and
 * writeUtf8ToBuffer to write length-prefixed UTF-8 into a ByteBuffer payload. The measurement
 * methods share session state: trackForeground and checkForegroundSession decide whether a session
 * has timed out and then call beginSession. The remaining methods forward UI, billing, binder,
 * future-completion and observer-registry events to their payload.
 */
package app.core;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.functions.Function1;

import io.reactivex.schedulers.Schedulers;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsetsController;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.dratatia.miratia.ui.EventsActivity;
import com.dratatia.miratia.ui.subscriptions.SubscriptionsActivity;
import com.dratatia.miratia.ui.user.UserActivity;

import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ReadOnlyBufferException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds no state beyond kind and payload, so each interface method acts only on the object
 * captured at construction.
 */
public final class Dispatch
        implements
        ItemProvider,
        TaskRunner,
        ValueChangeListener,
        ListObserver,
        ViewPredicate,
        Disposer,
        MenuListener,
        LicenseAcceptor,
        ClickListener,
        DefaultValueProvider {


    /**
     * Fixed at construction; the switch-based methods branch on it, and the dedicated constructors
     * set their own values (2, 6, 12, 13, 16, 17, 21, 22, 24).
     */
    public final int kind;
    /**
     * Cast on every use to the type the calling method expects, so calling a method meant for
     * another kind fails with ClassCastException; runAndWatch is the only method that replaces it
     * after construction.
     */
    public Object payload;

    public Dispatch(int i) {
        this.kind = i;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        // The unchecked cast is erased at runtime, so the original throwable propagates unchanged;
        // the RuntimeException return type lets callers write throw sneakyThrow(th) so the
        // compiler sees the branch end.
        throw (T) th;
    }

    /**
     * Bytes needed for a length-delimited string field: tag, varint length prefix, then the UTF-8
     * bytes; for field 1 and "abc" that is 1 + 1 + 3 = 5.
     */
    public static int fieldSize(int i, String str) {
        int tagSize = computeTagSize(i);
        int length = encodedUtf8Length(str);
        return computeVarint32Size(length) + length + tagSize;
    }

    /**
     * Encodes a char sequence as UTF-8 at the buffer's position and advances that position past
     * the bytes written; throws BufferOverflowException when space runs out and
     * IllegalArgumentException for a lone surrogate.
     */
    public static void writeUtf8ToBuffer(CharSequence charSequence, ByteBuffer byteBuffer) {
        char charAt;
        try {
            // Checked up front because the array path below writes into the backing array directly
            // and would bypass the buffer's own read-only check.
            if (byteBuffer.isReadOnly()) {
                throw new ReadOnlyBufferException();
            }
            // Backing-array path: writes bytes straight into the array and moves the buffer's
            // position only once, at the end.
            if (byteBuffer.hasArray()) {
                try {
                    byte[] array = byteBuffer.array();
                    int position = byteBuffer.arrayOffset() + byteBuffer.position();
                    int remaining = byteBuffer.remaining();
                    int length = charSequence.length();
                    int limit = remaining + position;
                    int index = 0;
                    // ASCII fast loop: copies one byte per char until the first non-ASCII char,
                    // the end of the input or the end of the space.
                    while (index < length && (index + position) < limit && (charAt = charSequence.charAt(index)) < 128) {
                        array[position + index] = (byte) charAt;
                        index++;
                    }
                    if (index == length) {
                        position += length;
                    } else {
                        position += index;
                        while (index < length) {
                            char current = charSequence.charAt(index);
                            // An ASCII char with no space left still enters this branch; because
                            // position >= limit also satisfies every later space test, it reaches
                            // the explicit throw below and becomes a BufferOverflowException.
                            if (current >= 128 || position >= limit) {
                                if (current >= 2048 || position > limit - 2) {
                                    // Surrogates (0xD800 to 0xDFFF) and any char lacking three
                                    // bytes of space take the four-byte path, which first demands
                                    // four bytes of space.
                                    if ((current >= 55296 && 57343 >= current) || position > limit - 3) {
                                        if (position > limit - 4) {
                                            throw new ArrayIndexOutOfBoundsException(new StringBuilder(37).append("Failed writing ").append(current).append(" at index ").append(position).toString());
                                        }
                                        int next = index + 1;
                                        if (next != charSequence.length()) {
                                            char low = charSequence.charAt(next);
                                            // Only a high surrogate followed by a low one forms a
                                            // code point; a pair becomes four bytes and both chars
                                            // are consumed.
                                            if (Character.isSurrogatePair(current, low)) {
                                                int codePoint = Character.toCodePoint(current, low);
                                                array[position] = (byte) ((codePoint >>> 18) | 240);
                                                array[position + 1] = (byte) (((codePoint >>> 12) & 63) | 128);
                                                array[position + 2] = (byte) (((codePoint >>> 6) & 63) | 128);
                                                array[position + 3] = (byte) ((codePoint & 63) | 128);
                                                position += 4;
                                                index = next + 1;
                                                continue;
                                            }
                                            index = next;
                                        }
                                        throw new IllegalArgumentException(new StringBuilder(39).append("Unpaired surrogate at index ").append(index - 1).toString());
                                    }
                                    // The int literal is wider than a byte, but the cast keeps
                                    // only the low eight bits, giving the three-byte lead pattern
                                    // 1110xxxx; '?' is 63, the six-bit continuation mask.
                                    array[position] = (byte) ((current >>> 12) | 480);
                                    array[position + 1] = (byte) (((current >>> 6) & 63) | 128);
                                    array[position + 2] = (byte) ((current & '?') | 128);
                                    position += 3;
                                } else {
                                    // Two-byte form for chars 128 to 2047; the cast again keeps
                                    // the 110xxxxx lead bits, so 'é' (233) becomes 0xC3 0xA9.
                                    array[position] = (byte) ((current >>> 6) | 960);
                                    array[position + 1] = (byte) ((current & '?') | 128);
                                    position += 2;
                                }
                            } else {
                                array[position] = (byte) current;
                                position++;
                            }
                            index++;
                        }
                    }
                    // The local position is an index into the backing array, so arrayOffset is
                    // subtracted to turn it back into a buffer position.
                    byteBuffer.position(position - byteBuffer.arrayOffset());
                    return;
                } catch (ArrayIndexOutOfBoundsException e) {
                    // Any out-of-range array write, explicit or not, is reported as
                    // BufferOverflowException, the same failure the put-based path below raises;
                    // writeString relies on this to map both to BufferSpaceException.
                    Throwable bufferOverflowException = new BufferOverflowException();
                    bufferOverflowException.initCause(e);
                    throw bufferOverflowException;
                }
            }
            // Path for buffers without an accessible array (direct buffers): each put checks space
            // itself and throws BufferOverflowException when full.
            int charCount = charSequence.length();
            int index = 0;
            while (index < charCount) {
                char current = charSequence.charAt(index);
                if (current < 128) {
                    byteBuffer.put((byte) current);
                } else if (current < 2048) {
                    byteBuffer.put((byte) ((current >>> 6) | 960));
                    byteBuffer.put((byte) ((current & '?') | 128));
                } else if (55296 <= current && 57343 >= current) {
                    // Same pair test as the array path; a high surrogate at the very end, or one
                    // not followed by a low surrogate, falls through to the throw.
                    int next = index + 1;
                    if (next != charSequence.length()) {
                        char low = charSequence.charAt(next);
                        if (Character.isSurrogatePair(current, low)) {
                            int codePoint = Character.toCodePoint(current, low);
                            byteBuffer.put((byte) ((codePoint >>> 18) | 240));
                            byteBuffer.put((byte) (((codePoint >>> 12) & 63) | 128));
                            byteBuffer.put((byte) (((codePoint >>> 6) & 63) | 128));
                            byteBuffer.put((byte) ((codePoint & 63) | 128));
                            index = next + 1;
                            continue;
                        }
                        index = next;
                    }
                    throw new IllegalArgumentException(HashUtils2.format("Unpaired surrogate at index ", 39, index - 1));
                } else {
                    byteBuffer.put((byte) ((current >>> 12) | 480));
                    byteBuffer.put((byte) (((current >>> 6) & 63) | 128));
                    byteBuffer.put((byte) ((current & '?') | 128));
                }
                index++;
            }
        } catch (Throwable th) {
            // Catching Throwable here only rethrows it unchanged, so callers see the original
            // exception type.
            throw sneakyThrow(th);
        }
    }

    /**
     * Number of bytes in a base-128 varint: each mask clears the low 7·n bits, so the first mask
     * that leaves nothing gives n; 300 needs 2 bytes, and any negative value has the sign bit set
     * and needs 10.
     */
    public static int computeVarint64Size(long j) {
        if (((-128) & j) == 0) {
            return 1;
        }
        if (((-16384) & j) == 0) {
            return 2;
        }
        if (((-2097152) & j) == 0) {
            return 3;
        }
        if (((-268435456) & j) == 0) {
            return 4;
        }
        if (((-34359738368L) & j) == 0) {
            return 5;
        }
        if (((-4398046511104L) & j) == 0) {
            return 6;
        }
        if (((-562949953421312L) & j) == 0) {
            return 7;
        }
        if (((-72057594037927936L) & j) == 0) {
            return 8;
        }
        // Nine groups cover 63 bits; only the sign bit forces a tenth byte.
        return (j & java.lang.Long.MIN_VALUE) == 0 ? 9 : 10;
    }

    /**
     * The field number is shifted left 3 to leave room for the wire type, so field 15 (120) takes
     * 1 byte but field 16 (128) takes 2.
     */
    public static int computeTagSize(int i) {
        return computeVarint32Size(i << 3);
    }

    /**
     * Same scheme for 32-bit values: 127 → 1, 128 → 2, and any negative int → 5 because its high
     * bits are set.
     */
    public static int computeVarint32Size(int i) {
        if ((i & (-128)) == 0) {
            return 1;
        }
        if ((i & (-16384)) == 0) {
            return 2;
        }
        if (((-2097152) & i) == 0) {
            return 3;
        }
        return (i & (-268435456)) == 0 ? 4 : 5;
    }

    private final void onListChangedA(ArrayList arrayList) {

    }



    private final void onListChangedB(ArrayList arrayList) {

    }


    private final void onViewAttachedA(View view) {

    }



    private final void onViewAttachedB(View view) {

    }

    /**
     * Counts UTF-8 bytes without encoding: starts from the char count and adds 1 per char in
     * 128..2047 and 2 per char at or above 2048, so "aé€" gives 3 + 1 + 2 = 6.
     */
    public static int encodedUtf8Length(CharSequence charSequence) {
        int length = charSequence.length();
        int extra = 0;
        int i = 0;
        // Skips the ASCII prefix, which costs exactly one byte per char already included in the
        // starting total.
        while (i < length && charSequence.charAt(i) < 128) {
            i++;
        }
        int total = length;
        while (i < length) {
            char charAt = charSequence.charAt(i);
            if (charAt < 2048) {
                // (127 - c) >>> 31 is 1 exactly when c > 127, adding the second byte without a
                // branch.
                total += (127 - charAt) >>> 31;
                i++;
            } else {
                // From the first char at or above 2048 the rest is scanned in this inner loop,
                // which also validates surrogates; the outer loop then ends.
                int fullLength = charSequence.length();
                while (i < fullLength) {
                    char next = charSequence.charAt(i);
                    if (next < 2048) {
                        extra += (127 - next) >>> 31;
                    } else {
                        extra += 2;
                        // A valid pair adds 2 for its high surrogate and skips the low one, so the
                        // pair's two chars total 4 bytes.
                        if (55296 <= next && next <= 57343) {
                            // codePointAt returns a value below 65536 only when the surrogate is
                            // not part of a valid pair.
                            if (Character.codePointAt(charSequence, i) < 65536) {
                                throw new IllegalArgumentException(HashUtils2.format("Unpaired surrogate at index ", 39, i));
                            }
                            i++;
                        }
                    }
                    i++;
                }
                total += extra;
                break;
            }
        }
        // The total only falls below the char count if the int sum wrapped; adding 2^32 in the
        // message reports the real length.
        if (total < length) {
            throw new IllegalArgumentException(new StringBuilder(54).append("UTF-8 length does not fit in int: ").append(((long) total) + 4294967296L).toString());
        }
        return total;
    }



    /**
     * Payload must be a ByteBuffer (kind 21); a full buffer raises BufferSpaceException carrying
     * the position and limit instead of a buffer exception.
     */
    public void writeRawByte(int i) throws BufferSpaceException {
        byte b = (byte) i;
        ByteBuffer byteBuffer = (ByteBuffer) this.payload;
        if (!byteBuffer.hasRemaining()) {
            throw new BufferSpaceException(byteBuffer.position(), byteBuffer.limit());
        }
        byteBuffer.put(b);
    }

    /**
     * Writes seven bits per byte, lowest group first, with the high bit set on every byte but the
     * last; 300 becomes 0xAC 0x02.
     */
    public void writeRawVarint32(int i) throws BufferSpaceException {
        while (true) {
            if ((i & (-128)) == 0) {
                writeRawByte(i);
                return;
            }
            writeRawByte((i & 127) | 128);
            // The unsigned shift brings in zeros, so a negative int ends after five bytes instead
            // of looping forever.
            i >>>= 7;
        }
    }

    @Override
    public Boolean getDefaultValue(View view) {
        switch (this.kind) {
            case 10:

                return Boolean.FALSE;
            default:
                return java.lang.Boolean.FALSE;
        }
    }

    /**
     * The tag is the field number shifted left 3 with the wire type in the low three bits.
     */
    public void writeTag(int i, int i2) throws BufferSpaceException {
        writeRawVarint32((i << 3) | i2);
    }

    /**
     * Group encoding: a start-group tag (wire type 3), the message body written through the
     * writer's wrapper, then an end-group tag (wire type 4) with the same field number.
     */
    public void writeGroup(int i, Object obj, ProtoSchema schema) throws WriteSpaceException {
        CodedOutputWriter codedOutputWriter = (CodedOutputWriter) this.payload;
        ProtoMessage message = (ProtoMessage) obj;
        codedOutputWriter.writeTag(i, 3);
        schema.writeTo(message, codedOutputWriter.wrapper);
        codedOutputWriter.writeTag(i, 4);
    }

    /**
     * Records a session start at time j (milliseconds): the session id is j / 1000, so j =
     * 5,432,100 gives id 5432, which is stored, set as the "_sid" user property and sent with the
     * "_s" event.
     */
    public void beginSession(long j) {
        MeasurementService that = (MeasurementService) this.payload;
        // Session state is read and written only on the worker thread, so this check comes first.
        that.ensureWorkerThread();
        AppMeasurementContext measurement = (AppMeasurementContext) that.owner;
        // When measurement is disabled nothing is recorded and startNewSession keeps its value.
        if (measurement.isEnabled()) {
            that.getSessionManager().lastActivityTime.set(j);
            measurement.clock.getClass();
            long elapsedRealtime = SystemClock.elapsedRealtime();
            that.getLogger().verbose.logArg(elapsedRealtime, "Session started, time");
            long sessionId = j / 1000L;
            Long boxedSessionId = sessionId;
            that.getEventLogger().setUserProperty(j, boxedSessionId, "auto", "_sid");
            that.getSessionManager().sessionId.set(sessionId);
            // Clearing the flag stops trackForeground from starting a second session for the same
            // activity.
            that.getSessionManager().startNewSession.set(false);
            Bundle bundle = new Bundle();
            bundle.putLong("_sid", sessionId);
            that.getEventLogger().logEvent(j, bundle, "auto", "_s");
            String sessionTag = that.getSessionManager().sessionTag.get();
            // The "_ssr" event is logged only when a session tag is stored.
            if (!TextUtils.isEmpty(sessionTag)) {
                Bundle tagBundle = new Bundle();
                tagBundle.putString("_ffr", sessionTag);
                that.getEventLogger().logEvent(j, tagBundle, "auto", "_ssr");
            }
        }
    }

    /**
     * Same encoding as writeRawVarint32 for longs; a negative value takes ten bytes.
     */
    public void writeRawVarint64(long j) throws BufferSpaceException {
        while (true) {
            if ((j & (-128)) == 0) {
                writeRawByte((int) j);
                return;
            } else {
                writeRawByte(((int) j & 127) | 128);
                j >>>= 7;
            }
        }
    }

    /**
     * Computes the next page index (current + 1) and passes it with true to d on the holder's
     * pager, only when that pager's J is set; always returns true.
     */
    @Override
    public boolean test(View view) {
        ViewPager2 viewPager2 = (ViewPager2) view;
        PagerHolder holder = (PagerHolder) this.payload;
        int currentItem = viewPager2.getCurrentItem() + 1;
        ViewPager2 targetPager = (ViewPager2) holder.pager;
        if (targetPager.J) {
            targetPager.d(currentItem, true);
        }
        return true;
    }

    /**
     * Sends the payload over binder as a one-way call (flag 1, no reply parcel), then completes
     * the task with a null result.
     */
    @Override
    public void accept(Object obj, Object obj2) throws RemoteException {
        TaskCompletion taskCompletion = (TaskCompletion) obj2;
        RemoteProxy remoteProxy = (RemoteContext) ((RemoteTask) obj).getService();
        ParcelableValue parcelableValue = (ParcelableValue) this.payload;
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(remoteProxy.descriptor);
        int i = ParcelCodec.version;
        // A leading 0 or 1 tells the receiver whether a value follows, so a null payload is sent
        // as just the marker.
        if (parcelableValue == null) {
            obtain.writeInt(0);
        } else {
            obtain.writeInt(1);
            parcelableValue.writeToParcel(obtain, 0);
        }
        try {
            remoteProxy.remote.transact(1, obtain, null, 1);
        } finally {
            // Recycled in finally so the parcel returns to the pool even when transact throws.
            obtain.recycle();
        }
        // Reached only if transact returned normally; an exception from it leaves the task
        // uncompleted here.
        taskCompletion.setResult(null);
    }

    /**
     * The long packs two floats, x and y; both must be above zero, otherwise Logs.fail is called
     * with the described value, before each axis is filtered and the results are packed again.
     */
    public long clampVelocity(long j) {
        DualAxisFilter dualAxisFilter = (DualAxisFilter) this.payload;
        dualAxisFilter.getClass();
        if (!(Numbers.getX(j) > 0.0f && Numbers.getY(j) > 0.0f)) {
            Logs.fail("maximumVelocity should be a positive value. You specified=" + Numbers.describe(j));
        }
        return Logger3.pack(dualAxisFilter.xAxis.filter(Numbers.getX(j)), dualAxisFilter.yAxis.filter(Numbers.getY(j)));
    }

    /**
     * Kind 10 opens the events screen for the activity's user; every other kind sends a block or
     * unblock request for the fragment's user.
     */
    @Override
    public void onValueChanged(View v, Boolean value) {
        switch (kind) {
            case 10:
                Intrinsics.checkNotNullParameter(v, "view");
                UserActivity that = (UserActivity) this.payload;
                Intent nextActivity = new Intent(that, EventsActivity.class);
                nextActivity.putExtra("EXTRA_USER_ID", that.userId);
                that.startActivity(nextActivity);
                break;
            default:
                Intrinsics.checkNotNullParameter(v, "view");
                BearPageFragment bph = (BearPageFragment) payload;
                CompositeDisposable disposables = bph.disposables;
                UserRequestBuilder callable = bph.getUserRequests();
                User instanceFrom = bph.user;

                // The user field is set later than construction; reaching here before it is set
                // throws the uninitialized-property exception.
                if (null == instanceFrom) {
                    Intrinsics.throwUninitializedPropertyAccessException("user");
                    throw null;
                }

                int profileId = instanceFrom.getId();
                // If value is false, is blocked
                boolean blocked = Intrinsics.areEqual(value, Boolean.FALSE);
                // Only Boolean.FALSE means blocked; TRUE or null sends blocked = false.
                ReactiveSource source = callable.api.setBlocked(profileId, blocked);

                // Now bind scheduler
                ReactiveSource outer = source.subscribeOn(Schedulers.io());
                // The request runs on the IO scheduler and its result is delivered on the main
                // scheduler, where the two callbacks touch the fragment.
                ReactiveSource inner = outer.observeOn(MainScheduler.get());
                AlertEntry entry1 = new AlertEntry(bph, 18, v);
                Functions1 functions1 = new Functions1(1, entry1);
                ProfileCallback profileCallback = new ProfileCallback(bph, 8);
                Functions1 handler2 = new Functions1(2, profileCallback);
                FunctionsHolder functionsHolder = RxFunctions.emptyAction;
                LambdaObserver observer = new LambdaObserver(functions1, handler2, functionsHolder);
                inner.subscribe(observer);

                // Adding the observer to the fragment's composite ties the subscription's lifetime
                // to those disposables.
                disposables.add(observer);
        }
    }

    /**
     * Clears the image view's attach listener only while this object is still its pending request,
     * so a newer request on the same view is left alone.
     */
    @Override
    public void dispose() {
        ImageView imageView = (ImageView) this.payload;
        ImageViewAttachListener imageViewAttachListener = ImageAttachments.getListener(imageView);
        boolean current;
        // The identity check holds the listener's lock because pendingRequest may be replaced from
        // another thread.
        synchronized (imageViewAttachListener) {
            current = this == imageViewAttachListener.pendingRequest;
        }
        if (!current) {
            return;
        }
        ImageAttachments.getListener(imageView).clear();
    }

    /**
     * Version 3 settings use one transform; any other version is logged as unknown and handled by
     * a default transform, so an unknown version still yields settings.
     */
    public SettingsData parseSettings(JSONObject jSONObject) throws JSONException {
        int i = jSONObject.getInt("settings_version");
        SettingsTransform pool;
        if (3 != i) {
            Log.e("FirebaseCrashlytics",
                    "Could not determine SettingsJsonTransform for settings version " + i
                    + ". Using default settings values.", null);
            pool = new Pool(11);
        } else {
            pool = new ContextKeyFactory(26);
        }
        return pool.buildFromJson((SettingsResponse) this.payload, jSONObject);
    }

    /**
     * Copies a finished task's outcome into the payload future: cancellation cancels it, success
     * stores the result and failure stores the exception.
     */
    @Override
    public void accept2(TaskResult task) {
        ResultFuture future = (ResultFuture) this.payload;
        Object value;
        if (((ResultState) task).cancelled) {
            // false means a running computation is not interrupted.
            future.cancel(false);
            return;
        }
        if (task.isSuccessful()) {
            Object result = task.getResult();
            // A null result is replaced by a sentinel because null in the future's value slot
            // means not yet set, which the compare-and-set below tests for.
            if (result == null) {
                value = FutureHelpers.NULL_RESULT;
            } else {
                value = result;
            }

            // The swap succeeds only from the unset state, so if the future already holds a value
            // or was cancelled, this outcome is dropped and listeners are not run again.
            if (FutureHelpers.ATOMIC_HELPER.compareAndSetValue(future, null, value)) {
                ResultFuture.complete(future);
                return;
            }
            return;
        }

        Exception e = task.getException();
        if (e != null) {
            FailureValue failure = new FailureValue(e);
            if (FutureHelpers.ATOMIC_HELPER.compareAndSetValue(future, null, failure)) {
                ResultFuture.complete(future);
                return;
            }
            return;
        }

        // A task that is neither cancelled nor successful and has no exception breaks the task
        // contract.
        throw new IllegalStateException();
    }

    /**
     * Ignores the index and always returns the single ProgressScroller made by the (float, float)
     * constructor.
     */
    @Override
    public FloatAnimation get(int i) {
        return (ProgressScroller) payload;
    }

    @Override
    public void onItemsChanged(ArrayList items) {
        int i = kind;

    }

    /**
     * Runs the provider while reads are observed for the given scope and commits the observed set
     * afterwards; the payload registry may be swapped for a multi-channel builder on the way.
     */
    public Object runAndWatch(ObservedScope key, ValueProvider valueProvider) {
        // A null payload marks a disposed manager; this call throws before anything runs.
        if (((ObserverRegistry) this.payload) == null) {
            StateChecks.throwIllegalState("Called runAndWatch on a manager that has been disposed of");
        }
        ObserverRegistry registry = (ObserverRegistry) this.payload;
        if (registry instanceof ObserverRegistrySet) {
            ObserverRegistrySet that = (ObserverRegistrySet) registry;
            Channel channel = that.channel;
            // A single-channel set asked to watch a different channel is promoted: each existing
            // owner is copied with the old channel into a new builder, which then replaces the
            // payload.
            if (channel != null && !channel.equals(key)) {
                ObserverBuilder observerBuilder2 = new ObserverBuilder();
                Channel channel2 = that.channel;
                if (null == channel2) {
                    StateChecks.throwIllegalState("promote must only be called when a manager is managing subscriptions for one channel and needs to start managing them for a second");
                }

                PackedSet owners = that.owners;
                ArrayList allEntries = observerBuilder2.entries;

                if (null == owners) {
                    Object v1 = that.singleOwner;
                    Intrinsics.checkNotNull(v1);
                    allEntries.add(new ObserverEntry(v1, channel2));
                } else {
                    // Walks the packed set's control words; each long covers eight slots with one
                    // control byte per slot.
                    Object[] table = owners.elements;
                    long[] metadata = owners.metadata;
                    int lastIndex = metadata.length - 2;
                    if (lastIndex >= 0) {
                        int i = 0;
                        while (true) {
                            long group = metadata[i];
                            // Skip groups whose slots are all empty or deleted
                            if ((~group << 7 & group & 0x8080808080808080L) != -9187201950435737472L) {
                                // Evaluates to 8 for every group before the last and to 7 for the
                                // last (i == lastIndex gives ~0 >>> 31 = 1).
                                int slotCount = 8 - (~(i - lastIndex) >>> 31);
                                for (int k = 0; k < slotCount; k++) {
                                    // A full slot has the high bit of its control byte clear
                                    if ((group & 0xffL) < 128L) {
                                        // Slot k of group i lives at index i·8 + k in the element
                                        // table.
                                        Object key2 = table[(i << 3) + k];
                                        allEntries.add(new ObserverEntry(key2, channel2));
                                    }
                                    group >>= 8;
                                }
                                if (slotCount != 8) {
                                    break;
                                }
                            }
                            if (i == lastIndex) {
                                break;
                            }
                            i++;
                        }
                    }
                }

                // The copied entries are committed before the old set is cleared, so no owner is
                // lost during the swap.
                observerBuilder2.commit();
                that.clear();

                this.payload = observerBuilder2;
            }
        }

        ObserverRegistry that2 = (ObserverRegistry) this.payload;

        Intrinsics.checkNotNull(that2);

        // The observer for the key is taken before begin so the trace scope below is nested around
        // it.
        Function1 activityResource = that2.readObserver(key);

        TraceScope traceSpan = Tracer.current().takeNested(activityResource);

        that2.begin(key);

        Object result;
        try {
            // The provider runs inside the entered trace scope; both finally blocks restore and
            // dispose it even if the provider throws, but commit is reached only on normal return.
            TraceScope scopePair1 = traceSpan.enter();
            try {
                result = valueProvider.provide();
            } finally {
                TraceScope.restore(scopePair1);
            }
        } finally {
            traceSpan.dispose();
        }
        that2.commit();
        return result;
    }

    /**
     * Broadcasts a billing-unavailable intent limited to one package by setPackage; kind 3 uses
     * the host's context and sends nothing when that context is null, other kinds use the activity
     * itself.
     */
    @Override
    public void sendBillingUnavailable() {
        switch (this.kind) {
            case 3:
                Intent intent = new Intent("com.example.app.billing.BILLING_UNAVAILABLE");
                intent.setPackage("com.example.app");
                Context context = ((BillingHost) this.payload).getContext();
                if (context != null) {
                    context.sendBroadcast(intent);
                    return;
                }
                return;
            default:
                Intent intent2 = new Intent("com.example.app.billing.BILLING_UNAVAILABLE");
                intent2.setPackage("com.example.app");
                SubscriptionsActivity subscriptionsActivity = (SubscriptionsActivity) this.payload;
                subscriptionsActivity.sendBroadcast(intent2);
                return;
        }
    }

    /**
     * Marks the connection as no longer pending and, when its last result holds an entry, reports
     * that entry to the connection's callback with code 2441.
     */
    @Override
    public void onTaskResult(Object obj) {
        ServiceResult result = (ServiceResult) obj;

        ConnectionState state = ((ServiceHolderState) this.payload).connection;
        ServiceHolderEntry entry;
        // The flag and last result are read under the state's lock so they are seen together.
        synchronized (state) {
            state.pending = false;
            ServiceHolderRef ref = (ServiceHolderRef) state.lastResult;
            entry = (ServiceHolderEntry) ref.value;
        }
        if (entry != null) {
            ((ResultCallback) state.callback).onResult(entry, 2441);
        }
    }

    /**
     * If the session timed out at the current wall-clock time, flags a new session and starts it
     * right away only while the process is in the foreground.
     */
    public void checkForegroundSession() {
        MeasurementService that = (MeasurementService) this.payload;
        that.ensureWorkerThread();

        SessionManager sessionManager = that.getSessionManager();

        AppMeasurementContext measurement = (AppMeasurementContext) that.owner;
        measurement.clock.getClass();

        if (sessionManager.hasSessionTimedOut(System.currentTimeMillis())) {
            that.getSessionManager().startNewSession.set(true);
            ActivityManager.RunningAppProcessInfo outRunningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(outRunningAppProcessInfo);
            int importance = outRunningAppProcessInfo.importance;
            // 100 is the foreground importance that getMyMemoryState reports for this process;
            // when backgrounded, the flag stays set for trackForeground to act on later.
            if (importance == 100) {
                that.getLogger().verbose.log("Detected application was in foreground");
                measurement.clock.getClass();
                this.beginSession(System.currentTimeMillis());
            }
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuModel menuModel, MenuItem menuItem) {
        return false;

    }

    /**
     * Length-delimited message: tag with wire type 2, a varint byte count, then the body; the
     * count must be known before the body is written.
     */
    public void writeMessage(int i, Object obj, ProtoSchema schema) throws WriteSpaceException {
        CodedOutputWriter codedOutputWriter = (CodedOutputWriter) this.payload;
        ProtoMessage message = (ProtoMessage) obj;
        codedOutputWriter.writeTag(i, 2);
        // -1 marks a size not yet computed; the computed size is cached on the message so later
        // writes skip the schema pass.
        int size = message.getMemoizedSize();
        if (size == -1) {
            size = schema.getSerializedSize(message);
            message.setMemoizedSize(size);
        }
        codedOutputWriter.writeUInt32NoTag(size);
        schema.writeTo(message, codedOutputWriter.wrapper);
    }

    @Override
    public void onClick(View view) {
        int i = this.kind;

    }

    /**
     * Writes a string field into the ByteBuffer payload, reserving the length prefix in advance
     * when its size is fixed.
     */
    public void writeString(int i, String str) {
        try {
            ByteBuffer byteBuffer = (ByteBuffer) this.payload;
            writeTag(i, 2);
            try {
                int computeVarint32Size = computeVarint32Size(str.length());
                // A char encodes to between 1 and 3 bytes (a surrogate pair to 4 bytes for 2
                // chars), so when length and 3·length need the same prefix size the prefix can be
                // reserved: 40 chars gives 1 and 1, but 50 chars gives 1 and 2.
                if (computeVarint32Size == computeVarint32Size(str.length() * 3)) {
                    int position = byteBuffer.position();
                    if (byteBuffer.remaining() < computeVarint32Size) {
                        throw new BufferSpaceException(position + computeVarint32Size, byteBuffer.limit());
                    }
                    // Skips the reserved prefix bytes, encodes, then returns to write the real
                    // byte count, which fits the reserved bytes because it lies between length and
                    // 3·length.
                    byteBuffer.position(position + computeVarint32Size);
                    writeUtf8ToBuffer(str, byteBuffer);
                    int position2 = byteBuffer.position();
                    byteBuffer.position(position);
                    writeRawVarint32((position2 - position) - computeVarint32Size);
                    byteBuffer.position(position2);
                    return;
                }
                // Otherwise the exact UTF-8 length is counted first so the prefix is written
                // before the bytes.
                writeRawVarint32(encodedUtf8Length(str));
                writeUtf8ToBuffer(str, byteBuffer);
                return;
            } catch (BufferOverflowException e) {
                // Buffer overflow from the encoder is reported as BufferSpaceException with the
                // position reached, keeping the overflow as its cause.
                Throwable outOfSpaceException = new BufferSpaceException(byteBuffer.position(), byteBuffer.limit());
                outOfSpaceException.initCause(e);
                throw outOfSpaceException;
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Writes an already serialized message: tag, its byte count, then its stored bytes from its
     * offset.
     */
    public void writeMessageValue(int i, MessageValue lazyFieldLite) throws WriteSpaceException {
        CodedOutputWriter codedOutputWriter = (CodedOutputWriter) this.payload;
        codedOutputWriter.writeTag(i, 2);
        codedOutputWriter.writeUInt32NoTag(lazyFieldLite.size());
        codedOutputWriter.writeRaw(lazyFieldLite.bytes, lazyFieldLite.offset(), lazyFieldLite.size());
    }

    /**
     * Notifies the toolbar's menu providers that the menu closed unless s.L is set and its l()
     * returns true, then passes the prepare call on to j0 when it is set.
     */
    @Override
    public void onPrepareMenu(MenuModel menuModel) {
        Toolbar toolbar = (Toolbar) this.payload;
        androidx.appcompat.widget.a aVar = toolbar.s.L;
        if (!(aVar != null && aVar.l())) {
            // Iteration uses the list's snapshot, so providers added or removed during the
            // callbacks do not affect this loop.
            for (MenuProviderEntry entry : (CopyOnWriteArrayList<MenuProviderEntry>) toolbar.b0.u) {
                entry.provider.onMenuClosed();
            }
        }
        MenuCallback menuCallback = toolbar.j0;
        if (menuCallback != null) {
            menuCallback.onPrepareMenu(menuModel);
        }
    }

    /**
     * Writes a bytes field: tag, length varint, then the raw bytes, checking space first so a
     * short buffer gives BufferSpaceException.
     */
    public void writeByteArray(int i, byte[] bArr) throws BufferSpaceException {
        writeTag(i, 2);
        writeRawVarint32(bArr.length);
        int length = bArr.length;
        ByteBuffer byteBuffer = (ByteBuffer) this.payload;
        if (byteBuffer.remaining() < length) {
            throw new BufferSpaceException(byteBuffer.position(), byteBuffer.limit());
        }
        byteBuffer.put(bArr, 0, length);
    }

    /**
     * Records activity at time j and starts a session if a timeout was detected now or a new
     * session was flagged earlier.
     */
    public void trackForeground(long j) {
        MeasurementService that = (MeasurementService) this.payload;

        AppMeasurementContext measurement = (AppMeasurementContext) that.owner;
        that.ensureWorkerThread();
        that.ensureInitialized();
        // A timeout sets the new-session flag, refreshes experiments and, when the config flag is
        // on, resets the session monitor.
        if (that.getSessionManager().hasSessionTimedOut(j)) {
            that.getSessionManager().startNewSession.set(true);
            Experiments.refresh();
            if (measurement.config.getBoolean(null, FlagKeys.sessionFlag)) {
                measurement.getSessionMonitor().reset();
            }
        }
        // The activity time is updated before the flag check, and beginSession sets it again with
        // the same j.
        that.getSessionManager().lastActivityTime.set(j);
        if (that.getSessionManager().startNewSession.get()) {
            beginSession(j);
        }
    }

    /**
     * Kind 25 logs an internal "_err" event with the bundle and current time, and only accepts an
     * empty first argument; other kinds treat the first argument as an app id.
     */
    public void logEvent(String str, String str2, Bundle bundle) {
        MeasurementLogger logger;
        switch (this.kind) {
            case 25:
                ApplicationComponent that = (ApplicationComponent) this.payload;
                AppMeasurementContext measurement = (AppMeasurementContext) that.owner;
                if (!TextUtils.isEmpty(str)) {
                    measurement.getClass();
                    throw new IllegalStateException("Unexpected call on client side");
                }

                measurement.clock.getClass();
                that.logInternal("auto", "_err", bundle, true, true, System.currentTimeMillis());
                return;
            default:
                EventHost that2 = (EventHost) this.payload;
                // Without an app id the event is dropped and only an error naming the second
                // argument is logged.
                if (TextUtils.isEmpty(str)) {
                    AppMeasurementContext hostMeasurement = that2.measurement;
                    if (hostMeasurement != null) {
                        logger = hostMeasurement.logger;
                        AppMeasurementContext.checkInitialized(logger);

                        logger.errorSecondary.logArg(str2, "AppId not known when logging event");
                        return;
                    }
                    return;
                }
                // With an app id the event is handed to the host's scheduler as a deferred call
                // built from this object and the three arguments.
                that2.getScheduler().post(new DeferredCall(this, str, str2, bundle, 7));
                return;
        }
    }

    /**
     * Picks a log sink from the level and two flags, then logs the message with up to three
     * arguments.
     */
    public void logLevelled(LogLevel logLevel, String str, List list, boolean z, boolean z2) {
        MeasurementComponent component = (MeasurementComponent) this.payload;
        LogSink sink;
        switch (logLevel) {
            case DEBUG:
                sink = component.getLogger().debug;
                break;
            case ERROR:
                // For errors and warnings the first flag selects the primary sink, otherwise the
                // second selects the secondary sink, and with both false the plain sink is used.
                if (z) {
                    sink = component.getLogger().errorPrimary;
                } else if (!z2) {
                    sink = component.getLogger().error;
                } else {
                    sink = component.getLogger().errorSecondary;
                }
                break;
            case WARN:
                if (z) {
                    sink = component.getLogger().warnPrimary;
                } else if (!z2) {
                    sink = component.getLogger().warn;
                } else {
                    sink = component.getLogger().warnSecondary;
                }
                break;
            case VERBOSE:
                sink = component.getLogger().verbose;
                break;
            default:
                sink = component.getLogger().info;
                break;
        }
        // Dispatch on argument count: one, two and three arguments use matching calls; an empty
        // list or more than three logs only the message, dropping the arguments.
        int size2 = list.size();
        if (size2 != 1) {
            if (size2 == 2) {
                sink.logArgs(list.get(0), list.get(1), str);
                return;
            }
            if (size2 != 3) {
                sink.log(str);
                return;
            }
            Object first = list.get(0);
            Object second = list.get(1);
            Object third = list.get(2);
            sink.logThreeArgs(str, first, second, third);
            return;
        }
        sink.logArg(list.get(0), str);

    }

    /**
     * Returns false when the package lookup is unavailable or fails, logging why, otherwise
     * compares the installed version code with a fixed minimum.
     */
    public boolean isPlayStoreCompatible() {
        Object s = this.payload;
        AppMeasurementContext measurement = (AppMeasurementContext) s;
        int versionCode;
        MeasurementLogger logger;
        try {
            PackageHolder packageHolder = SharedCacheHolder.getPackageHolder(measurement.context);
            if (packageHolder == null) {
                logger = measurement.logger;
                AppMeasurementContext.checkInitialized(logger);
                logger.verbose.log("Failed to get PackageManager for Install Referrer Play Store compatibility check");
                return false;
            }
            versionCode = packageHolder.getPackageInfo(128, "com.android.vending").versionCode;
        } catch (Exception e) {
            logger = measurement.logger;
            AppMeasurementContext.checkInitialized(logger);
            logger.verbose.logArg(e, "Failed to retrieve Play Store version for Install Referrer");
            return false;
        }
        return versionCode >= 80837300;
    }

    /**
     * Generic constructor: the caller chooses the kind, and the payload must match what that
     * kind's methods cast it to.
     */
    public Dispatch(int i1, Object o) {
        this.kind = i1;
        this.payload = o;
    }

    /**
     * Kind 21: the buffer views only the first i bytes of the array, so the write methods fail
     * with BufferSpaceException past that point.
     */
    public Dispatch(int i, byte[] bArr) {
        this.kind = 21;
        ByteBuffer byteBufferWrap = ByteBuffer.wrap(bArr, 0, i);
        this.payload = byteBufferWrap;
        byteBufferWrap.order(ByteOrder.LITTLE_ENDIAN);
    }

    public Dispatch(RemoteHolder remoteClientEventDispatcher, ServiceHolderEntry activityRechecker) {
        this.kind = 17;
        this.payload = remoteClientEventDispatcher;
    }

    /**
     * Kind 24: pointing the writer's wrapper back at this object makes nested schema writes in
     * writeGroup and writeMessage go through this object.
     */
    public Dispatch(CodedOutputWriter writer) {
        this.kind = 24;
        Charset charset = TextEncodings.charset;
        this.payload = writer;
        writer.wrapper = this;
    }

    /**
     * Kind 22 keeps only the host's measurement context as payload.
     */
    public Dispatch(EventHost eventHost) {
        this.kind = 22;
        this.payload = eventHost.measurement;
    }

    public Dispatch(ServiceTracker channelEventDispatcher, PeerController connectionHello, ConnectionScheduler priorityPollConnection) {
        this.kind = 16;
        this.payload = connectionHello;
    }

    /**
     * Kind 2: API 30 and later get a controller built on the window insets API; older releases get
     * the compat controller.
     */
    public Dispatch(View view) {
        this.kind = 2;
        if (Build.VERSION.SDK_INT >= 30) {
            ImeController controller = new ImeController(view);
            controller.view = view;
            this.payload = controller;
        } else {
            this.payload = new ImeCompatController(view);
        }
    }

    /**
     * Kind 13: the filter that clampVelocity reads.
     */
    public Dispatch() {
        this.kind = 13;
        this.payload = new DualAxisFilter();
    }

    /**
     * Kind 2 built from an existing insets controller, with no view attached.
     */
    public Dispatch(WindowInsetsController insetsController) {
        this.kind = 2;
        ImeController controller = new ImeController(null);
        controller.insetsController = insetsController;
        this.payload = controller;
    }

    /**
     * Kind 6: no core threads, unbounded maximum and a SynchronousQueue, so every submitted task
     * without an idle thread starts a new one, and idle threads end after 60 seconds.
     */
    public Dispatch(ThreadFactoryHolder threadFactory) {
        this.kind = 6;
        this.payload = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), threadFactory);
    }

    /**
     * Kind 12: the scroller that get returns for every index.
     */
    public Dispatch(float f, float f2) {
        this.kind = 12;
        this.payload = new ProgressScroller(f, f2, 0.01f);
    }

}
