/*
 * Requests SMS verification codes for one TextView that also acts as the send button.
 * sendVerifyCode builds the request with the current requestCount and disables the view, and
 * requestCode sends it behind a DialogSubscriber. A reply that asks for a behavior check
 * re-enables the view and shows ValidateDialog, whose result is added to the same params and sent
 * again. Any other reply starts a 60-second CodeCountDownTimer and raises requestCount, and an
 * error re-enables the view.
 */
package app.verifycode;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import app.http.api.BbsApi;
import app.http.api.DialogSubscriber;
import app.http.api.NetSubscriber;
import app.validate.ValidateDialog;

import com.evnotra.tcmpregnant.entity.VerifyCodeParams;
import com.google.gson.JsonElement;

import androidx.fragment.app.FragmentActivity;

/**
 * 验证码发送
 */
public class VerifyCodeSender {
    public TextView codeView;
    /**
     * Starts at 1 and grows only after a reply that needs no behavior check, so a re-send after
     * validation carries the same count.
     */
    public int requestCount = 1;

    public VerifyCodeSender(TextView view) {
        this.codeView = view;
    }

    public Context getContext() {
        return codeView.getContext();
    }

    public void sendVerifyCode(String phonePrefix, String mobile, String captchaType) {
        VerifyCodeParams verifyCodeParams = new VerifyCodeParams(requestCount);
        verifyCodeParams.setPhone_prefix(phonePrefix);
        verifyCodeParams.setMobile(mobile);
        verifyCodeParams.setCaptcha_type(captchaType);
        requestCode(verifyCodeParams);

        codeView.setEnabled(false);
    }

    public final void requestCode(VerifyCodeParams verifyCodeParams) {
        // The view's context is cast to Activity for the dialog subscriber, so the view must be
        // shown inside an activity.
        BbsApi.getApiService(getContext()).getVerifyCode(verifyCodeParams)
                .compose(new DialogSubscriber((Activity) getContext(), null))
                .subscribe(new NetSubscriber() {
                    @Override
                    public void onError(int code, String msg) {
                        codeView.setEnabled(true);
                        super.onError(code, msg);
                    }

                    @Override
                    public void onNext(Object s) {
                        JsonElement jsonElement = (JsonElement) s;
                        // A missing phone_need_code counts as 0, and only the value 1 asks for the
                        // behavior check.
                        boolean needCode = (jsonElement.getAsJsonObject().has("phone_need_code") ? jsonElement.getAsJsonObject().get("phone_need_code").getAsInt() : 0) == 1;
                        if (needCode) {
                            //需要行为验证码
                            codeView.setEnabled(true);
                            // Casts the view's context to FragmentActivity, so the view must live in such an
                            // activity. The dialog result is attached to the same params and the
                            // request is sent again.
                            ValidateDialog.showDialog((FragmentActivity) VerifyCodeSender.this.getContext(), validateBean -> {
                                verifyCodeParams.setValidateBean(validateBean);
                                VerifyCodeSender.this.requestCode(verifyCodeParams);
                            });
                        } else {
                            //60s倒计时
                            codeView.setEnabled(false);
                            codeView.setText("60秒后重新获取");
                            // Runs for 60,000 ms with a tick every 1,000 ms.
                            new CodeCountDownTimer(VerifyCodeSender.this, 60 * 1000, 1000).start();
                            //更新请求次数
                            requestCount++;
                        }
                        super.onNext(jsonElement);
                    }
                });
    }
}
