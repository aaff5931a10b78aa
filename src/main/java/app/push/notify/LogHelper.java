/*
 * Exposes static logging calls. Each call forwards its arguments unchanged to one shared LogImpl
 * instance and returns that instance's int result, so callers never hold a logger themselves. The
 * same instance also handles log-file setup, flushing, upload and stack-trace formatting.
 */
package app.push.notify;

import android.content.Context;

public final class LogHelper {
    public static final LogImpl logger = new LogImpl();
    /**
     * True only when the system property is exactly "yes", with "no" passed as the default. It is
     * read once, when the class loads.
     */
    public static boolean logEnabled = SystemPropertyReader.get(
            "persist.sys.log.ctrl", "no").equals("yes");

    public static int warn(String target, String msg) {
        return logger.warn(target, msg);
    }

    public static int verbose(String target, String msg) {
        return logger.verbose(target, msg);
    }

    public static int info(String target, String msg) {
        return logger.info(target, msg);
    }

    public static int debug(String target, String msg) {
        return logger.debug(target, msg);
    }

    public static int errorWithTrace(String target, String msg, Throwable e) {
        return logger.errorWithTrace(target, msg, e);
    }

    public static int verboseWithTrace(String target, String msg, Throwable throwable) {
        return logger.verboseWithTrace(target, msg, throwable);
    }

    public static void setLogFile(Context context, String fileName) {
        logger.setLogFile(context, fileName);
    }

    public static String stackTraceToString(Throwable throwable) {
        return logger.stackTraceToString(throwable);
    }

    public static void flushLog(Context context, String signature) {
        logger.flushLog(context, signature);
    }

    public static void uploadLog(Context context, String signature) {
        logger.uploadLog(context, signature);
    }
}
