/*
 * Drives each login screen through Robolectric against a fresh BackendServer per test. It covers
 * the phone check, SMS registration behind a captcha, setting a password and logging in with it,
 * binding a phone to a WeChat account, third-party sign-in, and the help and agreement links.
 * setUp points UrlConfig at the server before any activity is built, so app requests and page URLs
 * derive from s.url(). Screens are opened with open, tapped with click, and their started intents
 * read back with next; get calls the server directly for tokens or accounts.
 */
package com.evnotra.tcmpregnant.ui.login;

import static com.evnotra.tcmpregnant.ui.home.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import org.robolectric.RuntimeEnvironment;

import com.evnotra.tcmpregnant.entity.RegeditInfo;
import com.evnotra.tcmpregnant.ui.other.CommonActivity;
import com.evnotra.tcmpregnant.ui.other.MainActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import app.dialog.ActionSheetDialog;
import app.http.api.UrlConfig;
import app.share.AppPrefs;
import app.validate.ValidateDialog;
import com.evnotra.lib.validatedialog2.ValidateBean;
import support.res.ImageLoader;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import stubs.server.BackendServer;

/** One test per login job, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    BackendServer s;
    Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // A new server per test keeps users, codes and captcha rules from carrying over between
        // tests. init must follow setProperty so UrlConfig reads this server's address.
        s = new BackendServer().start(0);
        System.setProperty(UrlConfig.SERVER_PROPERTY, s.url());
        UrlConfig.init();
    }

    @After
    public void tearDown() {
        // The WeChat test installs a stub account; clearing it makes a later WeChat tap behave as
        // a cancelled sign-in.
        ShareSDK.account = null;
        s.stop();
    }


    static <T extends Activity> T open(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /**
     * Consumes one started intent from the activity's shadow, so repeated calls return different
     * intents and null once none remain.
     */
    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static void click(android.view.View v) {
        v.performClick();
        // Idling the main looper runs what the click posted, such as toasts and dialog fragments,
        // before the test asserts on them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    JsonObject get(String call) throws Exception {
        try (InputStream in = new URL(s.url() + call).openStream()) {
            // The \A delimiter makes next() return the whole body at once; only the response's
            // data object is returned.
            return JsonParser.parseString(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject().getAsJsonObject("data");
        }
    }

    LoginDoActivity loginDo(String phone, RegeditInfo info) {
        // Area code 86 is fixed. The regeditInfo extra may be null, as in registersWithSmsCode,
        // where the screen then sends a code by itself.
        Intent i = new Intent(app, LoginDoActivity.class).putExtra("areaCode", "86").putExtra("phone", phone)
                .putExtra("regeditInfo", info);
        return open(LoginDoActivity.class, i);
    }

    /** Job 1: empty phone, area code from the picker, the server's registered/password answer. */
    @Test
    public void checksPhone() throws Exception {
        // Adding the user with a password is what later makes hasPasswordSeted true in the intent
        // passed on.
        s.addUser("13800000001", "secret1", "u1");
        LoginCheckPhoneActivity a = open(LoginCheckPhoneActivity.class, LoginCheckPhoneActivity.newIntent(app, true));
        click(a.btnNext);
        assertEquals("请输入手机号!", ShadowToast.getTextOfLatestToast());
        click(a.loginTableView.tvContent1);
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("AreaCodeSelectorFragment");
        // Item 1 of the area-code list is the +852 entry, as the next two asserts check; the code
        // chosen here must reach the next screen's intent.
        shadowOf((AlertDialog) f.getDialog()).clickOnItem(1);
        assertEquals("852", a.loginTableView.getAreaCode());
        assertEquals("中国香港(+852)", a.loginTableView.getTvContent1Txt());
        a.loginTableView.setInputTxt("13800000001");
        click(a.btnNext);
        // The check is answered asynchronously, so the test polls until an activity has been
        // started rather than asserting at once.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = next(a);
        assertEquals("852", i.getStringExtra("areaCode"));
        assertTrue(((RegeditInfo) i.getSerializableExtra("regeditInfo")).hasPasswordSeted());
    }

    /** Job 2: a new phone asks for a code at once (captcha first); a wrong code is refused, the issued one logs in. */
    @Test
    public void registersWithSmsCode() throws Exception {
        // The server refuses to send an SMS until a captcha token is presented, which makes the
        // app show the Validation dialog.
        s.requireCaptcha("sms");
        LoginDoActivity a = loginDo("13900000002", null);
        assertEquals("已发送验证码到13900000002", ShadowToast.getTextOfLatestToast());
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("Validation") != null);
        ValidateDialog v = (ValidateDialog) a.getSupportFragmentManager().findFragmentByTag("Validation");
        // A token fetched straight from the server and passed to the dialog's callback acts as a
        // solved captcha, letting the SMS request go through.
        v.callback.onValidated(new ValidateBean(get("restful/misc/token.json?type=sms").get("token").getAsString(), "c", "v", "s"));
        waitFor(() -> s.lastCode("13900000002") != null);
        // The countdown text on the code button shows the send succeeded before any code is typed.
        waitFor(() -> a.ltvCode.tvFunction.getText().toString().endsWith("秒后重新获取"));
        a.ltvCode.setInputTxt("x");
        click(a.findViewById(com.evnotra.tcmpregnant.R.id.btn_login));
        // A wrong code leaves the activity open with an error toast, so the same screen is reused
        // for the right code.
        waitFor(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        a.ltvCode.setInputTxt(s.lastCode("13900000002"));
        click(a.findViewById(com.evnotra.tcmpregnant.R.id.btn_login));
        waitFor(a::isFinishing);
        assertTrue(AppPrefs.getUid() > 0);
        // A new account has no password, so both the password page and the main screen are started
        // as login finishes.
        assertEquals(SetPasswordActivity.class.getName(), next(a).getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), next(a).getComponent().getClassName());
    }

    /** Job 3: a password set after a code login lets the phone log in with it. */
    @Test
    public void setsPasswordThenLogsInWithIt() throws Exception {
        int uid = s.addUser("13900000003", "", "u3");
        // Storing the user's token signs the device in, as after a code login, with no password
        // yet.
        ImageLoader.saveLoginInfo(s.login(uid), uid, 5);
        SetPasswordActivity sp = open(SetPasswordActivity.class, SetPasswordActivity.createIntent(app, "86", "13900000003"));
        sp.loginTableView.setInputTxt("abc123");
        click(sp.findViewById(com.evnotra.tcmpregnant.R.id.btn_finish));
        waitFor(sp::isFinishing);
        // Clearing the config prefs signs the device out, so the password login below must set the
        // uid again on its own.
        AppPrefs.getConfigPrefs().edit().clear().commit();
        RegeditInfo info = new RegeditInfo();
        info.setUid(uid);
        // is_password 1 makes LoginDoActivity open in password mode, which isPasswordLogin
        // confirms.
        info.setIs_password(1);
        LoginDoActivity a = loginDo("13900000003", info);
        assertTrue(a.isPasswordLogin());
        a.ltvPsw.setInputTxt("abc123");
        click(a.findViewById(com.evnotra.tcmpregnant.R.id.btn_login));
        waitFor(a::isFinishing);
        assertEquals(uid, AppPrefs.getUid());
        Intent main = next(a);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK; // the main screen starts a new task
        assertEquals(newTask, main.getFlags() & newTask);
        // Only the main screen is started; no password page follows a password login.
        assertNull(next(a));
    }

    /** Job 4: an account without a phone binds one with an SMS code, then is logged in. */
    @Test
    public void bindsPhone() throws Exception {
        // Calling the WeChat login endpoint directly creates an account with no phone and yields
        // its uid and access token.
        JsonObject info = get("restful/user/login_wechat.json?openid=o4&token=t4");
        int uid = info.get("uid").getAsInt();
        Intent start = new Intent(app, BindPhoneActivity.class).putExtra("uid", uid).putExtra("loginChannel", 4)
                .putExtra("new_accesstoken", info.get("access_token").getAsString()).putExtra("init_phone", "");
        BindPhoneActivity a = open(BindPhoneActivity.class, start);
        click(a.tvAreacode);
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("AreaCodeSelectorFragment");
        // Item 0 is the +86 entry.
        shadowOf((AlertDialog) f.getDialog()).clickOnItem(0);
        assertEquals("中国(+86)", a.tvAreacode.getText().toString());
        a.etPhone.setText("13900000004");
        click(a.tvGetCode);
        waitFor(() -> s.lastCode("13900000004") != null);
        a.etCode.setText(s.lastCode("13900000004"));
        click(a.btnNext);
        waitFor(a::isFinishing);
        assertEquals(uid, AppPrefs.getUid());
        // The channel from the starting intent is saved to the machine prefs as the bind
        // completes.
        assertEquals(4, AppPrefs.getMachinePrefs().getInt("loginChannel", 0));
        assertEquals(SetPasswordActivity.class.getName(), next(a).getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), next(a).getComponent().getClassName());
    }

    /** Job 5: a cancelled WeChat sign-in does nothing; an account logs in (to bind a phone); crazy auth too. */
    @Test
    public void logsInWithWechatAndCrazy() throws Exception {
        LoginCheckPhoneActivity a = open(LoginCheckPhoneActivity.class, LoginCheckPhoneActivity.newIntent(app, true));
        click(a.ctvLoginWechat);
        // With no ShareSDK account the WeChat sign-in is cancelled and nothing is started.
        assertNull(next(a));
        ShareSDK.account = new PlatformDb("openid5", "token5");
        click(a.ctvLoginWechat);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent bind = next(a);
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(4, bind.getIntExtra("loginChannel", 0));
        assertTrue(bind.getIntExtra("uid", 0) > 0);
        // Hands the activity a result carrying an openId and token, as its onActivityResult
        // receives them. That login ends in a start carrying login channel 2.
        a.onActivityResult(6230, Activity.RESULT_OK, new Intent().putExtra("openId", "crazy5").putExtra("token", "ct5"));
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(2, next(a).getIntExtra("loginChannel", 0));
    }

    /** Job 6: the login-help sheet with the WeChat id, and the agreement and privacy pages. */
    @Test
    public void opensHelpAndAgreements() throws Exception {
        LoginCheckPhoneActivity a = open(LoginCheckPhoneActivity.class, LoginCheckPhoneActivity.newIntent(app, true));
        click(a.tvLoginIssue);
        assertNotNull((ActionSheetDialog) a.getSupportFragmentManager().findFragmentByTag("cdf"));
        click(a.findViewById(com.evnotra.tcmpregnant.R.id.login_agreement));
        // Both page URLs are built from the server address set in setUp.
        assertEquals(s.url() + "app/privacy_agreement.html", next(a).getStringExtra("url"));
        click(a.findViewById(com.evnotra.tcmpregnant.R.id.login_privacy_agreement));
        Intent web = next(a);
        assertEquals(CommonActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(s.url() + "app/privacy.html", web.getStringExtra("url"));
    }
}
