/*
 * A reusable labelled input block with a title, a first row showing either "+area phone" or a
 * country picker, and a second row holding an EditText plus an optional function label. Each
 * constructor inflates the layout and binds the child views. One of the init*Mode methods then
 * relabels the rows and sets the input type and the function label's behaviour for phone entry,
 * password, verification code or setting a password. areaCode and phone held here feed the
 * verification-code sender. setAreaCodeAndPhone must come after the mode init, because the
 * password and code modes clear the first row.
 */
package com.evnotra.tcmpregnant.ui.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.evnotra.tcmpregnant.R;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.verifycode.VerifyCodeSender;

public class LoginTableView extends ConstraintLayout {

    public TextView tvLabelTitle;
    public TextView tvLabelRow1;
    public TextView tvContent1;
    public TextView tvLabelRow2;
    public EditText etInput;
    public TextView tvFunction;

    /**
     * getAreaCode also falls back to "86" when this is later set to null.
     */
    public String areaCode = "86";
    public String phone;

    public LoginTableView(Context context) {
        super(context);
        init(context);
    }

    public LoginTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoginTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * ButterKnife.bind(this, this) fills the child view fields from the just-inflated layout;
     * every mode method dereferences them, so this must run before any of them.
     */
    public final void init(Context context) {
        inflate(context, R.layout.view_login_table, this);
        ButterKnife.bind(this, this);
    }

    @SuppressLint("SetTextI18n")
    public void initPhoneMode() {
        tvLabelTitle.setText("手机号登录");
        tvLabelRow1.setText("国家/地区");
        tvLabelRow2.setText("手机号");

        tvFunction.setVisibility(GONE);
        tvContent1.setTextColor(ContextCompat.getColor(getContext(), R.color.ui_txt_high));
        tvContent1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_arrow_right, 0);
        tvContent1.setOnClickListener(v -> {
            // The cast assumes the view's context is a FragmentActivity, which the picker dialog's
            // fragment manager needs.
            FragmentActivity activity = (FragmentActivity) v.getContext();
            AreaCodeSelectorFragment.OnCountryChooseListener onCountryChooseListener = item -> {
                areaCode = item.getAreaCode();
                tvContent1.setText(item.getCountryName() + "(+" + item.getAreaCode() + ")");
            };
            AreaCodeSelectorFragment fragment = new AreaCodeSelectorFragment();
            fragment.countryChooseListener = onCountryChooseListener;
            fragment.show(activity.getSupportFragmentManager(), "AreaCodeSelectorFragment");
        });

        etInput.setHint("请填写手机号码");
        etInput.setInputType(InputType.TYPE_CLASS_PHONE);

        // The initial text matches the field default areaCode "86".
        setTvContent1Txt("中国(+86)");
    }

    public void initPasswordMode() {
        tvLabelTitle.setText("密码");
        tvLabelRow1.setText("手机号");
        tvLabelRow2.setText("密码");

        tvContent1.setTextColor(Color.parseColor("#999999"));
        tvContent1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        tvFunction.setVisibility(VISIBLE);
        tvFunction.setText("显示密码");
        // The visible label text is the toggle state. The input type is switched to show or hide
        // the text, and setSelection puts the cursor back at the end afterwards.
        tvFunction.setOnClickListener(v -> {
            if (tvFunction.getText().equals("显示密码")) {
                tvFunction.setText("隐藏密码");
                etInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                tvFunction.setText("显示密码");
                etInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            etInput.setSelection(etInput.getText().length());
        });

        etInput.setHint("请填写密码");
        etInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Clears the first row; callers fill it afterwards with setAreaCodeAndPhone.
        setTvContent1Txt(null);
    }

    @SuppressLint("SetTextI18n")
    public void initVerifyCodeMode() {
        tvLabelTitle.setText("验证码");
        tvLabelRow1.setText("手机号");
        tvLabelRow2.setText("验证码");

        tvContent1.setTextColor(Color.parseColor("#999999"));
        tvContent1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        tvFunction.setVisibility(VISIBLE);
        tvFunction.setText("获取验证码");
        // areaCode and phone are read when clicked, not at init, so values set after this method
        // are the ones sent. An empty phone returns without sending.
        tvFunction.setOnClickListener(view -> {
            String areaCode = getAreaCode();
            String phone = getPhone();
            if (TextUtils.isEmpty(phone)) return;
            new VerifyCodeSender((TextView) view).sendVerifyCode(areaCode, phone, "member_register");
        });

        etInput.setHint("请填写验证码");
        etInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        setTvContent1Txt(null);
    }

    /**
     * Reuses password mode but starts with visible input; the label is set to the "hide" text so
     * the toggle's first tap hides the password.
     */
    public void initSetPasswordMode() {
        initPasswordMode();
        tvFunction.setText("隐藏密码");
        etInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        tvLabelTitle.setText("设置密码");
    }

    public String getAreaCode() {
        return areaCode == null ? "86" : areaCode;
    }

    /**
     * Trimmed, so "  1234 " gives "1234" and whitespace-only input counts as empty for the
     * TextUtils.isEmpty check in LoginDoActivity.
     */
    public String getInputTxt() {
        return etInput.getText().toString().trim();
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public String getTvContent1Txt() {
        return tvContent1.getText().toString();
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setInputTxt(String txt) {
        // Both null and "" become "", so etInput never receives null.
        if (TextUtils.isEmpty(txt)) txt = "";
        etInput.setText(txt);
    }

    public void setTransformationMethod(TransformationMethod transformationMethod) {
        etInput.setTransformationMethod(transformationMethod);
    }

    public void setTvContent1Txt(String txt) {
        tvContent1.setText(txt);
    }

    /**
     * With areaCode "86" and phone "123", the row shows "+86 123"; a null phone would show "null",
     * which is why both activities default it to "".
     */
    public void setAreaCodeAndPhone(String areaCode, String phone) {
        this.areaCode = areaCode;
        this.phone = phone;
        setTvContent1Txt("+" + areaCode + " " + phone);
    }

    /**
     * Runs whatever listener the current mode gave tvFunction: send a code, or toggle password
     * visibility.
     */
    public void performFunctionClick() {
        tvFunction.performClick();
    }
}
