/*
 * Atomic helper built on Unsafe that writes and compare-and-swaps fields of AsyncFuture and
 * WaiterNode by raw field offsets. The static block obtains Unsafe and resolves all five offsets.
 * If any step fails, class initialization fails with a RuntimeException, so every method may
 * assume valid offsets.
 */
package app.core;

import java.security.AccessController;
import java.security.PrivilegedActionException;

import sun.misc.Unsafe;

public final class UnsafeQueueHelper extends RuntimeSupport {
    public static final long headOffset;
    public static final long resultOffset;
    public static final long valueOffset;
    public static final long threadOffset;
    public static final long nextOffset;
    public static final Unsafe unsafe;

    static {
        Unsafe theUnsafe;
        try {
            // getUnsafe throws SecurityException for callers not on the boot class path, hence the
            // privileged fallback.
            theUnsafe = Unsafe.getUnsafe();
        } catch (SecurityException unused) {
            try {
                theUnsafe = (Unsafe) AccessController.doPrivileged(UnsafeAction.INSTANCE);
            } catch (PrivilegedActionException e) {
                throw new RuntimeException("Could not initialize intrinsics", e.getCause());
            }
        }
        try {
            // Offsets are looked up by the fields' declared names, so renaming those fields breaks
            // initialization.
            headOffset = theUnsafe.objectFieldOffset(AsyncFuture.class.getDeclaredField("B"));
            resultOffset = theUnsafe.objectFieldOffset(AsyncFuture.class.getDeclaredField("A"));
            valueOffset = theUnsafe.objectFieldOffset(AsyncFuture.class.getDeclaredField("z"));
            threadOffset = theUnsafe.objectFieldOffset(WaiterNode.class.getDeclaredField("a"));
            nextOffset = theUnsafe.objectFieldOffset(WaiterNode.class.getDeclaredField("b"));
            unsafe = theUnsafe;
        } catch (NoSuchFieldException e2) {
            throw new RuntimeException(e2);
        }
    }

    @Override
    public final void putThread(WaiterNode waiter, Thread thread) {
        // Plain store, not a compare-and-swap.
        unsafe.putObject(waiter, threadOffset, thread);
    }

    @Override
    public final void putNext(WaiterNode waiter, WaiterNode waiter2) {
        unsafe.putObject(waiter, nextOffset, waiter2);
    }

    @Override
    public final boolean casWaiters(AsyncFuture future, WaiterNode waiter, WaiterNode waiter2) {
        return UnsafeCasWaiters.compareAndSwap(unsafe, future, headOffset, waiter, waiter2);
    }

    @Override
    public final WaiterNode gasWaiters(FutureImpl futureImpl) {
        WaiterNode waiter2 = WaiterNode.NONE;
        WaiterNode waiter;
        // Spins until field B already holds NONE or a swap from the read value to NONE succeeds,
        // then returns the value read before the swap.
        do {
            waiter = futureImpl.B;
        } while (waiter2 != waiter && !casWaiters(futureImpl, waiter, waiter2));
        return waiter;
    }

    @Override
    public final ListenerNode gasListeners(FutureImpl futureImpl) {
        ListenerNode none = ListenerNode.NONE;
        ListenerNode listener;
        // Same loop over field A, returning the last value read; it exits early when A already
        // holds NONE.
        do {
            listener = futureImpl.A;
        } while (none != listener && !UnsafeCasListeners.compareAndSwap(unsafe, futureImpl, resultOffset, listener));
        return listener;
    }

    @Override
    public final boolean casValue(AsyncFuture future, Object object, Object object2) {
        return UnsafeCasValue.compareAndSwap(unsafe, future, valueOffset, object, object2);
    }
}
