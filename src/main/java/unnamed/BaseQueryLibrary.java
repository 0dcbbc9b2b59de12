/*
 * Static helpers, shared sentinels and a table of feature flags sit beside abstract hooks that
 * subclasses implement. The helpers clamp values into ranges, restep progressions, grow
 * capacities, start a coroutine block in place, build Firestore-style query cache keys and roots,
 * locate a class loader held by a dedicated loader thread, and unwrap component holders. The only
 * mutable static state is the cached loader thread and class loader, both written by
 * getDynamiteClassLoader under the class lock. The kind given to the constructor is the only
 * instance state; toString branches on it.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.os.Parcelable;
import android.view.KeyEvent;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.logging.Level;

/**
 * Library internals the app's build inlined into BaseQuery (Kotlin stdlib ranges, kotlinx.coroutines
 * internals, Firestore query keys, Play services dynamite loader and feature flags, Hilt entry points,
 * androidx insets types); nothing in the app calls them.
 */
public abstract class BaseQueryLibrary {
    /**
     * Set once by the constructor; toString prints getValue() for kind 10 and falls back to
     * Object.toString for every other kind.
     */
    public final int kind;

    /**
     * Cached by getDynamiteClassLoader; a null here makes the next call search again.
     */
    public static ClassLoader dynamiteClassLoader;
    public static Thread loaderThread;

    public static final int DEFAULT_FLAGS = 0;

    public static final StateSentinel NULL_STATE = new StateSentinel("NULL", 5);

    public static final StateSentinel UNINITIALIZED_STATE = new StateSentinel("UNINITIALIZED", 5);

    public static final StateSentinel DONE_STATE = new StateSentinel("DONE", 5);

    public static final ObjectPool EMPTY_POOL = new ObjectPool(11);

    public static final MultiKindAdapter SENTINEL_HOLDER = new MultiKindAdapter(18);

    public static final FeatureFlag COMMIT_TO_CONFIGURATION_V2_API =
            new FeatureFlag("commit_to_configuration_v2_api", -1, 1L, true);

    public static final FeatureFlag REGISTER_FLAG_UPDATE_LISTENER_API =
            new FeatureFlag("register_flag_update_listener_api", -1, 2L, true);

    public static final FeatureFlag GET_STORAGE_INFO_API =
            new FeatureFlag("get_storage_info_api", -1, 1L, true);

    /**
     * The three named flags are placed in the table as the same instances, so a flag can be found
     * either by field or in this array.
     */
    public static final FeatureFlag[] FEATURES = {
            COMMIT_TO_CONFIGURATION_V2_API,
            new FeatureFlag("get_serving_version_api", -1, 1L, true),
            new FeatureFlag("get_experiment_tokens_api", -1, 1L, true),
            REGISTER_FLAG_UPDATE_LISTENER_API,
            new FeatureFlag("sync_after_api", -1, 1L, true),
            new FeatureFlag("sync_after_for_application_api", -1, 1L, true),
            new FeatureFlag("set_app_wide_properties_api", -1, 1L, true),
            new FeatureFlag("set_runtime_properties_api", -1, 1L, true),
            GET_STORAGE_INFO_API,
    };


    /**
     * The int is boxed and matched with equals against the four listed values, so 8 gives true and
     * 2 gives false.
     */
    public static final boolean isSupportedMode(int mode) {
        return ArrayOps.toCollection(new Integer[]{4, -2, 8, 1}).contains(mode);
    }

