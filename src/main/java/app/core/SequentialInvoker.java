/*
 * Combines two callbacks into one: invoke passes the same value to the first and then the second
 * callback, and returns Unit.
 */
package app.core;

import kotlin.Unit;

public final class SequentialInvoker implements Callback {
    public final Callback first;
    public final Callback second;
    public final int mode;

    public SequentialInvoker(Callback first, Callback second, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    /**
     * Both mode branches behave the same. If the first callback throws, the second is never
     * called.
     */
    @Override
    public Object invoke(Object value) {
        switch (mode) {
            case 0:
                this.first.invoke(value);
                this.second.invoke(value);
                break;
            default:
                this.first.invoke(value);
                this.second.invoke(value);
                break;
        }
        return Unit.INSTANCE;
    }
}
