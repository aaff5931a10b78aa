/*
 * A list adapter that shows keyword strings. A click on a cell's frame layout reports that keyword
 * to the optional listener.
 */
package app.diet.ui;

import android.content.Context;
import android.widget.TextView;

import com.evnotra.tcmpregnant.R;

import ui.adapter.BaseItemAdapter;

public class KeywordAdapter extends BaseItemAdapter<String> {

    public KeywordClickListener listener;

    public KeywordAdapter(Context context) {
        super(context, null);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_keyword;
    }

    @Override
    public void bindItem(ViewHolder viewHolder, int position) {
        final String item = getItem(position);
        ((TextView) viewHolder.findView(R.id.tv_text)).setText(item);

        // The captured item is the keyword bound at this position. The listener is read at click
        // time, so it may be set after binding.
        viewHolder.findView(R.id.frameLayout).setOnClickListener((v) -> {
            if (listener != null) {
                listener.onKeywordClick(item);
            }
        });
    }

    public interface KeywordClickListener {
        void onKeywordClick(String keyword);
    }
}
