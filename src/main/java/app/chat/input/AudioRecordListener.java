/*
 * Receives the recorder's start and finish events for one record button. On finish it either
 * deletes the saved recording or hands the button's listener the path and the length in seconds.
 */
package app.chat.input;

import android.widget.Toast;

import cn.leancloud.im.v2.audio.AVIMAudioRecorder;

import com.evnotra.tcmpregnant.widget.chat.LCIMRecordButton;

/**
 * 语音消息的录音操作回调
 */
public class AudioRecordListener implements AVIMAudioRecorder.RecordEventListener {
    public final LCIMRecordButton button;
    public final String recordPath;

    public AudioRecordListener(LCIMRecordButton button, String recordPath) {
        this.button = button;
        this.recordPath = recordPath;
    }

    @Override
    public void onStartRecord() {
        if (button.recordListener != null) {
            VoiceRecordListener voiceRecordListener = (VoiceRecordListener) button.recordListener;
        }
    }

    @Override
    public void onFinishedRecord(long recordDuration, String savedFile) {
        // When the button's status is 1, the recording is deleted and the listener is never told.
        // With status other than 1 and no listener, nothing happens, and the file stays.
        if (button.status == 1) {
            LCIMRecordButton.deleteSavedFileOf(button);
        } else if (button.recordListener != null) {
            // Recordings shorter than 1000 ms get a toast and their file is deleted.
            if (recordDuration < 1000) {
                Toast.makeText(button.getContext(), "多说点吧～", Toast.LENGTH_SHORT).show();
                LCIMRecordButton.deleteSavedFileOf(button);
            } else {
                // Milliseconds become whole seconds by rounding: 2499 gives 2 and 2500 gives 3.
                // The path sent is the recordPath given to the constructor, not the savedFile
                // argument.
                button.recordListener.onRecordFinished(recordPath, Math.round((float) recordDuration / 1000));
            }
        }
    }
}
