/*
 * Shows AREAS as a plain list dialog and turns the tapped row into an AreaCode handed to listener;
 * with no listener set, a tap only closes the dialog.
 */
package app.core.lib.view.dialog.areacode;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Picks a country or region and its calling code from a list; the pick goes to listener.
 */
public class AreaCodePickerDialog extends DialogFragment {

    /**
     * Rows of {name, calling code} in list order; two rows share the code 1, so a code alone does
     * not identify a row.
     */
    public static final String[][] AREAS = {{"中国", "86"}, {"中国香港", "852"}, {"中国澳门", "853"},
            {"中国台湾", "886"}, {"美国", "1"}, {"日本", "81"}, {"韩国", "82"}, {"新加坡", "65"},
            {"马来西亚", "60"}, {"澳大利亚", "61"}, {"英国", "44"}, {"加拿大", "1"}};

    public OnAreaCodeSelectedListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] labels = new String[AREAS.length];
        // Each label is the name followed by the code in brackets with a plus, e.g. the row with
        // code 65 gives name(+65).
        for (int i = 0; i < AREAS.length; i++) labels[i] = AREAS[i][0] + "(+" + AREAS[i][1] + ")";
        // which is the tapped row's index into labels, and labels were built in AREAS order, so it
        // indexes AREAS directly.
        return new AlertDialog.Builder(getActivity()).setItems(labels,
                (dialog, which) -> onSelected(new AreaCode(AREAS[which][0], AREAS[which][1]))).create();
    }

    public void onSelected(AreaCode areaCode) {
        if (listener != null) listener.onAreaCodeSelected(areaCode);
    }

    public interface OnAreaCodeSelectedListener {
        void onAreaCodeSelected(AreaCode result);
    }

    public static class AreaCode {
        public final String name;
        public final String code;

        public AreaCode(String name, String code) {
            this.name = name;
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }
}
