/*
 * Order payment screen. start() packs the order details into extras, and onCreate reads them,
 * draws the amount and registers a local receiver for WeChat pay broadcasts. The bound pay button
 * calls onViewClicked, which creates a WeChat pre-order or an Alipay order depending on the chosen
 * option. Each outcome goes through sendResult, which wraps it in a
 * "javascript:bzAppCallback(...)" string under "key_pay_result", sets RESULT_OK and finishes. The
 * receiver is unregistered in onDestroy.
 */
package com.evnotra.tcmpregnant.ui.other;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.widget.Button;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.util.pay.WXPreOrder;
import com.evnotra.tcmpregnant.widget.PaymentOptionView;

import app.http.api.BbsApi;
import app.http.api.DialogSubscriber;
import app.ui.base.BaseToolbarActivity;
import app.callback.AlipayObserver;
import app.callback.WxPayObserver;
import lib.util.JsonUtil;
import core.common.lib.kit.utils.SpanUtils;
import ui.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付页
 * appCode 可为空
 */
public class CommonPayActivity extends BaseToolbarActivity {

    public TextView tvName;
    public TextView tvDesc;
    public TextView tvMoney;
    public PaymentOptionView povView;
    public Button btnPay;

    public String projectCode;
    public int orderId;
    public int projectOrderId;
    /**
     * Held in hundredths; updateView splits it into whole and fractional parts.
     */
    public int amount;//支付金额
    public String appCode;//服务code
    public String payChannel;
    public String caseParams;
    public String serviceName;
    public String serviceDesc;

    /**
     * Sent as the result data when a WeChat pay broadcast arrives, and cleared after each
     * sendResult.
     */
    public WXPreOrder wxPreOrder;
    public PayResultReceiver payResultReceiver;
    /**
     * Passed to PaymentOptionView to choose which payment options are shown; the default is 1 when
     * the extra is missing.
     */
    public int payType;

    /**
     * Static entry point to sendResult for code that only holds the activity reference.
     */
    public static void dispatchResult(CommonPayActivity activity, int errorCode,
                                      String errorMessage, Object data) {
        activity.sendResult(errorCode, errorMessage, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_pay;
    }

    public void updateView() {
        toolbar.setTitle("订单支付");
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(SpanUtils.buildSpanned("￥", new Object[]{new AbsoluteSizeSpan(12, true)}));
        // Integer division gives the whole part: amount 1205 shows "12".
        builder.append(SpanUtils.buildSpanned(amount / 100 + "", new Object[]{new AbsoluteSizeSpan(20, true)}));
        // The remainder is zero-padded to two digits: 1205 % 100 = 5 becomes ".05", and 1234 gives
        // ".34".
        builder.append(SpanUtils.buildSpanned("." + (amount % 100 < 10 ? "0" + amount % 100 : amount % 100 + ""),
                new Object[]{new AbsoluteSizeSpan(12, true)}));
        tvMoney.setText(builder);
        tvName.setText(serviceName);
        tvDesc.setText(serviceDesc);
        povView.setNeedShowPayTypes(payType);
        // The button uses floating division, so 1205 reads "确认支付￥12.05" but 1200 reads "￥12.0".
        btnPay.setText("确认支付￥" + (amount / 100.0));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payType = getIntent().getIntExtra("payType", 1);
        amount = getIntent().getIntExtra("amount", 0);
        serviceName = getIntent().getStringExtra("serviceName");
        serviceDesc = getIntent().getStringExtra("serviceDesc");
        projectCode = getIntent().getStringExtra("projectCode");
        appCode = getIntent().getStringExtra("appCode");
        payChannel = "tcmpregnant_app_wx";
        // A missing appCode becomes an empty string before it is sent with an Alipay order.
        appCode = appCode == null ? "" : appCode;
        orderId = getIntent().getIntExtra("orderId", 0);
        projectOrderId = getIntent().getIntExtra("projectOrderId", 0);
        caseParams = getIntent().getStringExtra("caseParams");
        updateView();
        payResultReceiver = new PayResultReceiver();
        // The action string must match the broadcast sent after WeChat payment; only broadcasts
        // with that exact action reach PayResultReceiver.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(payResultReceiver,
                        new IntentFilter("com.evnotra.tcmpregnant.wxapi.WXPayEntryActivity.RECIVE"));
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(payResultReceiver);
        super.onDestroy();
    }

