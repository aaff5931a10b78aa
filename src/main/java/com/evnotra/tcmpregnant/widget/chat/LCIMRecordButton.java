/*
 * Turns a press-and-hold on this button into a voice recording, with a dialog that shows the
 * current volume. On press it checks the microphone permission, starts an AVIMAudioRecorder
 * writing to a new file, and starts a VolumeThread that polls the amplitude every 200 ms and posts
 * a level to the thread that built the button, which swaps the volume icon. Sliding the finger
 * above the button switches status to cancel, and releasing then stops the recorder and either
 * keeps the file or deletes it. The recorder and the thread are shared between the touch handler
 * and VolumeThread under the button's lock, and setSavePath must be given a non-null path before
 * any touch is handled.
 */
package com.evnotra.tcmpregnant.widget.chat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.leancloud.chatkit.R;
import cn.leancloud.chatkit.utils.LCIMAudioHelper;
import cn.leancloud.chatkit.utils.LCIMLogUtils;
import cn.leancloud.chatkit.utils.LCIMPathUtils;
import cn.leancloud.im.v2.audio.AVIMAudioRecorder;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentActivity;

import app.chat.input.AudioRecordListener;
import app.chat.input.VoiceRecordListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

import java.io.File;

/**
 * 录音的button,处理一系列录音的事件
 */
public class LCIMRecordButton extends AppCompatButton {
  /**
   * 录音保存路径
   */
  public String savePath = null;

  /**
   * 音量等级的最大值
   */
  private static final int MAX_VOLUME_LEVEL = 5;

  // 当前录音的状态 0 正常录音，1取消录音
  public int status;

  /**
   * One icon per volume level. The six entries match levels 0 through MAX_VOLUME_LEVEL, so the
   * clamped level that VolumeThread sends is always a valid index.
   */
  public static int[] voiceLevelIcons = new int[]{
    R.drawable.lcim_record_icon_voice0, R.drawable.lcim_record_icon_voice1,
    R.drawable.lcim_record_icon_voice2, R.drawable.lcim_record_icon_voice3,
    R.drawable.lcim_record_icon_voice4, R.drawable.lcim_record_icon_voice5
  };

  /**
   * 录音中，显示音量大小的view
   */
  public ImageView ivVolume;

  /**
   * 录音中，显示麦克风取消的view
   */
  public ImageView ivCancel;

  /**
   * 显示用户手指上滑取消的TextView.
   */
  public TextView hintView;

  /**
   * 录制音频的地方
   */
  public AVIMAudioRecorder recorder;

  public VolumeThread volumeThread;

