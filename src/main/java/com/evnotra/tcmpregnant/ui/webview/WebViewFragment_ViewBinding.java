/*
 * Looks up the fragment's four required views by id in the source view and stores them in its
 * public fields, failing if any is missing or has the wrong type; unbind() nulls those fields
 * again.
 */
package com.evnotra.tcmpregnant.ui.webview;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnotra.lib.utilandview.view.ProgressWheel;
import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.widget.webview.CustomWebView;

public class WebViewFragment_ViewBinding implements Unbinder {
    public WebViewFragment target;

    public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
        this.target = target;
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", CustomWebView.class);
        target.progressWheel = Utils.findRequiredViewAsType(source, R.id.pw, "field 'progressWheel'", ProgressWheel.class);
        target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.llNoNetwork, "field 'llNoNetwork'", RelativeLayout.class);
        target.rlParent = Utils.findRequiredViewAsType(source, R.id.rlParent, "field 'rlParent'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        WebViewFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.webView = null;
        target.progressWheel = null;
        target.llNoNetwork = null;
        target.rlParent = null;
    }
}
