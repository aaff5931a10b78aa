/*
 * Builds the bar in code. The top row holds the voice or keyboard switch, the text box or record
 * button, and the action and send buttons; below it is a hidden row of picture and camera entries.
 * The listeners switch which of these are visible and post the user's input on the default
 * EventBus, reading the bar's tag at each click. The text watcher and the record listener are
 * given the whole bar, and showRecordButton is the one place that swaps between text and voice
 * mode.
 */
package com.evnotra.tcmpregnant.widget.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.leancloud.chatkit.event.LCIMInputBottomBarEvent;
import cn.leancloud.chatkit.event.LCIMInputBottomBarTextEvent;
import cn.leancloud.chatkit.utils.LCIMPathUtils;

import app.chat.input.InputTextWatcher;
import app.chat.input.VoiceRecordListener;
import app.share.KeyboardHeightHelper;
import de.greenrobot.event.EventBus;

/**
 * The chat input bar (after ChatKit's LCIMInputBottomBar): text box with send button, a voice
 * switch showing the record button, and an action button opening gallery and camera entries.
 * Everything it produces is posted on the default EventBus with the bar's tag (the conversation
 * id): text with action 3, gallery 0, camera 1; recordings through VoiceRecordListener (4).
 */
public class LCIMInputBottomBar extends LinearLayout {
    public EditText contentView;
    public TextView sendButton;
    public TextView actionButton;
    public TextView voiceButton;
    public TextView keyboardButton;
    public LCIMRecordButton recordButton;
    public LinearLayout moreLayout;
    public TextView pictureButton;
    public TextView cameraButton;

    public LCIMInputBottomBar(Context context) {
        this(context, null);
    }

    public LCIMInputBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        voiceButton = button(row, "语音");
        keyboardButton = button(row, "键盘");
        contentView = new EditText(context);
        row.addView(contentView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        recordButton = new LCIMRecordButton(context);
        recordButton.setText("按住 说话");
        row.addView(recordButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        actionButton = button(row, "+");
        sendButton = button(row, "发送");
        moreLayout = new LinearLayout(context);
        addView(moreLayout);
        pictureButton = button(moreLayout, "图片");
        cameraButton = button(moreLayout, "拍照");
        // Starting state: the text box, voice switch and action button show; the keyboard switch,
        // record button, send button and extra row are hidden.
        keyboardButton.setVisibility(GONE);
        recordButton.setVisibility(GONE);
        sendButton.setVisibility(GONE);
        moreLayout.setVisibility(GONE);

        contentView.addTextChangedListener(new InputTextWatcher(this));
        recordButton.setRecordEventListener(new VoiceRecordListener(this));
        // The save path is taken once, from the time the bar is built.
        recordButton.setSavePath(LCIMPathUtils.getRecordPathByCurrentTime(context));
        voiceButton.setOnClickListener(v -> showRecordButton(true));
        keyboardButton.setOnClickListener(v -> showRecordButton(false));
        actionButton.setOnClickListener(v -> {
            // Toggles the picture and camera row, and hides the soft keyboard in both directions.
            moreLayout.setVisibility(moreLayout.getVisibility() == VISIBLE ? GONE : VISIBLE);
            KeyboardHeightHelper.hideKeyboard(getContext(), contentView);
        });
        // The tag is read at tap time, so it must be set before the bar is used.
        pictureButton.setOnClickListener(v -> EventBus.getDefault().post(new LCIMInputBottomBarEvent(0, getTag())));
        cameraButton.setOnClickListener(v -> EventBus.getDefault().post(new LCIMInputBottomBarEvent(1, getTag())));
        sendButton.setOnClickListener(v -> {
            String content = contentView.getText().toString();
            // The box is cleared before posting; the text is posted as it was, even when empty.
            contentView.setText("");
            EventBus.getDefault().post(new LCIMInputBottomBarTextEvent(3, content, getTag()));
        });
    }

    private TextView button(LinearLayout parent, String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        // Converts 10 dp to pixels: with density 2.0 the padding is 20 px.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        parent.addView(view);
        return view;
    }

    private void showRecordButton(boolean record) {
        // Any mode switch also closes the picture and camera row; the keyboard is hidden only when
        // going to voice.
        moreLayout.setVisibility(GONE);
        recordButton.setVisibility(record ? VISIBLE : GONE);
        contentView.setVisibility(record ? GONE : VISIBLE);
        voiceButton.setVisibility(record ? GONE : VISIBLE);
        keyboardButton.setVisibility(record ? VISIBLE : GONE);
        if (record) KeyboardHeightHelper.hideKeyboard(getContext(), contentView);
    }

    /** Closes the action entries and the soft keyboard. */
    public void collapse() {
        moreLayout.setVisibility(GONE);
        // Leaves text or voice mode as it is.
        KeyboardHeightHelper.hideKeyboard(getContext(), contentView);
    }

    /** Text only: no voice and no picture entries. */
    public void setOnlyTextInput(boolean onlyText) {
        // Returns to text mode first, so the record button is not left showing with its switch
        // hidden; passing false shows the voice and action buttons again.
        showRecordButton(false);
        voiceButton.setVisibility(onlyText ? GONE : VISIBLE);
        actionButton.setVisibility(onlyText ? GONE : VISIBLE);
    }
}
