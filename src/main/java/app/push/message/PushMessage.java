package app.push.message;

/** A notification push as NotifyImageTask shows it. notifyType 2 sound, 3 vibrate, 4 both. */
public class PushMessage {
    public String title;
    public String content;
    public String purePictureUrl;
    public boolean showTime;
    /**
     * Values outside 2 to 4 are given no meaning here.
     */
    public int notifyType;
}
