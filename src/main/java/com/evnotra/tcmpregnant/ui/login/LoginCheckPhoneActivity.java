/*
 * Entry screen for signing in: the user types a phone number or picks a third-party login, and the
 * screen routes to the next step. A typed number is checked against the server, and the area label
 * and number are saved to machine prefs before moving to LoginDoActivity. onCreate reads those
 * prefs back to prefill the form. Third-party logins end in a server login whose result goes
 * through createLoginObserver. That observer either saves the session and opens MainActivity, or
 * sends an account with no phone to BindPhoneActivity. The back button is hidden unless the caller
 * asks for it; without it, a double press is needed to leave.
 */
package com.evnotra.tcmpregnant.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.common.TcmApplication;
import com.evnotra.tcmpregnant.entity.Config;
import com.evnotra.tcmpregnant.entity.LoginInfo;
import com.evnotra.tcmpregnant.entity.RegeditInfo;
import com.evnotra.tcmpregnant.entity.SocialAccountTEntry;
import com.evnotra.tcmpregnant.entity.WeChatLoginOrRegisterParams;
import com.evnotra.tcmpregnant.ui.base.SimpleBaseActivity;
import com.evnotra.tcmpregnant.ui.other.CommonActivity;
import com.evnotra.tcmpregnant.ui.other.MainActivity;

import support.res.AppHelper;
import support.res.ImageLoader;

import ui.util.ActivityUtil;
import lib.util.StatusBarUtil;
import ui.util.ToastUtils;
import app.http.api.BbsApi;
import app.http.api.DialogSubscriber;
import app.http.api.NetSubscriber;
import app.http.api.UrlConfig;
import app.share.AppPrefs;
import app.dialog.LoadingDialog;
import app.dialog.ActionSheetDialog;

import java.util.Arrays;
import java.util.HashMap;

/**
 * 登录或注册
 */
public class LoginCheckPhoneActivity extends SimpleBaseActivity {

  public static Intent newIntent(Context context, boolean showBackBtn) {
    Intent starter = new Intent(context, LoginCheckPhoneActivity.class);
    // The intent carries only whether to show the back button.
    starter.putExtra("key_show_backbtn", showBackBtn);
    if (!(context instanceof Activity)) starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    return starter;
  }

  public static void start(Context context, boolean showBackBtn) {
    context.startActivity(newIntent(context, showBackBtn));
  }

  public LoginTableView loginTableView;
  public Button btnNext;
  public TextView tvLoginIssue;
  public CheckedTextView ctvLoginCrazy;
  public CheckedTextView ctvLoginWechat;
  public CheckedTextView ctvLoginWeibo;
  public ImageButton ibBack;
  public TextView tvLoginTip;

  /**
   * State for the double-press exit in onBackPressed; lastBackPressTime is in milliseconds.
   */
  public int backPressCount = 0;
  public long lastBackPressTime = 0;

  @Override public int getLayoutId() {
    return R.layout.activity_check_phone;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Intent intent = getIntent();
    boolean showBackBtn = intent.getBooleanExtra("key_show_backbtn", false);
    ibBack.setVisibility(showBackBtn ? View.VISIBLE : View.GONE);

    StatusBarUtil.setStatusBarColor(this, Color.WHITE, Color.BLACK, true);

    //初始化第一个LoginTableView的样式
    loginTableView.initPhoneMode();
    //获取用户上次登录的渠道
    switch (AppPrefs.getMachinePrefs().getInt("loginChannel", 0)) {
      case 1:
        ctvLoginWeibo.setChecked(true);
        break;
      case 2:
        ctvLoginCrazy.setChecked(true);
        break;
      case 4:
        ctvLoginWechat.setChecked(true);
        break;
      case 5:
        // "loginPhone" holds the area label and number joined by a comma, as written in
        // onBtnNextClicked. The two-slot array keeps phoneInfo[1] in range when fewer parts come
        // back; missing slots read as null.
        String[] phoneInfo = AppPrefs.getSplitStrings(AppPrefs.getMachinePrefs(), "loginPhone", ",").toArray(new String[2]);
        loginTableView.setTvContent1Txt(TextUtils.isEmpty(phoneInfo[0]) ? "中国(+86)" : phoneInfo[0]);
        String areaLabel = loginTableView.getTvContent1Txt();
        int start;
        String areaCode = "";
        // 从形如 "中国(+86)" 的文本中取出区号
        if (areaLabel.length() > 1 && (start = areaLabel.indexOf("+")) > 0 && areaLabel.length() > start + 1) {
          areaCode = areaLabel.substring(start + 1, areaLabel.length() - 1);
        }
        loginTableView.setAreaCode(areaCode);
        loginTableView.setInputTxt(phoneInfo[1]);
        break;
      default:
        break;
    }

    Config config = TcmApplication.instance.getConfig();
    // With no config loaded, the button stays hidden.
    ctvLoginCrazy.setVisibility(config != null && config.showCrazyAuth() ? View.VISIBLE : View.GONE);
  }

