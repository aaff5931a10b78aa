/*
 * Shows search history tags, each with a delete icon that passes the tag's text to the optional
 * KeywordDeleteListener. The adapter itself does not remove the item.
 */
package app.bbs.search;

import android.content.Context;
import android.widget.TextView;

import com.evnotra.tcmpregnant.R;

import ui.adapter.BaseItemAdapter;

public class KeywordHistoryAdapter extends BaseItemAdapter<String> {

    public KeywordHistoryAdapter(Context context) {
        super(context, null);
    }

    @Override
    public void bindItem(ViewHolder holder, int position) {
        // Final, so the click lambda reports the tag bound at this position.
        final String item = getItem(position);
        TextView tvSearchTag = holder.findView(R.id.tv_search_tag);
        tvSearchTag.setText(item);
        holder.findView(R.id.iv_delete_tag).setOnClickListener(v -> {
            if (listener != null) listener.onDelete(item);
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_tag_history;
    }

    /**
     * Null by default, so delete taps do nothing until a listener is set.
     */
    public KeywordDeleteListener listener;

    public interface KeywordDeleteListener {
        void onDelete(String item);
    }
}
