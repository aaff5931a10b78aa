/*
 * Narrows a conversation row's title so it fits beside the user tag strip. ConversationAdapter
 * posts this runnable to the row, and run registers a one-shot global layout listener on the tag
 * strip. Once that layout happens, the title's max width becomes the adapter's maxTitleWidth less
 * the strip's width, and that value is cached per conversation id.
 */
package app.more;

import android.view.ViewTreeObserver;

import com.evnotra.tcmpregnant.R;

import ui.adapter.BaseRecyclerAdapter;

/**
 * 标签布局完成后按标签宽度调整标题最大宽度
 */
public class ConversationLayoutRunnable implements Runnable {
    public final ConversationAdapter adapter;
    public final BaseRecyclerAdapter.RecyclerHolder holder;
    public final String conversationId;

    public ConversationLayoutRunnable(ConversationAdapter adapter, BaseRecyclerAdapter.RecyclerHolder holder, String conversationId) {
        this.adapter = adapter;
        this.holder = holder;
        this.conversationId = conversationId;
    }

    @Override
    public void run() {
        holder.findView(R.id.ll_user_tag)
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener is removed first so it fires only once per posted runnable,
                        // even if more layouts follow.
                        holder.findView(R.id.ll_user_tag).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // The holder may have been bound to another conversation meanwhile.
                        if (!conversationId.equals(holder.getTextView(R.id.tv_title).getTag())) return;
                        int width = holder.findView(R.id.ll_user_tag).getWidth();
                        // For example, a maxTitleWidth of 555 and a tag strip 120 px wide give a
                        // max title width of 435.
                        int maxWidth = adapter.maxTitleWidth - width;
                        holder.getTextView(R.id.tv_title).setMaxWidth(maxWidth);
                        // A zero width, as for a strip with no tags, is applied but not cached, so
                        // the row is measured again on its next bind.
                        if (width > 0) {
                            adapter.widthCache.put(conversationId, maxWidth);
                        }
                    }
                });
    }
}
