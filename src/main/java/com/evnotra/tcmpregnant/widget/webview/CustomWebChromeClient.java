/*
 * Passes page progress, titles and user-opened new windows to registered OnWebViewCallBackListener
 * objects in the order they were added. It also hides console messages, grants a fixed database
 * quota, and answers a page's file input with one image picked through ImagePicker. parseResult
 * and the upload-callback fields with their getters and setters serve a caller that starts a
 * picker itself and handles the activity result.
 */
package com.evnotra.tcmpregnant.widget.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.evnotra.tcmpregnant.ui.base.SimpleBaseActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import app.share.ImagePicker;

import lib.common.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Webview页面监听
 */
public class CustomWebChromeClient extends WebChromeClient {

    public static final int REQUEST_FILE_CHOOSER = 2888;

    /**
     * Where a camera capture is written. parseResult reads it when the result intent is null.
     */
    public Uri mCapturedImageURI = null;
    public ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> uploadMessageApi21;

    public ArrayList<OnWebViewCallBackListener> onWebViewCallBackListeners = new ArrayList<>();


    public void addOnWebViewCallBackListeners(OnWebViewCallBackListener onWebViewCallBackListener) {
        if (onWebViewCallBackListener != null) {
            onWebViewCallBackListeners.add(onWebViewCallBackListener);
        }
    }

    public ValueCallback<Uri> getUploadMessage() {
        return uploadMessage;
    }

    public ValueCallback<Uri[]> getUploadMessageApi21() {
        return uploadMessageApi21;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Returning true marks every console message as handled, so the WebView does not log it.
        return true;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // Applies only to non-dialog windows opened by a user gesture. It asks the WebView for the
        // href of the focused node through a Message from the view's handler, reads its "url"
        // entry and passes it to each listener. Returning false means no new WebView is created
        // and resultMsg is not sent.
        if (!isDialog && isUserGesture) {
            Message href = view.getHandler().obtainMessage();
            view.requestFocusNodeHref(href);
            String url = href.getData().getString("url");
            for (OnWebViewCallBackListener onWebViewCallBackListener : onWebViewCallBackListeners) {
                onWebViewCallBackListener.onCreateWindow(view, resultMsg, url);
            }
            return false;
        }
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
        // Always grants 5 * 1024 * 1024 = 5,242,880 bytes, whatever the estimated size.
        quotaUpdater.updateQuota(5 * 1024 * 1024);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        for (OnWebViewCallBackListener onWebViewCallBackListener : onWebViewCallBackListeners) {
            onWebViewCallBackListener.onProgress(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        for (OnWebViewCallBackListener onWebViewCallBackListener : onWebViewCallBackListeners) {
            onWebViewCallBackListener.onReceivedTitle(view, title);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Returning true tells the WebView that this client will answer filePathCallback. The
        // chooser parameters, such as accepted types, are not used.
        uploadImage21(webView, filePathCallback);
        return true;
    }

    /**
     * On RESULT_OK, a null intent is treated as a camera capture and read from mCapturedImageURI;
     * otherwise the intent's data is treated as a gallery pick. The file is saved by
     * FileUtil.saveToDir into a folder under the external storage root. The result is null for any
     * other result code or when saveToDir returns null.
     */
    public Uri parseResult(Activity activity, int resultCode, Intent data) {
        Uri result = null;
        File file;
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                //照相机
                file = FileUtil.saveToDir(activity, FileUtil.getPath(activity, mCapturedImageURI), Environment.getExternalStorageDirectory().getPath() + "/Crazy");
            } else {
                //相册
                file = FileUtil.saveToDir(activity, FileUtil.getPath(activity, data.getData()), Environment.getExternalStorageDirectory().getPath() + "/Crazy");
            }

            if (file != null) {
                result = Uri.fromFile(file);
            }
        }
        return result;
    }


    public void setUploadMessage(ValueCallback<Uri> uploadMessage) {
        this.uploadMessage = uploadMessage;
    }

    public void setUploadMessageApi21(ValueCallback<Uri[]> uploadMessageApi21) {
        this.uploadMessageApi21 = uploadMessageApi21;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void uploadImage21(WebView webView, ValueCallback<Uri[]> filePathCallback) {
        // The WebView's context must be a SimpleBaseActivity, or this cast fails. In single mode,
        // the first picked item's path becomes a file Uri. An empty selection falls back to
        // FileChooserParams.parseResult, which yields null on cancel, so the callback is still
        // answered.
        SimpleBaseActivity activity = (SimpleBaseActivity) webView.getContext();
        ImagePicker imagePicker = new ImagePicker(activity);
        imagePicker.onResultListener = (requestCode, resultCode, data) -> {
            List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
            if (!medias.isEmpty()) {
                Uri uri = Uri.fromFile(new File(medias.get(0).getPath()));
                filePathCallback.onReceiveValue(new Uri[]{uri});
            } else {
                filePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
            }
        };
        imagePicker.singleMode = true;
        imagePicker.start();
    }

}
