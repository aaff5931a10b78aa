// Stand-in for the state of the QQ open SDK's com.tencent.connect.share.QzoneShare (the app's repackaged
// copy is not in the tree): what one Qzone share needs.
package app.sdk.core.share;

import app.sdk.core.auth.Session;

public class QzoneShareParams {
    public final Session session;
    public String shareType;
    public boolean needTitle;
    public boolean emptyTitle;
    public boolean titleRequired;
    public boolean imageRequired;

    public QzoneShareParams(Session session) {
        this.session = session;
    }

    /** The address the get-QQ dialog opens; the stand-in has none of its own. */
    public String getShareContent(String params) {
        return params;
    }
}
