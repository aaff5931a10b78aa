/*
 * Keeps the city column in step with the province column by reloading cities for each newly chosen
 * province. When none are found it falls back to the dialog's extraAddresses, then stores the
 * result on the dialog.
 */
package ui.addresspicker;

import com.evnotra.lib.utilandview.dialog.addresspicker.AddressBean;
import com.evnotra.lib.utilandview.view.picker.NumberPicker;

import java.util.ArrayList;

public class ProvinceChangeListener implements NumberPicker.OnValueChangeListener {
    public final AddressPickerDialog dialog;
    public final NumberPicker cityPicker;

    public ProvinceChangeListener(AddressPickerDialog dialog, NumberPicker cityPicker) {
        this.dialog = dialog;
        this.cityPicker = cityPicker;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // 刷新地级市
        AddressBean province = dialog.provinces.get(newVal);
        ArrayList<AddressBean> cities = dialog.addressDb.getCities(province.getId());
        if (cities.isEmpty()) {
            if (dialog.extraAddresses != null) cities.addAll(dialog.extraAddresses);
        }
        dialog.cities = cities;
        dialog.cityNames = AddressPickerDialog.toNames(dialog.cities);
        // Index 0 is used because the previous city index may not exist in the new, possibly
        // shorter, list.
        dialog.setupPicker(cityPicker, dialog.cityNames, 0);
    }
}
