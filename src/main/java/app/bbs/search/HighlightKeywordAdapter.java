/*
 * Lists suggestion strings and colors the current keyword inside each one with the accent color.
 * keyword is a shared field read at bind time, so a new value affects rows as they are next bound.
 */
package app.bbs.search;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.evnotra.tcmpregnant.R;

import ui.adapter.BaseItemAdapter;

public class HighlightKeywordAdapter extends BaseItemAdapter<String> {
    public String keyword;

    public HighlightKeywordAdapter(Context context) {
        super(context, null);
    }

    @Override
    public void bindItem(ViewHolder holder, int position) {
        String item = getItem(position);
        SpannableStringBuilder ssb = new SpannableStringBuilder(item);
        if (!TextUtils.isEmpty(keyword)) {
            // Only the first occurrence is colored. For the item "abcab" and the keyword "ab", the
            // span covers indices 0 up to 2, exclusive.
            int start = item.indexOf(keyword);
            int color = context.getResources().getColor(R.color.colorAccent);
            ForegroundColorSpan styleSpan = new ForegroundColorSpan(color);
            ssb.setSpan(styleSpan, start, start + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The row layout's root view is itself the TextView.
        TextView textView = (TextView) holder.itemView;
        textView.setText(ssb);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_tv_keyword;
    }

}
