/*
 * Lets a user whose phone number is already known log in either by SMS verification code or by
 * password, with both input rows held in a ViewSwitcher whose displayed child picks the mode.
 * onCreate reads the area code, phone and registration info from the launch intent, sets up both
 * LoginTableView rows and chooses the starting child. When no password is known, it sends a code
 * straight away. The login button sends the matching request through BbsApi, wrapped in a
 * DialogSubscriber. One shared observer then stores the token, opens the main screen (and the
 * set-password screen after a code login) and finishes this one.
 */
package com.evnotra.tcmpregnant.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.common.TcmApplication;
import com.evnotra.tcmpregnant.entity.Config;
import com.evnotra.tcmpregnant.entity.LoginInfo;
import com.evnotra.tcmpregnant.entity.RegeditInfo;
import com.evnotra.tcmpregnant.ui.base.SimpleBaseActivity;
import com.evnotra.tcmpregnant.ui.other.CommonActivity;
import com.evnotra.tcmpregnant.ui.other.MainActivity;

import support.res.ImageLoader;

import lib.util.StatusBarUtil;
import ui.util.NotifyLayoutHolder;
import ui.util.ToastUtils;

import app.http.api.BbsApi;
import app.http.api.DialogSubscriber;
import app.http.api.NetSubscriber;
import app.http.api.UrlConfig;
import app.dialog.ActionSheetDialog;

import java.util.ArrayList;

public class LoginDoActivity extends SimpleBaseActivity {

    public LoginTableView ltvCode;//验证码-行
    public LoginTableView ltvPsw;//密码-行
    public ViewSwitcher viewSwitcher;
    public TextView tvSwitch;

    public String areaCode;
    public String phone;


