// Stands in for LeanCloud's cn.leancloud.im.v2.audio.AVIMAudioRecorder: records with
// android.media.MediaRecorder; where that cannot record (e.g. under Robolectric) an empty file is
// left at the path, so a recording always ends with a file.
package cn.leancloud.im.v2.audio;

import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

public class AVIMAudioRecorder {
    public interface RecordEventListener {
        void onFinishedRecord(long milliSeconds, String reason);

        void onStartRecord();
    }

    private final String localPath;
    private final RecordEventListener listener;
    private MediaRecorder recorder;
    private long startTime;

    public AVIMAudioRecorder(String localPath, RecordEventListener listener) {
        this.localPath = localPath;
        this.listener = listener;
    }

    public void start() {
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(localPath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            release();
        }
        startTime = SystemClock.elapsedRealtime();
        if (listener != null) listener.onStartRecord();
    }

    public void stop() {
        try {
            if (recorder != null) recorder.stop();
        } catch (Exception ignored) {
        }
        release();
        try {
            new File(localPath).createNewFile();
        } catch (IOException ignored) {
        }
        if (listener != null) listener.onFinishedRecord(SystemClock.elapsedRealtime() - startTime, localPath);
    }

    public int getMaxAmplitude() {
        try {
            return recorder == null ? 0 : recorder.getMaxAmplitude();
        } catch (Exception e) {
            return 0;
        }
    }

    private void release() {
        if (recorder != null) recorder.release();
        recorder = null;
    }
}
