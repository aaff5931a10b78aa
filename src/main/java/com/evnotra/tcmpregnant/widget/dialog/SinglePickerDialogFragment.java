/*
 * Shows the items' display texts as a titled single-choice list and, on a tap, passes the picked
 * item, its text and its index to the optional listener before closing the dialog.
 */
package com.evnotra.tcmpregnant.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled single-choice list; picking a row reports it to the listener and closes the dialog.
 */
public class SinglePickerDialogFragment extends DialogFragment {

    public interface PickerItem {
        String getDisplayValue();
    }

    public interface PickerItemListener {
        void onItemPicked(SinglePickerDialogFragment dialog, PickerItem item, String text, int which);
    }

    public String title;
    /** 0: a plain single-choice list (the only mode the callers use). */
    public int mode;
    public final List<PickerItem> items = new ArrayList<>();
    /**
     * Index of the row shown checked when the dialog opens; -1 checks none.
     */
    public int selectedIndex = -1;
    public PickerItemListener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The row texts are read once, when the dialog is built, so later changes to items do not
        // show until it is built again.
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = items.get(i).getDisplayValue();
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setSingleChoiceItems(texts, selectedIndex, (d, which) -> {
                    if (listener != null) listener.onItemPicked(this, items.get(which), texts[which], which);
                    // The listener runs before dismiss, and with a null listener the tap still
                    // closes the dialog.
                    dismiss();
                })
                .create();
    }
}
