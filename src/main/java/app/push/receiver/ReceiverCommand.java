package app.push.receiver;

import android.content.Intent;

import app.push.message.PushMessage;

/** The "notification clicked" command handed back to the push service when a notification is tapped. */
public class ReceiverCommand {
    private final String packageName;
    private final long msgId;
    private final PushMessage message;

    public ReceiverCommand(String packageName, long msgId, PushMessage message) {
        this.packageName = packageName;
        this.msgId = msgId;
        this.message = message;
    }

    /**
     * message must not be null, since its title and content are read here.
     */
    public void writeTo(Intent intent) {
        intent.putExtra("client_pkgname", packageName);
        // Stored as a long extra, so it must be read back with getLongExtra.
        intent.putExtra("notify_id", msgId);
        intent.putExtra("notify_title", message.title);
        intent.putExtra("notify_content", message.content);
    }
}
