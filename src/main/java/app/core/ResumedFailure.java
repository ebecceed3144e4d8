/*
 * Exceptional completion that carries a cause and a handled flag, plus a volatile int that
 * RESUMED_UPDATER can change atomically on any instance.
 */
package app.core;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class ResumedFailure extends ExceptionalCompletion
{
    public ResumedFailure(Throwable cause, boolean handled) {
        super(cause, handled);
    }

    public static final AtomicIntegerFieldUpdater RESUMED_UPDATER;
    private volatile int _resumed$volatile;

    static
    {
        // The updater is bound by field name, so renaming _resumed$volatile without changing this
        // string makes class initialisation fail.
        RESUMED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(ResumedFailure.class, "_resumed$volatile");
    }
}
