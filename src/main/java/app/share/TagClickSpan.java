package app.share;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evnotra.tcmpregnant.ui.other.CommonActivity;

/**
 * Link span with a fixed colour and no underline; a tap opens the url in CommonActivity.
 */
public class TagClickSpan extends ClickableSpan {
    public String url;
    public Context context;
    public TagClickSpan(Context context, String url){
        this.url = url;
        this.context = context;
    }
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#507DAE"));
        ds.setUnderlineText(false);
    }
    @Override
    public void onClick(View widget) {
        CommonActivity.openUrl(context, url);
    }
}
