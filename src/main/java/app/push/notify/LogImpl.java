/*
 * Logger for the push client that forwards each level to android.util.Log only while
 * LogHelper.logEnabled is set. The file methods do nothing, and stackTraceToString formats a
 * throwable independently of that flag.
 */
package app.push.notify;

import android.content.Context;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/** The push client's logger: logcat when LogHelper.logEnabled; no log file is kept or uploaded. */
public class LogImpl implements LogSink {
    /**
     * Each method returns what Log returns, the number of bytes written, or -1 when logging is off
     * and nothing is written.
     */
    public int warn(String target, String msg) { return LogHelper.logEnabled ? Log.w(target, msg) : -1; }
    public int verbose(String target, String msg) { return LogHelper.logEnabled ? Log.v(target, msg) : -1; }
    public int info(String target, String msg) { return LogHelper.logEnabled ? Log.i(target, msg) : -1; }
    public int debug(String target, String msg) { return LogHelper.logEnabled ? Log.d(target, msg) : -1; }
    public int errorWithTrace(String target, String msg, Throwable e) { return LogHelper.logEnabled ? Log.e(target, msg, e) : -1; }
    public int verboseWithTrace(String target, String msg, Throwable e) { return LogHelper.logEnabled ? Log.v(target, msg, e) : -1; }
    /**
     * These three have empty bodies, so no file is set, flushed or sent.
     */
    public void setLogFile(Context context, String fileName) { }
    public void flushLog(Context context, String signature) { }
    public void uploadLog(Context context, String signature) { }

    /**
     * printStackTrace writes into an in-memory StringWriter, giving the same text as on stderr.
     */
    public String stackTraceToString(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
