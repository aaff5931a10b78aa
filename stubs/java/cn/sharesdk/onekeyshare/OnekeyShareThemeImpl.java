// Stand-in for ShareSDK's cn.sharesdk.onekeyshare.OnekeyShareThemeImpl (MobTech ShareSDK OnekeyShare, not
// served): a share-sheet theme, the pages it would show.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public abstract class OnekeyShareThemeImpl {
    protected Context context;

    public abstract void showPlatformPage(Context context);

    public abstract void showEditPage(Context context, Platform platform, Platform.ShareParams params);
}
