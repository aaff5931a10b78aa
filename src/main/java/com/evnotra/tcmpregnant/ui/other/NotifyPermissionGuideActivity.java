package com.evnotra.tcmpregnant.ui.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.ui.base.SimpleBaseActivity;

import support.res.AppHelper;

import lib.util.StatusBarUtil;

/**
 * Explains how to enable notifications and opens this app's system settings when the picture is
 * tapped.
 */
public class NotifyPermissionGuideActivity extends SimpleBaseActivity {

	public static void start(Context context) {
		Intent intent = new Intent(context, NotifyPermissionGuideActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_notify_permission_guide;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	public void initViews() {
		setToolbarTitle("如何设置");

		StatusBarUtil.setColor(this, Color.WHITE, Color.BLACK, true);

		// Opens this app's system settings page
		View.OnClickListener clickListener = (v) -> {
			Intent intent = new Intent();
			intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			// The "package:" uri scheme makes the settings page open on this app's own details.
			intent.setData(Uri.parse("package:" + getPackageName()));
			startActivity(intent);
			// Finishing means returning from settings does not bring the guide back.
			finish();
		};

		AppHelper.setOnClickListener(AppHelper.findView(this, R.id.iv_pic), clickListener);
	}
}
