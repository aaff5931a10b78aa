/*
 * On confirm, passes the province and city under the two pickers' current values to the dialog's
 * listener, if one is set, and then closes the dialog.
 */
package ui.addresspicker;

import android.view.View;

import com.evnotra.lib.utilandview.view.picker.NumberPicker;

public class ConfirmClickListener implements View.OnClickListener {
    public final AddressPickerDialog dialog;
    public final NumberPicker provincePicker;
    public final NumberPicker cityPicker;

    public ConfirmClickListener(AddressPickerDialog dialog, NumberPicker provincePicker, NumberPicker cityPicker) {
        this.dialog = dialog;
        this.provincePicker = provincePicker;
        this.cityPicker = cityPicker;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            // The values index the dialog's provinces and cities lists as they stand at click
            // time.
            dialog.listener.onAddressSelected(dialog.provinces.get(provincePicker.getValue()), dialog.cities.get(cityPicker.getValue()));
        }
        dialog.dismiss();
    }
}
