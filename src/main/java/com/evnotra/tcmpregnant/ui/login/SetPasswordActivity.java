/*
 * Lets a user set a password, reached as the top intent that LoginDoActivity's observer starts
 * after a code login. onCreate puts its LoginTableView into set-password mode before writing the
 * area code and phone into it, because the mode init clears the first row. Finish sends area code,
 * phone and trimmed password through BbsApi under a DialogSubscriber and closes the screen on
 * success; skip closes it at once.
 */
package com.evnotra.tcmpregnant.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.ui.base.SimpleBaseActivity;
import com.google.gson.JsonElement;

import support.res.ImageLoader;

import lib.util.StatusBarUtil;
import ui.util.NotifyLayoutHolder;

import app.http.api.BbsApi;
import app.http.api.DialogSubscriber;
import app.http.api.NetSubscriber;

public class SetPasswordActivity extends SimpleBaseActivity {

    public LoginTableView loginTableView;

    public String areaCode;
    public String phone;

    /**
     * Returns the intent instead of starting it so the caller can start it together with others
     * via startActivities.
     */
    public static Intent createIntent(Context context,String areaCode,String phone){
        Intent intent = new Intent(context, SetPasswordActivity.class);
        intent.putExtra("areaCode",areaCode);
        intent.putExtra("phone",phone);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_password;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, Color.WHITE, Color.BLACK, true);

        // Must run before setAreaCodeAndPhone below; initPasswordMode sets the first row to null
        // text.
        loginTableView.initSetPasswordMode();

        areaCode = NotifyLayoutHolder.formatAreaCode(getIntent().getStringExtra("areaCode"));
        phone = getIntent().getStringExtra("phone");
        if (phone == null) phone = "";
        loginTableView.setAreaCodeAndPhone(areaCode,phone);
    }

    public void onBtnSkipClicked(){
        finish();
    }

    public void onBtnFinishClicked(){
        String password = loginTableView.getInputTxt();
        // The request is sent only when isPasswordValid accepts the trimmed input.
        if (ImageLoader.isPasswordValid(password)){
            BbsApi.getApiService(this)
                    .setPassword(areaCode,phone,password)
                    .compose(new DialogSubscriber(this))
                    .subscribe(new NetSubscriber<JsonElement>() {
                        @Override
                        public void onNext(JsonElement jsonElement) {
                            // Success leaves through the skip handler, so both buttons exit the
                            // same way and uncover MainActivity when launched from
                            // LoginDoActivity.
                            SetPasswordActivity.this.onBtnSkipClicked();
                            super.onNext(jsonElement);
                        }
                    });
        }
    }
}
