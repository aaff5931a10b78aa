/*
 * Supplies user profiles to the chat kit: given a list of usernames, it queries the _User table
 * for matching rows and, through ChatProfilesFindCallback, turns each row into an LCChatKitUser
 * built by toChatKitUser.
 */
package app.leancloud.chat;

import cn.leancloud.AVQuery;
import cn.leancloud.AVUser;
import cn.leancloud.chatkit.LCChatKitUser;
import cn.leancloud.chatkit.LCChatProfileProvider;
import cn.leancloud.chatkit.LCChatProfilesCallBack;
import cn.leancloud.convertor.ObserverBuilder;

import java.util.Collections;
import java.util.List;

public class ChatProfileProvider implements LCChatProfileProvider {
    public static ChatProfileProvider instance = null;

    /**
     * Lazily creates one shared provider; the second null check inside the lock stops a thread
     * that waited on the lock from creating another instance.
     */
    public static ChatProfileProvider getInstance() {
        if (instance == null) {
            synchronized (ChatProfileProvider.class) {
                if (instance == null) {
                    instance = new ChatProfileProvider();
                }
            }
        }
        return instance;
    }

    @Override
    public void fetchProfiles(List<String> list, LCChatProfilesCallBack callBack) {
        // A null or empty list answers the callback at once with an empty list and sends no query.
        if (list == null || list.isEmpty()) {
            if (callBack != null) {
                callBack.done(Collections.<LCChatKitUser>emptyList(), null);
            }
            return;
        }
        AVQuery<AVUser> avQuery = new AVQuery<AVUser>("_User");
        avQuery.whereContainedIn("username", list);
        avQuery.findInBackground().subscribe(ObserverBuilder.buildSingleObserver(new ChatProfilesFindCallback(this, callBack)));
    }

    /**
     * The username becomes the chat user id, realName the display name and avatar the avatar URL.
     */
    public final LCChatKitUser toChatKitUser(AVUser user) {
        String userId = user.getString("username");
        String name = user.getString("realName");
        String avatarURL = user.getString("avatar");
        return new LCChatKitUser(userId, name, avatarURL);
    }
}
