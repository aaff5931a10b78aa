package app.http.api;

import android.text.TextUtils;

import app.share.AppPrefs;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the saved login (query parameters "access_token" and "uid") to every request, and sends
 * requests for the bbs / source hosts to the local backend when "tcm.server" is set.
 */
public class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        String local = UrlConfig.getLocalServer();
        // Only hosts starting with "bbs." or "source." are redirected. Path and query stay as they
        // are; scheme, host and port come from the local server.
        if (local != null && (url.host().startsWith("bbs.") || url.host().startsWith("source."))) {
            HttpUrl base = HttpUrl.get(local);
            url = url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
        }
        String token = AppPrefs.getAccessToken();
        // Without a saved token, no login parameters are added.
        if (!TextUtils.isEmpty(token)) {
            // A request that names a uid (another user's page) keeps it.
            String uid = url.queryParameter("uid") != null ? url.queryParameter("uid") : String.valueOf(AppPrefs.getUid());
            // setQueryParameter replaces any access_token already present instead of adding a
            // second one.
            url = url.newBuilder().setQueryParameter("access_token", token).setQueryParameter("uid", uid).build();
        }
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
