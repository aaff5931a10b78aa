package app.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.evnotra.tcmpregnant.entity.ShareCallback;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 分享结果回调监听器
 */
public class ShareResultListener implements PlatformActionListener {

    public ShareResultListener(ShareToken shareToken) {
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Status codes used by ShareCallback: 0 means complete, 1 means error and 2 means cancel.
        // Each result is posted through EventBus together with the platform.
        EventBus.getDefault().post(new ShareCallback(2, ShareCallback.getPlantformByName(platform.getName())));
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        EventBus.getDefault().post(new ShareCallback(0, ShareCallback.getPlantformByName(platform.getName())));
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        EventBus.getDefault().post(new ShareCallback(1, ShareCallback.getPlantformByName(platform.getName())));
    }

}
