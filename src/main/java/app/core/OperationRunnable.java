/*
 * Runs one of three steps on a queued operation, chosen by kind. Kind 0 checks that the queue and
 * the operation are non-null, then applies the operation through its queue. Kind 1 applies the
 * operation's final state to its fragment view inside the queue's container. Any other kind
 * removes the operation from both the pending and the running lists.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import java.util.ArrayList;

public final class OperationRunnable implements Runnable {
    public final int kind;
    public final OperationQueue owner;
    public final OperationItem operation;

    public OperationRunnable(OperationQueue owner, OperationItem operation, int i) {
        this.kind = i;
        this.owner = owner;
        this.operation = operation;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                OperationQueue queue = this.owner;
                Intrinsics.checkNotNullParameter(queue, "this$0");
                OperationItem operation = this.operation;
                Intrinsics.checkNotNullParameter(operation, "$operation");
                queue.applyOperation(operation);
                return;
            }
            case 1: {
                OperationQueue queue = this.owner;
                ArrayList pending = queue.pendingOperations;
                OperationItem operation = this.operation;
                // The pending check skips operations that are already gone, for example ones
                // removed by a removal runnable that ran first. The fragment view must be non-null
                // or the Intrinsics check throws.
                if (pending.contains(operation)) {
                    FragmentTransitions finalState = operation.finalState;
                    View mView = operation.fragment.mView;
                    Intrinsics.checkNotNullExpressionValue(mView, "operation.fragment.mView");
                    finalState.applyState(mView, queue.container);
                }
                return;
            }
            default: {
                OperationQueue queue = this.owner;
                ArrayList pending = queue.pendingOperations;
                OperationItem operation = this.operation;
                pending.remove(operation);
                queue.runningOperations.remove(operation);
                return;
            }
        }
    }
}