    public void onViewClicked() {
        // The value comes from the user's choice in povView; values other than 1 and 2 match no
        // case and start no request.
        switch (povView.getPayType()) {
            case 2:
                // The zero ids become null so the request leaves them out; 2 is WeChat and 1 is
                // Alipay.
                BbsApi.createWxPreOrder(this, projectCode, amount,
                        payChannel, orderId == 0 ? null : orderId, projectOrderId == 0 ? null : projectOrderId,
                        caseParams)
                        .compose(new DialogSubscriber(this))
                        .subscribe(new WxPayObserver(this));
                break;
            case 1:
                BbsApi.createAlipayOrder(this, projectCode, amount,
                        appCode, orderId == 0 ? null : orderId, projectOrderId == 0 ? null : projectOrderId,
                        caseParams)
                        .compose(new DialogSubscriber(this))
                        .subscribe(new AlipayObserver(this));
                break;
        }
    }

    public final void sendResult(int errorCode, String errorMessage, Object data) {
        Intent resultIntent = new Intent();
        // The defaults are error_code 0 with an empty data object; the success branch replaces
        // data, and the failure branch overwrites all three.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "unifiedPay");
            jsonObject.put("error_code", 0);
            jsonObject.put("data", new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (errorCode == 0) {
            try {
                String json = JsonUtil.toJson(data);
                // data is serialized by JsonUtil and re-parsed so it nests as a JSON object;
                // org.json's put with a null value removes the "data" key.
                jsonObject.put("data", json == null ? null : new JSONObject(json));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                jsonObject.put("error_code", errorCode);
                jsonObject.put("error_message", errorMessage);
                // Putting null removes "data" in org.json, so failure results carry only type,
                // error_code and error_message.
                jsonObject.put("data", null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // For example, a failure becomes
        // javascript:bzAppCallback({"type":"unifiedPay","error_code":1,"error_message":"..."}).
        resultIntent.putExtra("key_pay_result", "javascript:bzAppCallback(" + jsonObject.toString() + ")");
        setResult(RESULT_OK, resultIntent);
        finish();
        // Cleared after finish() so a later broadcast has no stale pre-order to report.
        wxPreOrder = null;
    }

    public class PayResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // -5 is used when the code extra is missing, and only broadcasts with payFrom 4 are
            // handled.
            int payErrCode = intent.getIntExtra("payErrCode", -5);
            String payErrStr = intent.getStringExtra("payErrStr");
            int payFrom = intent.getIntExtra("payFrom", 0);
            if (payFrom == 4) {
                // The codes map 0 to success code 0, -2 to cancel code 2 with a toast, and -1 to
                // code 1 with the error text; other codes leave the activity open.
                if (payErrCode == 0) {
                    sendResult(0, "", wxPreOrder);
                } else if (payErrCode == -2) {
                    ToastUtils.show("用户取消!");
                    sendResult(2, "用户取消", wxPreOrder);
                } else if (payErrCode == -1) {
                    sendResult(1, payErrStr, wxPreOrder);
                }
            }
        }
    }

    /**
     * code is stored as "projectCode", and the launching activity receives the sendResult intent
     * through requestCode.
     */
    public static void start(Activity activity, String code, int payType, int amount, String appCode,
                             int orderId, int projectOrderId, String caseParams,
                             String serviceName, String serviceDesc, int requestCode) {
        Intent intent = new Intent(activity, CommonPayActivity.class);
        intent.putExtra("projectCode", code);
        intent.putExtra("payType", payType);
        intent.putExtra("amount", amount);
        intent.putExtra("appCode", appCode);
        intent.putExtra("orderId", orderId);
        intent.putExtra("projectOrderId", projectOrderId);
        intent.putExtra("caseParams", caseParams);
        intent.putExtra("serviceName", serviceName);
        intent.putExtra("serviceDesc", serviceDesc);
        activity.startActivityForResult(intent, requestCode);
    }

}
