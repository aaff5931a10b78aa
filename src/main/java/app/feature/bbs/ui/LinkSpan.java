/*
 * A clickable text span that opens its URL through CommonActivity when tapped and draws the link
 * text in a fixed color with no underline. An empty or null url makes clicks do nothing.
 */
package app.feature.bbs.ui;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evnotra.tcmpregnant.ui.other.CommonActivity;

// 自定义链接 span
public class LinkSpan extends ClickableSpan {
    public String url;

    public LinkSpan(String url) {
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        if (!TextUtils.isEmpty(url)) {
            CommonActivity.openUrl(widget.getContext(), url);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#507DAE"));
        ds.setUnderlineText(false);
    }
}
