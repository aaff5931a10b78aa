/*
 * Turns the payload of a tapped LeanCloud push into an IVFPushMessage, passes it to
 * PushUtils.handlePushMessage, and then finishes without UI. The JSON string in the
 * "com.avoscloud.Data" extra is parsed, and its "custom" object supplies the url. A nested
 * "ex_data" string supplies redpoint, push_id, tag_name and tag_id. A missing or unparsable part
 * falls back to empty or zero values instead of stopping the handler.
 */
package com.evnotra.tcmpregnant.push;

import android.os.Bundle;

import com.evnotra.tcmpregnant.entity.IVFPushMessage;

import app.push.PushUtils;

import androidx.fragment.app.FragmentActivity;

import app.support.text.helpers.StringBuilders;
import lib.util.JsonUtil;
import com.orhanobut.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class LeanCloudPushHandlerActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String message = getIntent().getStringExtra("com.avoscloud.Data");
        Logger.d("message: " + message);
        JSONObject pushJson = null;
        try {
            // A null extra becomes an empty string, which JSONObject rejects with JSONException.
            // Both a null and a malformed payload therefore reach the catch with pushJson still
            // null.
            JSONObject data = new JSONObject(message != null ? message : "");
            if (data.has("custom")) {
                pushJson = data.getJSONObject("custom");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The empty object lets the opt calls below return their defaults, so url becomes an empty
        // string.
        if (pushJson == null) {
            pushJson = new JSONObject();
        }
        IVFPushMessage pushMsg = new IVFPushMessage();
        pushMsg.url = pushJson.optString("url");
        // ex_data is a JSON string nested inside custom, so it is parsed on its own. When JsonUtil
        // yields null, each field below falls back to 0 or an empty string.
        final JSONObject exData = JsonUtil.toJSONObject(pushJson.optString("ex_data"));
        pushMsg.redPointPosition = exData != null ? exData.optInt("redpoint", 0) : 0;
        pushMsg.pushId = exData != null ? exData.optLong("push_id", 0) : 0;
        pushMsg.tagName = exData != null ? exData.optString("tag_name", "") : "";
        pushMsg.tagId = exData != null ? exData.optInt("tag_id", 0) : 0;

        Logger.d(StringBuilders.newBuilder("pushMsg: ").append(pushMsg.toString()).toString());

        PushUtils.handlePushMessage(this, pushMsg);
        finish();
    }
}
