/*
 * Keeps the input bar's send and action buttons in step with the text field.
 */
package app.chat.input;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.evnotra.tcmpregnant.widget.chat.LCIMInputBottomBar;

/**
 * 消息输入框操作文本监听器
 */
public class InputTextWatcher implements TextWatcher {
    public final LCIMInputBottomBar inputBar;

    public InputTextWatcher(LCIMInputBottomBar inputBar) {
        this.inputBar = inputBar;
    }

    /**
     * The TextWatcher interface requires this method; nothing needs doing before a change.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the send button only while the field has text and the action button only while it
        // is empty, so exactly one of the two is visible after each change.
        if (TextUtils.isEmpty(s)) {
            inputBar.sendButton.setVisibility(View.GONE);
            inputBar.actionButton.setVisibility(View.VISIBLE);
        } else {
            inputBar.sendButton.setVisibility(View.VISIBLE);
            inputBar.actionButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
