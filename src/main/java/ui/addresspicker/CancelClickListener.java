/*
 * Closes the address picker without notifying its selection listener.
 */
package ui.addresspicker;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final AddressPickerDialog dialog;

    public CancelClickListener(AddressPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
