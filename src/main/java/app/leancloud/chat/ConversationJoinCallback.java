/*
 * Finishes joining a conversation for ConversationActivity: once the join call returns, it sets up
 * the screen and hides the soft keyboard.
 */
package app.leancloud.chat;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.im.v2.AVIMException;
import cn.leancloud.im.v2.callback.AVIMConversationCallback;

import com.evnotra.tcmpregnant.ui.leancloud.ConversationActivity;

import app.share.InputUtils;

public class ConversationJoinCallback extends AVIMConversationCallback {
    public final ConversationActivity activity;

    public ConversationJoinCallback(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(AVIMException e) {
        // initConversation runs whether or not the join reported an error; only a finishing
        // activity skips it.
        if (!activity.isFinishing()) {
            activity.initConversation(LCChatKit.getInstance().getClient(), activity.conversation.getConversationId());
            // The input manager is kept in the shared static InputUtils field and then used to
            // hide the keyboard from whichever view has focus; with no focused view the keyboard
            // is left as it is.
            InputUtils.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            View focus = activity.getCurrentFocus();
            if (focus != null) {
                InputUtils.inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
