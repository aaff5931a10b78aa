package com.evnotra.tcmpregnant.ui.more;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.ui.other.CommonActivity;

import ui.util.DateUtils;
import ui.util.ActivityUtil;
import app.http.api.UrlConfig;
import app.ui.base.BaseToolbarFragment;

public class SettingFragment extends BaseToolbarFragment {
    public TextView tvVersion;
    public TextView tvCopyright;

    /**
     * Set in onViewCreated; the change-account click in the binding starts the login screen from
     * it.
     */
    public FragmentActivity hostActivity;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_setting;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hostActivity = getActivity();

        toolbar.setTitle("设置");
        tvVersion.setText("v " + ActivityUtil.getVersionName(tvVersion.getContext()));
        tvCopyright.setText("copyright©2012-" + DateUtils.getInstance().getCurrentYear() + "\n示例网Sampleweb.example 版权所有");
    }

    public void onTvAgreementClicked(View view) {
        CommonActivity.openUrl(view.getContext(), UrlConfig.agreementUrl);
    }

    public void onTvPrivacyAgreementClicked(View view) {
        CommonActivity.openUrl(view.getContext(), UrlConfig.privacyAgreementUrl);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CommonActivity.class);
        // The fragment class goes in as a Serializable extra, which CommonActivity receives.
        intent.putExtra("clas", SettingFragment.class);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK on Android.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
