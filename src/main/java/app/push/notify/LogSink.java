/*
 * Declares an empty interface with no methods of its own.
 */
package app.push.notify;

public interface LogSink {
}
