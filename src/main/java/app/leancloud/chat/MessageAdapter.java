/*
 * Renders a conversation's messages in a RecyclerView with three row kinds: messages from others,
 * messages from the current chat user, and a local "system" row. getItemViewType picks the kind
 * from the sender, createCustomView builds a ChatView or inflates the hint layout for it, and
 * bindItem fills the row. The system row reads the conversation's status_code, end_time and
 * settlement_price attributes from the chat kit client each time it is bound, so it reflects the
 * current attributes rather than a stored message. prependMessages and addMessage change the items
 * list and redraw every row.
 */
package app.leancloud.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.im.v2.AVIMClient;
import cn.leancloud.im.v2.AVIMConversation;
import cn.leancloud.im.v2.AVIMMessage;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.widget.chat.ChatView;

import ui.adapter.BaseRecyclerAdapter;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;

public class MessageAdapter extends BaseRecyclerAdapter<AVIMMessage> {
    /**
     * Used to look up the conversation when the system row is bound.
     */
    public String conversationId;

    public MessageAdapter(Context context, String conversationId) {
        super(context, Collections.emptyList());
        this.conversationId = conversationId;
    }

    @Override
    public View createCustomView(ViewGroup parent, int viewType) {
        // View types: 0 builds a ChatView for others' messages, 1 a ChatView with its flag true
        // for own messages, and 2 inflates the hint layout; any other type leaves the view null.
        View view = null;
        switch (viewType) {
            case 0:
                view = new ChatView(context, false);
                break;
            case 1:
                view = new ChatView(context, true);
                break;
            case 2:
                view = View.inflate(context, R.layout.view_holder_text, null);
                break;
        }
        return view;
    }

    @Override
    public int getLayoutId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        String from = items.get(position).getFrom();
        // A message counts as own when its sender equals the chat kit's current user id; a null
        // sender is neither own nor system and falls through to type 0.
        boolean isSelfMessage = from != null && from.equals(LCChatKit.getInstance().getCurrentUserId());
        if (isSelfMessage) {
            return 1;
        } else if ("system".equals(from)) {
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    public void bindItem(RecyclerHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (2 == viewType) {
            String content = "";
            TextView systemView = holder.itemView.findViewById(R.id.hint_textView);
            // Layout params are set here because the hint layout was inflated without a parent;
            // this makes it full width and as tall as its text.
            holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            AVIMClient client = LCChatKit.getInstance().getClient();
            if (client != null) {
                AVIMConversation conversation = client.getConversation(conversationId);
                if (conversation != null) {
                    int statusCode = ChatHelper.getStatusCode(conversation);
                    int endTime = ChatHelper.getConversationAttributeInt(conversation, "end_time", 0);
                    int refundPrice = ChatHelper.getConversationAttributeInt(conversation, "settlement_price", 0);
                    // end_time is compared with the current time in seconds, and integer division
                    // rounds toward zero. For example, 7,500 seconds left gives 125 minutes and 2
                    // hours, while 3,000 seconds gives 50 minutes and 0 hours; a past end_time
                    // gives negative values.
                    int remainingMins = (endTime - (int) (System.currentTimeMillis() / 1000)) / 60;
                    int remainingHours = remainingMins / 60;

                    // Status 1 shows the hours, or minutes when under an hour, left before an
                    // automatic refund if no doctor accepts. Status 2 shows the remaining valid
                    // consultation time, 9 says the consultation is complete, and 21 shows the
                    // refunded amount. Any other status leaves content empty.
                    if (statusCode == 1) {
                        StringBuilder remainingTime = new StringBuilder();
                        if (remainingHours > 0) {
                            remainingTime.append(remainingHours).append("小时内医生未接单则自动退款");
                        } else {
                            remainingTime.append(remainingMins).append("分钟内医生未接单则自动退款");
                        }
                        content = remainingTime.toString();
                    } else if (statusCode == 2) {
                        content = remainingHours > 0 ?
                                new StringBuilder(32).append("本次问诊有效时间剩余").append(remainingHours).append("小时").toString() :
                                new StringBuilder(32).append("本次问诊有效时间剩余").append(remainingMins).append("分钟").toString();
                    } else if (statusCode == 9) {
                        content = "问诊已完成";
                    } else if (statusCode == 21) {
                        // For example, a settlement_price of 1250 is shown as 12.50.
                        DecimalFormat df = new DecimalFormat("0.00");
                        // settlement_price is stored in cents
                        content = new StringBuilder("已完成退款，退款金额为")
                                .append(df.format(refundPrice / 100f)).append("元")
                                .toString();
                    }
                }
            }
            // Empty content hides the whole row rather than showing a blank line.
            if (!TextUtils.isEmpty(content)) {
                systemView.setText(content);
                holder.itemView.setVisibility(View.VISIBLE);
            } else {
                holder.itemView.setVisibility(View.GONE);
            }
        } else {
            AVIMMessage message = getItem(position);
            ChatView chatView = (ChatView) holder.itemView;
            boolean showTime;
            if (position == 0) {
                showTime = true;
            } else {
                long beforeTime = items.get(position - 1).getTimestamp();
                long currentTime = items.get(position).getTimestamp();
                // show the time only when more than five minutes passed since the previous message
                showTime = currentTime - beforeTime > 300000L;
            }
            chatView.bind(message, showTime);
        }
    }

    /**
     * Inserts older messages at the front in the order given; null or empty input does nothing.
     */
    public void prependMessages(List<AVIMMessage> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        items.addAll(0, messages);
        notifyDataSetChanged();
    }

    /**
     * Appends one message at the end; null is ignored.
     */
    public void addMessage(AVIMMessage message) {
        if (message != null) {
            items.add(message);
            notifyDataSetChanged();
        }
    }
}
