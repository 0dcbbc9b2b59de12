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
                thread.getClass();
                th.getClass();
                if (ObjectsUtil.a(s03.a(th.getClass()).c(), "CannotDeliverBroadcastException")) {
                    ForwardingLogTree logTree = LogFactory.a;
                    logTree.setTag("APP/Crash");
                    logTree.logFatal("Absorbed %s on thread '%s': %s", s03.a(th.getClass()).c(), thread.getName(), th.getMessage());
                    break;
                } else {
                    ForwardingLogTree logTree2 = LogFactory.a;
                    logTree2.setTag("APP/Crash");
                    String name = thread.getName();
                    Throwable cause = th.getCause();
                    String causeName = cause != null ? s03.a(cause.getClass()).c() : null;
                    if (causeName == null) {
                        causeName = "none";
                    }
                    logTree2.logWithThrowable(th, "Uncaught on thread '%s' (cause=%s)", name, causeName);
                    l61 crashlytics = (l61) b61.d().b(l61.class);
                    if (crashlytics != null) {
                        String message = or1.c.get() ? "" : "";
                        ue0 core = crashlytics.a;
                        ((gg0) core.o.b).d(new p2(core, message, (byte) 12));
                        // Hand the crash on to the previously installed handler
                        ((Thread.UncaughtExceptionHandler) delegate).uncaughtException(thread, th);
                        break;
                    } else {
                        Errors.m("FirebaseCrashlytics component is not present.");
                        break;
                    }
                }

            default:
                Logger logger = m62.y0;
                Level level = Level.SEVERE;
                m62 channel = (m62) delegate;
                is1 logId = channel.v;
                logger.log(level, "[" + logId + "] Uncaught exception in the SynchronizationContext. Panic!", th);
                try {
                    channel.v0(th);
                    break;
                } catch (Throwable panicError) {
                    logger.log(level, "[" + logId + "] Uncaught exception while panicking", panicError);
                    break;
                }
        }
    }
}
