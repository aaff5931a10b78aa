/*
 * Opens the pay page for several pay types against a backend, taps pay and reads the JSON string
 * the page returns under key_pay_result. Each attempt also checks the order channel the server
 * recorded. AlipayHelper.paid decides whether the Alipay step succeeds.
 */
package com.evnotra.tcmpregnant.ui.other;

import static com.evnotra.tcmpregnant.ui.home.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evnotra.tcmpregnant.ui.discover.DiscoverBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.share.AppPrefs;
import app.share.pay.AlipayHelper;
import app.share.pay.WxPayHelper;
import stubs.server.BackendServer;

/** The pay page orders on the server, pays through the stand-ins and answers the page. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    BackendServer server;

    @After
    public void tearDown() {
        // The static paid flag would otherwise carry a success into later tests.
        AlipayHelper.paid = false;
        server.stop();
    }

    CommonPayActivity open(int payType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonPayActivity.class);
        // amount is in cents: 1234 shows as ￥12.34 on the button.
        intent.putExtra("projectCode", "ivf_reward").putExtra("payType", payType).putExtra("amount", 1234)
                .putExtra("appCode", "common_ali").putExtra("serviceName", "打赏").putExtra("serviceDesc", "desc");
        return Robolectric.buildActivity(CommonPayActivity.class, intent).setup().get();
    }

    String pay(CommonPayActivity page) throws Exception {
        page.btnPay.performClick();
        // Finishing means the page has set its result, which is returned as the raw string.
        waitFor(page::isFinishing);
        return shadowOf(page).getResultIntent().getStringExtra("key_pay_result");
    }

    @Test
    public void payUnpaidPaidAndNoOption() throws Exception {
        server = DiscoverBackend.start();
        int uid = server.addUser("13800000009", "pw", "payer");
        // Writing the token and uid to the config prefs signs the payer in on the device.
        AppPrefs.getConfigPrefs().edit().putString("AccessToken", server.login(uid)).putInt("uid", uid).commit();

        CommonPayActivity page = open(3);
        assertEquals("确认支付￥12.34", page.btnPay.getText().toString());
        // Pay type 3 lets the user choose. The first option uses the common_ali channel and, with
        // paid false, fails with error 1.
        page.povView.layoutFirst.performClick();
        String result = pay(page);
        assertTrue(result, result.contains("\"error_code\":1") && result.contains("支付失败"));
        assertEquals("common_ali", server.orders().get(0).get("pay_channel").getAsString());

        page = open(3);
        // The second option is the WeChat channel; it reports a cancel, error 2, and nothing is
        // paid.
        page.povView.layoutSecond.performClick();
        result = pay(page);
        assertTrue(result, result.contains("\"error_code\":2") && result.contains("用户取消"));
        assertEquals("tcmpregnant_app_wx", server.orders().get(1).get("pay_channel").getAsString());
        assertFalse(WxPayHelper.paid);

        AlipayHelper.paid = true;
        // Pay type 1 goes to the Alipay step with no option tapped, which now succeeds and returns
        // order_info.
        page = open(1);
        result = pay(page);
        assertTrue(result, result.contains("\"error_code\":0") && result.contains("order_info"));

        page = open(4);
        page.btnPay.performClick();
        // With pay type 4 the tap places no order. The sleep and idle give any background request
        // time to land before both asserts.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
        assertEquals(3, server.orders().size());
    }
}
