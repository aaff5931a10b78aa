/*
 * Shows a two-column picker, with provinces on the left and the cities of the chosen province on
 * the right, read from a bundled address database. Settings are made through the chained setters
 * or the public fields before the dialog is shown. onCreateView then prepares the database file,
 * loads the provinces, picks the start positions and loads the matching cities. The provinces and
 * cities lists are shared with the listener classes: each picker value indexes one of them,
 * ProvinceChangeListener replaces cities when the province changes, and ConfirmClickListener reads
 * both by index.
 */
package ui.addresspicker;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.evnotra.lib.utilandview.dialog.addresspicker.AddressBean;
import com.evnotra.lib.utilandview.view.picker.NumberPicker;

import com.evnotra.tcmpregnant.R;
import ui.util.DensityUtil;
import ui.util.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市二级地址选择对话框
 */
public class AddressPickerDialog extends DialogFragment {
    public AddressDatabase addressDb;
    /**
     * Indexed the same way as provinceNames and the province picker's values.
     */
    public ArrayList<AddressBean> provinces = new ArrayList<>();
    /**
     * Indexed the same way as cityNames and the city picker's values, and replaced whenever the
     * province changes.
     */
    public ArrayList<AddressBean> cities = new ArrayList<>();
    public ArrayList<String> provinceNames = new ArrayList<>();
    public ArrayList<String> cityNames = new ArrayList<>();

    public OnAddressSelectedListener listener;

    /**
     * Used as the city list when a province has no cities in the database.
     */
    public List<AddressBean> extraAddresses;
    /**
     * When set, it is appended after the database provinces, so it becomes the last picker entry.
     */
    public AddressBean initialAddress;
    public String initialProvinceName;
    public String initialCityName;
    /**
     * Codes are consulted only when the matching name is empty, and 0 means no code was given.
     */
    public int initialProvinceCode;
    public int initialCityCode;

    public boolean excludeHkMacauTaiwan = false;
    public boolean excludeOverseas = false;

    public interface OnAddressSelectedListener {
        void onAddressSelected(AddressBean province, AddressBean city);
    }

    public AddressPickerDialog setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public AddressPickerDialog setInitialProvinceName(String initialProvinceName) {
        this.initialProvinceName = initialProvinceName;
        return this;
    }

    public AddressPickerDialog setInitialCityName(String initialCityName) {
        this.initialCityName = initialCityName;
        return this;
    }

    public AddressPickerDialog setExcludeHkMacauTaiwan(boolean exclude) {
        this.excludeHkMacauTaiwan = exclude;
        return this;
    }

