/*
 * Runs one of four collector bodies, chosen by kind, after casting target and item to the types
 * that body needs. A body that calls suspending code returns COROUTINE_SUSPENDED unchanged so the
 * caller suspends; every other path returns VoidResult.INSTANCE.
 */
package app.core;

import android.view.animation.PathInterpolator;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import kotlin.jvm.internal.Intrinsics;

// Holds several collector bodies; kind selects which one runs
public final class CoroutineLambda implements ValueCollector {
    public final int kind;
    public final Object target;

    public CoroutineLambda(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object item, SuspendContinuation continuation) {
        switch (kind) {
            case 0: {
                SessionController vm = (SessionController) target;
                // Kind 0 refreshes the session only while its source is not in ClosedState.
                if (!(vm.source.getCurrent() instanceof ClosedState)) {
                    Object result = SessionController.refresh(vm, true, continuation);
                    if (result == SuspendState.COROUTINE_SUSPENDED) return result;
                }
                return VoidResult.INSTANCE;
            }

            case 1: {
                FoldingInfo newLayout = (FoldingInfo) item;
                DelegatingHolder scope = ((FoldingObserver) target).callback;
                VoidResult result = VoidResult.INSTANCE;
                // Kind 1 does nothing when the observer has no callback. Otherwise it stores the
                // new folding info on the pane, begins a delayed ChangeBounds transition and
                // requests layout.
                if (scope != null) {
                    SlidingPaneLayout pane = (SlidingPaneLayout) scope.delegate;
                    pane.M = newLayout;
                    Transition transition = new ChangeBounds();
                    transition.u = 300L;
                    transition.v = new PathInterpolator(0.2f, 0f, 0f, 1f);
                    Transitions.beginDelayed(pane, transition);
                    pane.requestLayout();
                }
                return result;
            }

            case 2: {
                // Kind 2 converts any Number item to a float for the progress update.
                float value = ((Number) item).floatValue();
                ((ProgressHolder) target).progress.update(value);
                return VoidResult.INSTANCE;
            }

            default: {
                QueryState state = (QueryState) item;
                SearchController vm = (SearchController) target;
                // A null state is rejected before it is stored.
                Intrinsics.checkNotNullParameter(state, "<set-?>");
                vm.state = state;
                // needsReset is cleared before reset() so the reset runs only once; every state
                // then goes on to a load of its input text.
                if (vm.needsReset) {
                    vm.needsReset = false;
                    vm.reset();
                }
                Object result = SearchController.load(vm, state.input.text, RequestSource.GENERAL, continuation);
                if (result == SuspendState.COROUTINE_SUSPENDED) return result;
                return VoidResult.INSTANCE;
            }
        }
    }
}
