/*
 * Builds a message and a row of two buttons in code from public fields. The fields must be set
 * before the dialog's view is created, since onCreateView reads them once. Both buttons come from
 * the same helper and differ only in id, text, colour and the isCancel flag passed to the
 * listener.
 */
package com.evnotra.tcmpregnant.widget.alert;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

/**
 * A message with two buttons: the left one cancels, the right one confirms. Both dismiss the
 * dialog and then report to the listener. A colour of 0 keeps the default colour.
 */
public class ConfirmDialogFragment extends DialogFragment {
    public int messageColor;
    public String message;
    public int leftButtonColor;
    public String leftButtonText;
    public int rightButtonColor;
    public String rightButtonText;
    public OnConfirmListener listener;

    public interface OnConfirmListener {
        void onClick(ConfirmDialogFragment dialog, boolean isCancel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView tvMessage = new TextView(context);
        tvMessage.setId(android.R.id.message);
        tvMessage.setText(message);
        if (messageColor != 0) tvMessage.setTextColor(messageColor);
        root.addView(tvMessage);
        LinearLayout buttons = new LinearLayout(context);
        // The cancel button gets android.R.id.button2 and the confirm button android.R.id.button1,
        // the ids AlertDialog uses for its negative and positive buttons. Width 0 with weight 1 on
        // both makes the two buttons split the row equally.
        buttons.addView(button(context, android.R.id.button2, leftButtonText, leftButtonColor, true),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(button(context, android.R.id.button1, rightButtonText, rightButtonColor, false),
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        return root;
    }

    private Button button(Context context, int id, String text, int color, boolean isCancel) {
        Button button = new Button(context);
        button.setId(id);
        button.setText(text);
        if (color != 0) button.setTextColor(color);
        button.setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs; with a null listener the tap only
            // closes the dialog.
            dismiss();
            if (listener != null) listener.onClick(this, isCancel);
        });
        return button;
    }
}