  @SuppressLint("HandlerLeak")
  public class VolumeHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
      // Runs on the looper of the thread that constructed the button, so VolumeThread never
      // touches the view itself; msg.what carries the level, 0 to 5.
      ivVolume.setImageResource(voiceLevelIcons[msg.what]);
    }
  }

  public Handler volumeHandler;

  public final void initHandler() {
    // Handler's no-argument constructor binds to the calling thread's Looper, and all three
    // constructors call this method.
    volumeHandler = new VolumeHandler();
  }

  /**
   * 录制对话框
   */
  public Dialog recordDialog;

  public View dialogView;
  public RecordEventListener recordListener;

  /**
   * 删除指定按钮的录音文件
   */
  public static void deleteSavedFileOf(LCIMRecordButton button) {
    button.deleteSavedFile();
  }

  /**
   * 录音结束以后，如果取消发送，那么就要删掉这个音频文件。
   */
  public final void deleteSavedFile() {
    // A null path is replaced by an empty one because File throws a NullPointerException when
    // given a null String.
    File audioFile = new File(savePath == null ? "" : savePath);
    if (audioFile.exists()) {
      audioFile.delete();
    }
  }

  private void setTextViewByStatus(int status) {

    if (status == 1) {//取消录音
      hintView.setBackgroundResource(R.drawable.lcim_chat_top_voice_text_bg);
      hintView.setText("松开手指，取消录音");
      ivCancel.setVisibility(View.VISIBLE);
      ivVolume.setVisibility(View.GONE);
    } else if (status == 0) {//正常录音
      hintView.setBackgroundResource(0);
      hintView.setText("手指上滑，取消发送");
      ivCancel.setVisibility(View.GONE);
      ivVolume.setVisibility(View.VISIBLE);
    }
  }

  public DialogInterface.OnDismissListener dismissListener
    = new DialogInterface.OnDismissListener() {
    @Override
    public void onDismiss(DialogInterface dialog) {
      // Any dismissal of the dialog also stops recording, so the recorder is not left running when
      // the dialog closes by some route other than the touch handler.
      releaseRecorder();
    }
  };

  /**
   * Safe to call repeatedly: each part is nulled after stopping, so a second call does nothing.
   * Synchronized with VolumeThread's amplitude read, so the recorder is never stopped mid-read.
   */
  public final synchronized void releaseRecorder() {
    if (volumeThread != null) {
      // The flag is cleared before the reference is dropped, so the running loop sees it at its
      // next check and exits.
      volumeThread.running = false;
      volumeThread = null;
    }
    if (recorder != null) {
      recorder.stop();
      recorder = null;
    }
  }

  public class VolumeThread extends Thread {
    public volatile boolean running = true;

    public void run() {
      while (running) {
        try {
          // Gives about five amplitude reads per second. An interrupt is only logged, and the loop
          // keeps going.
          Thread.sleep(200);
        } catch (InterruptedException e) {
          LCIMLogUtils.logException(e);
        }
        // Checked again after the sleep because releaseRecorder may have run on the UI thread
        // meanwhile; the check and the read hold the button's lock that releaseRecorder takes.
        int amplitude;
        synchronized (LCIMRecordButton.this) {
          if (recorder == null || !running) {
            break;
          }
          amplitude = recorder.getMaxAmplitude();// 获取声音的最大振幅
        }
        if (amplitude != 0) {
          // Converts amplitude to decibels as 10*log10(amplitude); for example 10000 gives 40 dB.
          int db = (int) (10 * Math.log(amplitude) / Math.log(10));
          // Maps decibels to icon levels in 5 dB steps above 18 dB. For example, 40 dB gives
          // (40-18)/5 = 4, and an amplitude of 1 gives 0 dB, so -18/5 = -3, which is clamped to 0.
          // Zero amplitudes are skipped above, so the icon keeps its last level.
          int voiceLevel = (db - 18) / 5;
          if (voiceLevel < 0) {
            voiceLevel = 0;
          }
          if (voiceLevel > MAX_VOLUME_LEVEL) {
            voiceLevel = MAX_VOLUME_LEVEL;
          }
          volumeHandler.sendEmptyMessage(voiceLevel);
        }
      }
    }
  }

  public LCIMRecordButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    initHandler();
  }

  public LCIMRecordButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    initHandler();
  }

  public LCIMRecordButton(Context context) {
    super(context);
    initHandler();
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Without a path the gesture is not consumed, so Android sends this view no further events for
    // it and nothing is recorded.
    if (savePath == null) {
      return false;
    }

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        this.setText("松开 结束");
        //Dialog,显示音量大小;在后台保存音频
        if (recordDialog == null) {
          recordDialog = new Dialog(getContext(), R.style.lcim_record_dialog_style);
          dialogView = inflate(getContext(), R.layout.lcim_recorder_dialog_mannager, null);
          ivVolume = dialogView.findViewById(R.id.iv_volume);
          ivCancel = dialogView.findViewById(R.id.iv_cancel);
          ivCancel.setVisibility(View.GONE);
          hintView = dialogView.findViewById(R.id.tv_hint);
          recordDialog.setContentView(dialogView, new WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
          recordDialog.setOnDismissListener(dismissListener);
          WindowManager.LayoutParams lp = recordDialog.getWindow().getAttributes();
          lp.gravity = Gravity.CENTER;

        }
        boolean hasPermission = getContext().getPackageManager().checkPermission(
          Manifest.permission.RECORD_AUDIO, getContext().getPackageName()
        ) == PackageManager.PERMISSION_GRANTED;
        if (hasPermission) {
          LCIMAudioHelper.getInstance().stopPlayer();
          setBackgroundResource(R.drawable.lcim_chat_voice_bg_pressed);

          // Each press overwrites savePath with a new time-based file, so the recording goes to
          // this path rather than the one passed to setSavePath.
          savePath = LCIMPathUtils.getRecordPathByCurrentTime(getContext());
          try {
            // A recorder is built only when none exists. releaseRecorder sets it to null, so after
            // a release the next press gets a recorder bound to its new path.
            if (recorder == null) {
              final String path = savePath;
              recorder =
                new AVIMAudioRecorder(path, new AudioRecordListener(this, path));
            }
            recorder.start();
            volumeThread = new VolumeThread();
            volumeThread.start();
            ((VoiceRecordListener) recordListener).onRecordStart();
          } catch (Exception e) {
            e.printStackTrace();
          }
          recordDialog.show();
        } else {
          // Requires the context to be a FragmentActivity. Recording does not start on this press;
          // once permission is granted, the user has to press again.
          RxPermissions rxPermissions = new RxPermissions((FragmentActivity) getContext());
          String[] permissions = {Manifest.permission.RECORD_AUDIO};
          Observable.just(RxPermissions.TRIGGER)
            .compose(rxPermissions.ensure(permissions))
            .subscribe(granted -> {
              if (!granted) {
                Toast.makeText(getContext(), "发送语音需要系统录制音频权限!", Toast.LENGTH_SHORT).show();
              }
            });
        }

        // Every press begins in the normal state, even when permission was missing.
        setTextViewByStatus(0);
        status = 0;//默认是正常录音
        break;
      case MotionEvent.ACTION_MOVE:

        // Touch coordinates are relative to the view, so a negative y means the finger is above
        // the button's top edge.
        if (event.getY() < 0) {//当手指向上滑，会cancel

          status = 1;
          this.setText("松开手指，取消发送");
        } else {
          status = 0;
          this.setText("松开 结束");
        }
        setTextViewByStatus(status);
        break;
      case MotionEvent.ACTION_UP:

        // Cancelling discards the file, while the normal path keeps it at savePath.
        if (status == 1) {//取消录音
          cancelRecording();
        } else {//正常录制结束
          releaseRecorder();
          // Dismissing also fires dismissListener, which makes a second releaseRecorder call that
          // finds nothing left to stop.
          recordDialog.dismiss();

          setBackgroundResource(R.drawable.lcim_chat_voice_bg);

        }
        this.setText("按住 说话");
        break;
      case MotionEvent.ACTION_CANCEL:
        // The system has taken the gesture away. This is handled like a cancel: the recording is
        // stopped and its file is deleted.
        this.setText("按住 说话");
        cancelRecording();
        break;
      default:
        break;
    }
    // Consuming every event keeps MOVE and UP events arriving for the rest of the gesture.
    return true;
  }

  /**
   * The recorder is stopped before the file is deleted, so the file is not still being written.
   * This assumes an earlier ACTION_DOWN has built recordDialog.
   */
  public final void cancelRecording() {
    releaseRecorder();
    setBackgroundResource(R.drawable.lcim_chat_voice_bg);
    recordDialog.dismiss();
    deleteSavedFile();
  }


  public void setSavePath(String savePath) {
    this.savePath = savePath;
  }

  public void setRecordEventListener(RecordEventListener recordEventListener) {
    this.recordListener = recordEventListener;
  }

  public interface RecordEventListener {
    void onRecordStart();

    void onRecordFinished(String audioPath, int audioDuration);
  }
}
