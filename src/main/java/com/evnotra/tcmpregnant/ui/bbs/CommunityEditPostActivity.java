/*
 * Edits an existing forum post. start passes the thread and post ids, the post's message parts,
 * its subject, a post type and an image-hide flag. onCreate rebuilds the editor from these,
 * splitting the parts into body text, images and a quote line, and sets length and image limits
 * from the type. Tapping the toolbar title checks the lengths and shows ValidateDialog. It then
 * uploads the selected images and sends the text plus image markup through BbsApi.editPost under a
 * progress dialog, with EditPostCallback handling the response. The bound view fields must already
 * be set when super.onCreate returns, since imgSelect and the text fields are used right after it.
 */
package com.evnotra.tcmpregnant.ui.bbs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.entity.EditPostParams;
import com.evnotra.tcmpregnant.entity.MessageEntity;
import com.evnotra.tcmpregnant.widget.imageselector.ImageSelectView;
import com.google.gson.JsonElement;

import support.res.AppHelper;

import app.feature.bbs.callback.EditPostCallback;
import app.http.api.BbsApi;
import app.http.api.DialogSubscriber;
import app.share.MyTextWatcher;
import app.ui.base.BaseToolbarActivity;
import app.validate.ValidateDialog;

import ui.util.ToastUtils;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommunityEditPostActivity extends BaseToolbarActivity {
    /**
     * Only post type 3 assigns these again, and with the same values, so titles are always checked
     * against 10 to 45 characters.
     */
    public int maxTitleLength = 45;
    public int minTitleLength = 10;
    /**
     * These stay 0 until onCreate sets them from postType and the subject. The publish check and
     * the text watchers both read them.
     */
    public int maxContentLength;
    public int minContentLength;
    public EditText etPostTitle;
    public EditText etPostContent;
    public TextView tvQuote;
    public TextView tvPostContentReminder;
    public ImageSelectView imgSelect;
    public View llTitle;
    public TextView tvPostTitleReminder;

    /**
     * Unlike the other view fields, these two come from the custom layout that onCreate inflates,
     * not from the view binding.
     */
    public TextView imgNumText;
    public CheckBox imgHideCheckBox;

    /**
     * tid is always sent; pid goes into the request only when it is positive.
     */
    public int pid;
    public int tid;

    /**
     * When extras exist, onCreate reads post_type with a default of 1, so this 0 only survives an
     * intent without extras.
     */
    public int postType = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_editpost;
    }

    /**
     * The list is cast to Serializable, so its runtime type must implement it or the cast throws
     * ClassCastException. The result comes back to the caller under requestCode.
     */
    public static void start(Activity context, int tid, int pid, String subject, List<MessageEntity> content, int postType,boolean isImgHide, int requestCode) {
        Intent intent = new Intent(context, CommunityEditPostActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("key_tid", tid);
        extras.putInt("key_pid", pid);
        extras.putSerializable("key_messages", (Serializable) content);
        extras.putString("key_subject", subject);
        extras.putInt("post_type", postType);
        extras.putBoolean("isImgHide",isImgHide);
        intent.putExtras(extras);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Bound to clicks on both text fields. It closes the image selector panel, and unlike
     * doOnFocusChanged it does not check imgSelect for null.
     */
    public void doClickEt() {
        imgSelect.hidePanel();
    }

    public void doOnFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            if (imgSelect != null)
                imgSelect.hidePanel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbar.setTitle("编辑");
        toolbarHelper.titleView.setText("发表");
        // The title view doubles as the publish button.
        toolbarHelper.titleView.setOnClickListener((v -> {
            // 发布
            String title = null;
            // The subject is checked and sent only while the title row is visible, and onCreate
            // shows that row only for a non-empty subject; otherwise subject stays null.
            if (llTitle.getVisibility() == View.VISIBLE) {
                title = etPostTitle.getText().toString().trim();
                // The title is trimmed before measuring. With the default limits, a 9-character
                // title is rejected and 10 to 45 characters pass.
                if (title.length() < minTitleLength) {
                    ToastUtils.showToast( "标题太短，至少输入" + minTitleLength + "个字符");
                    return;
                }
                if (title.length() > maxTitleLength) {
                    ToastUtils.showToast( "标题太长，最多输入" + maxTitleLength + "个字符");
                    return;
                }
            }
            // The body is not trimmed, so leading and trailing whitespace counts toward its
            // limits.
            String content = etPostContent.getText().toString();
            if (content.length() < minContentLength) {
                ToastUtils.showToast( "正文太短，至少输入" + minContentLength + "个字符");
            } else if (content.length() > maxContentLength) {
                ToastUtils.showToast( "正文太长，最多输入" + maxContentLength + "个字符");
            } else {
                // This copy exists because title may be reassigned above, so the lambdas below
                // cannot capture it directly.
                String subject = title;
                // Nothing is uploaded or sent until the validation dialog returns a validateBean,
                // which travels with the request.
                ValidateDialog.showDialog(this, (validateBean) -> {
                    // The edit request is built only after the upload emits its list of strings,
                    // which becomes image markup appended to the body. Building the params and
                    // calling editPost run on the io scheduler, and results move back to the main
                    // thread for the dialog and callback.
                    AppHelper.uploadImages(imgSelect.getImages())
                            .observeOn(Schedulers.io())
                            .flatMap((Function<ArrayList<String>, ObservableSource<JsonElement>>) messageList -> {
                                EditPostParams params = new EditPostParams();
                                params.setTid(tid);
                                params.setSubject(subject);
                                if (pid > 0) {
                                    params.setPid(String.valueOf(pid));
                                }
                                params.setValidateBean(validateBean);
                                // The checkbox state at submit time decides img_hide, not the
                                // value the activity was started with.
                                params.setImg_hide(imgHideCheckBox.isChecked() ? 1 : 0);
                                params.setMessage(content + AppHelper.toImgMarkup(messageList));
                                return BbsApi.editPost(asDelegate(), params);
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(new DialogSubscriber(this, "提交中..."))
                            .subscribe(new EditPostCallback(this));
                });
            }
        }));

        // The custom layout is inflated before the extras are read because setChecked below needs
        // imgHideCheckBox.
        View customLayout = View.inflate(this, R.layout.view_edit_post_layout, null);
        customLayout.findViewById(R.id.ll_share).setVisibility(View.INVISIBLE);//不显示分享按钮
        imgNumText = customLayout.findViewById(R.id.tv_selector_num);
        imgHideCheckBox = customLayout.findViewById(R.id.ivLock);
        imgSelect.setCustomView(customLayout);//置入自定义的按钮
        imgSelect.setHideBadge(true);
        //init
        String title = "";
        List<MessageEntity> messages = null;
        String quote = "";
        // Without extras, tid and pid stay 0, postType stays 0 so the default limits apply, and
        // the editor starts empty.
        if (getIntent() != null && getIntent().getExtras() != null) {
            tid = getIntent().getExtras().getInt("key_tid", 0);
            pid = getIntent().getExtras().getInt("key_pid", 0);
            messages = (List<MessageEntity>) getIntent().getExtras().getSerializable("key_messages");
            title = getIntent().getExtras().getString("key_subject", "");
            postType = getIntent().getExtras().getInt("post_type", 1);
            boolean isImgHide = getIntent().getExtras().getBoolean("isImgHide");
            imgHideCheckBox.setChecked(isImgHide);
        }

        int maxImgs = 9;
        // Worked limits: type 1 gives 20 to 1000 characters and 9 images; type 3 gives 20 to 5000
        // and 9; type 4 gives 20 to 500 and 5; any other type gives 10 to 500 and 5.
        switch (postType) {
            case 1:
                maxContentLength = 1000;
                minContentLength = 20;
                break;
            case 3:
                maxTitleLength = 45;
                minTitleLength = 10;
                maxContentLength = 5000;
                minContentLength = 20;
                break;
            case 4:
                maxContentLength = 500;
                minContentLength = 20;
                maxImgs = 5;
                break;
            default:
                maxContentLength = 500;
                minContentLength = 10;
                maxImgs = 5;
                break;
        }

        // A non-empty subject overrides the content limits but keeps the image limit. For example,
        // type 4 with a subject allows 20 to 5000 characters but only 5 images.
        if (!TextUtils.isEmpty(title)) {
            maxContentLength = 5000;
            minContentLength = 20;
        }
        // The watchers receive the limits at this point, so the limits must be final before the
        // watchers are built.
        MyTextWatcher contentWatcher = new MyTextWatcher(tvPostContentReminder, maxContentLength, minContentLength);
        etPostContent.addTextChangedListener(contentWatcher);
        // Both reminders use the same string resource, filled in with the maximum length.
        tvPostContentReminder.setText(Html.fromHtml(getResources().getString(R.string.reminder_post_input_content, String.valueOf(maxContentLength))));

        MyTextWatcher titleWatcher = new MyTextWatcher(tvPostTitleReminder, maxTitleLength, minTitleLength);
        etPostTitle.addTextChangedListener(titleWatcher);
        tvPostTitleReminder.setText(Html.fromHtml(getResources().getString(R.string.reminder_post_input_content, String.valueOf(maxTitleLength))));

        imgSelect.setMaxImgs(maxImgs);
        imgNumText.setText("0/" + maxImgs);
        imgSelect.setonImgNumListener(new ImageSelectView.OnImgNumListener() {
            @Override
            public void OnAdd(int num) {
                imgNumText.setText(num + "/" + imgSelect.getMaxNum());
            }
        });

        // A null list becomes an empty one, so the loop below simply runs zero times.
        if (messages == null) {
            messages = Collections.emptyList();
        }

        List<String> images = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        // img parts become preloaded images. text, smilies and url parts are joined in order into
        // the body, except those whose enabled value is 1. Quote parts supply the quote line, and
        // parts of any other type are dropped.
        for (MessageEntity message : messages) {
            String type = message.getType();
            switch (type) {
                case "img":
                    images.add(message.getContent());
                    break;
                case "text":
                case "smilies":
                case "url":
                    if (1 != message.getEnabled()) {
                        builder.append(message.getContent());
                    }
                    break;
                case "quote":
                    // Only the second line of a quote is shown: "a\nb\nc" gives "b". A quote
                    // without a newline is ignored, and a later quote part replaces an earlier
                    // one.
                    if (message.getContent().contains("\n")) {
                        final String[] quoteLines = message.getContent().split("\n");
                        if (quoteLines.length > 1) {
                            quote = quoteLines[1];
                        }
                    }
                    break;
            }
        }

        if (!TextUtils.isEmpty(quote)) {
            tvQuote.setText(quote);
            tvQuote.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(title)) {
            etPostTitle.setText(title);
            llTitle.setVisibility(View.VISIBLE);
        }

        // Only text goes back into the body. The images go into the selector, so on publish they
        // pass through AppHelper.uploadImages again and are appended once more as markup.
        etPostContent.setText(builder.toString());
        imgSelect.addImages(images);
    }

}
