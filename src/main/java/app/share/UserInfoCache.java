package app.share;

import com.evnotra.tcmpregnant.entity.UserInfo;

/**
 * The signed-in user's info kept in memory by AppPrefs.saveUserInfo; null until the first save in
 * this process.
 */
public class UserInfoCache {
    public static final UserInfoCache INSTANCE = new UserInfoCache();

    /**
     * Plain field, neither synchronized nor volatile; readers must handle null.
     */
    public UserInfo userInfo;

    public static UserInfoCache getInstance() {
        return INSTANCE;
    }
}
