/*
 * Share theme whose edit page and platform page show nothing, since both overrides are empty; the
 * constructor stores the given context.
 */
package app.share;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShareThemeImpl;

public class ShareTheme extends OnekeyShareThemeImpl {

    public ShareTheme(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void showEditPage(Context ctx, Platform platform, Platform.ShareParams params) {
    }

    @Override
    public void showPlatformPage(Context ctx) {
    }


}
