/*
 * Turns a _User query result into a map from username to UserSimpleInfo and passes it to the
 * RxJava emitter used by UserInfoCache.loadUserInfos; each entry holds only the username and the
 * tag list parsed from that user's user_tag JSON.
 */
package app.leancloud.chat;

import android.util.ArrayMap;

import cn.leancloud.AVException;
import cn.leancloud.AVUser;
import cn.leancloud.callback.FindCallback;

import com.evnotra.lib.bznettools.BaseFiled;
import com.evnotra.lib.bznettools.CustomerExection;
import com.evnotra.tcmpregnant.entity.UserSimpleInfo;
import com.google.gson.reflect.TypeToken;

import lib.util.JsonUtil;

import io.reactivex.ObservableEmitter;

import java.util.List;
import java.util.Map;

public class UserInfoFindCallback extends FindCallback<AVUser> {
    public final ObservableEmitter emitter;

    public UserInfoFindCallback(final UserInfoCache cache, ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void done(List<AVUser> list, AVException e) {
        if (e == null) {
            Map<String, UserSimpleInfo> infoMap = new ArrayMap();
            // If the result holds a username twice, the map keeps the last row seen.
            for (AVUser user : list) {
                String username = user.getString("username");
                String userTagJson = user.getString("user_tag");
                // user_tag is stored as a JSON string and parsed through JsonUtil with a TypeToken
                // for a list of tag beans.
                List<UserSimpleInfo.UserTagBean> tagBeanList = JsonUtil.fromJson(userTagJson, new TypeToken<List<UserSimpleInfo.UserTagBean>>() {
                }.getType());
                UserSimpleInfo info = new UserSimpleInfo();
                info.setUsername(username);
                info.setUser_tag(tagBeanList);
                infoMap.put(username, info);
            }
            // The whole map goes out in a single onNext.
            emitter.onNext(infoMap);
        } else {
            // Errors are wrapped in CustomerExection with the LeanCloud code and message, as in
            // subscribeConversations.
            BaseFiled baseFiled = new BaseFiled(e.getCode(), e.getMessage());
            emitter.onError(new CustomerExection(baseFiled));
        }
    }
}
