package app.push;

/** Push display settings read by NotifyImageTask: notifyStyle 0 keeps one notification, 1 one per message. */
public class PushSettings {
    private static final PushSettings INSTANCE = new PushSettings();

    /**
     * This is a shared mutable field. The default 0 keeps a single notification.
     */
    public int notifyStyle = 0;

    public static PushSettings getInstance() {
        return INSTANCE;
    }
}
