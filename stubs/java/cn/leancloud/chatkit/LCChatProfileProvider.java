// Stands in for LeanCloud ChatKit's cn.leancloud.chatkit.LCChatProfileProvider.
package cn.leancloud.chatkit;

import java.util.List;

public interface LCChatProfileProvider {
    void fetchProfiles(List<String> userIdList, LCChatProfilesCallBack callBack);
}