    /**
     * Runs the block on the caller's thread with the coroutine as its continuation. If the block
     * suspends, the suspended marker is returned. Otherwise the coroutine is completed with the
     * result, and a failed completion is rethrown, except that a timeout raised by this same
     * coroutine, with alwaysThrow false, hands back the block's own result instead.
     */
    public static final Object runUndispatchedOrReturn(ScopedCoroutine coroutine, boolean alwaysThrow, Object receiver, SuspendBlock block) {
        try {
            Object result;
            try {
                if (false) {
                    throw (DispatchFailure) null;
                }
                // Blocks that are not ContinuationBase go through PlatformUtils; the others are
                // checked to take two arguments before being invoked directly.
                if (!(block instanceof ContinuationBase)) {
                    result = PlatformUtils.invokeBlock(block, receiver, coroutine);
                } else {
                    FunctionArity.ensureArity(2, block);
                    result = block.invoke(receiver, coroutine);
                }
            } catch (DispatchFailure failure) {
                Throwable cause;
                // The failure is recorded on the coroutine before its cause is thrown, so the job
                // sees the failure as well as the caller.
                coroutine.markCompleting(new CompletedFailure(cause = failure.cause, false));
                throw cause;
            } catch (Throwable exception) {
                // Any other throwable becomes a failure value and goes through tryComplete like a
                // normal result.
                result = new CompletedFailure(exception, false);
            }
            SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
            if (result != suspended) {
                Object state = coroutine.tryComplete(result);
                // For any state other than WAITING, completion has happened now. WAITING falls
                // through and returns the suspended marker.
                if (state != JobStates.WAITING) {
                    coroutine.afterCompletion();
                    if (state instanceof CompletedFailure) {
                        if (!alwaysThrow) {
                            Throwable cause = ((CompletedFailure) state).cause;
                            // A timeout raised by this very coroutine is not rethrown.
                            if (cause instanceof TimeoutFailure && ((TimeoutFailure) cause).coroutine == coroutine) {
                                if (result instanceof CompletedFailure) {
                                    throw ((CompletedFailure) result).cause;
                                }
                                return result;
                            }
                        }
                        throw ((CompletedFailure) state).cause;
                    }
                    // A successful state is unboxed to the plain value the caller expects.
                    result = JobStates.unbox(state);
                    return result;
                }
            }
            return suspended;
        } catch (Throwable thrown) {
            // Rethrows unchanged, checked throwables included, without wrapping them.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Keeps first and last and replaces the step's size but keeps its direction. For example, 10
     * down to 1 with step -1, given step 3, becomes 10 down to 1 with step -3. A step of zero or
     * less throws.
     */
    public static SteppedIntSpan withStep(int step, IntSpan range) {
        requirePositiveStep(step > 0, step);
        int first = range.first;
        int last = range.last;
        int signedStep = range.step <= 0 ? -step : step;
        return new SteppedIntSpan(first, last, signedStep);
    }

    /**
     * Long counterpart of the int version, with the same sign rule.
     */
    public static SteppedLongSpan withStep(long step, LongSpan range) {
        requirePositiveStep(step > 0L, step);
        long first = range.first;
        long last = range.last;
        long signedStep = range.step <= 0L ? -step : step;
        return new SteppedLongSpan(first, last, signedStep);
    }

    /**
     * The base answers false here and in the other non-abstract hooks, and does nothing in
     * onCleared; subclasses override the ones they need.
     */
    public boolean isAvailable() {
        return false;
    }

    public abstract void onDestroy();

    public void onCleared() {

    }

    public abstract boolean dispatchKeyEvent(int scanCode, KeyEvent event);

    public boolean handleKeyUp(KeyEvent event) {
        return false;
    }

    public boolean canHandleBack() {
        return false;
    }

    public abstract void onStop();

    public abstract boolean addCallback(Callback callback);

    public abstract void removeCallback(Callback callback);

    public abstract void setMuted(boolean muted);

    public abstract void setAutoRefresh(boolean autoRefresh);

    public abstract void setVisible(boolean visible);

    public abstract void setTitle(String title);

    public abstract void setDescription(CharSequence description);

    public abstract void reset();

    public abstract void release();

    public abstract void setStateListener(SizedPool listener);

    /**
     * The base builds no request and returns null.
     */
    public Request createRequest(ComponentDependencies c) {
        return null;
    }

    public abstract Object getValue();

    public abstract int getCount();

    public abstract boolean isActive();

    public abstract String getName2();

    /**
     * SimpleQuery keys are joined with a bar. A SortedQuery key is built once from root,
     * collection group, filters, order, limit and bounds, then cached on its QuerySpec. Any other
     * subclass is reported as unsupported and gets null.
     */
    public String buildCacheKey() {
        if (this instanceof SimpleQuery) {
            // Keys are joined with "|" and no prefix or postfix; each key goes through the
            // FunctionSwitch transform.
            return CollectionOps.joinToString(((SimpleQuery) this).query.getKeys(), "|", null, null, new FunctionSwitch(18), 30);
        }

        if (this instanceof SortedQuery) {
            QuerySpec querySpec = ((SortedQuery) this).query;
            String collectionGroup = querySpec.collectionGroup;
            long limit = querySpec.limit;
            Bound endAt = querySpec.endAt;
            Bound startAt = querySpec.startAt;
            String cachedKey = querySpec.cachedKey;
            // A key already built for this QuerySpec is reused, so later calls return the same
            // string.
            if (cachedKey != null) {
                return cachedKey;
            }
            // Example: with no collection group, no order clauses, no bounds and limit 10, the
            // result is "<root path>|f:<filter ids>|ob:|l:10".
            StringBuilder builder = new StringBuilder(querySpec.root.canonicalPath());
            if (collectionGroup != null) {
                builder.append("|cg:");
                builder.append(collectionGroup);
            }
            builder.append("|f:");
            for (QueryFilter filter : (List<QueryFilter>) querySpec.filters) {
                builder.append(filter.canonicalId());
            }
            builder.append("|ob:");
            for (OrderClause orderClause : (List<OrderClause>) querySpec.orderBy) {
                builder.append(orderClause.field.canonicalPath());
                // A direction that DirectionCheck matches against 1 is written as asc; every other
                // direction is written as desc.
                builder.append(DirectionCheck.matches(orderClause.direction, 1) ? "asc" : "desc");
            }
            // A limit of -1 leaves out the limit segment entirely.
            if (limit != -1L) {
                builder.append("|l:");
                builder.append(limit);
            }
            if (startAt != null) {
                builder.append("|lb:");
                builder.append(startAt.before ? "b:" : "a:");
                builder.append(startAt.describe());
            }
            if (endAt != null) {
                builder.append("|ub:");
                // The upper bound takes its letter from the negation of before, so the same flag
                // gives opposite letters at the two ends.
                builder.append(!endAt.before ? "b:" : "a:");
                builder.append(endAt.describe());
            }
            // The assignment both caches the key and returns it.
            return querySpec.cachedKey = builder.toString();
        }

        ErrorHelper.reportUnsupported();
        return null;
    }

    /**
     * Returns the root only when it can be named: one document root id for a SimpleQuery, or the
     * spec's own root for a SortedQuery. Otherwise it returns null, and an unsupported subclass is
     * reported first.
     */
    public StorageRoot getStorageRoot() {
        if (this instanceof SimpleQuery) {
            DocumentsQuery documentsQuery = ((SimpleQuery) this).query;
            if (PlatformUtils.getRootType(documentsQuery) == RootType.DOCUMENTS) {
                String[] rootIds = PlatformUtils.getRootIds(documentsQuery);
                if (rootIds != null && rootIds.length == 1) {
                    return StorageRoot.of(rootIds[0]);
                }
            }
        } else if (this instanceof SortedQuery) {
            QuerySpec querySpec = ((SortedQuery) this).query;
            if (querySpec.hasRoot()) {
                return querySpec.root;
            }
        } else {
            ErrorHelper.reportUnsupported();
        }
        return null;
    }

    public boolean isFinished() {
        return false;
    }

    public abstract void onResume();

    public abstract void setActive(boolean active);

    public abstract Context getContext();

    /**
     * Maps a single bit 2^n, for n from 0 to 9, to n; for example, 64 gives 6. A combined mask
     * such as 3, or any other value, goes to CoroutineErrors.fail, and 0 is returned if that call
     * comes back.
     */
    public static int typeToIndex(int type) {
        if (type == 1) {
            return 0;
        }
        if (type == 2) {
            return 1;
        }
        if (type == 4) {
            return 2;
        }
        if (type == 8) {
            return 3;
        }
        if (type == 16) {
            return 4;
        }
        if (type == 32) {
            return 5;
        }
        if (type == 64) {
            return 6;
        }
        if (type == 128) {
            return 7;
        }
        if (type == 256) {
            return 8;
        }
        if (type == 512) {
            return 9;
        }
        CoroutineErrors.fail(ProtoLists.withValue(type, "type needs to be >= FIRST and <= LAST, type="));
        return 0;
    }

    @Override
    public String toString() {
        switch (kind) {
            case 10: {
                return getValue().toString();
            }
        }
        return super.toString();
    }

    /**
     * Appends the class's simple name, an opening brace and the identity hash in hex; no closing
     * brace is written here. Anonymous classes have an empty simple name, so the text after the
     * last dot of the full name is used, for example Foo$1. A null value appends just the word
     * null.
     */
    public static void nm(Object value, StringBuilder builder) {
        if (value == null) {
            builder.append("null");
            return;
        }
        String simpleName = value.getClass().getSimpleName();
        if (simpleName.length() <= 0) {
            simpleName = value.getClass().getName();
            int lastDot = simpleName.lastIndexOf('.');
            if (lastDot > 0) {
                simpleName = simpleName.substring(lastDot + 1);
            }
        }
        builder.append(simpleName);
        builder.append('{');
        builder.append(Integer.toHexString(System.identityHashCode(value)));
    }

    /**
     * Returns the cached loader if there is one. Otherwise it finds or creates a dynamiteLoader
     * thread group under the main thread's group and a GmsDynamite thread in it. It then reads
     * that thread's context class loader and caches both the thread and the loader.
     */
    public static synchronized ClassLoader getDynamiteClassLoader() {
        ClassLoader classLoader = dynamiteClassLoader;
        if (classLoader != null) {
            return classLoader;
        }
        Thread thread = loaderThread;
        if (thread == null) {
            Looper mainLooper = Looper.getMainLooper();
            ThreadGroup rootGroup = mainLooper.getThread().getThreadGroup();
            Thread thread2 = null;
            if (rootGroup != null) {
                synchronized (Void.class) {
                    ThreadGroup threadGroup = null;
                    try {
                        // Groups and threads are matched by name only, so one created earlier by
                        // any caller is reused rather than duplicated.
                        int activeGroups = rootGroup.activeGroupCount();
                        ThreadGroup[] threadGroupArray = new ThreadGroup[activeGroups];
                        rootGroup.enumerate(threadGroupArray);
                        int i = 0;
                        while (true) {
                            if (i >= activeGroups) {
                                break;
                            }
                            ThreadGroup currentGroup = threadGroupArray[i];
                            if ("dynamiteLoader".equals(currentGroup.getName())) {
                                threadGroup = currentGroup;
                                break;
                            }
                            i++;
                        }
                        if (threadGroup == null) {
                            threadGroup = new ThreadGroup(rootGroup, "dynamiteLoader");
                        }
                        int threadCount = threadGroup.activeCount();
                        Thread[] threads = new Thread[threadCount];
                        threadGroup.enumerate(threads);
                        for (Thread currentThread : threads) {
                            if ("GmsDynamite".equals(currentThread.getName())) {
                                thread2 = currentThread;
                                break;
                            }
                        }
                        if (thread2 == null) {
                            thread2 = new DynamiteThread(threadGroup, "GmsDynamite");
                            // A new thread starts with no context loader, so the read below gives
                            // null unless one has been set on it.
                            thread2.setContextClassLoader(null);
                            thread2.start();
                        }
                    } catch (SecurityException e2) {
                        SecurityException th = e2;
                        int length = 39 + String.valueOf(th.getMessage()).length();
                        StringBuilder buildException = new StringBuilder(length);
                    }
                }
            }
            // The thread is cached even when none was found, so a later call can skip the search.
            loaderThread = thread2;
            thread = thread2;
            // With no thread, for example when the main thread has no group, null is cached and
            // returned.
            if (thread == null) {
                classLoader = null;
                dynamiteClassLoader = classLoader;
                return classLoader;
            }
        }
        // The loader is read under the thread's own monitor. A SecurityException yields null,
        // which leaves the next call to try again.
        synchronized (thread) {
            ClassLoader classLoader1;
            try {
                classLoader1 = loaderThread.getContextClassLoader();
            } catch (SecurityException e) {
                SecurityException exceptionEx = e;
                int lengthEx = 41 + String.valueOf(exceptionEx.getMessage()).length();
                StringBuilder stringBuilderEx = new StringBuilder(lengthEx);
                classLoader1 = null;
            }
            classLoader = classLoader1;
        }
        dynamiteClassLoader = classLoader;
        return classLoader;
    }

    /**
     * Retries the compare-and-set as long as the field still holds expect. It gives false as soon
     * as another value is seen and true when the swap succeeds.
     */
    public static boolean casWithRetry(AtomicReferenceFieldUpdater field, CasTarget target, Object expect, Object update) {
        do {
            if (field.compareAndSet(target, expect, update)) {
                return true;
            }
        } while (field.get(target) == expect || field.get(target) == expect);
        return false;
    }

    public static final void requirePositiveStep(boolean positive, Number number) {
        if (!positive) {
            // For step 0 the message reads "Step must be positive, was: 0."
            throw new IllegalArgumentException("Step must be positive, was: " + number + ".");
        }
    }

    /**
     * The task is only built here; the executor's thread does the logging, so the caller never
     * waits on the sink.
     */
    public static final void logAsync(Level level, Executor executor, Exception exception, String message, Object... args) {
        LogTask logTask = new LogTask(level, exception, message, args, 11, false);
        int i = LogConfig.a;
        LogSink logSink = LogSinks.a();
        BufferHolder bufferHolder = new BufferHolder();
        executor.execute(new LogRunnable(bufferHolder, logSink, logTask, 24, false));
    }

    /**
     * Clamps into the closed range: 5 with bounds 0 and 3 gives 3, and equal bounds return that
     * bound. A NaN input fails both comparisons and comes back unchanged. Bounds given in the
     * wrong order throw.
     */
    public static float coerceIn(float num, float minimumValue, float maximumValue) {
        if (minimumValue > maximumValue) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + ".");
        }
        if (num < minimumValue) {
            return minimumValue;
        }
        return num > maximumValue ? maximumValue : num;
    }


