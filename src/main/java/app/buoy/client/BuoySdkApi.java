package app.buoy.client;

/**
 * Entry of the buoy client: the actions run when the service opens its view (onStart) and when it
 * disconnects (onStop); both may stay null.
 */
public class BuoySdkApi {
    /**
     * One shared instance for the whole process. Assigning a field replaces any earlier action,
     * and a null field means no action for that event.
     */
    public static final StateCallbacks stateCallbacks = new StateCallbacks();

    public static class StateCallbacks {
        public StateAction onStart;
        public StateAction onStop;
    }
}
