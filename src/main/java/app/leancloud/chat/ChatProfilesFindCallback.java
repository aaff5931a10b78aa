/*
 * Receives the _User query results for ChatProfileProvider and hands them to the chat kit's
 * profile callback, each user converted with the provider's toChatKitUser.
 */
package app.leancloud.chat;

import cn.leancloud.AVException;
import cn.leancloud.AVUser;
import cn.leancloud.callback.FindCallback;
import cn.leancloud.chatkit.LCChatKitUser;
import cn.leancloud.chatkit.LCChatProfilesCallBack;

import java.util.ArrayList;
import java.util.List;

public class ChatProfilesFindCallback extends FindCallback<AVUser> {
    public final ChatProfileProvider provider;
    public final LCChatProfilesCallBack callback;

    public ChatProfilesFindCallback(ChatProfileProvider provider, LCChatProfilesCallBack callback) {
        this.provider = provider;
        this.callback = callback;
    }

    @Override
    public void done(List<AVUser> list, AVException e) {
        // With no callback the results are dropped.
        if (this.callback != null) {
            if (e == null) {
                // Users are converted in the order the query returned them.
                List<LCChatKitUser> results = new ArrayList<LCChatKitUser>();
                for (AVUser u : list) {
                    results.add(this.provider.toChatKitUser(u));
                }
                this.callback.done(results, null);
            } else {
                // On failure the callback gets a null list together with the error.
                this.callback.done(null, e);
            }
        }
    }
}
