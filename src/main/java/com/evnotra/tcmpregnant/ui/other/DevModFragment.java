/*
 * Developer tools screen hosted in CommonActivity. onViewCreated sets the title, hides the
 * environment-switch and consult entries, shows the LeanCloud installation id (a tap copies it)
 * and shows the uid. onViewClicked dispatches on the view id to tools: QR scanning, the
 * environment picker, the error log, several feature screens and a test payment. onActivityResult
 * shows the payment callback string from a request-123 launch as a toast.
 */
package com.evnotra.tcmpregnant.ui.other;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.leancloud.AVInstallation;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.common.TcmApplication;
import com.evnotra.tcmpregnant.ui.diet.DietMainListActivity;
import com.evnotra.tcmpregnant.ui.discover.StrategyActivity;
import com.evnotra.tcmpregnant.ui.dorvilor.DorviLorMainActivity;
import com.evnotra.tcmpregnant.ui.leancloud.ConversationActivity;
import com.evnotra.tcmpregnant.widget.dialog.BottomListDialogFragment;

import app.http.api.UrlConfig;
import app.ui.base.BaseToolbarFragment;
import app.share.ActivityStack;
import app.share.AppPrefs;
import core.common.base.support.util.ShowToastRunnable;
import ui.util.ToastUtils;
import core.common.scan.QRScanDialogFragment;

import support.res.AppHelper;

import java.util.Arrays;

public class DevModFragment extends BaseToolbarFragment {
    public TextView tvEnvSwitch;

    public TextView tvMiPushInfo;
    public TextView tvPushInfo;
    public TextView tvUid;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_dev_mod;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("clas", DevModFragment.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 123 is the request code the test payment passes to CommonPayActivity.start, so this
        // receives its "key_pay_result" string.
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String dataString = data.getStringExtra("key_pay_result");
                if (dataString != null) {
                    // The toast is posted through ToastUtils' handler as a ShowToastRunnable
                    // instead of being shown directly.
                    ToastUtils.handler.post(new ShowToastRunnable(dataString));
                }
            }
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_aa_qr: {
                QRScanDialogFragment.OnScanResultListener listener = (dialog, result) -> {
                    // The scanner is dismissed before the scanned text is routed, which opens a
                    // post when an id parses and a web page otherwise.
                    dialog.dismiss();
                    CommonActivity.openUrl(getContext(), result);
                };
                QRScanDialogFragment dialogFragment = new QRScanDialogFragment();
                dialogFragment.onScanResultListener = listener;
                dialogFragment.show(getChildFragmentManager(), "QRScanDialogFragment");
                break;
            }
            case R.id.tv_ab_env:
                UrlConfig.getDefaultEnvironment();
                BottomListDialogFragment.newInstanceChecked(getChildFragmentManager(), "选择环境", Arrays.asList("office", "online", "product"),
                        "product", 1,
                        (dialog, checkBox, label, position) -> {
                            if (label == null) {
                                label = "";
                            }
                            // Picking "product" leaves everything unchanged; only "office" (1) and
                            // "online" (2) lead to a restart, and unknown labels keep 0 and do
                            // nothing.
                            if ("product".equals(label)) {
                                return;
                            }
                            int environment = 0;
                            switch (label) {
                                case "office":
                                    environment = 1;
                                    break;
                                case "online":
                                    environment = 2;
                                    break;
                                case "product":
                                    environment = 3;
                                    break;
                            }

                            if (environment != 0) {
                                // Stored user info and every config preference are wiped before
                                // the restart; machine prefs are not cleared, so ENVIRONMENT
                                // survives.
                                AppHelper.clearUserInfo();
                                SharedPreferences.Editor editor = AppPrefs.getConfigPrefs().edit();
                                editor.clear();
                                editor.apply();

                                int finalEnvironment = environment;
                                // 延时后设定闹钟重新打开欢迎页，并结束当前进程
                                toolbar.postDelayed(() -> {
                                    Intent restartIntent = new Intent(TcmApplication.context.getApplicationContext(), WelcomeActivity.class);
                                    PendingIntent pendingIntent =
                                            PendingIntent.getActivity(
                                                    TcmApplication.context.getApplicationContext(),
                                                    0,
                                                    restartIntent,
                                                    1 | PendingIntent.FLAG_IMMUTABLE);
                                    AlarmManager alarmManager =
                                            (AlarmManager)
                                                    TcmApplication.context
                                                            .getSystemService(Context.ALARM_SERVICE);
                                    // A trigger time of 0 with RTC is already in the past, so the
                                    // alarm fires at once and reopens WelcomeActivity in a new
                                    // process.
                                    alarmManager.set(AlarmManager.RTC, 0, pendingIntent);
                                    // The stack is closed before the process is killed;
                                    // System.exit follows in case the kill has not ended the
                                    // process.
                                    ActivityStack.getInstance().clearAll();
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                    System.exit(1);
                                }, 500);
                                AppPrefs.putIntPref(AppPrefs.getMachinePrefs(), "ENVIRONMENT", finalEnvironment);
                                ToastUtils.show("切换到" + label + ",系统即将重启");
                            }
                        });
                break;
            case R.id.tv_ac_consult:
                ConversationActivity.startConsult(view.getContext(), 123);
                break;
            case R.id.tv_ad_error:
                ErrorInfoFragment.launch(attachedContext, AppPrefs.getMachinePrefs().getString("error", ""));
                break;
            case R.id.tv_diet:
                DietMainListActivity.start(view.getContext());
                break;
            case R.id.tv_debug_strategy:
                StrategyActivity.start(view.getContext(),0,"");
                break;
            case R.id.tv_debug_pay:
                // Test payment: project "ivf_reward", payType 3, amount 1 (shown as ￥0.01), zero
                // order ids (sent as null), tip caseParams and request code 123 so
                // onActivityResult can show the result.
                CommonPayActivity.start(getActivity(), "ivf_reward", 3, 1, "common_ali", 0, 0, "{\"tid\":12,\"gift_id\":2}",
                        "帖子打赏","打赏给帖子描述",123);
                break;
            case R.id.tv_store_dorvilor:
                DorviLorMainActivity.start(view.getContext());
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setTitle("开发者模式");

        tvEnvSwitch = view.findViewById(R.id.tv_ab_env);
        UrlConfig.getDefaultEnvironment();
        // The label always reads "product", and the entry is hidden on the next line anyway.
        tvEnvSwitch.setText("切换环境(当前环境: " + "product" + ")");
        tvEnvSwitch.setVisibility(View.GONE);
        view.findViewById(R.id.tv_ac_consult).setVisibility(View.GONE);
        tvMiPushInfo.setText("InstallationId: " + AVInstallation.getCurrentInstallation().getInstallationId());
        tvMiPushInfo.setOnClickListener(v -> {
            String installationId = AVInstallation.getCurrentInstallation().getInstallationId();
            ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The installation id serves as both the clip label and the copied text.
            ClipData clip = ClipData.newPlainText(installationId, installationId);
            clipboard.setPrimaryClip(clip);
            ToastUtils.show("已复制");
        });
        tvUid.setText("uid: " + AppPrefs.getUid());
    }
}
