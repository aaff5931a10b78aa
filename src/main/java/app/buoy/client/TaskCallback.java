/*
 * Outcome of one task: onResult advances the queue, and onError ends the dispatch.
 */
package app.buoy.client;

public interface TaskCallback {

    void onResult(int resultCode, String resultInfo);

    void onError(int errorCode, String errorInfo);

}