  @Override public void onBackPressed() {
    // When the caller asked for the back button, back works on the first press.
    if (ibBack.getVisibility() == View.VISIBLE) {
      super.onBackPressed();
      return;
    }

    // Example: the first press finds lastBackPressTime at 0 or an old time, so it shows the toast
    // and resets the count. A second press 600 ms later gives a duration of 600, backPressCount
    // becomes 1 and the activity exits. Presses more than 1000 ms apart keep starting over.
    long duration = System.currentTimeMillis() - lastBackPressTime;
    lastBackPressTime = System.currentTimeMillis();
    if (duration < 1000) backPressCount++;
    else {
      ToastUtils.show("再按一次退出试管婴儿");
      backPressCount = 0;
    }

    if (backPressCount >= 1) {
      super.onBackPressed();
    }
  }

  public void onIbBackClicked() {
    finish();
  }

  public void onBtnNextClicked() {
    String phone = loginTableView.getInputTxt();
    String areaCode = loginTableView.getAreaCode();
    if (TextUtils.isEmpty(phone)) {
      ToastUtils.show("请输入手机号!");
      return;
    }

    BbsApi.getApiService(this)
        .checkPhoneRegistered(areaCode, phone)
        .compose(new DialogSubscriber(this))
        .subscribe(new NetSubscriber<RegeditInfo>() {
          @Override public void onNext(RegeditInfo regeditInfo) {
            String areaLabel = loginTableView.getTvContent1Txt();
            // The label is stored, not just the code, so onCreate can show it again and derive the
            // code from it.
            AppPrefs.putJoinedPref(AppPrefs.getMachinePrefs(), "loginPhone", Arrays.asList(areaLabel, phone), ",");
            LoginDoActivity.launch(asDelegate(), loginTableView.getAreaCode(), phone,
                regeditInfo.getUid() > 0 ? regeditInfo : null);
            super.onNext(regeditInfo);
          }
        });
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

  public void onBtnLoginCrazyClicked() {
    try {
      // Only a version code above 18080201 of the other app is accepted. A missing package throws
      // NameNotFoundException, which lands in the catch with the same message.
      if (getPackageManager().getPackageInfo("com.evnotra.crazy", 0).versionCode > 18080201) {
        Intent intent = new Intent();
        intent.putExtra("auth_app_id", 11);
        intent.putExtra("auth_app_name", getString(R.string.app_name));
        intent.setClassName("com.evnotra.crazy", "com.evnotra.crazy.yunjilogin.YunJiLoginActivity");
        // Request code 6230 must match the check in onActivityResult, which reads openId and token
        // from the returned extras.
        startActivityForResult(intent, 6230);
      } else {
        ToastUtils.show("亲，你没有安装可以完成授权的疯狂造人版本哦");
      }
    } catch (Exception e) {
      ToastUtils.show("亲，你没有安装可以完成授权的疯狂造人版本哦");
    }
  }

  public void onBtnLoginWechatClicked() {
    loginByPlatform(Wechat.NAME);
  }

  /**
   * 使用第三方平台登录
   *
   * @param platformName 使用的平台名
   */
  public void loginByPlatform(String platformName) {
    LoadingDialog loadingDialog = new LoadingDialog(this);
    try {
      // A failure to show the dialog is only logged, and the login goes on.
      if (!loadingDialog.isShowing()) loadingDialog.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
    Platform sharePlatform = ShareSDK.getPlatform(platformName);
    // An earlier valid authorization is removed along with its cookies, so authorize starts fresh.
    if (sharePlatform.isAuthValid()) {
      ShareSDK.removeCookieOnAuthorize(true);
      sharePlatform.removeAccount(true);
    }
    sharePlatform.setPlatformActionListener(new PlatformActionListener() {
      @Override public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        AppHelper.dismissDialog(loadingDialog);
        // The user id and token are read from the platform's stored data. The server call is
        // posted to the UI thread because the callback need not arrive on it.
        runOnUiThread(() -> loginWithWechat(sharePlatform.getDb().getUserId(), sharePlatform.getDb().getToken(), platformName));
      }

      @Override public void onError(Platform platform, int action, Throwable throwable) {
        AppHelper.dismissDialog(loadingDialog);
        ToastUtils.show("第三方登录错误!错误原因:" + throwable.getMessage());
      }

      @Override public void onCancel(Platform platform, int action) {
        AppHelper.dismissDialog(loadingDialog);
      }
    });
    sharePlatform.SSOSetting(false);
    sharePlatform.authorize();
  }

  /**
   * 用微信登录/注册
   */
  public void loginWithWechat(String openId, String token, String platformName) {

    // Only the WeChat platform name leads to a request; any other name does nothing.
    if (Wechat.NAME.equals(platformName)) {
      WeChatLoginOrRegisterParams weChatLoginOrRegisterParams = new WeChatLoginOrRegisterParams();
      weChatLoginOrRegisterParams.setOpenid(openId);
      weChatLoginOrRegisterParams.setToken(token);
      weChatLoginOrRegisterParams.setQudao(ActivityUtil.getChannel(this));
      BbsApi.weChatLogin(this, weChatLoginOrRegisterParams)
          .compose(new DialogSubscriber(this))
          .subscribe(createLoginObserver(4));
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 6230) {
      // A cancelled result, or one without extras, counts as failed authorization.
      if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
        Bundle bundle = data.getExtras();
        String openId = bundle.getString("openId");
        String token = bundle.getString("token");
        SocialAccountTEntry entry = new SocialAccountTEntry(SocialAccountTEntry.OAUTH_TYPE_CRAZY, openId, token);
        BbsApi.getApiService(this)
            .loginBySocialAccount(entry)
            .compose(new DialogSubscriber(this))
            .subscribe(createLoginObserver(2));
      } else {
        ToastUtils.show("授权失败");
      }
    }
  }

