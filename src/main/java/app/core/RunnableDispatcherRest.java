/*
 * Runs many unrelated deferred jobs through one Runnable. A caller builds an instance with an
 * integer kind and a target object and hands it to a handler, choreographer or executor; run()
 * then switches on the kind, casts the target and performs that single job. The two fields are set
 * once per instance, but several branches read or write shared state on their targets: the static
 * subscreen flag of the account screen, the static reflection handles used to recreate activities,
 * the shared callback list of the frame scheduler, and the lock-guarded listener of the font
 * loader. Kind 5 keeps itself going by posting a new frame task while animators remain.
 */
package app.core;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Trace;
import android.view.Choreographer;
import android.view.View;

import androidx.compose.ui.platform.AbstractComposeView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.dratatia.miratia.R;
import com.dratatia.miratia.ui.account.AccountActivity;
import com.dratatia.miratia.ui.bears.BearsActivity;
import com.dratatia.miratia.ui.user.EditProfileActivity;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;

import org.webrtc.EglBase;
import org.webrtc.EglBase10Impl;
import org.webrtc.EglBase14Impl;
import org.webrtc.EglRenderer;
import org.webrtc.VideoFrame;
import kotlin.jvm.internal.Intrinsics;

/**
 * One Runnable type for many small deferred tasks; kind picks the branch in run() and target is
 * cast to the type that branch expects, so a mismatched pair fails with ClassCastException.
 */
public final class RunnableDispatcherRest implements Runnable {
    /**
     * Read once per run(), so the same instance can be posted again and repeats the same job each
     * time.
     */
    public final int kind;
    /**
     * Typed only as Object and cast inside each branch; case 23 is the only branch that tests it
     * for null before using it.
     */
    public final Object target;

    /**
     * The caller must pair kind with a target of the matching type; nothing here checks it.
     */
    public RunnableDispatcherRest(int i, Object obj) {
        kind = i;
        target = obj;
    }

