/*
 * Attaches a phone number to an account that has just signed in without one, then completes the
 * sign-in. start packs the uid, login channel, fresh token and an optional starting number into
 * the intent, and onCreate unpacks them into fields. The click handlers, wired by the view
 * binding, read the typed inputs. The chosen area code lives in areaCode and is sent with both the
 * code request and the bind request. In this file the token is saved only in the bind success
 * callback.
 */
package com.evnotra.tcmpregnant.ui.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.common.TcmApplication;
import com.evnotra.tcmpregnant.entity.Config;
import com.evnotra.tcmpregnant.entity.MobileBindParams;
import com.evnotra.tcmpregnant.ui.base.SimpleBaseActivity;
import com.evnotra.tcmpregnant.ui.other.MainActivity;
import com.google.gson.JsonElement;

import support.res.ImageLoader;

import app.core.lib.view.dialog.areacode.AreaCodePickerDialog;
import lib.util.StatusBarUtil;
import ui.util.TextNormalizer;
import ui.util.ToastUtils;
import app.http.api.BbsApi;
import app.http.api.DialogSubscriber;
import app.http.api.NetSubscriber;
import app.verifycode.VerifyCodeSender;
import app.dialog.ActionSheetDialog;

import java.util.ArrayList;

public class BindPhoneActivity extends SimpleBaseActivity {

  public static void start(Context context, String newToken, String initPhone, int uid, int loginChannel) {
    Intent starter = new Intent(context, BindPhoneActivity.class);
    starter.putExtra("uid", uid);
    starter.putExtra("loginChannel", loginChannel);
    starter.putExtra("new_accesstoken", newToken);
    starter.putExtra("init_phone", initPhone);
    // A start from a context that is not an Activity has no task to join, so it needs
    // FLAG_ACTIVITY_NEW_TASK.
    if (!(context instanceof Activity)) starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(starter);
  }

  public TextView tvAreacode;
  public EditText etPhone;
  public EditText etCode;
  public TextView tvGetCode;
  public Button btnNext;
  public View groupCode;

  /**
   * Calling code without the plus sign; it stays 86 until the picker changes it.
   */
  public String areaCode = "86";
  public int userId;
  public int loginChannel;
  public String accessToken;
  /**
   * Read from the "4gbind" extra, which start does not put, so on that path it stays false.
   */
  public boolean fourGBind = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatusBarUtil.setStatusBarColor(this, Color.WHITE, Color.BLACK, true);
    userId = getIntent().getIntExtra("uid", 0);
    loginChannel = getIntent().getIntExtra("loginChannel", 0);
    accessToken = TextNormalizer.normalize(getIntent().getStringExtra("new_accesstoken"));
    fourGBind = getIntent().getBooleanExtra("4gbind", false);
    // groupCode, etPhone and btnNext are assigned by the view binding, which must have run before
    // this point.
    groupCode.setVisibility(fourGBind ? View.GONE : View.VISIBLE);
    etPhone.setText(getIntent().getStringExtra("init_phone"));
    btnNext.setText(fourGBind ? "一键绑定" : "完成");
  }

  @Override public int getLayoutId() {
    return R.layout.activity_bind_phone;
  }

  public void onIbBackClicked() {
    finish();
  }

  @SuppressLint("SetTextI18n") public void onTvAreacodeClicked() {
    // The code is stored bare and shown with the name, e.g. a result with code 86 sets areaCode to
    // "86" and the label to name(+86).
    AreaCodePickerDialog.OnAreaCodeSelectedListener listener = result -> {
      areaCode = result.getCode();
      tvAreacode.setText(result.getName() + "(+" + result.getCode() + ")");
    };
    AreaCodePickerDialog picker = new AreaCodePickerDialog();
    picker.listener = listener;
    picker.show(getSupportFragmentManager(), "AreaCodeSelectorFragment");
  }

  public void onTvGetCodeClicked(View tvGetCode) {
    String phone = etPhone.getText().toString();
    if (TextUtils.isEmpty(phone)) {
      ToastUtils.show("请输入手机号码!");
      return;
    }
    if (!TextUtils.isEmpty(phone)) {
      // The clicked view goes to the sender along with the current areaCode and the "member_bind"
      // purpose.
      new VerifyCodeSender((TextView) tvGetCode).sendVerifyCode(areaCode, phone, "member_bind");
    }
  }

  public void onBtnNextClicked() {
    String phone = etPhone.getText().toString();
    if (TextUtils.isEmpty(phone)) {
      ToastUtils.show("请输入手机号码!");
      return;
    }
    String code = etCode.getText().toString();
    // Only emptiness is checked here; the code itself is checked by the server in bindPhone.
    if (TextUtils.isEmpty(code)) {
      ToastUtils.show("请输入验证码!");
      return;
    }
    bindPhone(code, phone);
  }

  public void onTvLoginIssueClicked(View view) {
    Config config = TcmApplication.instance.getConfig();
    String wechat = config != null ? config.getWechat() : "";

    ActionSheetDialog dialog = new ActionSheetDialog();
    dialog.title = "示例网官方微信号";
    dialog.setMessage(wechat);
    dialog.setPositiveButton("复制微信号并跳转到微信", (sheet, checked) -> {
      ImageLoader.copyWechatAndOpen(view.getContext(), wechat);
    });
    dialog.show(getSupportFragmentManager(), "cdf");
  }

  /**
   * 绑定手机
   */
  public void bindPhone(String code, String phone) {
    MobileBindParams mobileBindParams = new MobileBindParams();
    mobileBindParams.setPhone_prefix(areaCode);
    mobileBindParams.setPhone(phone);
    mobileBindParams.setMobilecaptcha(code);
    mobileBindParams.setUid(userId);

    BbsApi.getApiService(this)
        .bindPhone(mobileBindParams)
        .compose(new DialogSubscriber(this))
        .subscribe(new NetSubscriber<JsonElement>() {
          @Override public void onNext(JsonElement data) {
            // The token, uid and channel saved here are the ones that came in through the intent.
            ImageLoader.saveLoginInfo(accessToken, userId, loginChannel);
            ArrayList<Intent> intents = new ArrayList<>();
            intents.add(MainActivity.createIntent(asDelegate(), 1, true));
            intents.add(SetPasswordActivity.createIntent(asDelegate(), areaCode, phone));
            // startActivities stacks the intents in order, so SetPasswordActivity opens on top
            // with MainActivity beneath it.
            startActivities(intents.toArray(new Intent[0]));
            // Finishing keeps back presses from the new stack from returning to this screen.
            finish();
            super.onNext(data);
          }
        });
  }
}
