/*
 * Binds each chat conversation row of a RecyclerView: the title, the peer avatar, the unread
 * badge, the last message text, the time of the last message and the peer's user tags, and opens
 * ConversationActivity on click. The name, the avatar and a missing last message are filled in
 * later by callbacks, so the row's views are captured and written after bindItem returns. Title
 * width is worked out together with ConversationLayoutRunnable. The adapter starts from
 * maxTitleWidth, and the runnable narrows it by the tag strip's measured width and stores the
 * result in widthCache for later binds of the same conversation.
 */
package app.more;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.leancloud.AVException;
import cn.leancloud.callback.AVCallback;
import cn.leancloud.chatkit.utils.LCIMConversationUtils;
import cn.leancloud.im.v2.AVIMConversation;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.ui.leancloud.ConversationActivity;

import support.res.ImageLoader;

import ui.util.DateUtils;
import ui.util.DensityUtil;
import app.image.ImageRequestBuilder;

import app.leancloud.chat.ChatHelper;
import app.leancloud.chat.UserInfoCache;

import hirondelle.date4j.DateTime;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import ui.adapter.BaseRecyclerAdapter;

/**
 * 会话列表
 */
public class ConversationAdapter extends BaseRecyclerAdapter<AVIMConversation> {
    /**
     * One formatter serves every row and its pattern is switched on each bind, so it must only be
     * used from the thread that binds rows.
     */
    public SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINESE);
    /**
     * This is how wide the title may be before the tags are measured: the screen width less 175
     * dp. For example, if the screen is 1080 px and dip2px(175) gives 525 px, this is 555 px.
     */
    public int maxTitleWidth = DensityUtil.getScreenWidth() - DensityUtil.dip2px(175.0F);
    /**
     * Maps a conversation id to a title max width already reduced by the tag width. Only
     * ConversationLayoutRunnable fills it.
     */
    public ArrayMap<String, Integer> widthCache = new ArrayMap<>();

    @Override
    public int getLayoutId(int position) {
        return R.layout.ease_row_conversation;
    }

    public ConversationAdapter(Context context) {
        super(context, Collections.<AVIMConversation>emptyList());
    }

    @Override
    public void bindItem(RecyclerHolder holder, int position) {
        ImageView ivAvatar = holder.findView(R.id.avatar);
        final TextView tvTitle = holder.findView(R.id.tv_title);
        // The width is reset to the full value first, so a recycled row does not keep the narrower
        // width computed for its previous conversation.
        tvTitle.setMaxWidth(maxTitleWidth);
        final TextView tvMessage = holder.findView(R.id.tv_message);
        TextView tvUnread = holder.findView(R.id.unread_msg_number);

        final AVIMConversation conversation = getItem(position);

        // Name and icon arrive through callbacks and are written into the views captured here. A
        // recycled row may get a late result meant for its earlier item, so the title is tagged
        // with the conversation id it shows and a name for another id is dropped.
        tvTitle.setTag(conversation.getConversationId());
        LCIMConversationUtils.getConversationName(conversation, new AVCallback() {
            @Override
            public void internalDone0(Object o, AVException e) {
                String name = (String) o;
                if (conversation.getConversationId().equals(tvTitle.getTag())) tvTitle.setText(name);
            }
        });

        LCIMConversationUtils.getConversationPeerIcon(conversation, new AVCallback() {
            @Override
            public void internalDone0(Object o, AVException e) {
                String avatarPath = (String) o;
                ((ImageRequestBuilder<?>) ImageLoader.with(ivAvatar)
                        .asBitmap()
                        .load(avatarPath))
                        .placeholder(R.drawable.default_avatar)
                        .into(ivAvatar);

            }
        });

        //unread message count
        int unreadCount = conversation.getUnreadMessagesCount();
        tvUnread.setText(String.valueOf(unreadCount));
        // A count of zero hides the badge, so a recycled row never shows a stale number.
        tvUnread.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);

        //the last message
        String lastMessageString = ChatHelper.getMessageText(conversation.getLastMessage());
        // When the cached last message gives no text, the messages are queried, and
        // LastMessageQueryCallback writes the last one into tvMessage when the result arrives.
        if (TextUtils.isEmpty(lastMessageString)) {
            conversation.queryMessages(new LastMessageQueryCallback(this, tvMessage));
        } else {
            tvMessage.setText(lastMessageString);
        }

        //the last time message arrived
        TextView tvTime = holder.getTextView(R.id.tv_time);
        // An absent last-message time leaves the time view empty.
        String timeString = "";
        Date lastMessageDate = conversation.getLastMessageAt();
        if (lastMessageDate != null) {
            //用于判断是否是时间是否在今天
            DateTime dateTime = DateUtils.getDateTime(lastMessageDate.getTime() / 1000);
            // Today's messages show only the time, such as 09:30, and older ones add the month and
            // day. The millisecond timestamp is divided by 1000 before it goes to
            // DateUtils.getDateTime.
            String pattern = DateUtils.today().isSameDayAs(dateTime) ? "HH:mm" : "MM-dd HH:mm";
            timeFormat.applyPattern(pattern);
            timeString = timeFormat.format(lastMessageDate);
        }
        tvTime.setText(timeString);

        //标签
        LinearLayout llUserTag = holder.findView(R.id.ll_user_tag);
        UserInfoCache.instance.showUserTags(llUserTag, LCIMConversationUtils.getConversationPeerId(conversation), true);

        final String conversationId = conversation.getConversationId();
        // A cached width skips measuring. Otherwise the runnable is posted so it runs after this
        // bind, and it waits for the tag strip's next layout before narrowing the title.
        if (widthCache.containsKey(conversationId)) {
            holder.getTextView(R.id.tv_title).setMaxWidth(widthCache.get(conversationId));
        } else {
            holder.itemView.post(new ConversationLayoutRunnable(this, holder, conversationId));
        }
        // The title passed on is whatever text the view holds at click time, so it may still be
        // empty if the name callback has not returned.
        holder.itemView.setOnClickListener(v -> ConversationActivity.start(context, conversation.getConversationId(), tvTitle.getText().toString()));
    }
}
