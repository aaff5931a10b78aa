package com.evnotra.tcmpregnant.ui.bbs.post;

import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.evnotra.tcmpregnant.widget.editor.ContentEditorView;

import support.res.ImageLoader;

import app.share.AppPrefs;
import app.dialog.ActionSheetDialog;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 草稿保存管理，定期自动保存草稿
 */
public class PostDraftManager implements LifecycleObserver {

    public FragmentActivity activity;
    public ContentEditorView editorView;//论坛帖子是ContentEditorView
    public EditText titleEdit, contentEdit;
    public EditText option1Edit, option2Edit, option3Edit, option4Edit;//投票选项
    public String draftKey;//草稿key，区分不同版块、场景
    public Timer timer;

    /**
     * Registers itself as a lifecycle observer, so autosave starts on every resume and stops on
     * every pause for as long as the activity lives.
     */
    public PostDraftManager(FragmentActivity activity, ContentEditorView editorView, EditText titleEdit, boolean isFromBbsExperience) {
        this.activity = activity;
        this.activity.getLifecycle().addObserver(this);

        // Only these two keys can be set here, so the "AskPost" and "VotePost" branches below are
        // never reached through this constructor.
        this.draftKey = isFromBbsExperience ? "ExperiencePost2" : "SendPost2";

        this.editorView = editorView;
        this.titleEdit = titleEdit;

        // Restores any stored draft for this key. When nothing is stored, the editors keep
        // whatever they already hold.
        JSONObject json = AppPrefs.getJson(draftKey);
        if (json != null) {
            try {
                // contentEdit is never assigned in the shown code, so this stays null and the
                // block is skipped.
                if (contentEdit != null) {
                    contentEdit.requestFocus();
                    contentEdit.setText(json.getString("content"));
                    contentEdit.setSelection(this.contentEdit.getText().length());
                }

                switch (draftKey) {
                    case "SendPost2":
                        editorView.setJsonContent(json.getString("content"));
                        break;
                    case "AskPost":
                        break;
                    case "VotePost":
                        option1Edit.setText(json.getString("option1"));
                        option2Edit.setText(json.getString("option2"));
                        option3Edit.setText(json.getString("option3"));
                        option4Edit.setText(json.getString("option4"));
                        break;
                    case "ExperiencePost2":
                        titleEdit.requestFocus();
                        titleEdit.setText(json.getString("title"));
                        titleEdit.setSelection(titleEdit.getText().length());
                        editorView.setJsonContent(json.getString("content"));
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //关闭定时器，停止自动保存
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Stops the timer first so that a pending tick cannot write the draft back after it has been
     * cleared.
     */
    public void clearDraftAsync() {
        cancelTimer();
        Completable.fromAction(() -> AppPrefs.saveJson(null, draftKey))
            .subscribeOn(Schedulers.io())
            .subscribe();
    }

    /**
     * Builds the JSON for the current key from the editor views. If the key matches no case, the
     * result is an empty object.
     */
    public final JSONObject buildDraftJson() {
        JSONObject json = new JSONObject();
        try {
            switch (draftKey) {
                case "SendPost2":
                    json.put("content", editorView.getContentJson());
                    break;
                case "AskPost":
                    json.put("content", this.contentEdit.getText().toString());
                    break;
                case "VotePost":
                    json.put("content", this.contentEdit.getText().toString());
                    json.put("option1", option1Edit.getText().toString());
                    json.put("option2", option2Edit.getText().toString());
                    json.put("option3", option3Edit.getText().toString());
                    json.put("option4", option4Edit.getText().toString());
                    break;
                case "ExperiencePost2":
                    json.put("content", editorView.getContentJson());
                    json.put("title", titleEdit.getText().toString());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    //重新启动定时器
    public void resetAutoSave() {
        cancelTimer();
        startAutoSave();
    }

    /**
     * While the activity is finishing, no draft is saved here, so leaving the page does not
     * overwrite a choice made in checkDraftOnExit or clearDraftAsync.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void doOnPause() {
        //页面未关闭时保存草稿
        if (!activity.isFinishing()) {
            saveDraft();
        }
        // The timer is cancelled on every pause, and onResume starts a fresh one, so only one
        // timer runs at a time.
        cancelTimer();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void doOnResume() {
        startAutoSave();
    }

    //异步保存草稿
    public void saveDraft() {
        JSONObject json = buildDraftJson();
        // The key is copied into a local so the lambda uses the key that was current when the
        // draft was built.
        String key = draftKey;
        Completable.fromAction(() -> AppPrefs.saveJson(json, key))
            .subscribeOn(Schedulers.io())
            .subscribe();
    }

    //退出时检查草稿是否有改动
    public void checkDraftOnExit() {
        JSONObject json = buildDraftJson();
        JSONObject savedJson = AppPrefs.getJson(draftKey);
        // Without a stored draft, the comparison baseline is an empty draft. "[]" stands for an
        // empty editor JSON, so an untouched editor counts as unchanged.
        if (savedJson == null) {
            savedJson = new JSONObject();
            try {
                switch (draftKey) {
                    case "SendPost2":
                        savedJson.put("content", "[]");
                        break;
                    case "AskPost":
                        savedJson.put("content", "");
                        break;
                    case "VotePost":
                        savedJson.put("content", "");
                        savedJson.put("option1", "");
                        savedJson.put("option2", "");
                        savedJson.put("option3", "");
                        savedJson.put("option4", "");
                        break;
                    case "ExperiencePost2":
                        savedJson.put("content", "[]");
                        savedJson.put("title", "");
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        boolean isUnchanged = true;
        try {
            // Comparing string lengths is a quick check for a difference. Equal lengths fall
            // through to a field-by-field compare.
            if (json.toString().length() != savedJson.toString().length()) {
                isUnchanged = false;
            } else if (contentEdit != null && !savedJson.getString("content").equals(contentEdit.getText().toString())) {
                isUnchanged = false;
            } else {
                String content = savedJson.getString("content");
                switch (draftKey) {
                    case "SendPost2":
                        if (!content.equals(editorView.getContentJson())) {
                            isUnchanged = false;
                        }
                        break;
                    case "AskPost":
                        break;
                    case "VotePost":
                        String option1 = savedJson.getString("option1");
                        String option2 = savedJson.getString("option2");
                        String option3 = savedJson.getString("option3");
                        String option4 = savedJson.getString("option4");
                        if (!(option1.equals(option1Edit.getText().toString()) &&
                            option2.equals(option2Edit.getText().toString()) &&
                            option3.equals(option3Edit.getText().toString()) &&
                            option4.equals(option4Edit.getText().toString()))) {
                            isUnchanged = false;
                        }
                        break;
                    case "ExperiencePost2":
                        if (!(content.equals(editorView.getContentJson()) && savedJson.getString("title").equals(titleEdit.getText().toString()))) {
                            isUnchanged = false;
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isUnchanged) {
            ActionSheetDialog sheetDialog = new ActionSheetDialog();
            sheetDialog.negativeText = "取消";
            sheetDialog.positiveText = "保存";
            sheetDialog.message = "是否保存草稿?";
            // Either button closes the page. Only the positive choice ("保存") saves the draft
            // first.
            sheetDialog.optionListener = (dialog, isCancel) -> {
                if (!isCancel) {
                    saveDraft();
                }
                activity.finish();
            };
            ImageLoader.showDialog(this.activity.getSupportFragmentManager(), sheetDialog, "TAG_POST");
        } else {
            activity.finish();
        }
    }

    //开启自动保存草稿定时器
    public void startAutoSave() {
        // The first save runs after 60 s, then every 60 s (60 * 1000 ms). The Timer's background
        // thread hands the save to the UI thread, where the views are read; a tick whose timer was
        // cancelled meanwhile saves nothing.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(() -> {
                    if (timer != null) saveDraft();
                });
            }
        }, 60 * 1000, 60 * 1000);//1分钟
    }
}
