/*
 * Object with no state whose constructor does nothing.
 */
package app.share;

public class ShareToken {
    public ShareToken() {
    }
}
