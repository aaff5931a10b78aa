/*
 * Base step for TaskQueue; the default execute does nothing.
 */
package app.buoy.client;

public abstract class ServiceTask {

    public void execute(TaskCallback taskCallback) {
    }

}
