/*
 * Binds reply-history rows: the author and the post replied to form the title, the reply itself
 * fills the content, and the time and reply count follow. After layout, the content is checked for
 * an ellipsis to decide whether the show button appears. A click opens PostReplyDetailFragment for
 * the reply's thread and post ids. buildMessageText turns each message's typed segments into one
 * plain string.
 */
package app.more;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.view.View;
import android.widget.TextView;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.entity.ReplyBean;
import com.evnotra.tcmpregnant.ui.bbs.detail.PostReplyDetailFragment;

import ui.util.DateUtils;
import ui.util.DensityUtil;

import java.util.Collections;
import java.util.List;

import ui.adapter.BaseRecyclerAdapter;

/**
 * 回复帖子列表
 */
public class ReplyListAdapter extends BaseRecyclerAdapter<ReplyBean> {
    public int mode;

    @Override
    public int getLayoutId(int position) {
        return R.layout.layout_item_reply;
    }

    public ReplyListAdapter(Context context, int mode) {
        super(context, Collections.<ReplyBean>emptyList());
        this.mode = mode;
    }

    @Override
    public void bindItem(RecyclerHolder holder, int position) {
        TextView tvTitle = holder.findView(R.id.tv_reply_title);
        //内容
        TextView tvContent = holder.findView(R.id.tv_content);
        TextView tvShowBtn = holder.findView(R.id.tv_show_btn);
        TextView tvTime = holder.findView(R.id.tv_simple_title);
        TextView tvCount = holder.findView(R.id.tv_count);
        TextView tvLine = holder.findView(R.id.tv_line);

        final ReplyBean replyBean = getItem(position);
        String formatContent = buildMessageText(replyBean.optMessage());
        final String author = replyBean.getAuthor();
        // The author is wrapped in a font tag with a fixed color and a size of 12 dp converted to
        // pixels, followed by a colon and the flattened message. Html.fromHtml then parses the
        // whole string.
        tvTitle.setText(Html.fromHtml("<font color='#947036' size='" + DensityUtil.dip2px(12.0F) + "'>"
                + author + "</font>:  " + formatContent));

        //内容
        tvContent.setText(buildMessageText(replyBean.optReply_message()));
        //其它
        tvTime.setText(DateUtils.formatTime(replyBean.getDateline()));
        tvCount.setText(String.valueOf(replyBean.getReply_count()));

        if (mode == 1) {
            tvLine.setVisibility(View.GONE);
        } else {
            tvLine.setVisibility(View.GONE);
        }

        // This is posted so it runs after the TextView has laid out the new text, since getLayout
        // can be null before that. The button shows only when the last visible line is ellipsized,
        // and a null layout hides it.
        tvContent.post(() -> {
            int lineCount = tvContent.getLineCount();
            Layout layout = tvContent.getLayout();
            boolean isShow = layout != null && layout.getEllipsisCount(lineCount - 1) > 0;
            tvShowBtn.setVisibility(isShow ? View.VISIBLE : View.GONE);
        });

        //点击列表项
        holder.itemView.setOnClickListener(v -> {
            int tid = replyBean.getTid(), pid = replyBean.getPid();
            PostReplyDetailFragment.start(context, tid, pid, false);
        });
    }

    public final String buildMessageText(List<ReplyBean.MessageBean> messageList) {
        StringBuilder contentBuilder = new StringBuilder();
        // Segments are joined with no separator, so text Hi, an image and url x give Hi[图片]x.
        // Other types are dropped, an empty list gives an empty string, and a null list throws
        // NullPointerException.
        for (ReplyBean.MessageBean messageBean : messageList) {
            switch (messageBean.getType()) {
                case "url":
                case "text":
                    contentBuilder.append(messageBean.getContent());
                    break;
                case "img":
                    contentBuilder.append("[图片]");
                    break;
            }
        }
        return contentBuilder.toString();
    }
}
