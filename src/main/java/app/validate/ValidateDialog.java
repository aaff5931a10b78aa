package app.validate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.evnotra.lib.validatedialog2.ValidateBean;
import com.google.gson.JsonElement;

import app.http.api.UrlConfig;
import app.net.ApiSubscriber;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.trello.rxlifecycle2.LifecycleProvider;

import retrofit2.Retrofit;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidateDialog extends DialogFragment {

    /**
     * Set by showDialog right after construction rather than through fragment arguments. It is
     * null-checked before use, so a dialog without a callback stays open even after the success
     * URL arrives.
     */
    public ValidateCallback callback;

    /**
     * Both start empty and are overwritten on every initEnvironment call. onCreateView reads
     * codeUrl when the view is built, and validate reads tokenUrl when it sends the request.
     */
    public static String tokenUrl = "";
    public static String codeUrl = "";

    public ValidateDialog() {
        // Called in the constructor so the style is in place before the dialog is created.
        // STYLE_NO_TITLE drops the title area, and theme 0 keeps the default theme.
        setStyle(STYLE_NO_TITLE, 0);
    }


    /**
     * Returns null instead of throwing on malformed JSON, and logs the stack trace.
     * shouldOverrideUrlLoading treats null as "not a success message".
     */
    public final JSONObject parseJson(String data) {
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_validation_fragment_dialog, container,
                false);
        final ProgressBar progressBar = view.findViewById(ViewIds.pb_progress);
        WebView webView = view.findViewById(ViewIds.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(codeUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after each finished page, so the WebView is shown and the progress bar
                // hidden once the first page completes. Later pages repeat the same settings with
                // no further effect.
                view.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String decode = Uri.decode(url);
                decode = nullToEmpty(decode);
                if (decode.startsWith("bzinner://")) {
                    //约定的协议
                    decode = decode.replace("bzinner://", "");
                    decode = decode == null ? "" : decode;
                    JSONObject jsonObject = parseJson(decode);
                    if (callback != null && jsonObject != null && "ValidateSuccess".equalsIgnoreCase(jsonObject.optString("type"))) {
                        String token = jsonObject.optString("token");
                        String challenge = jsonObject.optString("challenge");
                        String validate = jsonObject.optString("validate");
                        String secCode = jsonObject.optString("seccode");
                        callback.onValidated(new ValidateBean(token, challenge, validate, secCode));
                        dismiss();
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        return view;
    }

    /**
     * Can be called on its own without a scene, because it sets up the environment itself. The
     * dialog is added under the tag "Validation".
     */
    public static void showDialog(FragmentActivity activity, final ValidateCallback callback) {
        initEnvironment(activity);
        ValidateDialog dialog = new ValidateDialog();
        dialog.callback = callback;
        dialog.show(activity.getSupportFragmentManager(), "Validation");
    }

    /**
     * A null or empty scene skips the token request and opens the dialog at once. Otherwise the
     * token response decides between calling back with an empty ValidateBean and showing the
     * dialog.
     */
    public static void validate(FragmentActivity activity, String scene, final ValidateCallback callback) {
        initEnvironment(activity);
        if (TextUtils.isEmpty(scene)) {
            showDialog(activity, callback);
            return;
        }
        LifecycleProvider lifecycleProvider;
        if (activity instanceof LifecycleProvider) {
            lifecycleProvider = (LifecycleProvider) activity;
        } else {
            lifecycleProvider = null;
        }
        // A null activity is passed on when the host is not LifecycleProvider; buildClient must accept
        // that.
        environmentProvider.buildClient(lifecycleProvider).create(ValidationApi.class)
                .requestToken(tokenUrl, scene)
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        JsonElement jsonElement = (JsonElement) o;
                        super.onNext(jsonElement);
                        // Expects a JSON object with a string "token" member. The token only
                        // decides whether the dialog appears and is not passed to it. An empty
                        // token reports a no-argument ValidateBean without showing any page.
                        String token = jsonElement.getAsJsonObject().get("token").getAsString();
                        if (TextUtils.isEmpty(token)) {
                            if (callback != null) {
                                callback.onValidated(new ValidateBean());
                            }
                        } else {
                            showDialog(activity, callback);
                        }
                    }
                });
    }


    /**
     * Each call overwrites environmentProvider, tokenUrl and codeUrl. Both URLs are base plus
     * path: with host bases H0 and H1, tokenUrl is H0 + "restful/misc/token.json" and codeUrl is
     * H1 + "app/code.html". The bases must therefore end with a separator.
     */
    public static void initEnvironment(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (applicationContext instanceof EnvironmentProvider) {
            EnvironmentProvider envProvider = (EnvironmentProvider) applicationContext;
            environmentProvider = envProvider;
            int server = envProvider.getServerType();
            String[] hosts = UrlConfig.hosts(server);
            tokenUrl = hosts[0] + "restful/misc/token.json";
            // A non-null UrlConfig.getLocalServer() replaces hosts[1] as the page base. The token
            // URL always uses hosts[0].
            codeUrl = (UrlConfig.getLocalServer() != null ? UrlConfig.getLocalServer() : hosts[1]) + "app/code.html";
        } else {
            // An Application that does not implement EnvironmentProvider makes every validate and
            // showDialog call throw before any dialog or request is created.
            throw new RuntimeException("application must implement interface NetEnvironmentProvider ");
        }
    }

    /**
     * Invoked once per success message from the page, or once with an empty bean when the token
     * comes back empty.
     */
    public interface ValidateCallback {
        public void onValidated(ValidateBean validateBean);

    }


    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * Set by initEnvironment. validate uses it to build the Retrofit client for ValidationApi.
     */
    public static EnvironmentProvider environmentProvider;

    /**
     * Must be implemented by the Application. getServerType selects the host pair from
     * UrlConfig.hosts. buildClient receives the activity as a LifecycleProvider, or null when the
     * activity is not one.
     */
    public interface EnvironmentProvider {
        int getServerType();

        Retrofit buildClient(LifecycleProvider activity);

    }
}
