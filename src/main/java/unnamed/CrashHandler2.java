/*
 * Uncaught-exception handler whose type byte picks one of two behaviours. Type 0 logs and swallows
 * CannotDeliverBroadcastException. For any other throwable it logs the thread and cause, writes to
 * the crash-reporting component, and passes the throwable to the handler wrapped in target. Other
 * types treat target as a ManagedChannel: they log at SEVERE and ask the channel to panic.
 */
package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class CrashHandler2 implements Thread.UncaughtExceptionHandler {
    public final byte type;
    public final Object target;

    public CrashHandler2(Object target, byte type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        byte kind = this.type;
        Object delegate = this.target;
        switch (kind) {
            case 0:
                // Both getClass calls throw NullPointerException on a null thread or throwable,
                // before anything is logged.
                thread.getClass();
                th.getClass();
                // The match is by simple class name only, so a class with that name is absorbed
                // whatever its package, and the wrapped handler is not called for it.
                if (ObjectsUtil.areEqual(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(th.getClass()).getSimpleName(), "CannotDeliverBroadcastException")) {
                    ForwardingLogTree logTree = LogFactory.a;
                    logTree.setTag("APP/Crash");
                    logTree.error("Absorbed %s on thread '%s': %s", kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(th.getClass()).getSimpleName(), thread.getName(), th.getMessage());
                    break;
                } else {
                    ForwardingLogTree logTree2 = LogFactory.a;
                    logTree2.setTag("APP/Crash");
                    String name = thread.getName();
                    Throwable cause = th.getCause();
                    // A throwable with no cause is logged with cause=none.
                    String causeName = cause != null ? kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(cause.getClass()).getSimpleName() : null;
                    if (causeName == null) {
                        causeName = "none";
                    }
                    logTree2.error(th, "Uncaught on thread '%s' (cause=%s)", name, causeName);
                    // Looked up from the service registry on each crash; when it is absent, a
                    // NullPointerException is raised and the wrapped handler is skipped.
                    CrashReporting crashlytics = (CrashReporting) ServiceRegistry.getInstance().get(CrashReporting.class);
                    if (crashlytics != null) {
                        String message = "";
                        crashlytics.core.log(message);
                        // Hand the crash on to the previously installed handler
                        ((Thread.UncaughtExceptionHandler) delegate).uncaughtException(thread, th);
                        break;
                    } else {
                        Errors.throwNullPointer("FirebaseCrashlytics component is not present.");
                        break;
                    }
                }

            default:
                Logger logger = ManagedChannel.logger;
                Level level = Level.SEVERE;
                ManagedChannel channel = (ManagedChannel) delegate;
                Object logId = channel.logId;
                logger.log(level, "[" + logId + "] Uncaught exception in the SynchronizationContext. Panic!", th);
                // A throwable from panic is logged and dropped, so it does not propagate out of
                // this handler.
                try {
                    channel.panic(th);
                    break;
                } catch (Throwable panicError) {
                    logger.log(level, "[" + logId + "] Uncaught exception while panicking", panicError);
                    break;
                }
        }
    }
}
