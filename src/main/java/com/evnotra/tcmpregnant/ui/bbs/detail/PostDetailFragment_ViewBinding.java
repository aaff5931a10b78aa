/*
 * Assigns the fragment's view fields from the inflated layout, failing if a required view is
 * missing, and wires the reply button. The reply click reads the loaded post: if it reports
 * hasBlocked, a toast is shown; otherwise the reply screen opens for the thread with request code
 * 114. unbind clears those fields and the listener and may be called only once.
 */
package com.evnotra.tcmpregnant.ui.bbs.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ui.util.ToastUtils;
import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.ui.bbs.CommunityPostReplyActivity;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public class PostDetailFragment_ViewBinding implements Unbinder {
    public PostDetailFragment target;

    public View tvReplyView;

    public PostDetailFragment_ViewBinding(final PostDetailFragment target, View source) {
        this.target = target;

        target.flVideoHolder = Utils.findRequiredViewAsType(source, R.id.fl_video_holder, "field 'flVideoHolder'", LinearLayout.class);
        target.rvReplies = Utils.findRequiredViewAsType(source, R.id.lrv1, "field 'rvReplies'", LRecyclerView.class);
        target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
        // The reply view is kept in tvReplyView so that unbind can remove its listener.
        View view = Utils.findRequiredView(source, R.id.tv_reply, "field 'tvReply' and method 'doClickReply'");
        target.tvReply = Utils.castView(view, R.id.tv_reply, "field 'tvReply'", TextView.class);
        tvReplyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Before the post loads, mPostMainFloor is null, so the reply screen opens.
                boolean hasBlocked = target.mPostMainFloor != null && target.mPostMainFloor.hasBlocked();
                if (hasBlocked) {
                    ToastUtils.show("已被对方拉黑，无法执行操作");
                } else {
                    CommunityPostReplyActivity.start(target.getActivity(), target.threadId, 0, null, 114);
                }
            }
        });
        target.tvGift = Utils.findRequiredViewAsType(source, R.id.tv_gift, "field 'tvGift'", TextView.class);
    }

    @Override
    public void unbind() {
        PostDetailFragment target = this.target;
        // A second unbind throws, because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flVideoHolder = null;
        target.rvReplies = null;
        target.tvLike = null;
        target.tvReply = null;
        target.tvGift = null;

        tvReplyView.setOnClickListener(null);
        tvReplyView = null;
    }
}
