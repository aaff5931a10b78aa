/*
 * Receives the selected image count each time the add tile is updated.
 */
package app.ui.photopick;

public interface SelectionListener {
    void onCountChanged(int count);
}
