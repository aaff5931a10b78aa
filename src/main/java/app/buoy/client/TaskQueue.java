/*
 * Runs queued service tasks one at a time in insertion order. A task is removed only after it
 * reports success, and the next one is dispatched from inside that callback. The final callback
 * receives either the last success code and message once the list is empty, or the first error
 * code and message.
 */
package app.buoy.client;

import java.util.ArrayList;
import java.util.List;

public class TaskQueue {

    public List<ServiceTask> tasks;
    public String lastMessage = null;
    public int lastCode = 0;

    public TaskQueue(){
        tasks = new ArrayList<ServiceTask>();
    }

    public void enqueue(ServiceTask task) {
        synchronized (tasks) {
            tasks.add(task);
        }
    }

    public void dispatch(final ResultCallback callback) {
        synchronized (tasks) {
            // An empty queue reports the last stored success, which is 0 and null if no task has
            // succeeded.
            if (tasks.size() == 0) {
                callback.onResult(lastCode, lastMessage);
                return;
            }
            ServiceTask task = tasks.get(0);
            // Null entries are dropped and skipped.
            if (task == null) {
                tasks.remove(0);
                dispatch(callback);
                return;
            }
            task.execute(new TaskCallback() {
                @Override
                public void onResult(int code, String msg) {
                    // The callback may run later on another thread, so the list is locked again
                    // before the head is removed.
                    synchronized (tasks) {
                        if (tasks.size() > 0) {
                            tasks.remove(0);
                        }
                        lastMessage = msg;
                        lastCode = code;
                        dispatch(callback);
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    // The failed task stays at the head, so the next dispatch runs it again.
                    callback.onResult(code, msg);
                }
            });
        }
    }

    public interface ResultCallback {
        void onResult(int code, String message);
    }

    public static String getTag() {
        return "j";
    }
}
