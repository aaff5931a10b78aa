package app.share;

import android.os.Parcel;

/**
 * Marks the line break that ReplyItemView puts between the lines of a reply; the break itself is
 * the "\n" character the span covers, so the span carries nothing.
 */
public class NewlineSpan {
    /**
     * Reads nothing from the parcel, since the span holds no state.
     */
    public NewlineSpan(Parcel parcel) {
    }
}
