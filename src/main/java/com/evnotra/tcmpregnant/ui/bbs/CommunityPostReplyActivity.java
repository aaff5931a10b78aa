/*
 * Lets a logged-in user write a reply to a forum thread, or a quoted reply to one floor, and hands
 * the outcome back to the caller as a JSON result. start() checks the access token and either
 * opens the login screen or launches this screen for a result, passing the thread id, floor id and
 * quote as extras. onCreate reads those extras into fields before initViews uses pid to pick the
 * title and whether the quote shows. Submitting checks the text, runs ValidateDialog, and then
 * submitReply uploads the images, posts the reply and on success calls finishWithResult with the
 * new floor id; back and navigation call it with 0.
 */
package com.evnotra.tcmpregnant.ui.bbs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evnotra.lib.validatedialog2.ValidateBean;
import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.entity.PostReplyParams;
import com.evnotra.tcmpregnant.entity.RecordEntity;
import com.evnotra.tcmpregnant.ui.bbs.detail.PostReplyDetailFragment;
import com.evnotra.tcmpregnant.ui.login.LoginCheckPhoneActivity;
import com.evnotra.tcmpregnant.widget.imageselector.ImageSelectView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import support.res.AppHelper;

import ui.util.ActivityUtil;
import core.common.lib.kit.utils.SpanUtils;
import ui.util.ToastUtils;
import app.validate.ValidateDialog;
import app.http.api.DialogSubscriber;
import app.http.api.NetSubscriber;
import app.http.api.BbsApi;
import app.ui.base.BaseToolbarActivity;
import app.share.AppPrefs;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CommunityPostReplyActivity extends BaseToolbarActivity {
    public TextView mQuoteTextView;
    public EditText mContentEdt;
    public ImageSelectView img_select;
    /**
     * An empty access token counts as logged out: the user sees a toast and goes to login, so no
     * result comes back to the caller from this screen. The resultCode argument is passed on as
     * the request code of startActivityForResult.
     */
    public static void start(Activity activity, int tid, int pid, String quote, int resultCode) {
        // 如果没有登陆，直接跳转至登陆
        if (AppPrefs.getAccessToken().isEmpty()) {
            ToastUtils.showToast(R.string.please_login);
            LoginCheckPhoneActivity.start(activity, true);
        } else {
            Intent intent = new Intent(activity, CommunityPostReplyActivity.class);
            intent.setClass(activity, CommunityPostReplyActivity.class);
            intent.putExtra("key_quote", quote);
            intent.putExtra("key_tid", tid);
            intent.putExtra("key_pid", pid);
            activity.startActivityForResult(intent, resultCode);
        }
    }

    /**
     * Image URLs returned by the upload in submitReply; they stay null until an upload completes
     * and are copied into the result's picUrl.
     */
    public List<String> selectedImages;
    public int tid;
    public int pid;
    /**
     * Quoted text from the extras; it is null when the caller passed none, which initViews shows
     * as empty text.
     */
    public String quote = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reply_post;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initViews() {
        // The toolbar title view is reused as the submit button.
        TextView submitButton = toolbarHelper.titleView;
        submitButton.setOnClickListener(view -> {
            if (TextUtils.isEmpty(mContentEdt.getText().toString().trim())) {
                ToastUtils.showToast(R.string.publish_content_cannot_be_empty);
            } else if (SpanUtils.countChars(mContentEdt.getText().toString().trim()) < 10) {
                ToastUtils.showToast(R.string.post_content_little_limit);
            } else {//提交回复
                ValidateDialog.validate(this, "forum_post_reply", this::submitReply);
            }
        });
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setText("提交");

        // Leaving by navigation or back goes through finishWithResult(0), so the caller still
        // receives a result, marked as cancelled.
        toolbar.setNavigationOnClickListener(view -> finishWithResult(0));

        mQuoteTextView.setText(TextUtils.isEmpty(quote) ? "" : quote);

        // Touching the editor closes the image panel; returning false leaves the touch to the
        // EditText, so it still takes focus and places the cursor.
        mContentEdt.setOnTouchListener((view, motionEvent) -> {
            img_select.hidePanel();
            return false;
        });
        // A pid of 0 means a reply to the thread itself, with no quote to show; any other value
        // means a quoted reply.
        if (pid == 0) {//回复楼主
            toolbar.setTitle("回复");
            mQuoteTextView.setVisibility(View.GONE);
        } else {
            toolbar.setTitle("引用回复");
            mQuoteTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        finishWithResult(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras must be read before initViews, which depends on pid and quote; a missing id
        // defaults to 0.
        tid = getIntent().getIntExtra("key_tid", 0);
        pid = getIntent().getIntExtra("key_pid", 0);
        quote = getIntent().getStringExtra("key_quote");
        initViews();
    }

    public final void submitReply(ValidateBean validateBean) {
        // The first observeOn(Schedulers.io()) runs the flatMap body, including building params
        // and calling replyPost, off the main thread. The second observeOn brings the result back
        // to the main thread for the views the subscriber touches.
        AppHelper.uploadImages(img_select.getImages())
                .observeOn(Schedulers.io())
                .flatMap((Function<ArrayList<String>, ObservableSource<JsonElement>>) uploadImgUrl -> {
                    CommunityPostReplyActivity.this.selectedImages = uploadImgUrl;
                    String uploadUrl = AppHelper.toImgMarkup(uploadImgUrl);

                    PostReplyParams params = new PostReplyParams();
                    params.setType(1);
                    params.setTid(tid);
                    // Image markup from toImgMarkup is appended directly after the trimmed text,
                    // so with no images the content is just the text.
                    params.setContent(TextUtils.isEmpty(uploadUrl) ? mContentEdt.getText().toString().trim() : mContentEdt.getText().toString().trim() + uploadUrl);
                    // Only a positive pid adds a floor id, so a reply to the thread sends none.
                    if (pid > 0) {//回复楼中楼
                        params.setPid(String.valueOf(pid));
                    }
                    params.setValidateBean(validateBean);

                    return BbsApi.getApiService(asDelegate()).replyPost(params);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new DialogSubscriber(this))
                .subscribe(new NetSubscriber() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        // After the base error handling, the image selector is refreshed with
                        // loadPostImgLimit and keeps its images, so the user can submit again.
                        img_select.loadPostImgLimit();
                    }

                    @Override
                    public void onNext(Object value) {
                        JsonElement element = (JsonElement) value;
                        img_select.clearImages();
                        ActivityUtil.hideKeyboard(mContentEdt, CommunityPostReplyActivity.this);
                        // The response's pid is the id of the new floor; it shadows the field,
                        // which still holds the quoted floor's id.
                        int pid = element.getAsJsonObject().get("pid").getAsInt();
                        // finishWithResult sets the result and finishes first; the detail screen
                        // for the new floor is opened afterwards through asDelegate().
                        finishWithResult(pid);

                        //跳转楼中楼回复列表界面
                        PostReplyDetailFragment.start(asDelegate(), tid, pid, false);
                        super.onNext(element);
                    }
                });
    }

    public final void finishWithResult(int pid) {
        // A positive pid means a reply was posted; the 0 from back or navigation gives error_code
        // 2 with the message 用户取消 (user cancelled). The result code is RESULT_OK either way, so
        // callers must read error_code from the JSON.
        boolean success = pid > 0;
        ActivityUtil.hideKeyboard(mContentEdt, this);
        Intent intent = new Intent();

        RecordEntity recordEntity = new RecordEntity();
        recordEntity.setError_code(success ? 0 : 2);
        recordEntity.setError_message(success ? "" : "用户取消");
        recordEntity.setType("reply");
        RecordEntity.DataEntity data = new RecordEntity.DataEntity();
        data.setContent(mContentEdt.getText().toString());
        data.setQuote(quote);
        // quote_pid carries the field (the floor being quoted) and pid carries the argument (the
        // new floor). For example, quoting floor 35 and getting back 120 gives quote_pid "35" and
        // pid "120".
        data.setQuote_pid("" + this.pid);
        data.setPicUrl(selectedImages);
        data.setPid("" + pid);
        recordEntity.setData(data);

        intent.putExtra("recordEntity", new Gson().toJson(recordEntity));

        setResult(RESULT_OK, intent);

        // The editor is cleared only after its text has been copied into the result.
        mContentEdt.setText("");
        finish();
    }
}