    /**
     * Clamps to the span's first and last and ignores its step. An empty span throws before any
     * comparison.
     */
    public static int coerceIn(int num, IntSpan range) {
        int last = range.last;
        int first = range.first;

        if (range.isEmpty())
            throw new IllegalArgumentException("Cannot coerce value to an empty range: " + range + '.');

        if (num < first) {
            return first;
        } else {
            if (num > last) {
                return last;
            }
            return num;
        }
    }

    /**
     * Grows by half plus one. If that still falls short, it uses the smallest power of two at or
     * above minCapacity. For example, 10 with minimum 12 gives 16, and 10 with minimum 40 gives
     * 64. An overflowing result becomes Integer.MAX_VALUE, and a negative minimum, from an
     * overflowed size, fails.
     */
    public static int growCapacity(int currentCapacity, int minCapacity) {
        if (minCapacity < 0) {
            CoroutineErrors.fail("cannot store more than Integer.MAX_VALUE elements");
            return 0;
        }
        if (minCapacity <= currentCapacity) {
            return currentCapacity;
        } else {
            int newCapacity = currentCapacity + (currentCapacity >> 1) + 1;
            if (newCapacity < minCapacity) {
                newCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
            }

            return (newCapacity < 0) ? Integer.MAX_VALUE : newCapacity;
        }
    }


