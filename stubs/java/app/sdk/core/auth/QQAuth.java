// Stand-in for the QQ open SDK's com.tencent.connect.auth.QQAuth (the app's repackaged copy is not in the
// tree): holds the session of one app id.
package app.sdk.core.auth;

import android.content.Context;

public class QQAuth {
    public final Session session;

    public QQAuth(String appId, Context context) {
        session = new Session(appId);
    }
}
