/*
 * Builds one message row in code: a centred time line above a row holding the failed mark, the
 * text bubble and the image. isSelf, fixed at construction, puts that row at the end or the start.
 * bind is called for each message shown and sets every variable view state again, so a reused row
 * keeps nothing visible from its previous message. The failed mark reads the message field at tap
 * time, so it resends the message last bound.
 */
package com.evnotra.tcmpregnant.widget.chat;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.leancloud.chatkit.event.LCIMMessageResendEvent;
import cn.leancloud.im.v2.AVIMMessage;
import cn.leancloud.im.v2.messages.AVIMImageMessage;

import app.chat.input.ImageClickListener;
import app.leancloud.chat.ChatHelper;
import support.res.ImageLoader;
import de.greenrobot.event.EventBus;
import ui.util.DateUtils;
import ui.util.DensityUtil;

/**
 * One chat row (MessageAdapter): the time when shown, then the bubble, on the right for the
 * current user's messages. Images show the picture (tap opens the image browser), other messages
 * their text; a failed message of one's own shows a mark whose tap posts LCIMMessageResendEvent.
 */
public class ChatView extends LinearLayout {
    public final boolean isSelf;
    public TextView timeView;
    public TextView contentView;
    public ImageView imageView;
    public TextView failedView;
    public AVIMMessage message;

    public ChatView(Context context, boolean isSelf) {
        super(context);
        this.isSelf = isSelf;
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int padding = DensityUtil.dp2px(8);
        setPadding(padding, padding, padding, padding);
        timeView = new TextView(context);
        timeView.setGravity(Gravity.CENTER);
        addView(timeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout row = new LinearLayout(context);
        // Own messages are aligned to the end and others to the start. This cannot change after
        // construction, so own rows and other rows need separate instances.
        row.setGravity(isSelf ? Gravity.END | Gravity.CENTER_VERTICAL : Gravity.START | Gravity.CENTER_VERTICAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        failedView = new TextView(context);
        failedView.setText("!");
        failedView.setOnClickListener(v -> EventBus.getDefault().post(new LCIMMessageResendEvent(message)));
        contentView = new TextView(context);
        contentView.setPadding(padding, padding, padding, padding);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        // Caps the image at 150 dp on each side, while adjustViewBounds keeps its aspect ratio.
        imageView.setMaxWidth(DensityUtil.dp2px(150));
        imageView.setMaxHeight(DensityUtil.dp2px(150));
        row.addView(failedView);
        row.addView(contentView);
        row.addView(imageView);
    }

    public void bind(AVIMMessage message, boolean showTime) {
        this.message = message;
        timeView.setVisibility(showTime ? VISIBLE : GONE);
        // AVIMMessage timestamps are in milliseconds; dividing by 1000 passes seconds to
        // DateUtils.format. The text is set even when the time line is hidden.
        timeView.setText(DateUtils.format("MM-dd HH:mm", message.getTimestamp() / 1000));
        boolean isImage = message instanceof AVIMImageMessage;
        contentView.setVisibility(isImage ? GONE : VISIBLE);
        imageView.setVisibility(isImage ? VISIBLE : GONE);
        if (isImage) {
            // The picture is loaded from the message's local file path, and the same path is given
            // to the click listener.
            String path = ((AVIMImageMessage) message).getLocalFilePath();
            ImageLoader.with(imageView).load(path).into(imageView);
            imageView.setOnClickListener(new ImageClickListener(imageView, path));
        } else {
            // Text is set only for non-image messages; an image row keeps any earlier text, but
            // the text view is hidden then.
            contentView.setText(ChatHelper.getMessageText(message));
        }
        // Only own messages in failed status show the mark; other people's messages never do.
        failedView.setVisibility(isSelf && message.getMessageStatus() == AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed
                ? View.VISIBLE : View.GONE);
    }
}