    /**
     * Builds 0 up to endExclusive minus one, so 5 gives 0..4 and 0 gives the empty 0..-1.
     * Long.MIN_VALUE returns EMPTY because subtracting one would wrap around.
     */
    public static LongSpan longRangeUntil(long endExclusive) {
        if (endExclusive <= Long.MIN_VALUE) {
            return LongSpan.EMPTY;
        }

        return new LongSpan(0L, endExclusive - 1L);
    }

    /**
     * Long counterpart of the float clamp; bounds in the wrong order throw.
     */
    public static long coerceIn(long num, long minimumValue, long maximumValue) {
        if (minimumValue > maximumValue) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + ".");
        } else if (num < minimumValue) {
            return minimumValue;
        } else {
            return num > maximumValue ? maximumValue : num;
        }
    }

    /**
     * Clamps to the span's ends, ignoring its step; an empty span throws.
     */
    public static long coerceIn(long num, LongSpan range) {
        long longB = range.last;
        long longA = range.first;

        if (range.isEmpty())
            throw new IllegalArgumentException("Cannot coerce value to an empty range: " + range + '.');

        if (num < longA) {
            return longA;
        } else if (num > longB) {
            return longB;
        } else {
            return num;
        }
    }


    /**
     * Unwraps holders recursively until a ComponentInstance is reached and casts it to the
     * requested class. Any other object throws, naming its class.
     */
    public static Object getComponent(Class KClass, Object component) {
        if (component instanceof ComponentInstance) {
            return KClass.cast(component);
        } else if (component instanceof ComponentHolder) {
            return getComponent(KClass, ((ComponentHolder) component).unwrap());
        } else {
            throw new IllegalStateException("Given component holder " + component.getClass() + " does not implement " + ComponentInstance.class + " or " + ComponentHolder.class);
        }
    }


    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    /**
     * The kind chosen here fixes how toString behaves for this instance.
     */
    public BaseQueryLibrary(int kind) {
        this.kind = kind;
    }
}
