/*
 * Packs many unrelated callbacks into one Function1: each instance holds a kind and two captured
 * values, target and argument, and invoke casts them, together with its own input, to the types
 * that kind expects. Most kinds act for their side effect and return Unit. Kinds 2, 9, 10, 11, 12,
 * 21 and 23 return a value instead, such as a disposer, a job action or a row count. Kind 10
 * builds a kind 13 instance around the current thread, so those two work as a pair. A wrong
 * pairing of kind and captured values fails with ClassCastException at the cast.
 */
package app.core;

import com.miratia.api.data.Status;
import kotlin.jvm.functions.Function1;

import io.reactivex.internal.disposables.DisposableHelper;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.Matrix;
import android.graphics.Path;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dratatia.miratia.R;
import com.dratatia.miratia.serveralerts.ServerAlert;
import com.dratatia.miratia.serveralerts.ServerAlertActivity;
import com.dratatia.miratia.serveralerts.ServerAlertResponseDTO;
import com.dratatia.miratia.serveralerts.ServerAlertTemplateConfigDTO;
import com.dratatia.miratia.ui.BaseActivity;
import com.dratatia.miratia.ui.user.UserActivity;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.exceptions.Exceptions;

// ActionFunction's kinds other than 0, 1, 15 and 16, moved here unchanged: they need ServerAlertActivity,
// call engine, WorkManager and Room internals and library helpers that are not in the build.
// One class for many unrelated callbacks; kind selects which one invoke() runs.
public final class ActionFunctionRest implements Function1 {
    /**
     * Second captured value, cast differently by each kind; for example it is the Record inserted
     * by kind 3 and the work spec id bound by kinds 23 and 24.
     */
    public final Object argument;
    /**
     * Selects the branch of invoke; any value without its own case falls through to default.
     */
    public final int kind;
    /**
     * First captured value, cast per kind; for kind 13 it is a Thread compared by identity.
     */
    public final Object target;

