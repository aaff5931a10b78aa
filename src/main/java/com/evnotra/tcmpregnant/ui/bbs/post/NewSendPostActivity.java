/*
 * Screen for writing a forum post, in two modes chosen by an intent flag. Graduation mode shows
 * hospital and symptom info and a title field. Ordinary mode shows an option checkbox group only
 * while the editor holds an image. onCreate reads the extras, sets visibility, wires editor
 * callbacks and fills the info rows from passed data or a network request. It then pre-fills
 * content when tid > 0, or otherwise creates a draft manager, and fetches the image-posting limit.
 * That limit is stored in AppPrefs and read back when the image button is pressed. The send button
 * validates input and hands a configured PostSender the content with a result callback.
 */
package com.evnotra.tcmpregnant.ui.bbs.post;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.entity.MessageEntity;
import com.evnotra.tcmpregnant.entity.PostImgLimit;
import com.evnotra.tcmpregnant.entity.PostMainFloorBean;
import com.evnotra.tcmpregnant.ui.login.LoginCheckPhoneActivity;
import com.evnotra.tcmpregnant.ui.other.CommonActivity;
import com.evnotra.tcmpregnant.widget.editor.ContentEditorView;

import ui.util.ToastUtils;
import core.common.base.support.util.ShowToastRunnable;
import app.http.api.BbsApi;
import app.ui.base.BaseToolbarActivity;
import app.bbs.post.send.SubTitleInputListener;
import app.bbs.post.send.InitInfoObserver;
import app.bbs.post.send.SendPostCallback;
import app.bbs.post.send.SendPostRefreshCallback;
import app.bbs.post.send.PostSender;
import app.share.ImagePicker;
import app.share.AppPrefs;
import ui.util.text.TextCountWatcher;
import app.editor.TitleEditorItem;
import app.editor.ImageEditorItem;
import app.dialog.ActionSheetDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewSendPostActivity extends BaseToolbarActivity {

    /**
     * Intent extra keys; the other extras ("topic_id", "tag_id", "tid", "pid", "hide_img",
     * "title") use inline literals in both the launchers and onCreate.
     */
    public final static String KEY_IS_GRADUATION = "KEY_IS_GRADUATION";
    public static final String KEY_MESSAGES = "key_messages";
    public static final String KEY_DAILY_INFO = "Daily_info";

    public TextView tvHospital;
    public TextView tvSymptoms;
    public Group groupOtherInfo;
    public EditText etTitle;
    public TextView tvTitleCounter;
    public ContentEditorView editorView;
    public TextView tvSubTitle;
    public TextView tvImg;
    public TextView tvOrder;
    public CheckBox cbUnComfort;
    public Group groupCb;
    public TextView tvDraft;

    public boolean isGraduation = false;
    public int topicId;
    public int tagId;
    /**
     * True when tid > 0; in that case content comes from extras and draftManager stays null.
     */
    public boolean isEditingDraft = false;
    /**
     * Null when tid > 0, which onBackPressed uses to decide whether to run the draft check.
     */
    public PostDraftManager draftManager;
    /**
     * Sent with graduation posts; starts at 0 and is not changed anywhere in this class.
     */
    public int hospitalId = 0;
    public int tid;
    public int pid;

    /**
     * @param isGraduation 是否是孕期毕业帖
     */
    public static void start(Context context, boolean isGraduation) {
        // An empty access token means the user is not logged in: show a toast, open login, and
        // never launch this screen.
        if (AppPrefs.getAccessToken().isEmpty()) {
            ToastUtils.showToast(R.string.login_first_toast);
            LoginCheckPhoneActivity.start(context, true);
            return;
        }

        Intent intent = new Intent(context, NewSendPostActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // This launcher always starts a new post with topic and tag 0 and no tid, so onCreate will
        // create a draft manager.
        intent.putExtra("topic_id", 0);
        intent.putExtra("tag_id", 0);
        intent.putExtra(KEY_IS_GRADUATION, isGraduation);
        context.startActivity(intent);
    }

    public static void requestPostImgLimit(NewSendPostActivity activity) {
        activity.fetchPostImgLimit();
    }

    /**
     * 获取发帖图片限制信息（保存本地）
     */
    public final void fetchPostImgLimit() {
        // The result is saved into AppPrefs by PostImgLimitSubscriber; onTvImgClicked reads it
        // back from there, not from this call.
        BbsApi.getPostImgLimit(this)
                .subscribe(new PostImgLimitSubscriber(this));
    }

    @Override
    public void onBackPressed() {
        //校验是否保存过草稿，仅首次进入才校验草稿，所以判空
        if (draftManager!=null){
            // The draft manager takes over exit handling, so super.onBackPressed is not called on
            // this path.
            draftManager.checkDraftOnExit();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_send_post2_1;
    }

    @Override
    public int getToolbarLayoutResId() {
        return R.layout.toolbar_send_post;
    }

    public void onClMainClick() {
        // Forwards taps on the container to the editor so tapping empty space behaves like tapping
        // the editor.
        editorView.performClick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isGraduation = getIntent().getBooleanExtra(KEY_IS_GRADUATION, false);
        topicId = getIntent().getIntExtra("topic_id", 0);
        tagId = getIntent().getIntExtra("tag_id", 0);
        tid = getIntent().getIntExtra("tid", 0);
        pid = getIntent().getIntExtra("pid", 0);
        // The toolbar's back arrow goes through onBackPressed so it gets the same draft check as
        // the system back key.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // These five views are graduation-only and use GONE so they take no layout space in
        // ordinary mode.
        groupOtherInfo.setVisibility(isGraduation ? View.VISIBLE : View.GONE);
        tvSubTitle.setVisibility(isGraduation ? View.VISIBLE : View.GONE);
        tvOrder.setVisibility(isGraduation ? View.VISIBLE : View.GONE);
        etTitle.setVisibility(isGraduation ? View.VISIBLE : View.GONE);
        tvTitleCounter.setVisibility(isGraduation ? View.VISIBLE : View.GONE);
        final boolean hideImg = getIntent().getBooleanExtra("hide_img", false);

        cbUnComfort.setChecked(hideImg);

        // The 45 and 10 match the title length bounds enforced in onTvSendClicked.
        etTitle.addTextChangedListener(new TextCountWatcher(tvTitleCounter,45, 10));

        etTitle.setOnFocusChangeListener((v, hasFocus) -> {
            // Only a graduation post with a focused title hides the subtitle button; every other
            // focus change sets it VISIBLE, even in ordinary mode where onCreate set it GONE.
            tvSubTitle.setVisibility(isGraduation && hasFocus ? View.INVISIBLE : View.VISIBLE);
            tvImg.setVisibility(hasFocus ? View.INVISIBLE : View.VISIBLE);
        });
        editorView.setOnEditorItemClick((view, editorItem) -> {
            // Item type 2 is a subtitle row and type 3 an image; other types get no menu.
            if (editorItem.getItemType() == 2) {
                //分表头
                TitleEditorItem titleEditorItem = (TitleEditorItem) editorItem;
                SendPostSubTitleDialog.show(getSupportFragmentManager(), titleEditorItem.title, new SubTitleInputListener(this, titleEditorItem, (TextView) view));
            } else if (editorItem.getItemType() == 3) {
                //图片悬浮菜单
                ImageEditorItem imageEditorItem = (ImageEditorItem) editorItem;
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                String imageUrl = imageEditorItem.imageUrl;
                SendPostImgDialog dialog = new SendPostImgDialog();
                // Confirming the dialog removes exactly the tapped image item from the editor.
                dialog.onConfirmListener = s -> editorView.removeItem(imageEditorItem);
                Bundle bundle = new Bundle();
                bundle.putString("img", imageUrl);
                dialog.setArguments(bundle);
                dialog.show(supportFragmentManager, "SendPostImgDelDialog");
            }
        });
        // Any child added to or removed from the editor re-evaluates whether the checkbox group
        // should show.
        editorView.setOnItemChangedListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                updateGroupCbVisibility(NewSendPostActivity.this);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                updateGroupCbVisibility(NewSendPostActivity.this);
            }
        });

        List<PostMainFloorBean.SortEntity.OptionlistEntity> dailyInfo = (List<PostMainFloorBean.SortEntity.OptionlistEntity>) getIntent().getSerializableExtra(KEY_DAILY_INFO);
        if (isGraduation) {//毕业贴
            // Info passed in by the caller takes priority; only when it is missing or empty is it
            // fetched for the current user's cycle.
            if (dailyInfo != null && !dailyInfo.isEmpty()) {
                for (PostMainFloorBean.SortEntity.OptionlistEntity entity : dailyInfo) {
                    if ("医院".equals(entity.getTitle())) {
                        // An empty value is shown as "未填写", which onTvSendClicked treats the same
                        // as no hospital.
                        tvHospital.setText(TextUtils.isEmpty(entity.getValue()) ? "未填写" : entity.getValue());
                    } else if ("疑难".equals(entity.getTitle())) {
                        tvSymptoms.setText(TextUtils.isEmpty(entity.getValue()) ? "未填写" : entity.getValue());
                    }
                }
            } else {
                int cycle = AppPrefs.getCurrentUserInfo().getUser_cycle();
                BbsApi.getApiService(this).getCycleDailyInfo(cycle)
                        .subscribe(new InitInfoObserver(this));
            }
        }

        // Any positive tid counts as editing an existing post; the title and messages extras are
        // applied only in that case.
        isEditingDraft = tid > 0;
        if (isEditingDraft) {
            String title = getIntent().getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                etTitle.setText(title);
            }
            List<MessageEntity> messages = (List<MessageEntity>) getIntent().getSerializableExtra(KEY_MESSAGES);
            if (messages != null) {
                ArrayList<ContentEditorView.EditorItem> editorItems = new ArrayList<>();
                for (MessageEntity message : messages) {
                    // Messages keep their order, each converted to one editor item.
                    editorItems.add(message.toEditorItem());
                }
                editorView.setItems(editorItems);
            }
        }
        tvDraft.setVisibility(isEditingDraft ? View.GONE : View.VISIBLE);
        // Drafts apply only to new posts, so the draft button is hidden and no manager is created
        // when editing.
        if (!isEditingDraft)draftManager = new PostDraftManager(this, editorView, etTitle, isGraduation);
        // Requested on every creation so the stored limit is refreshed before the image button is
        // used.
        requestPostImgLimit(this);
    }

    /**
     * Launches the editor for an existing post; topic_id and tag_id are not set, so onCreate reads
     * them as 0.
     */
    public static void startForResult(Activity context, int tid, int pid, String title, List<PostMainFloorBean.SortEntity.OptionlistEntity> dailyInfo, List<MessageEntity> messages, boolean isGraduation, boolean hideImg, int requestCode) {
        if (AppPrefs.getAccessToken().isEmpty()) {
            ToastUtils.showToast(R.string.login_first_toast);
            LoginCheckPhoneActivity.start(context, true);
            return;
        }
        Intent intent = new Intent(context, NewSendPostActivity.class);
        intent.putExtra("tid", tid);
        intent.putExtra("pid", pid);
        intent.putExtra("hide_img", hideImg);
        intent.putExtra("title", title);
        intent.putExtra(KEY_MESSAGES, (Serializable) messages);
        intent.putExtra(KEY_IS_GRADUATION, isGraduation);
        intent.putExtra(KEY_DAILY_INFO, (Serializable) dailyInfo);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Graduation posts never touch the checkbox group. Example: an ordinary post with text and one
     * image item (type 3) shows the group; deleting that image hides it again.
     */
    public static void updateGroupCbVisibility(NewSendPostActivity activity) {
        if (!activity.isGraduation) {
            boolean hasImage = false;
            for (ContentEditorView.EditorItem item : activity.editorView.getItems()) {
                if (item.getItemType() == 3) {
                    hasImage = true;
                    break;
                }
            }
            activity.groupCb.setVisibility(hasImage ? View.VISIBLE : View.GONE);
        }
    }

    //点击插入话题后会弹框
    public void onTvSubTitleClicked() {
        // Opens the subtitle dialog with no initial text; confirming appends a new subtitle to the
        // editor.
        SendPostSubTitleDialog.show(getSupportFragmentManager(), null, new SendPostSubTitleDialog.NoOpSubTitleListener(){
            @Override
            public void onConfirm(String subTitle) {
                editorView.addSubtitle(subTitle);
            }
        });
    }

    public void onTvImgClicked() {
        PostImgLimit postImgLimit = AppPrefs.getPostImageLimit();
        // 有图片限制信息且没有权限发图片时，弹窗
        if (postImgLimit != null && !postImgLimit.isPostimg()) {
            ActionSheetDialog dialog = new ActionSheetDialog();
            dialog.title = "快去加油升级吧";
            dialog.setMessage(postImgLimit.getGrouptitle() + "暂不可插入图片哦，快去加油升级吧");
            dialog.negativeText = "我知道了";
            dialog.negativeColor = ContextCompat.getColor(asDelegate(), R.color.main_color);
            dialog.positiveText = "立即升级";
            dialog.optionListener = (optionDialog, isPositive) -> {
                if (!isPositive) {
                    CommonActivity.openUrl(NewSendPostActivity.this,"http://bbs.community.example/thread-37874208-1-1.html");
                }
            };
            dialog.show(getSupportFragmentManager(),"upgrade_dialogFragment");
        }else{
            ImagePicker imagePicker = new ImagePicker(this);
            // Images are picked uncompressed, at most 10 per pick; an empty selection leaves the
            // editor unchanged.
            imagePicker.enableCompress = false;
            imagePicker.maxPickSize = 10;
            imagePicker.onImagePickListener = list -> {
                List<String> imgs = ImagePicker.getPaths(list);
                if (!imgs.isEmpty()) {
                    editorView.addImages(imgs);
                }
            };
            imagePicker.pick();
        }
    }

    public void onTvDraftClicked() {
        // draftManager is non-null here only because the draft button is shown just when tid is 0.
        draftManager.saveDraft();
        draftManager.resetAutoSave();
        // The toast is posted through the main-thread handler.
        ToastUtils.mainHandler.post(new ShowToastRunnable("保存成功，下次进入时将自动填充草稿内容"));
    }

    public void onTvSendClicked() {
        if (isGraduation) {
            String hospital = tvHospital.getText().toString();
            String symptom = tvSymptoms.getText().toString();
            // Checks run in order: hospital present and not the placeholder, then trimmed title
            // length between 10 and 45, then non-empty body. Example: title "  abc  " trims to 3
            // characters and is rejected as too short.
            if (!TextUtils.isEmpty(hospital) && !"未填写".equals(hospital)) {
                String title = etTitle.getText().toString();
                String note = editorView.getContentText();
                title = title.trim();
                note = note.trim();
                if (title.length() < 10) {
                    ToastUtils.showToast("标题太短，至少输入10个字符");
                } else if (title.length() > 45) {
                    ToastUtils.showToast("标题太长，最多输入45个字符");
                } else if (TextUtils.isEmpty(note)) {
                    ToastUtils.showToast("发帖内容不能为空!");
                } else {
                    final ArrayList<String> selectedImages = editorView.getLocalImages();
                    // Graduation posts always pass false for the checkbox option, since the
                    // checkbox is not used in this mode.
                    PostSender postSender = new PostSender(this, note, selectedImages, false);
                    postSender.postParam.setSpecial(0);
                    postSender.postParam.setSubject(title.trim());
                    postSender.postParam.setHospital(hospital);
                    postSender.postParam.setHospital_id(hospitalId);
                    // toString never returns null, so symptom is passed as read, placeholder text
                    // included.
                    postSender.postParam.setSymptom(symptom == null ? "" : symptom);
                    postSender.postParam.setTid(tid);
                    postSender.postParam.setPid(pid);
                    // Graduation and ordinary posts differ in callback and fields: graduation
                    // carries title, hospital and symptom; ordinary carries topic, tag and the
                    // checkbox state.
                    postSender.send(new SendPostCallback(this));
                }
            } else {
                ToastUtils.showToast("请填写医院信息!");
            }
        } else {
            // Ordinary posts have no title check; only the trimmed body must be non-empty.
            String note = editorView.getContentText().trim();
            if (TextUtils.isEmpty(note)) {
                ToastUtils.showToast("发帖内容不能为空!");
            } else {
                final ArrayList<String> selectedImages = editorView.getLocalImages();
                boolean unComfort = cbUnComfort.isChecked();
                PostSender postSender = new PostSender(this, note, selectedImages, unComfort);
                postSender.postParam.setSpecial(0);
                postSender.postParam.setTopic_id(topicId);
                postSender.postParam.setTag_id(tagId);
                postSender.postParam.setTid(tid);
                postSender.postParam.setPid(pid);
                postSender.send(new SendPostRefreshCallback(this));
            }
        }
    }
}
