/*
 * Turns a finished recording into an event on the default EventBus, then gives the record button a
 * fresh save path for the next recording.
 */
package app.chat.input;

import cn.leancloud.chatkit.event.LCIMInputBottomBarRecordEvent;
import cn.leancloud.chatkit.utils.LCIMPathUtils;

import com.evnotra.tcmpregnant.widget.chat.LCIMInputBottomBar;
import com.evnotra.tcmpregnant.widget.chat.LCIMRecordButton;

import de.greenrobot.event.EventBus;

/**
 * 录音操作回调
 */
public class VoiceRecordListener implements LCIMRecordButton.RecordEventListener {
    public final LCIMInputBottomBar inputBar;

    public VoiceRecordListener(LCIMInputBottomBar inputBar) {
        this.inputBar = inputBar;
    }

    @Override
    public void onRecordStart() {
    }

    @Override
    // 发送语音消息
    public void onRecordFinished(String audioPath, int audioDuration) {
        // The event carries the path, the duration and the input bar's tag. A duration of 0 or
        // less posts nothing.
        if (audioDuration > 0) {
            EventBus.getDefault().post(new LCIMInputBottomBarRecordEvent(4,
                    audioPath, audioDuration, inputBar.getTag()));
        }
        // This runs whether or not an event was posted, so every finish leaves the button with a
        // new path built from the current time.
        inputBar.recordButton.setSavePath(LCIMPathUtils.getRecordPathByCurrentTime(inputBar.getContext()));
    }
}
