/*
 * Binds community search hits into rows with a highlighted title, the message text and the author,
 * and makes each row open its target on tap. The item type decides the target. Type 1 opens the
 * item's URL through CommonActivity.openUrl, type 0 opens the post detail by thread id, and any
 * other type does nothing.
 */
package app.bbs.search;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.entity.SearchThreadResult;
import com.evnotra.tcmpregnant.ui.bbs.detail.PostDetailFragment;
import com.evnotra.tcmpregnant.ui.other.CommonActivity;

import ui.adapter.BaseRecyclerAdapter;
import ui.util.KeywordHighlighter;

import java.util.List;

public class SearchThreadAdapter extends BaseRecyclerAdapter<SearchThreadResult.SearchThread> {
    public SearchThreadAdapter(Context context, List<SearchThreadResult.SearchThread> items) {
        super(context, items);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_community_search;
    }

    @Override
    public void bindItem(RecyclerHolder holder, int position) {
        SearchThreadResult.SearchThread thread = items.get(position);

        //hilight keyword
        int highlightColor = ContextCompat.getColor(context, R.color.yellow_normal_eabe46);
        ((TextView) holder.findView(R.id.tv_thread_title)).setText(KeywordHighlighter.highlight(thread.subject, thread.words, highlightColor));
        ((TextView) holder.findView(R.id.tv_message)).setText(thread.content);

        ((TextView) holder.findView(R.id.tv_author_name)).setText(thread.author);
        // The lambda captures this position's thread, so a tap acts on the item bound here.
        holder.itemView.setOnClickListener(v -> {
            if (thread != null) {
                if (thread.type == 1) {
                    // A type 1 item with an empty URL does nothing on tap.
                    if (!TextUtils.isEmpty(thread.url)) {
                        CommonActivity.openUrl(context, thread.url);
                    }
                } else if (thread.type == 0) {
                    // tid is cast to int for the detail screen.
                    PostDetailFragment.start(context, (int) thread.tid, false, 0);
                }
            }
        });
    }
}
