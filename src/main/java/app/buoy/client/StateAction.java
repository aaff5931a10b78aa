/*
 * An action with no arguments, run from openView and when the service disconnects.
 */
package app.buoy.client;

public interface StateAction {

    void run();
}