    /**
     * Every branch ends in return, so exactly one job runs per call. Exceptions propagate to the
     * caller except inside the reflection block of kind 2 and the loading path of kind 19, which
     * catch Throwable.
     */
    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Kind 0 hands the work to the compose view's own b() method.
                AbstractComposeView composeView = (AbstractComposeView) target;
                int i = AbstractComposeView.B;
                composeView.b();
                return;
            }
            case 1: {
                // Kind 1 handles leaving the account screen. It looks up the page fragment,
                // finishes the activity when the page is absent, and otherwise resets the chrome
                // and queues a pop when the page is showing.
                AccountActivity accountActivity = (AccountActivity) target;
                boolean wasShown = AccountActivity.subscreenShown;
                // The lookup key is the qualified class name of AccountPageFragment, so the page
                // is found only if it was added under that exact tag.
                HostFragment fragment = accountActivity.fragmentStack().findByTag(ClassNames.factory.classOf(AccountPageFragment.class).qualifiedName());
                // When the fragment exists but is not showing, nothing is reset or popped, and
                // only the fragment-count check below runs.
                if (fragment == null) {
                    accountActivity.finish();
                } else if (fragment.isShowing()) {
                    TopBar topBar = accountActivity.topBar();
                    if (topBar != null) {
                        topBar.reset();
                    }
                    accountActivity.getWindow().setStatusBarColor(accountActivity.getResources().getColor(R.color.note_icon_bg_color));
                    FragmentStack fragmentStack = accountActivity.fragmentStack();
                    fragmentStack.enqueueAction(new PopAction(fragmentStack, -1, 0), false);
                }
                // The subscreen flag is cleared only once a single fragment is left active.
                if (accountActivity.fragmentStack().store.activeFragments().size() == 1) {
                    AccountActivity.subscreenShown = false;
                }
                return;
            }
            case 2: {
                // Kind 2 recreates an activity unless it is already finishing. API 28 and later
                // always use the platform call; older levels try the reflection path first.
                Activity activity = (Activity) target;
                if (!activity.isFinishing()) {
                    Handler handler = ActivityRecreateHelper.handler;
                    Method method = ActivityRecreateHelper.method;
                    int sdk = Build.VERSION.SDK_INT;
                    // From API 28 on, plain recreate is used; older levels go through reflection
                    // whenever the needed fields were resolved.
                    if (sdk >= 28) {
                        activity.recreate();
                    } else {
                        // On API 26 and 27 the reflected relaunch method must be present;
                        // otherwise a reflected field or record class has to be available.
                        if ((sdk != 26 && sdk != 27 || method != null) && (ActivityRecreateHelper.field != null || ActivityRecreateHelper.activityClientRecordClass != null)) {
                            try {
                                // Both reflected reads must give non-null values. If either is
                                // null, control leaves the try and reaches the plain recreate
                                // after it.
                                Object obj2 = ActivityRecreateHelper.activityField.get(activity);
                                if (obj2 != null) {
                                    Object obj3 = ActivityRecreateHelper.recordField.get(activity);
                                    if (obj3 != null) {
                                        Application application = activity.getApplication();
                                        RecreateCallbacks callbacks = new RecreateCallbacks(activity);
                                        // The callbacks are registered before the recreate or
                                        // relaunch runs, so they see the outgoing instance.
                                        application.registerActivityLifecycleCallbacks(callbacks);
                                        // This task goes to the helper's handler rather than
                                        // running inline, and it carries the callbacks and the
                                        // first reflected value.
                                        handler.post(new ForwardRunnable(callbacks, 1, obj2));
                                        // API 26 and 27 relaunch through the reflected method, others recreate while the callbacks are registered
                                        boolean relaunch = sdk == 26 || sdk == 27;
                                        try {
                                            if (relaunch) {
                                                method.invoke(obj3, obj2, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                            } else {
                                                activity.recreate();
                                            }
                                        } finally {
                                            // Unregistering is posted in finally, so the callbacks
                                            // are removed even if the invoke throws.
                                            handler.post(new UnregisterTask(application, 2, callbacks));
                                        }
                                        // Returning here skips the fallback recreate below once
                                        // the reflected path has finished without throwing.
                                        return;
                                    }
                                }
                            } catch (Throwable unused) {
                            }
                        }
                        // Reached when the version guard fails, when a reflected value is null, or
                        // when anything in the try throws, including the relaunch invoke; the
                        // Throwable is swallowed, so the activity is still recreated once here.
                        activity.recreate();
                    }
                }
                return;
            }
            case 3: {
                // Kind 3 runs a deferred layout pass for a compose owner. Each phase sits in its
                // own trace section, and the finally blocks close that section even when the phase
                // throws.
                ComposeViewOwner composeViewOwner = (ComposeViewOwner) target;
                Trace.beginSection("measureAndLayout");
                try {
                    composeViewOwner.measureAndLayoutDelegate.measureAndLayout(true);
                } finally {
                    Trace.endSection();
                }
                Trace.beginSection("checkForSemanticsChanges");
                try {
                    composeViewOwner.checkForSemanticsChanges();
                } finally {
                    Trace.endSection();
                }
                // Cleared after the work, so a layout requested during this pass is not scheduled
                // twice.
                composeViewOwner.layoutScheduled = false;
                return;
            }
            case 4: {
                ContentCaptureHost contentCaptureHost = (ContentCaptureHost) target;
                // Kind 4 does nothing while content capture is inactive. When active, it refreshes
                // the tree and then compares the ids sent last time with the current ones.
                boolean active = contentCaptureHost.isActive();
                AccessibilityTree accessibilityTree = contentCaptureHost.tree;
                if (active) {
                    Trace.beginSection("ContentCapture:changeChecker");
                    try {
                        accessibilityTree.refresh(true);
                        IntKeySet intKeySet = contentCaptureHost.previousIds;
                        int[] iArr = intKeySet.keys;
                        long[] jArr = intKeySet.metadata;
                        // This is the index of the last metadata word to scan. Fewer than two
                        // words make it negative and skip the disappear scan; for example, three
                        // words give 1, so only words 0 and 1 are visited.
                        int length = jArr.length - 2;
                        if (length >= 0) {
                            // Each metadata word packs eight slot bytes; a byte below 0x80 marks an occupied slot
                            for (int i3 = 0; i3 <= length; i3++) {
                                long j = jArr[i3];
                                // This mask test is equal to the all-high-bit pattern only when no
                                // byte in the word is occupied, so empty words are skipped without
                                // scanning their eight bytes.
                                if ((((~j) << 7) & j & (-9187201950435737472L)) != -9187201950435737472L) {
                                    // Gives 8 for every word before the last one and 7 for the
                                    // last, which keeps the scan from reaching past the end of the
                                    // key array.
                                    int i4 = 8 - ((~(i3 - length)) >>> 31);
                                    for (int i5 = 0; i5 < i4; i5++) {
                                        if ((255 & j) < 128) {
                                            // Slot index is word index times eight plus byte
                                            // index; for example word 2, byte 3 reads keys[19].
                                            int i6 = iArr[(i3 << 3) + i5];
                                            // An id that was sent before but is no longer current
                                            // produces a VIEW_DISAPPEAR event, and the signal
                                            // wakes whatever drains the events.
                                            if (!contentCaptureHost.currentIds().contains(i6)) {
                                                contentCaptureHost.events.add(new CaptureEvent(i6, contentCaptureHost.parentId, CaptureEventType.VIEW_DISAPPEAR, null));
                                                contentCaptureHost.eventSignal.offer(UnitValue.INSTANCE);
                                            }
                                        }
                                        // Shifts the next slot's byte into the low eight bits
                                        // tested above.
                                        j >>= 8;
                                    }
                                    // A short count means this was the final word, so the scan
                                    // stops.
                                    if (i4 != 8) {
                                        break;
                                    }
                                }
                                // The loop stops after the word at this index even when that word
                                // was skipped as empty.
                                if (i3 == length) {
                                    break;
                                }
                            }
                        }
                        Trace.beginSection("ContentCapture:sendAppearEvents");
                        try {
                            // Appear events are sent only after all disappear events have been
                            // queued, and the cache is updated only after both, so the next pass
                            // compares against this frame's ids.
                            contentCaptureHost.sendAppearEvents(accessibilityTree.getSemanticsOwner().rootNode(), contentCaptureHost.lastSentIds);
                        } finally {
                            Trace.endSection();
                        }
                        contentCaptureHost.updateCache(contentCaptureHost.currentIds());
                        contentCaptureHost.flush();
                        // Cleared last, so the pending flag stays set if an earlier step throws.
                        contentCaptureHost.pending = false;
                    } finally {
                        Trace.endSection();
                    }
                }
                return;
            }
            case 5: {
                // Runs as the frame callback; the target is a holder whose own target is the
                // scheduler that owns the callback list.
                FrameScheduler frameScheduler = (FrameScheduler) ((FrameScheduler) target).handlerHolder.target;
                // This first reading becomes each animator's new frame start. The second reading,
                // taken just after, is the cutoff used for start delays, so the two can differ
                // slightly.
                long uptimeMillis = SystemClock.uptimeMillis();
                ArrayList arrayList = frameScheduler.callbacks;
                long uptimeMillis2 = SystemClock.uptimeMillis();
                // The size is read again on each pass, and finished animators are set to null
                // rather than removed, so indexes stay valid while the list is walked.
                for (int i7 = 0; i7 < arrayList.size(); i7++) {
                    SpringAnimator springAnimator = (SpringAnimator) arrayList.get(i7);
                    if (springAnimator != null) {
                        AnimationTargets animationTargets = frameScheduler.targets;
                        // A stored value is a start time in uptime milliseconds. An animator whose
                        // time is not strictly below the cutoff is left untouched for this frame.
                        Long l = (Long) animationTargets.get(springAnimator);
                        // An animator with a start delay is skipped until its time has passed, and
                        // its entry is dropped once it has been reached.
                        if (l == null || l.longValue() < uptimeMillis2) {
                            if (l != null) {
                                animationTargets.remove(springAnimator);
                            }
                            // The first frame only records the start time and pushes the current
                            // value; the spring advances from the second frame on.
                            if (springAnimator.startTime == 0) {
                                springAnimator.startTime = uptimeMillis;
                                springAnimator.setValue(springAnimator.value);
                            } else {
                                // Elapsed time is measured from the previous frame's start, which
                                // is then overwritten. Each frame therefore advances by the gap
                                // since the last frame, not by the total time since the animation
                                // began.
                                long j2 = springAnimator.startTime;
                                springAnimator.startTime = uptimeMillis;
                                float f = SpringAnimator.getInstance().durationScale;
                                // A duration scale of zero means animations are turned off, so the
                                // elapsed time becomes huge and the spring settles at once; with
                                // scale 0.5 and 16 ms elapsed, the spring advances 32 ms.
                                long j3 = f == 0.0f ? Integer.MAX_VALUE : (long) ((uptimeMillis - j2) / f);
                                boolean finished;
                                // A pending snap jumps straight to the final position, taking a
                                // pending end value first, and finishes the animation.
                                if (springAnimator.snapPending) {
                                    float f2 = springAnimator.pendingEnd;
                                    if (f2 != Float.MAX_VALUE) {
                                        springAnimator.spring.finalPosition = f2;
                                        springAnimator.pendingEnd = Float.MAX_VALUE;
                                    }
                                    springAnimator.value = (float) springAnimator.spring.finalPosition;
                                    springAnimator.velocity = 0.0f;
                                    springAnimator.snapPending = false;
                                    finished = true;
                                } else {
                                    // When a new end value is pending, the spring runs half the
                                    // step toward the old end and half toward the new one, which
                                    // smooths the retarget.
                                    if (springAnimator.pendingEnd != Float.MAX_VALUE) {
                                        Spring spring = springAnimator.spring;
                                        float f3 = springAnimator.value;
                                        double d = springAnimator.velocity;
                                        // Each half gets an equal share; for example, 32 ms
                                        // elapsed gives two 16 ms steps, the second toward the new
                                        // end value. An odd count drops one millisecond through
                                        // integer division.
                                        long j4 = j3 / 2;
                                        SpringStep c = spring.advance(f3, d, j4);
                                        Spring spring2 = springAnimator.spring;
                                        spring2.finalPosition = springAnimator.pendingEnd;
                                        springAnimator.pendingEnd = Float.MAX_VALUE;
                                        SpringStep c2 = spring2.advance(c.position, c.velocity, j4);
                                        springAnimator.value = c2.position;
                                        springAnimator.velocity = c2.velocity;
                                    } else {
                                        SpringStep c3 = springAnimator.spring.advance(springAnimator.value, springAnimator.velocity, j3);
                                        springAnimator.value = c3.position;
                                        springAnimator.velocity = c3.velocity;
                                    }
                                    // Clamping happens before the threshold test, so a spring that
                                    // overshoots a bound is judged at the bound rather than
                                    // outside the range.
                                    float max = Math.max(springAnimator.value, springAnimator.minValue);
                                    springAnimator.value = max;
                                    float min = Math.min(max, springAnimator.maxValue);
                                    springAnimator.value = min;
                                    float f4 = springAnimator.velocity;
                                    Spring spring3 = springAnimator.spring;
                                    // The animation is done only when both the speed and the
                                    // distance to the final position are under the spring's
                                    // thresholds; it then snaps exactly onto the final position.
                                    if (!(Math.abs(f4) < spring3.velocityThreshold) || !(Math.abs(min - ((float) spring3.finalPosition)) < spring3.positionThreshold)) {
                                        finished = false;
                                    } else {
                                        springAnimator.value = (float) springAnimator.spring.finalPosition;
                                        springAnimator.velocity = 0.0f;
                                        finished = true;
                                    }
                                }
                                // The value is clamped into the minimum and maximum range again
                                // before it is applied.
                                springAnimator.setValue(springAnimator.value = Math.max(springAnimator.value = Math.min(springAnimator.value, springAnimator.maxValue), springAnimator.minValue));
                                if (finished) {
                                    ArrayList arrayList2 = springAnimator.listeners;
                                    // The animator is stopped and removed from the shared
                                    // scheduler instance, whose callback list can be the very list
                                    // the outer loop is walking.
                                    springAnimator.running = false;
                                    FrameScheduler instance = SpringAnimator.getInstance();
                                    instance.targets.remove(springAnimator);
                                    ArrayList arrayList3 = instance.callbacks;
                                    // The slot is set to null, not removed, because the outer loop
                                    // may still be walking this list; dirty marks that it needs
                                    // compacting.
                                    int indexOf = arrayList3.indexOf(springAnimator);
                                    if (indexOf >= 0) {
                                        arrayList3.set(indexOf, null);
                                        instance.dirty = true;
                                    }
                                    // A zero start time sends a restarted animator through the
                                    // first-frame branch again.
                                    springAnimator.startTime = 0L;
                                    springAnimator.active = false;
                                    for (int i8 = 0; i8 < arrayList2.size(); i8++) {
                                        if (arrayList2.get(i8) != null) {
                                            AnimationListener animationListener = (AnimationListener) arrayList2.get(i8);
                                            float f5 = springAnimator.value;
                                            if (f5 < 1.0f) {
                                                throw null;
                                            }
                                            throw null;
                                        }
                                    }
                                    // Null entries in the listener list are removed from the back
                                    // so the remaining indexes stay valid.
                                    for (int size = arrayList2.size() - 1; size >= 0; size--) {
                                        if (arrayList2.get(size) == null) {
                                            arrayList2.remove(size);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Compaction waits until after the walk; on API 33 and later an empty list also
                // unregisters the duration-scale listener.
                if (frameScheduler.dirty) {
                    for (int size2 = arrayList.size() - 1; size2 >= 0; size2--) {
                        if (arrayList.get(size2) == null) {
                            arrayList.remove(size2);
                        }
                    }
                    if (arrayList.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                        CcpaBinding ccpaBinding = frameScheduler.durationHolder;
                        ValueAnimator.unregisterDurationScaleChangeListener((DurationScaleListener) ccpaBinding.target);
                        ccpaBinding.target = null;
                    }
                    // The flag is cleared only after compaction, so a later finish sets it afresh.
                    frameScheduler.dirty = false;
                }
                // The next frame is posted only while animators remain, so the loop stops by
                // itself once every animation finishes.
                if (arrayList.size() > 0) {
                    CcpaBinding ccpaBinding2 = frameScheduler.choreographerHolder;
                    RunnableDispatcher runnableDispatcher = frameScheduler.frameCallback;
                    ((Choreographer) ccpaBinding2.target).postFrameCallback(new FrameTask(0, runnableDispatcher));
                }
                return;
            }
            // Kinds 7, 8, 24 and 25 each forward a single call to the target, with no state read
            // or written here.
            case 7:
                ((CarouselLayoutManager) target).W0();
                return;
            case 8:
                ((PlayerController) target).setActive(true);
                return;
            case 9: {
                // Kind 9 runs a stored runnable at most once per successful run; a null field
                // means it already ran or was never set.
                DelayedRunnable delayedRunnable = (DelayedRunnable) target;
                Runnable runnable = delayedRunnable.pending;
                if (runnable != null) {
                    runnable.run();
                    // The field is cleared after the run, so a runnable that throws stays pending.
                    delayedRunnable.pending = null;
                }
                return;
            }
            case 10:
                // Kind 10 passes the target to a static unsubscribe helper.
                SafeUnsubscriber.unsubscribe((SafeUnsubscriber) target);
                return;
            case 11: {
                // Kind 11 updates the expanded state from the popup's actual visibility and stores
                // that visibility for the next comparison.
                DropdownHelper dropdownHelper = (DropdownHelper) target;
                boolean popupShowing = dropdownHelper.dropdown.isPopupShowing();
                dropdownHelper.updateExpanded(popupShowing);
                dropdownHelper.wasShowing = popupShowing;
                return;
            }
            case 13:
                // Kinds 13, 14 and 15 each pass the target to a static method of the matching
                // WebRTC EGL connection or renderer class.
                EglBase10Impl.EglConnection.b((EglBase10Impl.EglConnection) target);
                return;
            case 14:
                EglBase14Impl.EglConnection.a((EglBase14Impl.EglConnection) target);
                return;
            case 15:
                EglRenderer.c((EglRenderer) target);
                return;
            case 17:
                ((ResultConsumer) target).accept(new Outcome(Constants.DEFAULT));
                return;
            case 18:
                IntentHandler.handle((Intent) target);
                return;
            case 19: {
                // Kind 19 loads emoji font data in steps: fetch the font info, check the result
                // code, build a typeface, map the font file, parse it into metadata, and report to
                // the listener.
                FontLoader fontLoader = (FontLoader) target;
                // With no listener there is nobody to receive a result, so the font is not fetched
                // at all.
                synchronized (fontLoader.lock) {
                    if (fontLoader.listener == null) {
                        return;
                    }
                }
                try {
                    // Runs after the first lock is released, so the listener can be cleared while
                    // the fetch is in progress; the later locked read copes with that.
                    FetchedFont fetch = fontLoader.fetch();
                    int resultCode = fetch.resultCode;
                    if (resultCode == 2) {
                        synchronized (fontLoader.lock) {
                        }
                    }
                    // Any result other than 0 is an error and goes to the listener's onError.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    EmojiMetadataHolder emojiMetadataHolder;
                    try {
                        int i9 = TraceTags.TAG;
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        FontLock fontLock = fontLoader.fontLock;
                        Context context4 = fontLoader.context;
                        fontLock.getClass();
                        FetchedFont[] fonts = new FetchedFont[]{fetch};
                        TypefaceHelper typefaceHelper = TypefaceFactory.helper;
                        Trace.beginSection(TraceNames.sectionName("TypefaceCompat.createFromFontInfo"));
                        Typeface createFromFontInfo;
                        try {
                            createFromFontInfo = TypefaceFactory.helper.createFromFontInfo(context4, fonts, 0);
                        } finally {
                            Trace.endSection();
                        }
                        // The typeface and the mapped file are both produced before either is
                        // checked, so a null from either raises the same error.
                        MappedByteBuffer mapFile = FontFileReader.mapFile(fontLoader.context, fetch.uri);
                        // Both the mapped file and the typeface must exist to build the metadata.
                        if (mapFile == null || createFromFontInfo == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            emojiMetadataHolder = new EmojiMetadataHolder(createFromFontInfo, FontFileReader.parse(mapFile));
                        } catch (Throwable th3) {
                            // On failure this closes the MetadataRepo section before rethrowing,
                            // and the outer finally closes the buildTypeface section. The trace
                            // sections stay balanced on both paths.
                            int i11 = TraceTags.TAG;
                            Trace.endSection();
                            throw th3;
                        }
                        // On success this closes the MetadataRepo section, and the outer finally
                        // then closes buildTypeface.
                        Trace.endSection();
                    } finally {
                        int i12 = TraceTags.TAG;
                        Trace.endSection();
                    }
                    // The listener is read under the lock because it may be cleared from another
                    // thread; release runs on both success and error.
                    synchronized (fontLoader.lock) {
                        ListenerBase listenerBase = fontLoader.listener;
                        if (listenerBase != null) {
                            listenerBase.onSuccess(emojiMetadataHolder);
                        }
                    }
                    // Release runs outside the lock, after the listener call has returned.
                    fontLoader.release();
                    return;
                } catch (Throwable th4) {
                    // Every failure from the fetch onward ends here, including the result-code and
                    // file errors thrown above. It is reported only if a listener is still set.
                    synchronized (fontLoader.lock) {
                        ListenerBase listenerBase2 = fontLoader.listener;
                        if (listenerBase2 != null) {
                            listenerBase2.onError(th4);
                        }
                    }
                    fontLoader.release();
                    return;
                }
            }
            case 20: {
                HostFragment hostFragment = (HostFragment) target;
                // Kind 20 restores a fragment's saved state into its registry.
                RestoreRegistry restoreRegistry = hostFragment.restoreRegistry;
                Bundle bundle = hostFragment.savedState;
                // The saved bundle is passed as it stands, so a null bundle reaches performRestore
                // unchanged.
                restoreRegistry.savedStateRegistry.performRestore(bundle);
                // Saved state is restored only once; clearing it keeps a later pass from restoring
                // it again.
                hostFragment.savedState = null;
                return;
            }
            case 21: {
                Iterator iterator = ((FragmentStack) target).listeners.iterator();
                if (iterator.hasNext()) {
                    throw Failures.unexpected(iterator);
                }
                return;
            }
            case 23: {
                CompletionCallback completionCallback = (CompletionCallback) target;
                // The null check lets this kind be posted with no callback; when one is present,
                // it completes with a null value.
                if (completionCallback != null) {
                    completionCallback.complete(null);
                }
                return;
            }
            case 24:
                MaterialButton.a((MaterialButton) target);
                return;
            case 25:
                ((ViewPagerController) target).setScrollEnabled(true);
                return;
            case 26: {
                LifecycleTracker lifecycleTracker = (LifecycleTracker) target;
                // Kind 26 sends delayed pause and stop events based on the tracker's counts of
                // resumed and started activities.
                LifecycleEventSink lifecycleRegistry = lifecycleTracker.registry;
                // Pause is sent only when no activity is resumed, and stop only after pause has
                // been sent and none are started.
                if (lifecycleTracker.resumedCount == 0) {
                    lifecycleTracker.pausedDispatched = true;
                    lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_PAUSE);
                }
                if (lifecycleTracker.startedCount == 0 && lifecycleTracker.pausedDispatched) {
                    lifecycleRegistry.handleLifecycleEvent(LifecycleEvent.ON_STOP);
                    // The stop flag is set after its event is handled, whereas the pause flag is
                    // set before its event.
                    lifecycleTracker.stoppedDispatched = true;
                }
                return;
            }
            case 27:
                RecyclerHelper.reset((RecyclerHelper) target);
                return;
            case 28: {
                ChatViewModel chatViewModel = (ChatViewModel) target;
                // The count is read once, before the flag swap. A count of zero leaves the flag
                // false, so a later run can still start collection.
                boolean z = chatViewModel.count > 0;
                // compareAndSet ensures collection starts at most once, and only when the count is
                // positive.
                if (z && chatViewModel.started.compareAndSet(false, true)) {
                    CoroutineLauncher.launch(chatViewModel.scopeOwner.getScope(), chatViewModel.dispatcher, null, new CollectJob(chatViewModel, null, 0), 2);
                }
                return;
            }
            // Kinds 6, 12, 16 and 22, and any value below 0 or above 28, land here, so their
            // target must be a DeferredAction.
            default:
                ((DeferredAction) target).perform();
                return;
        }
    }

    /**
     * Always builds a kind-18 task; the handler argument is not kept, so run() calls the static
     * IntentHandler.handle.
     */
    public RunnableDispatcherRest(IntentHandler intentHandler, Intent intent) {
        kind = 18;
        target = intent;
    }
}