    public AddressPickerDialog setExcludeOverseas(boolean exclude) {
        this.excludeOverseas = exclude;
        return this;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style is set in onCreate because DialogFragment applies it when it creates the
        // dialog, which happens before the view is built.
        setStyle(STYLE_NO_FRAME, R.style.Dialog_NoTitle_Round);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.d_citypicker, container, false);
        addressDb = new AddressDatabase(getContext());
        // 删除旧版数据库，缺少时从raw资源复制新库，再以只读方式打开
        File oldDbFile = addressDb.context.getDatabasePath("city5.db");
        if (oldDbFile.exists()) {
            oldDbFile.delete();
        }
        File dbFile = addressDb.context.getDatabasePath("city6.db");
        // The database is copied only once; a failed copy is deleted, so the next opening copies
        // again, and the dialog closes with a message instead of showing empty lists.
        if (!dbFile.exists()) {
            try {
                addressDb.copyRawDatabase(dbFile);
            } catch (IOException e) {
                e.printStackTrace();
                dbFile.delete();
                ToastUtils.show("地址数据加载失败");
                dismiss();
                return view;
            }
        }
        if (dbFile.exists()) {
            // The handle is stored on addressDb, whose queries return empty lists while it is
            // null.
            addressDb.database = SQLiteDatabase.openDatabase(addressDb.context.getDatabasePath("city6.db").getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
        }
        provinces = addressDb.getProvinces(excludeHkMacauTaiwan, excludeOverseas);
        if (initialAddress != null) {
            provinces.add(initialAddress);
        }
        provinceNames = toNames(provinces);

        NumberPicker cityPicker = view.findViewById(R.id.cityPicker);
        cityPicker.init();
        NumberPicker provincePicker = view.findViewById(R.id.provincePicker);
        int provinceIndex = 0;
        if (!TextUtils.isEmpty(initialProvinceName)) {
            // indexOf gives -1 for a name that is not in the list, and Math.max turns that into
            // the first entry.
            provinceIndex = Math.max(provinceNames.indexOf(initialProvinceName), 0);
        } else if (initialProvinceCode != 0) {
            // The loop has no break, so when several provinces share the code the last one wins;
            // with no match the index stays 0.
            for (int i = 0; i < provinces.size(); i++) {
                if (provinces.get(i).getCode() == initialProvinceCode) provinceIndex = i;
            }
        }
        setupPicker(provincePicker, provinceNames, provinceIndex);
        provincePicker.setOnValueChangedListener(new ProvinceChangeListener(this, cityPicker));

        // The province id for the first city load repeats the index choice above. For example, an
        // unknown initialProvinceName gives i = -1, which leaves the first province's id and
        // matches index 0.
        int provinceId = provinces.get(0).getId();
        if (!TextUtils.isEmpty(initialProvinceName)) {
            int i = provinceNames.indexOf(initialProvinceName);
            if (i >= 0) provinceId = provinces.get(i).getId();
        } else if (initialProvinceCode != 0) {
            for (int i = 0; i < provinces.size(); i++) {
                if (provinces.get(i).getCode() == initialProvinceCode) provinceId = provinces.get(i).getId();
            }
        }
        // loadCities falls back to extraAddresses when this province has no cities.
        cities = loadCities(provinceId);
        cityNames = toNames(cities);
        int cityIndex = 0;
        if (!TextUtils.isEmpty(initialCityName)) {
            cityIndex = Math.max(cityNames.indexOf(initialCityName), 0);
        } else if (initialCityCode != 0) {
            for (int i = 0; i < cities.size(); i++) {
                if (cities.get(i).getCode() == initialCityCode) cityIndex = i;
            }
        }
        setupPicker(cityPicker, cityNames, cityIndex);

        TextView cancel = view.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new CancelClickListener(this));

        TextView config = view.findViewById(R.id.tv_config);
        // The listener receives the pickers themselves so that it reads their values at click
        // time.
        config.setOnClickListener(new ConfirmClickListener(this, provincePicker, cityPicker));

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            // The width is fixed at 280 dp converted to pixels, and the height follows the
            // content. This runs here because getDialog() must already supply a window.
            window.setLayout(DensityUtil.dp2px(280f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each view opens its own database handle in onCreateView, so it is closed with the view.
        if (addressDb != null && addressDb.database != null) addressDb.database.close();
    }

    public final void setupPicker(NumberPicker picker, List<String> data, int defaultIndex) {
        picker.setMinValue(0);
        // The range 0..size-1 makes each picker value an index into data and into the bean list it
        // was built from.
        picker.setMaxValue(data.size() - 1);
        String[] values = data.toArray(new String[0]);
        picker.setDisplayedValues(values);
        picker.setValue(defaultIndex);
    }

    /**
     * List order is kept, so the names line up index for index with the beans.
     */
    public static ArrayList<String> toNames(ArrayList<AddressBean> cities) {
        ArrayList<String> res = new ArrayList<>();
        for (AddressBean city : cities) {
            res.add(city.getName());
        }
        return res;
    }

    @NonNull
    public ArrayList<AddressBean> loadCities(int provinceId) {
        ArrayList<AddressBean> cities = addressDb.getCities(provinceId);
        if (cities.isEmpty()) {
            if (extraAddresses != null) cities.addAll(extraAddresses);
        }
        return cities;
    }
}
