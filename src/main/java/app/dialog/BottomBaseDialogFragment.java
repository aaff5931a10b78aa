package app.dialog;

import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog fragment shown along the bottom edge of the screen, as wide as the screen.
 */
public class BottomBaseDialogFragment extends DialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is not shown as a dialog, and then the window
        // setup is skipped.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // Done after super.onStart, once the dialog's window exists.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
