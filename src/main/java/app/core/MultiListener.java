/*
 * One class fills many unrelated callback and helper roles, chosen by the kind code and the object
 * held in target. Most methods cast target to the type their role needs, so calling a method that
 * does not match how the instance was built fails with a ClassCastException. Some constructors
 * wrap an object passed in. Others build target themselves, such as arc segments from keyframes,
 * protobuf info factories, a pending-request vector or a state flow. Only the two
 * onApplyWindowInsets overloads switch on kind; the builder steps return this unchanged, so a
 * chain ends at build, which hands back target.
 */
package app.core;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.disposables.Disposable;

import kotlin.Unit;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import kotlin.jvm.internal.Intrinsics;

import android.animation.Animator;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.dockedtoolbar.DockedToolbarLayout;
import com.dratatia.miratia.ui.BaseActivity;
import com.dratatia.miratia.ui.BlogActivity;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.internal.functions.Functions;

public final class MultiListener implements MenuCallback, ConnectionReportCallback, BlogItemListener, InsetsPaddingListener, OnApplyInsetsListener, TypeResolver, Downstream, SettingsContinuation, ColorSource, DescriptorBuilder {
    /**
     * Role code. Only the onApplyWindowInsets overloads read it: 10 and 15 select their first
     * case, and any other value selects the default.
     */
    public final int kind;
    /**
     * The object each role works on; its runtime type depends on which constructor and kind built
     * the instance.
     */
    public Object target;

    public MultiListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void dispose() {
        ((Downstream) target).dispose();
    }

    /**
     * The throwable itself is not passed on; target is disposed instead.
     */
    @Override
    public void onError(Throwable throwable) {
        ((Downstream) target).dispose();
    }

    @Override
    public void addListener(Disposable disposable) {
        ((Downstream) target).addListener(disposable);
    }

    /**
     * None of these builder steps records anything. Each returns this, some only after checking
     * the argument for null, so whatever the chain passes, build returns the same target.
     */
    @Override
    public DescriptorBuilder withName(DeclarationName name) {
        Intrinsics.checkNotNullParameter(name, "name");
        return this;
    }

    @Override
    public DescriptorBuilder withSource(SourceElement source) {
        return this;
    }

    @Override
    public DescriptorBuilder withKind(DeclarationKind kind) {
        Intrinsics.checkNotNullParameter(kind, "kind");
        return this;
    }

    @Override
    public DescriptorBuilder withType(TypeRef type) {
        Intrinsics.checkNotNullParameter(type, "type");
        return this;
    }

    @Override
    public DescriptorBuilder withVisibility(VisibilityLevel visibility) {
        Intrinsics.checkNotNullParameter(visibility, "visibility");
        return this;
    }

    @Override
    public DescriptorBuilder withOwner(DeclarationOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        return this;
    }

    @Override
    public DescriptorBuilder asCopy() {
        return this;
    }

    @Override
    public BuiltDescriptor build() {
        // target must be a StubDescriptor for this role.
        return (StubDescriptor) target;
    }

    @Override
    public DescriptorBuilder asDefault() {
        return this;
    }

    @Override
    public DescriptorBuilder setExtras(List list) {
        return this;
    }

    @Override
    public DescriptorBuilder withPolicy(CopyPolicy policy) {
        return this;
    }

    @Override
    public DescriptorBuilder asRoot() {
        return this;
    }

    @Override
    public Object deserialize(DeferredJob job) {
        // Returns a CallbackFuture over the job at once; the hook registered through
        // invokeOnCompletion is given that future, so the job's completion reaches it.
        CallbackFuture future = new CallbackFuture(job);
        job.invokeOnCompletion(new CompletionHook(23, future));
        return future;
    }

    @Override
    public DescriptorBuilder asSingle() {
        return this;
    }

    @Override
    public DescriptorBuilder withAnnotations(AnnotationSet additionalAnnotations) {
        Intrinsics.checkNotNullParameter(additionalAnnotations, "additionalAnnotations");
        return this;
    }