    /**
     * Puts the three extras that onCreate reads; regeditInfo may be null. NEW_TASK is added for
     * non-Activity contexts because Android requires it to start an activity from outside an
     * activity.
     */
    public static void launch(Context context, String areaCode, String phone, RegeditInfo regeditInfo) {
        Intent intent = new Intent(context, LoginDoActivity.class);
        intent.putExtra("areaCode", areaCode);
        intent.putExtra("phone", phone);
        intent.putExtra("regeditInfo", regeditInfo);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Child index 1 is the password row, so the switch label and the login call both depend on the
     * layout order inside viewSwitcher.
     */
    public final boolean isPasswordLogin() {
        return viewSwitcher.getDisplayedChild() == 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_do;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setStatusBarColor(this, Color.WHITE, Color.BLACK, true);
        // phone falls back to "" so the row text and the requests never receive null.
        areaCode = NotifyLayoutHolder.formatAreaCode(getIntent().getStringExtra("areaCode"));
        phone = getIntent().getStringExtra("phone");
        if (phone == null) phone = "";
        // Null when the extra was absent or launch got null; both branches below check for it.
        RegeditInfo regeditInfo = (RegeditInfo) getIntent().getSerializableExtra("regeditInfo");

        ltvCode.initVerifyCodeMode();
        ltvCode.setAreaCodeAndPhone(areaCode, phone);

        ltvPsw.initPasswordMode();
        ltvPsw.setAreaCodeAndPhone(areaCode, phone);

        viewSwitcher.setInAnimation(this, R.anim.slide_in_right);
        viewSwitcher.setOutAnimation(this, R.anim.slide_out_left);

        // Without regeditInfo, the switcher keeps its layout's default child and tvSwitch keeps
        // its layout visibility. With it, the link shows only when isIvfUser() is true, and child
        // 1 (password) is chosen when hasPasswordSeted() is true.
        if (regeditInfo != null) {
            tvSwitch.setVisibility(regeditInfo.isIvfUser() ? View.VISIBLE : View.INVISIBLE);
            viewSwitcher.setDisplayedChild(regeditInfo.hasPasswordSeted() ? 1 : 0);
        }
        // The label names the other mode, so it must be set after the starting child is chosen.
        tvSwitch.setText(isPasswordLogin() ? "用短信验证码登录" : "用密码登录");

        // performFunctionClick runs ltvCode's get-code listener, which returns without sending
        // when the phone is empty; the toast below is shown either way.
        if (regeditInfo == null || !regeditInfo.hasPasswordSeted()) {
            //未设置密码时自动获取验证码
            ltvCode.performFunctionClick();
            ToastUtils.show("已发送验证码到" + phone);
        }
    }

    //<editor-fold desc="Butterknife OnClick">

    public void onTvSwitchClicked(View view) {
        // The switcher has two rows, so showNext alternates 0→1→0; the label is then recomputed
        // from the new child.
        viewSwitcher.showNext();
        ((TextView) view).setText(isPasswordLogin() ? "用短信验证码登录" : "用密码登录");
    }

    public void onIbBackClicked() {
        finish();
    }

    public void onBtnLoginClicked() {
        // The mode comes from the displayed child. A password request is made only when
        // isPasswordValid accepts it. A code that is empty after trimming shows a toast and sends
        // nothing.
        if (isPasswordLogin()) {
            String password = ltvPsw.getInputTxt();
            if (ImageLoader.isPasswordValid(password)) {
                // Passing true lets the shared observer skip the set-password screen after a
                // password login.
                BbsApi.getApiService(this).loginByPassword(phone, password)
                        .compose(new DialogSubscriber(this))
                        .subscribe(createLoginObserver(true));
            }
        } else {
            String verifyCode = ltvCode.getInputTxt();
            if (TextUtils.isEmpty(verifyCode)) {
                ToastUtils.show("请输入验证码!");
            } else {
                // Passing false makes the observer also open SetPasswordActivity after this code
                // login.
                BbsApi.getApiService(this).loginByVerifyCode(areaCode, phone, verifyCode)
                        .compose(new DialogSubscriber(this))
                        .subscribe(createLoginObserver(false));
            }
        }
    }

    public void onTvLoginIssueClicked(View view) {
        // config may be null, in which case the dialog shows an empty message and the copy action
        // receives "".
        Config config = TcmApplication.instance.getConfig();
        String wechatNumber = config != null ? config.getWechat() : "";
        ActionSheetDialog wechatDialog = new ActionSheetDialog();
        wechatDialog.title = "示例应用官方微信号";
        wechatDialog.setMessage(wechatNumber);
        // The lambda captures wechatNumber as it was when the dialog opened, not a later config
        // value.
        wechatDialog.setPositiveButton("复制微信号并跳转到微信", (dialog, which) -> ImageLoader.copyWechatAndOpen(view.getContext(), wechatNumber));
        wechatDialog.show(getSupportFragmentManager(), "cdf");
    }


    public void onLoginAgreementClicked() {
        CommonActivity.openUrl(asDelegate(), UrlConfig.privacyAgreementUrl);
    }

    public void onLoginPrivacyAgreementClicked() {
        CommonActivity.openUrl(asDelegate(), UrlConfig.privacyUrl);
    }

    //</editor-fold>


    public final NetSubscriber<LoginInfo> createLoginObserver(boolean isPasswordLogin) {
        // onNext saves the token and uid, then starts the intents as one stack in which the last
        // is on top. After a code login, SetPasswordActivity therefore opens above MainActivity,
        // so leaving it lands on the main screen. finish() removes this screen from the back
        // stack, and super.onNext runs after the navigation.
        return new NetSubscriber<LoginInfo>() {
            @Override
            public void onNext(LoginInfo loginInfo) {
                ImageLoader.saveLoginInfo(loginInfo.getAccess_token(), loginInfo.getUid(), 5);

                ArrayList<Intent> intentToStart = new ArrayList<>();
                intentToStart.add(MainActivity.createIntent(LoginDoActivity.this.asDelegate(), 1, true));
                if (!isPasswordLogin) intentToStart.add(SetPasswordActivity.createIntent(LoginDoActivity.this.asDelegate(), areaCode, phone));
                LoginDoActivity.this.startActivities(intentToStart.toArray(new Intent[0]));
                LoginDoActivity.this.finish();

                super.onNext(loginInfo);
            }
        };
    }


}
