/*
 * Shows two payment rows, each holding a radio button, and records the user's pick in payType: 1
 * for the first row and 2 for the second. A click on a row or on its radio sets payType, and
 * getPayType reports it. setNeedShowPayTypes(int) turns a bit mask into a two-character flag
 * string. The String overload hides each row flagged '0' and preselects a visible choice through
 * setPayType, which checks the radio found via payTypeRadioIds. The row fields are filled in
 * initView, so the visibility methods depend on it having run.
 */
package com.evnotra.tcmpregnant.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.evnotra.tcmpregnant.R;

import support.res.ImageLoader;

/**
 * 付款方式选择控件
 */

public class PaymentOptionView extends LinearLayout {

    /**
     * Both constructors start this at 0, so getPayType returns 0 until a row is clicked or
     * setPayType is called.
     */
    public int payType;

    public RelativeLayout layoutFirst;
    public RelativeLayout layoutSecond;
    public RadioButton radioFirst;
    public RadioButton radioSecond;

    /**
     * setPayType reads this with payType - 1, so type 1 maps to the first id and type 2 to the
     * second.
     */
    public int[] payTypeRadioIds = {
            R.id.radio_payment_alipay,
            R.id.radio_payment_wechat
    };

    public View rootView = null;

    public PaymentOptionView(Context context) {
        super(context);
        payType = 0;
        initView(context);
    }

    public PaymentOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        payType = 0;
        initView(context);
    }

    public final void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        rootView = LayoutInflater.from(context).inflate(R.layout.multid_widget_payment_option_view, this);
        layoutFirst = (RelativeLayout) ImageLoader.findView(rootView, R.id.layout_first);
        layoutSecond = (RelativeLayout) ImageLoader.findView(rootView, R.id.layout_second);
        radioFirst = (RadioButton) ImageLoader.findView(rootView, R.id.radio_payment_alipay);
        radioSecond = (RadioButton) ImageLoader.findView(rootView, R.id.radio_payment_wechat);
        // A row click has to check its radio in code, while the radio listeners below only record
        // the type because a tapped radio checks itself.
        layoutFirst.setOnClickListener(v -> {
            radioFirst.setChecked(true);
            payType = 1;
        });

        radioFirst.setOnClickListener(v -> {
            payType = 1;
        });

        radioSecond.setOnClickListener(v -> {
            payType = 2;
        });

        layoutSecond.setOnClickListener(v -> {
            radioSecond.setChecked(true);
            payType = 2;
        });
    }

    public int getPayType() {
        return payType;
    }

    public void setNeedShowPayTypes(int resultCode) {
        String allShowTypes;
        // A zero mask shows both rows.
        if (resultCode == 0) {
            allShowTypes = "11";
        } else {
            // Bit 0 controls the first row and bit 1 the second: resultCode 2 (binary 10) gives
            // "01" and hides the first row, while 3 gives "11".
            boolean isShowAlipay = ((resultCode & 0x01) == 0x01);
            boolean isShowWechat = ((resultCode >> 1 & 0x01) == 0x01);
            String showAlipay = isShowAlipay ? "1" : "0";
            String showWechat = isShowWechat ? "1" : "0";
            allShowTypes = showAlipay + showWechat;
        }

        setNeedShowPayTypes(allShowTypes);
    }

    public void setPayType(int payType) {
        this.payType = payType;
        // Values below 1 are clamped to 1, so 0 checks the first radio; only 1 and 2 have an entry
        // in the id array.
        int index = payType < 1 ? 1 : payType;
        int radioId = payTypeRadioIds[index - 1];
        if (rootView != null) {
            RadioButton payTypeRadio = (RadioButton) ImageLoader.findView(rootView, radioId);
            payTypeRadio.setChecked(true);
        }
    }

    public void setNeedShowPayTypes(String allShowTypes) {
        // An empty string changes nothing; any other string needs at least two characters, since
        // both positions are read.
        if (TextUtils.isEmpty(allShowTypes)) return;
        // The second choice is preferred and is replaced by 1 only when the second row is hidden:
        // "10" selects 1, and "01" or "11" selects 2.
        int defaultPayType = 2;
        if (allShowTypes.charAt(0) == '0') {
            layoutFirst.setVisibility(GONE);
        }
        if (allShowTypes.charAt(1) == '0') {
            layoutSecond.setVisibility(GONE);
            defaultPayType = 1;
        }

        // "00" hides both rows and selects nothing; rows hidden here are never made visible again
        // by this class.
        if (!"00".equals(allShowTypes)) {
            setPayType(defaultPayType);
        }
    }
}
