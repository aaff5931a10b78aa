// Stand-in for ShareSDK's cn.sharesdk.framework.Platform (MobTech ShareSDK, not served): one sign-in and
// share target. authorize() and share() answer the listener at once: onComplete with the answer a run
// handed to ShareSDK (account / shareCompletes), else onCancel.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    private final String name;
    private PlatformActionListener listener;
    private PlatformDb db = new PlatformDb(null, null);
    private boolean authValid;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return authValid;
    }

    /**
     * The removeCookie flag is ignored in this stub; in ShareSDK, removeAccount(true) also clears
     * the sign-in cookies kept for the platform's web authorization page.
     */
    public void removeAccount(boolean removeCookie) {
        authValid = false;
        db = new PlatformDb(null, null);
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * The flag is ignored in this stub, so a sign-in is answered the same way whatever is passed;
     * in ShareSDK, SSOSetting(true) turns off sign-in through the platform's own app and uses the
     * web authorization page instead.
     */
    public void SSOSetting(boolean disable) {
    }

    public void authorize() {
        PlatformDb answer = ShareSDK.account;
        if (answer == null) {
            if (listener != null) {
                listener.onCancel(this, ACTION_AUTHORIZING);
            }
            return;
        }
        db = answer;
        authValid = true;
        if (listener != null) {
            HashMap<String, Object> result = new HashMap<>();
            result.put("userId", answer.getUserId());
            listener.onComplete(this, ACTION_AUTHORIZING, result);
        }
    }

    public void share(ShareParams params) {
        params.platform = name;
        ShareSDK.shared.add(params);
        if (listener == null) {
            return;
        }
        if (ShareSDK.shareCompletes) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<>());
        } else {
            listener.onCancel(this, ACTION_SHARE);
        }
    }

    public static class ShareParams {
        /** Name of the platform it was shared to (set by Platform.share). */
        public String platform;
        private String title;
        private String titleUrl;
        private String text;
        private String url;
        private String imageUrl;
        private String imagePath;
        private int shareType;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitleUrl() {
            return titleUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