    /**
     * Takes target first and kind in the middle, so a caller passes (target, kind, argument).
     */
    public ActionFunctionRest(Object obj, int i, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    /**
     * Fixes kind 4, storing the range as target and the flag owner as argument, the two values
     * case 4 casts.
     */
    public ActionFunctionRest(TextHighlighter highlighter, RangeRef obj, FlagOwner obj2) {
        this.kind = 4;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final Object invoke(final Object obj) {
        switch (this.kind) {
            // 0 and 1 (the server alert screen's page) are in ActionFunction.
            case 2:
                // Builds the follow-up rather than running it: the null-checked response goes with
                // the stream and animation tasks into a kind 11 ResponseAction inside a kind 2
                // CompletableOperator, which is returned.
                StreamTask streamTask = (StreamTask) this.target;
                EmojiAnimationTask m15Var2 = (EmojiAnimationTask) this.argument;
                ServerAlertResponseDTO responseDTO = (ServerAlertResponseDTO) obj;
                Intrinsics.checkNotNullParameter(responseDTO, "response");
                return new CompletableOperator(2, new ResponseAction(streamTask, m15Var2, responseDTO, 11));
            case 3:
                // Inserts the captured Record through the DAO's insert adapter on the connection
                // passed in; a null connection throws, naming the parameter _connection.
                SqlConnection _connection = (SqlConnection) obj;
                Intrinsics.checkNotNullParameter(_connection, "_connection");
                ((RecordDao) this.target).insertAdapter.insert(_connection, (Record) this.argument);
                break;
            case 4:
                RangeRef other = (RangeRef) this.target;
                // Builds one style from up to four layers: the base, then primary, secondary and
                // tertiary, each read from the current StyleSet only when its bit (1, 2 or 4) is
                // set. Each merge runs on the result so far, so a null base leaves primary
                // standing alone. With flags 5, base merges primary, that result merges null for
                // the clear secondary bit, then merges tertiary.
                FlagSet semanticsConfiguration = ((FlagOwner) this.argument).config;
                NodeUpdate updateNode = (NodeUpdate) obj;
                StyleProvider _this = (StyleProvider) other.owner;
                StyleSet styleSet = _this.current();
                Style baseStyle = styleSet != null ? styleSet.base : null;
                StyleSet styleSet1;
                Style primaryStyle;
                if ((semanticsConfiguration.flags() & 1) != 0 && (styleSet1 = _this.current()) != null) {
                    primaryStyle = styleSet1.primary;
                } else {
                    primaryStyle = null;
                }
                if (baseStyle != null) {
                    primaryStyle = baseStyle.merge(primaryStyle);
                }
                StyleSet styleSet2;
                Style secondaryStyle;
                if ((semanticsConfiguration.flags() & 2) != 0 && (styleSet2 = _this.current()) != null) {
                    secondaryStyle = styleSet2.secondary;
                } else {
                    secondaryStyle = null;
                }
                if (primaryStyle != null) {
                    secondaryStyle = primaryStyle.merge(secondaryStyle);
                }
                Style tertiaryStyle = null;
                if ((semanticsConfiguration.flags() & 4) != 0) {
                    StyleSet styleSet3 = _this.current();
                    if (styleSet3 != null) {
                        tertiaryStyle = styleSet3.tertiary;
                    }
                }
                Object merged = secondaryStyle != null ? secondaryStyle.merge(tertiaryStyle) : tertiaryStyle;
                BooleanHolder zi4Var = new BooleanHolder();
                // The node's result is its source transformed by a kind 9 CaptureAction carrying a
                // fresh BooleanHolder, the range and the merged style.
                updateNode.result = updateNode.source.transform(new CaptureAction(zi4Var, other, merged, 9));
                break;
            case 5:
                TextHighlighter ln5Var = (TextHighlighter) this.target;
                RangeRef other2 = (RangeRef) this.argument;
                OutlineTarget drawScope = (OutlineTarget) obj;
                // An outline is set only when the highlighter's owner equals the owner recorded in
                // the current layout's input and the range resolves against that layout; otherwise
                // the draw scope is left untouched.
                LayoutOwner b = ln5Var.owner;
                StateHolder jy3Var = ln5Var.layoutState;
                TextLayout node = (TextLayout) jy3Var.getValue();
                LayoutInput gn5Var = node != null ? node.input : null;
                LayoutOwner a = gn5Var != null ? gn5Var.owner : null;
                PathWrapper highlightPath;
                TextLayout _this2;
                RangeRef seVarC;
                if (Intrinsics.areEqual(b, a) && (_this2 = (TextLayout) jy3Var.getValue()) != null
                        && (seVarC = TextHighlighter.resolveRange(other2, _this2)) != null) {
                    int endOffset = seVarC.end;
                    int startOffset = seVarC.start;
                    highlightPath = _this2.getPathForRange(startOffset, endOffset);
                    Bounds blockBounds = _this2.getBoundingBox(startOffset);
                    // The range end is exclusive, so the last character is end - 1; for range 4..9
                    // the boxes of offsets 4 and 8 are used.
                    int i7 = endOffset - 1;
                    Bounds emptyBlockBound = _this2.getBoundingBox(i7);
                    // The x offset is the smaller left edge of the first and last character only
                    // when both sit on one line; a range spanning lines uses x 0. For a one-line
                    // range with lefts 30 and 12, x is 12.
                    float f3 = _this2.getLineForOffset(startOffset) == _this2.getLineForOffset(i7)
                            ? Math.min(emptyBlockBound.left, blockBounds.left) : 0.0f;
                    float f4 = blockBounds.top;
                    // Both coordinates packed into one long, each with its sign flipped
                    long j = (((long) Float.floatToRawIntBits(f3) << 32)
                            | (Float.floatToRawIntBits(f4) & 0xffffffffL)) ^ 0x8000000080000000L;
                    Matrix matrix = highlightPath.matrix;
                    // The matrix is created on first use and reset on later ones, so translations
                    // do not pile up across draws.
                    if (matrix == null) {
                        highlightPath.matrix = new Matrix();
                    } else {
                        Intrinsics.checkNotNull(matrix);
                        matrix.reset();
                    }
                    Matrix matrix1 = highlightPath.matrix;
                    Intrinsics.checkNotNull(matrix1);
                    // Unpacking yields the negated coordinates, so the path moves by (-x, -top);
                    // with x 12 and top 40 it shifts by (-12, -40), bringing the box's corner to
                    // the origin.
                    matrix1.setTranslate(Float.intBitsToFloat((int) (j >> 32)),
                            Float.intBitsToFloat((int) (j & 0xffffffffL)));
                    Path shapePath = highlightPath.path;
                    Matrix matrix2 = highlightPath.matrix;
                    Intrinsics.checkNotNull(matrix2);
                    shapePath.transform(matrix2);
                } else {
                    highlightPath = null;
                }
                if (highlightPath != null) {
                    drawScope.setOutline(new PathOutline(highlightPath));
                    drawScope.setClip(true);
                }
                break;
            case 6:
                List list = (List) this.target;
                List list2 = (List) this.argument;
                TransitionHost _this3 = (TransitionHost) obj;
                // Pairs in the first list carry a fixed TimeValue; pairs in the second carry a
                // Supplier read now, and a null supplier runs the transition with time 0. Either
                // list may be null and is then skipped.
                if (list != null) {
                    int size = list.size();
                    int i8 = 0;
                    while (i8 < size) {
                        ValuePair dx3Var = (ValuePair) list.get(i8);
                        TransitionHost.runTransition(_this3, (TransitionState) dx3Var.first, ((TimeValue) dx3Var.second).value);
                        i8++;
                    }
                }
                if (list2 != null) {
                    int size2 = list2.size();
                    int i9 = 0;
                    while (i9 < size2) {
                        ValuePair dx3Var2 = (ValuePair) list2.get(i9);
                        TransitionState stateKey2 = (TransitionState) dx3Var2.first;
                        Supplier ex1Var = (Supplier) dx3Var2.second;
                        TransitionHost.runTransition(_this3, stateKey2, ex1Var != null ? ((TimeValue) ex1Var.get()).value : 0L);
                        i9++;
                    }
                }
                break;
            case 7:
                LiveValue _this4 = (MutableLiveValue) this.target;
                BooleanHolder zi4Var2 = (BooleanHolder) this.argument;
                Object obj2 = _this4.getValue();
                // Writes when the holder's force flag is set or the input differs by null-aware
                // equals; the flag is cleared on that write, so it forces one update only. With
                // "a" stored and "a" passed in, nothing is written unless the flag is set.
                if (zi4Var2.value || (obj2 == null && obj != null) || (obj2 != null && !obj2.equals(obj))) {
                    zi4Var2.value = false;
                    _this4.setValue(obj);
                }
                break;
            case 8:
                ((MutableLiveValue) this.target).setValue(((Function1) this.argument).invoke(obj));
                break;
            case 9:
                CoroutineScope scope = (CoroutineScope) this.target;
                ObserverNode jt5Var = (ObserverNode) this.argument;
                // Launches the block in the scope with UNDISPATCHED start and returns a new
                // EffectHandle without waiting for it.
                CoroutineLauncher.launch(scope, null, CoroutineStart.UNDISPATCHED, new LaunchBlock(jt5Var, null), 1);
                return new EffectHandle();
            case 10:
                CompletionJob yy4Var = (CompletionJob) this.target;
                CoroutineScope coroutineScope = (CoroutineScope) this.argument;
                // The thread captured here is the one running this invoke; the kind 13 handler
                // later compares against it to decide whether to run inline.
                Thread thread = Thread.currentThread();
                yy4Var.addHandler(new HandlerNode(new ActionFunctionRest(thread, 13, coroutineScope)));
                return new JobAction(4, yy4Var);
            case 11:
                ObserverNode jt5Var3 = (ObserverNode) this.target;
                ObserverNode jt5Var2 = (ObserverNode) this.argument;
                // Adds the child before returning a kind 4 Disposer over the same parent and
                // child.
                jt5Var3.children.add(jt5Var2);
                return new Disposer(jt5Var3, 4, jt5Var2);
            case 12:
                return new Disposer((ObserverNode) this.target, 5, (NodeListener) this.argument);
            case 13:
                CoroutineScope launchScope = (CoroutineScope) this.argument;
                Supplier delegator = (Supplier) obj;
                // Runs at once on the captured thread, otherwise hands off to the scope
                if (this.target == Thread.currentThread()) {
                    delegator.get();
                } else {
                    CoroutineLauncher.launch(launchScope, null, null, new BlockTask(delegator, null, 5), 3);
                }
                break;
            case 14:
                AnimatedFloat fromThread = (AnimatedFloat) this.target;
                Function1 sink = (Function1) this.argument;
                ((Long) obj).longValue();
                // The sum is read and zeroed before the sink runs, so anything added during that
                // call counts toward the next one; a sum of 3.5 reaches the sink as 3.5 and leaves
                // 0.
                final float current = fromThread.sum;
                fromThread.sum = 0.0f;
                sink.invoke(current);
                break;
            // 20 (the video call's answer, once the offer is set) is PeerEvents kind 7.
            case 21:
                InsetsHolder pg6Var = (InsetsHolder) this.target;
                View view = (View) this.argument;
                InsetsListener zc2Var = pg6Var.listener;
                // Only the first attachment installs the listeners
                if (pg6Var.attachCount == 0) {
                    InsetsAnimationCompat.setCallback(view, zc2Var);
                    if (view.isAttachedToWindow()) {
                        view.requestApplyInsets();
                    }
                    view.addOnAttachStateChangeListener(zc2Var);
                    ViewInsetsCompat.setInsetsListener(view, zc2Var);
                }
                // Every call counts one attachment, first or not, and the returned kind 6 Disposer
                // is tied to this holder and view.
                pg6Var.attachCount++;
                return new Disposer(pg6Var, 6, view);
            case 22:
                SqlConnection _connection2 = (SqlConnection) obj;
                Intrinsics.checkNotNullParameter(_connection2, "_connection");
                ((LinkDao) this.target).insertAdapter.insert(_connection2, (Link) this.argument);
                break;
            case 23:
                SqlConnection _connection3 = (SqlConnection) obj;
                Intrinsics.checkNotNullParameter(_connection3, "_connection");
                // Sets the state of one work spec by id and returns how many rows changed, 0 when
                // no spec has that id.
                SqliteStatement _stmt = _connection3.prepareStatement("UPDATE workspec SET state=? WHERE id=?");
                int changedRows;
                try {
                    _stmt.bindLong(1, StateConverters.stateToInt((WorkState) this.target));
                    _stmt.bindString(2, (String) this.argument);
                    _stmt.step();
                    changedRows = ConnectionUtils.getChangedRows(_connection3);
                } finally {
                    // Closing in finally releases the statement even when binding or stepping
                    // throws.
                    _stmt.close();
                }
                return Integer.valueOf(changedRows);
            case 24:
                SqlConnection _connection4 = (SqlConnection) obj;
                Intrinsics.checkNotNullParameter(_connection4, "_connection");
                SqliteStatement _stmt2 = _connection4.prepareStatement("UPDATE workspec SET output=? WHERE id=?");
                try {
                    // The work data is serialized to bytes for the output blob; the break inside
                    // try still runs the finally that closes the statement.
                    _stmt2.bindBlob(1, CoroutineLauncher.toByteArray((WorkData) this.target));
                    _stmt2.bindString(2, (String) this.argument);
                    _stmt2.step();
                    break;
                } finally {
                    _stmt2.close();
                }
            case 25:
                SqlConnection _connection5 = (SqlConnection) obj;
                Intrinsics.checkNotNullParameter(_connection5, "_connection");
                ((EntryDao) this.target).insertAdapter.insert(_connection5, (Entry) this.argument);
                break;
            default:
                SqlConnection _connection6 = (SqlConnection) obj;
                Intrinsics.checkNotNullParameter(_connection6, "_connection");
                ((MappingDao) this.target).insertAdapter.insert(_connection6, (Mapping) this.argument);
                break;
        }
        return Unit.INSTANCE;
    }
}