  /**
   * loginChannel travels with the token and uid, either to AppHelper.saveLoginInfo here or to BindPhoneActivity.
   */
  public final NetSubscriber<LoginInfo> createLoginObserver(int loginChannel) {
    return new NetSubscriber<LoginInfo>() {
      @Override public void onNext(LoginInfo loginInfo) {
        int uid = loginInfo.getUid();
        String newToken = loginInfo.getAccess_token();
        // With no bound phone, the session is not saved here; BindPhoneActivity gets the token and
        // saves it after binding, and this screen stays open.
        if (loginInfo.hasNoBindPhone()) {
          BindPhoneActivity.start(LoginCheckPhoneActivity.this, newToken, "", uid, loginChannel);
        } else {
          ImageLoader.saveLoginInfo(newToken, uid, loginChannel);
          MainActivity.start(LoginCheckPhoneActivity.this, 1, true);
          finish();
        }
        super.onNext(loginInfo);
      }
    };
  }

  public void onLoginAgreementClicked() {
    // Both agreement links open their URL in CommonActivity.
    CommonActivity.openUrl(asDelegate(), UrlConfig.privacyAgreementUrl);
  }

  public void onLoginPrivacyAgreementClicked() {
    CommonActivity.openUrl(asDelegate(), UrlConfig.privacyUrl);
  }
}
