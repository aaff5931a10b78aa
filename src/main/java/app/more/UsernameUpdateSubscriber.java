/*
 * After a successful username change, shows a notice that the new name takes effect within 24
 * hours and closes the activity, returning the requested name.
 */
package app.more;

import android.content.Intent;

import com.evnotra.tcmpregnant.ui.more.UpdateUserNameFragment;
import com.google.gson.JsonElement;

import androidx.fragment.app.FragmentActivity;

import app.http.api.NetSubscriber;
import ui.util.ToastUtils;

/**
 * 修改用户名
 */
public class UsernameUpdateSubscriber extends NetSubscriber {
    public final String username;
    public final FragmentActivity activity;

    public UsernameUpdateSubscriber(UpdateUserNameFragment fragment, String username, FragmentActivity activity) {
        this.username = username;
        this.activity = activity;
    }

    @Override
    public void onNext(Object o) {
        JsonElement jsonElement = (JsonElement) o;
        // Calls the parent first, then shows the toast and closes the activity with the new name,
        // result code 0.
        super.onNext(jsonElement);
        ToastUtils.show("新用户名将在24小时内生效");
        Intent intent = new Intent();
        // The caller reads the new name under the username key.
        intent.putExtra("username", username);
        activity.setResult(0, intent);
        activity.finish();
    }
}