    @Override
    public DescriptorBuilder asLocal() {
        return this;
    }

    @Override
    public DescriptorBuilder asEmpty() {
        return this;
    }

    @Override
    public Type getType() {
        return (Type) target;
    }

    @Override
    public DescriptorBuilder self() {
        return this;
    }

    /**
     * Used by the default constructor when the datastore preferences DescriptorMessageInfoFactory
     * cannot be loaded by reflection.
     */
    public static final PrefsInfoFactory datastoreFallbackFactory = new PrefsInfoFactory(1);

    /**
     * Used by kind 1 when protobuf's DescriptorMessageInfoFactory cannot be loaded by reflection.
     */
    public static final ProtoInfoFactory protobufFallbackFactory = new ProtoInfoFactory(1);

    @Override
    public PendingTask onSettingsLoaded(Object jsonObject) {
        AppSettings settings = (AppSettings) jsonObject;
        MessageSetWriter preferenceDataStorePopulator = (MessageSetWriter) this.target;
        // Null settings only log a warning and send nothing. Both paths return an already
        // completed task.
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null);
            return CoroutineLauncher.completedTask(null);
        }
        // target's owner field holds the CrashReporter. It is prepared first, then cached reports
        // are sent on its executor, and only after that is unsentReportsTask completed.
        CrashReporter reporter = (CrashReporter) preferenceDataStorePopulator.owner;
        CrashReporter.prepare(reporter);
        reporter.reportManager.sendReports(null, (TaskExecutor) reporter.executorHolder.executor);
        reporter.unsentReportsTask.complete(null);
        return CoroutineLauncher.completedTask(null);
    }

    @Override
    public InsetsCompat onApplyWindowInsets(View view, InsetsCompat insets, RelativePadding initialPadding) {
        switch (this.kind) {
            case 10: {
                BottomAppBar bottomAppBar = (BottomAppBar) this.target;
                boolean leftInsetChanged = false;
                boolean rightInsetChanged = false;
                // Each inset is copied only when its flag (B0 bottom, C0 left, D0 right) is true.
                // A change in the bottom inset alone never sets either changed flag.
                if (bottomAppBar.B0) {
                    bottomAppBar.H0 = insets.getBottomInset();
                }
                if (bottomAppBar.C0) {
                    leftInsetChanged = bottomAppBar.J0 != insets.getLeftInset();
                    bottomAppBar.J0 = insets.getLeftInset();
                }
                if (bottomAppBar.D0) {
                    rightInsetChanged = bottomAppBar.I0 != insets.getRightInset();
                    bottomAppBar.I0 = insets.getRightInset();
                }
                if (leftInsetChanged || rightInsetChanged) {
                    Animator fabAnimationAnimator = bottomAppBar.s0;
                    if (fabAnimationAnimator != null) {
                        fabAnimationAnimator.cancel();
                    }
                    Animator visibilityAnimator = bottomAppBar.r0;
                    if (visibilityAnimator != null) {
                        visibilityAnimator.cancel();
                    }
                    bottomAppBar.I();
                    bottomAppBar.H();
                }
                return insets;
            }
            default: {
                // t and s are optional Boolean overrides for bottom and top padding; when both are
                // non-null and false, the view is left untouched.
                DockedToolbarLayout dockedToolbarLayout = (DockedToolbarLayout) this.target;
                Boolean paddingBottomSystemWindowInsets = dockedToolbarLayout.t;
                Boolean paddingTopSystemWindowInsets = dockedToolbarLayout.s;
                if (paddingTopSystemWindowInsets == null || paddingBottomSystemWindowInsets == null || paddingTopSystemWindowInsets.booleanValue() || paddingBottomSystemWindowInsets.booleanValue()) {
                    InsetValues mainInsets = insets.impl.getInsets(655);
                    int bottomInset = mainInsets.bottom;
                    int topInset = mainInsets.top;
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    // A null override adds the inset only when DockedToolbarLayout.a returns true
                    // for the layout params (with 48 for top, 80 for bottom) and the layout fits
                    // system windows. A non-null override then replaces that choice outright.
                    int paddingTop = (DockedToolbarLayout.a(dockedToolbarLayout, layoutParams, 48) && paddingTopSystemWindowInsets == null && dockedToolbarLayout.getFitsSystemWindows()) ? topInset : 0;
                    int paddingBottom = (DockedToolbarLayout.a(dockedToolbarLayout, layoutParams, 80) && paddingBottomSystemWindowInsets == null && dockedToolbarLayout.getFitsSystemWindows()) ? bottomInset : 0;
                    if (paddingBottomSystemWindowInsets != null) {
                        paddingBottom = paddingBottomSystemWindowInsets.booleanValue() ? bottomInset : 0;
                    }
                    if (paddingTopSystemWindowInsets != null) {
                        paddingTop = paddingTopSystemWindowInsets.booleanValue() ? topInset : 0;
                    }
                    // The sums are written back into initialPadding, so the caller's object now
                    // includes the inset. For example, top 8 with topInset 24 and s true gives 32.
                    int top = initialPadding.top + paddingTop;
                    initialPadding.top = top;
                    int bottom = initialPadding.bottom + paddingBottom;
                    initialPadding.bottom = bottom;
                    view.setPaddingRelative(initialPadding.start, top, initialPadding.end, bottom);
                }
                return insets;
            }
        }
    }

    @Override
    public InsetsCompat onApplyWindowInsets(View view, InsetsCompat insets) {
        switch (this.kind) {
            case 15: {
                // Insets are stored only while the layout fits system windows, otherwise null, and
                // layout is requested only when the stored value changes. The returned insets have
                // their system insets consumed.
                CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) this.target;
                InsetsCompat systemWindowInsetsCompat = collapsingToolbarLayout.getFitsSystemWindows() ? insets : null;
                if (!Objects.equals(collapsingToolbarLayout.W, systemWindowInsetsCompat)) {
                    collapsingToolbarLayout.W = systemWindowInsetsCompat;
                    collapsingToolbarLayout.requestLayout();
                }
                return insets.impl.consumeSystemInsets();
            }
            default: {
                InsetsImpl impl = insets.impl;
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
                // F and G are updated, and layout is requested, only when the insets differ from
                // the stored ones.
                if (!Objects.equals(coordinatorLayout.F, insets)) {
                    coordinatorLayout.F = insets;
                    int topInset = insets.getTopInset();
                    boolean willNotDraw = true;
                    boolean hasTopInset = topInset > 0;
                    coordinatorLayout.G = hasTopInset;
                    // Drawing stays on while there is a positive top inset or a background. For
                    // example, top inset 0 with no background leads to setWillNotDraw(true).
                    coordinatorLayout.setWillNotDraw((hasTopInset || coordinatorLayout.getBackground() != null) ? false : willNotDraw);
                    if (!impl.isConsumed()) {
                        int childCount = coordinatorLayout.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View child = coordinatorLayout.getChildAt(i);
                            WeakHashMap weakHashMap = ViewRegistry.registry;
                            if (child.getFitsSystemWindows()
                                    && ((androidx.coordinatorlayout.widget.c) child.getLayoutParams()).a != null
                                    && impl.isConsumed()) {
                                break;
                            }
                        }
                    }
                    coordinatorLayout.requestLayout();
                }
                return insets;
            }
        }
    }

    @Override
    public void onConnectionResult(ConnectionResult connectionResult) {
        ServiceClient client = (ServiceClient) this.target;
        // When t is 0, connectService runs with the client's scopes. Any other value goes to
        // connectionFailedListener if one is set, and is dropped otherwise.
        if (connectionResult.t == 0) {
            client.connectService(null, client.getScopes());
            return;
        }
        ConnectionFailedCallback callback = client.connectionFailedListener;
        if (callback != null) {
            callback.onConnectionFailed(connectionResult);
        }
    }

    @Override
    public long getColor() {
        TintedNode node = (TintedNode) this.target;
        // Tries three sources in turn: the node's produced color, then the tint from
        // ContentColorLocals.localTint, then the default from ColorLocals.localDefaultColor. A
        // value of 16L, or a null tint setting, moves on to the next source.
        long color = node.colorProducer.produceColor();
        if (color != 16L) {
            return color;
        }
        ColorSetting setting = (ColorSetting) InvalidatorUtils.readLocal(node, ContentColorLocals.localTint);
        if (setting != null) {
            long tint = setting.tint;
            if (tint != 16L) {
                return tint;
            }
        }
        return ((DefaultColorHolder) InvalidatorUtils.readLocal(node, ColorLocals.localDefaultColor)).defaultColor;
    }

    public void cancelRequests(CancellationException cancellationException) {
        PendingVector pending = (PendingVector) this.target;
        // The continuations are copied out first, since cancelling them is expected to empty
        // pending. The check afterwards calls StateChecks.throwIllegalState if any entries remain.
        int length = pending.size;
        RequestContinuation[] continuationArr = new RequestContinuation[length];
        for (int i = 0; i < length; i++) {
            continuationArr[i] = ((PendingRequest) pending.items[i]).continuation;
        }
        for (int i = 0; i < length; i++) {
            continuationArr[i].cancel(cancellationException);
        }
        if (pending.size != 0) {
            StateChecks.throwIllegalState("uncancelled requests present");
        }
    }

    public NodeState getState() {
        StateCell cell = (StateCell) this.target;
        return (NodeState) cell.getValue();
    }

    public void releaseAll() {
        PendingVector pending = (PendingVector) this.target;
        // Resumes each pending continuation with Unit in index order, then clears the vector. The
        // i <= last check skips the loop when the range is empty, so only clear runs.
        IndexRange range = RuntimeHelpers.until(0, pending.size);
        int i = range.first;
        int last = range.last;
        if (i <= last) {
            while (true) {
                ((PendingRequest) pending.items[i]).continuation.resume(Unit.INSTANCE);
                if (i == last) {
                    break;
                } else {
                    i++;
                }
            }
        }
        pending.clear();
    }

    public void flushPending() {
        ((PendingHost) this.target).pending.flush();
    }

    public void translate(float dx, float dy) {
        ((ExecutorHolder) this.target).getTransform().translate(dx, dy);
    }

    public void transformAround(float scaleX, float scaleY, long pivot) {
        CanvasTransform matrix = ((ExecutorHolder) this.target).getTransform();
        // pivot packs x in the high 32 bits and y in the low 32 bits, both as float bits.
        float pivotX = Float.intBitsToFloat((int) (pivot >> 32));
        float pivotY = Float.intBitsToFloat((int) (pivot & 0xffffffffL));
        // Moving to the pivot, scaling, then moving back scales about the pivot instead of the
        // origin. For example, with pivot (10, 20) and scale 2, the point (10, 20) stays where it
        // is.
        matrix.translate(pivotX, pivotY);
        matrix.scale(scaleX, scaleY);
        matrix.translate(-pivotX, -pivotY);
    }

    public void resizeBy(float left, float top, float right, float bottom) {
        ExecutorHolder modifierNodeElement = (ExecutorHolder) this.target;
        CanvasTransform matrix = modifierNodeElement.getTransform();
        // The size shrinks by the insets on each side and the origin moves to (left, top). For
        // example, 100×50 with left 10, top 5, right 10, bottom 5 becomes 80×40, translated by
        // (10, 5).
        float width = Float.intBitsToFloat((int) (modifierNodeElement.getSize() >> 32)) - (right + left);
        float height = Float.intBitsToFloat((int) (modifierNodeElement.getSize() & 0xffffffffL)) - (bottom + top);
        // width in the high 32 bits, height in the low 32 bits
        long packedValue = (Float.floatToRawIntBits(height) & 0xffffffffL) | ((long) Float.floatToRawIntBits(width) << 32);
        // A negative width or height fails before the size is stored. NaN fails as well, because
        // comparisons with NaN are false.
        if (!(Float.intBitsToFloat((int) (packedValue >> 32)) >= 0.0f && Float.intBitsToFloat((int) (packedValue & 0xffffffffL)) >= 0.0f)) {
            Preconditions.throwIllegalArgument("Width and height must be greater than or equal to zero");
        }
        modifierNodeElement.setSize(packedValue);
        matrix.translate(left, top);
    }

    public void setState(NodeState newState) {
        Intrinsics.checkNotNullParameter(newState, "newState");
        StateCell cell = (StateCell) this.target;
        Object value;
        Object next;
        // Retries compareAndSet until no other writer changed the cell in between. IdleState and
        // InitialStates.initial are always replaced, a RankedState only by a higher level (current
        // 2, new 3 replaces; new 2 keeps it), a TerminalState is kept, and any other type throws
        // NoMatchingBranchError.
        do {
            value = cell.getValue();
            NodeState old = (NodeState) value;
            next = old;
            if (next instanceof IdleState ? false : !Intrinsics.areEqual(next, InitialStates.initial)) {
                if (!(next instanceof RankedState)) {
                    if (!(next instanceof TerminalState)) {
                        throw new NoMatchingBranchError(0);
                    }
                } else if (newState.level > old.level) {
                    next = newState;
                }
            } else {
                next = newState;
            }
            // Null on either side is swapped for FlowSymbols.nullValue, so both the comparison and
            // the stored value use that marker in place of Java null.
            NullMarker nullMarker = FlowSymbols.nullValue;
            if (value == null) {
                value = nullMarker;
            }
            if (next == null) {
                next = nullMarker;
            }
        } while (!cell.compareAndSet(value, next));
    }

    public void writeBytes(int fieldNumber, PrefsByteString value) throws IOException {
        ((PrefsOutputStream) this.target).writeByteString(fieldNumber, value);
    }

    public void writeGroup(int fieldNumber, Object value, PrefsSchema schema) throws IOException {
        PrefsOutputStream output = (PrefsOutputStream) this.target;
        PrefsMessage message = (PrefsMessage) value;
        // A group field is framed by a start tag with wire type 3 and an end tag with wire type 4.
        // The message in between is written through output.writer, which the PrefsOutputStream
        // constructor here points at this instance.
        output.writeTag(fieldNumber, 3);
        schema.writeTo(message, output.writer);
        output.writeTag(fieldNumber, 4);
    }

    @Override
    public void fetchPage(int page) {
        BaseActivity blogActivity = (BlogActivity) this.target;
        CompositeDisposable compositeDisposable = blogActivity.disposables;
        // The request runs on the io scheduler and its results arrive on the main thread. The
        // observer is added to the activity's disposables so it is disposed along with them.
        AsyncSource source = blogActivity.storeOwner.api.loadPage(page).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        BlogCallback onSuccess = new BlogCallback(this, 1);
        MultiHandler onError = new MultiHandler(21);
        CompletionAction onComplete = Functions.EMPTY_ACTION;
        LambdaObserver observer = new LambdaObserver(onSuccess, onError, onComplete);
        source.subscribe(observer);
        compositeDisposable.add(observer);
    }

    @Override
    public void subscribeTo(WebtoonEntry webtoonWithEpisodes) {
        BaseActivity blogActivity = (BlogActivity) this.target;
        CompositeDisposable compositeDisposable = blogActivity.disposables;
        BlogStore store = blogActivity.storeOwner;
        int id = webtoonWithEpisodes.getId();
        boolean enabled = webtoonWithEpisodes.isEnabled();
        // Sends the entry's id and enabled flag. The LambdaObserver is wrapped in a PeekObserver
        // together with the empty consumer and BlogCallback(this, 0).
        AsyncSource source = store.api.updateEntry(id, enabled).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        BlogCallback onComplete = new BlogCallback(this, 0);
        NoOpConsumer onSubscribe = InvalidatorUtils.emptyConsumer;
        EntryCallback onSuccess = new EntryCallback(this, 1, webtoonWithEpisodes);
        ErrorLogger onError = InvalidatorUtils.errorConsumer;
        CompletionAction emptyAction = Functions.EMPTY_ACTION;
        LambdaObserver observer = new LambdaObserver(onSuccess, onError, emptyAction);
        try {
            source.subscribe(new PeekObserver(observer, onSubscribe, onComplete));
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            RuntimeHelpers.throwIfFatal(e);
            RxJavaPlugins.onError(e);
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(e);
            throw npe;
        }
        compositeDisposable.add(observer);
    }

    @Override
    public boolean onMenuItemClick(MenuModel menu, MenuItem menuItem) {
        // With no listener S, the click is not handled. Otherwise each provider in
        // toolbar.b0.providers is offered the item in order, and the first to return true ends the
        // search. If none does, the item goes to the window callback behind d0 with 0 as the first
        // argument, or stays unhandled when d0 is null.
        MenuItemClickListener listener = ((ActionMenuView) this.target).S;
        if (listener != null) {
            Toolbar toolbar = (Toolbar) ((DelegatingHolder) listener).delegate;
            Iterator iterator = ((CopyOnWriteArrayList) toolbar.b0.providers).iterator();
            boolean handled;
            while (true) {
                if (!iterator.hasNext()) {
                    ToolbarItemListener itemListener = toolbar.d0;
                    handled = itemListener != null ? ((ToolbarBarHost) ((ToolbarItemAdapter) itemListener).owner).windowCallback.onMenuItemSelected(0, menuItem) : false;
                    break;
                }
                if (((MenuProviderEntry) iterator.next()).provider.onItemSelected(menuItem)) {
                    handled = true;
                    break;
                }
            }
            if (handled) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public void prepareMenu(MenuModel menu) {
        // Forwards to N only when it is set; otherwise preparing the menu does nothing.
        MenuCallback callback = ((ActionMenuView) this.target).N;
        if (callback != null) {
            callback.prepareMenu(menu);
        }
    }

    public MultiListener(Object outer, int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 7 wraps a ServiceClient; requireNonNull rejects null right away.
     */
    public MultiListener(ServiceClient client) {
        this.kind = 7;
        Objects.requireNonNull(client);
        this.target = client;
    }

    /**
     * Kind 14 wraps a PrefsOutputStream and becomes its writer, so writeGroup's schema call writes
     * back through this instance.
     */
    public MultiListener(PrefsOutputStream output) {
        this.kind = 14;
        PrefsInternal.checkNotNull(output, "output");
        this.target = output;
        output.writer = this;
    }

    public MultiListener(int[] arcModes, float[] timePoints, float[][] values) {
        this.kind = 5;
        // Kind 5 builds one row of ArcSegment per interval between consecutive time points, so a
        // single time point yields an empty array. values[i] holds interleaved x, y pairs for
        // timePoints[i].
        int segmentCount = timePoints.length - 1;
        ArcSegment[][] arcs = new ArcSegment[segmentCount][];
        int lastArcMode = 1;
        int mode = 1;
        int next;
        for (int index = 0; index < segmentCount; index = next) {
            // mode 3 alternates between the two arc directions; unknown modes keep the previous one
            switch (arcModes[index]) {
                case 0:
                    mode = 3;
                    break;
                case 1:
                    lastArcMode = 1;
                    mode = lastArcMode;
                    break;
                case 2:
                    lastArcMode = 2;
                    mode = lastArcMode;
                    break;
                case 3:
                    // With modes {3, 3} and lastArcMode starting at 1, the first interval gets 2
                    // and the second 1. Modes 0, 4 and 5 leave lastArcMode unchanged.
                    lastArcMode = lastArcMode != 1 ? 1 : 2;
                    mode = lastArcMode;
                    break;
                case 4:
                    mode = 4;
                    break;
                case 5:
                    mode = 5;
                    break;
                default:
                    break;
            }
            float[] startValues = values[index];
            next = index + 1;
            float[] endValues = values[next];
            float startTime = timePoints[index];
            float endTime = timePoints[next];
            // Each x, y pair becomes one segment running from startTime to endTime. For example, 4
            // values give 2 segments, from indices 0 and 1 and from 2 and 3.
            int pairCount = startValues.length / 2 + startValues.length % 2;
            ArcSegment[] segments = new ArcSegment[pairCount];
            for (int pair = 0; pair < pairCount; pair++) {
                int xIndex = pair * 2;
                int yIndex = xIndex + 1;
                segments[pair] = new ArcSegment(mode, startTime, endTime, startValues[xIndex], startValues[yIndex], endValues[xIndex], endValues[yIndex]);
            }
            arcs[index] = segments;
        }
        this.target = arcs;
    }

    public MultiListener(int kind) {
        this.kind = kind;
        switch (kind) {
            // Tries protobuf's DescriptorMessageInfoFactory by reflection and falls back to
            // protobufFallbackFactory on any exception. The generated factory always comes first
            // in the list.
            case 1: {
                ProtoMessageInfoFactory descriptorFactory;
                try {
                    descriptorFactory = (ProtoMessageInfoFactory) Class.forName("com.google.protobuf.DescriptorMessageInfoFactory")
                            .getDeclaredMethod("getInstance", null).invoke(null, null);
                } catch (Exception e) {
                    descriptorFactory = protobufFallbackFactory;
                }
                ProtoMessageInfoFactory[] factories = {ProtoInfoFactory.generatedInstance, descriptorFactory};
                ProtoCompositeInfoFactory composite = new ProtoCompositeInfoFactory();
                composite.factories = factories;
                Charset charset = ProtoInternal.utf8;
                this.target = composite;
                return;
            }
            case 6:
                this.target = new AtomicInteger(0);
                return;
            case 8:
                return;
            case 11: {
                // The pending vector starts with room for 16 requests.
                PendingRequest[] requests = new PendingRequest[16];
                this.target = new PendingVector(requests);
                return;
            }
            case 18: {
                Intrinsics.checkNotNullParameter(TimeUnit.MINUTES, "timeUnit");
                TaskScheduler scheduler = TaskScheduler.shared;
                Intrinsics.checkNotNullParameter(scheduler, "taskRunner");
                PoolState pool = new PoolState(scheduler);
                this.target = pool;
                return;
            }
            case 21:
                // The state flow starts at InitialStates.initial.
                this.target = CoroutineLauncher.newStateFlow(InitialStates.initial);
                return;
            case 23:
                this.target = new ConcurrentHashMap<>(16);
                return;
            // Any kind not listed above, such as 0, lands here. Kind 8 returns earlier and leaves
            // target null.
            default: {
                PrefsRegistry registry = PrefsRegistry.instance;
                PrefsMessageInfoFactory descriptorFactory;
                try {
                    descriptorFactory = (PrefsMessageInfoFactory) Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory")
                            .getDeclaredMethod("getInstance", null).invoke(null, null);
                } catch (Exception e) {
                    descriptorFactory = datastoreFallbackFactory;
                }
                PrefsMessageInfoFactory[] factories = {PrefsInfoFactory.generatedInstance, descriptorFactory};
                PrefsCompositeInfoFactory composite = new PrefsCompositeInfoFactory();
                composite.factories = factories;
                Charset charset = PrefsInternal.utf8;
                this.target = composite;
                return;
            }
        }
    }

    /**
     * Kind 25 wraps the view in a new TextViewHelper.
     */
    public MultiListener(TextView view) {
        this.kind = 25;
        this.target = new TextViewHelper(view);
    }
}
