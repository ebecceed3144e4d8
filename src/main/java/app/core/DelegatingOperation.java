/*
 * Forwards perform calls to the operation currently held in a shared atomic reference, so the
 * target can be set or swapped after this object is handed out.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class DelegatingOperation extends BaseOperation {
    public final AtomicReference delegateRef;

    public DelegatingOperation(AtomicReference operation) {
        this.delegateRef = operation;
    }

    @Override
    public void perform(Object key, MultiTypeHolder data) {
        BaseOperation operation =
            (BaseOperation) delegateRef.get();
        // Until the reference holds an operation, every perform call fails with
        // IllegalStateException instead of reaching a delegate.
        if (operation == null) {
            throw new IllegalStateException("Operation cannot be started before fragment is in created state");
        }
        operation.perform(key, data);
    }
}
