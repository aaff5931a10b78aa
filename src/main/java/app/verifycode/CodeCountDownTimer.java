/*
 * Drives the verify-code button countdown for VerifyCodeSender, showing the seconds left and
 * re-enabling the button when the time runs out.
 */
package app.verifycode;

import android.os.CountDownTimer;

/**
 * 倒计时
 */
public class CodeCountDownTimer extends CountDownTimer {
    public final VerifyCodeSender sender;

    public CodeCountDownTimer(VerifyCodeSender sender, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.sender = sender;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division rounds down, so 59,400 ms left shows 59.
        sender.codeView.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        sender.codeView.setText("获取验证码");
        sender.codeView.setEnabled(true);
    }
}
