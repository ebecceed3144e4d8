/*
 * Pointer-input handler that does nothing: both shared instances, variants 0 and 1, return Unit at
 * once without reading the scope or suspending. The variant only selects a switch branch, and
 * every branch returns the same value.
 */
package app.core;

import kotlin.Unit;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class NoOpPointerHandler implements PointerInputEventHandler {
    public static final NoOpPointerHandler NO_OP_FIRST = new NoOpPointerHandler(0);
    public static final NoOpPointerHandler NO_OP_SECOND = new NoOpPointerHandler(1);
    public final int variant;

    public NoOpPointerHandler(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(TaggedExtension taggedExtension, Continuation continuation) {
        switch (this.variant) {
            case 0:
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
