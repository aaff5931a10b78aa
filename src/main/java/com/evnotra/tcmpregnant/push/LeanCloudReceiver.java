/*
 * Opens the chat screen for the conversation id and user name carried by a LeanCloud broadcast.
 * When ActivityUtil reports that the app is not running, MainActivity is started underneath
 * ConversationActivity, so backing out of the chat lands on the main screen.
 */
package com.evnotra.tcmpregnant.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evnotra.tcmpregnant.ui.leancloud.ConversationActivity;
import com.evnotra.tcmpregnant.ui.other.MainActivity;

import ui.util.ActivityUtil;

import java.util.ArrayList;

/**
 * - 广播接收器
 * - 用来接收来自 LeanCloud 推送服务的广播。
 */
public class LeanCloudReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String conversationId = intent.getStringExtra("conversationId");
        String nickName = intent.getStringExtra("userName");
        ArrayList<Intent> intents = new ArrayList<>();
        if (!ActivityUtil.isAppRunning(context)) {
            intents.add(MainActivity.createIntent(context, 1));
        }
        // A missing conversationId is passed as an empty string, while nickName is passed as it
        // is, even when null.
        intents.add(ConversationActivity.newIntent(context, conversationId != null ? conversationId : "", nickName));
        context.startActivities(intents.toArray(new Intent[]{}));
    }
}
