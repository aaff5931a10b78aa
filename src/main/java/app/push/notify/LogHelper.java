package app.push.notify;

import android.content.Context;

/**
 * Static entry point forwarding every log call to a single LogImpl instance.
 */
public final class LogHelper {
    public static final LogSink logger = new LogImpl();
    /**
     * Read once when the class loads; logging is on only if the system property is exactly "yes",
     * so later changes to it take effect only after the process restarts.
     */
    public static boolean logEnabled = SystemPropertyReader.get(
            "persist.sys.log.ctrl", "no").equals("yes");

    public static int warn(String target, String msg) {
        // The cast assumes logger is always a LogImpl, which its initializer guarantees.
        return ((LogImpl) logger).warn(target, msg);
    }

    public static int verbose(String target, String msg) {
        return ((LogImpl) logger).verbose(target, msg);
    }

    public static int info(String target, String msg) {
        return ((LogImpl) logger).info(target, msg);
    }

    public static int debug(String target, String msg) {
        return ((LogImpl) logger).debug(target, msg);
    }

    public static int errorWithTrace(String target, String msg, Throwable e) {
        return ((LogImpl) logger).errorWithTrace(target, msg, e);
    }

    public static int verboseWithTrace(String target, String msg, Throwable throwable) {
        return ((LogImpl) logger).verboseWithTrace(target, msg, throwable);
    }

    public static void setLogFile(Context context, String fileName) {
        ((LogImpl) logger).setLogFile(context, fileName);
    }

    public static String stackTraceToString(Throwable throwable) {
        return ((LogImpl) logger).stackTraceToString(throwable);
    }

    public static void flushLog(Context context, String targetSingature) {
        ((LogImpl) logger).flushLog(context, targetSingature);
    }

    public static void uploadLog(Context context, String signature) {
        ((LogImpl) logger).uploadLog(context, signature);
    }
}
