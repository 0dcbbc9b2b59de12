/*
 * Implements ClockSource's atomic field operations on FutureBase and WaiterNode through
 * sun.misc.Unsafe. The static initializer gets Unsafe directly, or through a privileged action if
 * that throws SecurityException, and then looks up the memory offsets of the fields these methods
 * use. Each cas method retries until the swap succeeds or the field holds something other than the
 * expected value. The gas methods use them to install TOMBSTONE and return the previous value.
 */
package unnamed;

import java.security.AccessController;
import java.security.PrivilegedActionException;

import sun.misc.Unsafe;

/**
 * {@link ClockSource} implementation based on {@code sun.misc.Unsafe}.
 */
@SuppressWarnings("SunApi")
public final class UnsafeAtomicHelper extends ClockSource {

    public static final long waitersOffset;
    public static final long resultOffset;
    public static final long valueOffset;
    public static final long threadOffset;
    public static final long nextOffset;

    public static final sun.misc.Unsafe UNSAFE;

    static {
        long waiters = 0;
        long result = 0;
        long value = 0;
        long thread = 0;
        long next = 0;
        sun.misc.Unsafe initialized = null;
        // If the privileged lookup fails, the labelled block exits straight to the assignments
        // below, leaving UNSAFE null and every offset zero.
        init:
        {
            sun.misc.Unsafe unsafe;
            try {
                unsafe = sun.misc.Unsafe.getUnsafe();
            } catch (SecurityException tryReflectionInstead) {
                try {
                    unsafe = (sun.misc.Unsafe) AccessController.doPrivileged(
                            new UnsafeAccessAction(0));
                } catch (PrivilegedActionException e) {
                    CoroutineErrorsLogger.report(e);
                    break init;
                }
            }
            try {
                // Based on the methods below, FutureBase field c is the waiter list, b the
                // listener list and a the value; WaiterNode field a is the thread and b the next
                // link.
                Class<?> k = FutureBase.class;
                waiters = unsafe.objectFieldOffset(k.getDeclaredField("c"));
                result = unsafe.objectFieldOffset(k.getDeclaredField("b"));
                value = unsafe.objectFieldOffset(k.getDeclaredField("a"));

                Class<?> k2 = WaiterNode.class;
                thread = unsafe.objectFieldOffset(k2.getDeclaredField("a"));
                next = unsafe.objectFieldOffset(k2.getDeclaredField("b"));
                initialized = unsafe;
            } catch (NoSuchFieldException e) {
                ErrorHelper.propagate(e);
            } catch (RuntimeException e) {
                throw e;
            }
        }

        // On failure the offsets keep their default values
        waitersOffset = waiters;
        resultOffset = result;
        valueOffset = value;
        threadOffset = thread;
        nextOffset = next;
        UNSAFE = initialized;
    }

    @Override
    public final void putNext(WaiterNode thread, WaiterNode next) {
        UNSAFE.putObject(thread, nextOffset, next);
    }

    @Override
    public final void putThread(WaiterNode waiter, Thread newValue) {
        UNSAFE.putObject(waiter, threadOffset, newValue);
    }

    @Override
    public final boolean casListeners(FutureBase future, ListenerNode expect, ListenerNode update) {
        while (true) {
            // The comparison is by reference. If the swap fails while the field still holds
            // expect, the loop tries again, so it returns false only after it sees a different
            // reference in the field.
            if (UNSAFE.compareAndSwapObject(future, resultOffset, expect, update)) {
                return true;
            }
            if (UNSAFE.getObject(future, resultOffset) != expect) {
                return false;
            }
        }
    }

    @Override
    public final boolean casValue(FutureBase future, Object expect, Object update) {
        while (true) {
            if (UNSAFE.compareAndSwapObject(future, valueOffset, expect, update)) {
                return true;
            }
            if (UNSAFE.getObject(future, valueOffset) != expect) {
                return false;
            }
        }
    }

    @Override
    public final boolean casWaiters(FutureBase future, WaiterNode waiters, WaiterNode newValue) {
        while (true) {
            if (UNSAFE.compareAndSwapObject(future, waitersOffset, waiters, newValue)) {
                return true;
            }
            if (UNSAFE.getObject(future, waitersOffset) != waiters) {
                return false;
            }
        }
    }

    @Override
    public final ListenerNode gasListeners(FutureBase future) {
        ListenerNode current;
        ListenerNode next = ListenerNode.TOMBSTONE;
        do {
            current = future.b;
        } while (next != current && !casListeners(future, current, next));
        return current;
    }


    @Override
    public final WaiterNode gasWaiters(FutureBase future) {
        WaiterNode current;
        WaiterNode next = WaiterNode.TOMBSTONE;
        do {
            current = future.c;
        } while (next != current && !casWaiters(future, current, next));
        return current;
    }
}
