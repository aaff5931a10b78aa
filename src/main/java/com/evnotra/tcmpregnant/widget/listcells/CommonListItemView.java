package com.evnotra.tcmpregnant.widget.listcells;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evnotra.lib.utilandview.view.DrawableCenterTextView;
import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.entity.HomeFeedBean;
import com.evnotra.tcmpregnant.entity.Poll;
import com.evnotra.tcmpregnant.entity.VoteOption;
import com.evnotra.tcmpregnant.ui.bbs.detail.PostDetailFragment;
import com.evnotra.tcmpregnant.ui.login.LoginCheckPhoneActivity;
import com.evnotra.tcmpregnant.ui.more.FavoriteListActivity;
import com.evnotra.tcmpregnant.ui.other.CommonActivity;
import com.evnotra.tcmpregnant.ui.other.imagebrower.ImageBrowerActivity;
import com.evnotra.tcmpregnant.ui.usercenter.UserSpaceActivity;
import com.evnotra.tcmpregnant.widget.dialog.BottomListDialogFragment;
import com.evnotra.tcmpregnant.widget.vote.VoteView;

import core.ui.BaseActivity;
import support.res.ImageLoader;

import ui.util.DateUtils;
import ui.util.DensityUtil;
import ui.util.ToastUtils;
import app.http.api.BbsApi;
import app.http.api.NetSubscriber;
import app.share.AppPrefs;
import app.share.UserStageLoader;
import app.ui.poll.PollVoteObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Feed cell for posts, ads and polls: header, title, content, images or a vote, and a
 * view/comment/like bar hidden for ads.
 */
public class CommonListItemView extends ConstraintLayout {

    @BindView(R.id.iv_head)
    public ImageView ivHead;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.ll_tags)
    public LinearLayout llTags;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.tv_close)
    public TextView tvClose;
    @BindView(R.id.line)
    public FrameLayout line;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_content)
    public TextView tvContent;
    @BindView(R.id.tv_view_all)
    public TextView tvViewAll;
    @BindView(R.id.iv_big)
    public ImageView ivBig;
    @BindView(R.id.ll_imgs)
    public LinearLayout llImgs;
    @BindView(R.id.tv_category)
    public TextView tvCategory;
    @BindView(R.id.tv_view)
    public DrawableCenterTextView tvView;
    @BindView(R.id.tv_comment)
    public DrawableCenterTextView tvComment;
    @BindView(R.id.rl_comment)
    public RelativeLayout rlComment;
    @BindView(R.id.tv_comment_count)
    public TextView tvCommentCount;
    @BindView(R.id.tv_like)
    public DrawableCenterTextView tvLike;
    @BindView(R.id.rl_like)
    public RelativeLayout rlLike;
    @BindView(R.id.tv_like_count)
    public TextView tvLikeCount;
    @BindView(R.id.ll_bottom)
    public View llBottom;
    @BindView(R.id.vv_vote)
    public VoteView vvVote;

    @BindView(R.id.iv_single_small)
    public ImageView ivSingleSmall;

    public HomeFeedBean feed;
    public ADCloseListener adCloseListener;

    public interface ADCloseListener {
        void onADClose(HomeFeedBean feed);
    }

    /**
     * Applies 15dp side margins and full width. The small single image is sized like one cell of
     * the three-image row so single and multi-image rows match height.
     */
    public CommonListItemView(Context context, ADCloseListener adCloseListener) {
        super(context, null);

        inflate(context, R.layout.rcwidget_feeds_common_list, this);
        ButterKnife.bind(this, this);

        MarginLayoutParams lp = new MarginLayoutParams(-1, -2);
        int padding = DensityUtil.dpToPx(15);
        lp.setMargins(padding, 0, padding, 0);
        setLayoutParams(lp);

        //重新设置一个和多图差不多大小的高度
        int imgWidth = (DensityUtil.getScreenWidth() - DensityUtil.dpToPx(8) - DensityUtil.dpToPx(60)) / 3;
        ViewGroup.LayoutParams layoutParams = ivSingleSmall.getLayoutParams();
        layoutParams.height = imgWidth;
        layoutParams.width = imgWidth;
        ivSingleSmall.setLayoutParams(layoutParams);

        // Ads open their link without being marked read; posts are marked read before opening
        // detail.
        setOnClickListener(v -> {
            if (feed == null) {
                return;
            }
            if (feed.isAD()) {
                CommonActivity.openUrl(v.getContext(), feed.getJump_link());
            } else {
                markAsRead();
                Context context1 = v.getContext();
                context1.startActivity(PostDetailFragment.createIntent(context1, feed.getTid(), false,
                        feed.getSource(), 0, false));
                onAfterClick();
            }
        });

        setOnADCloseComfirmedListener(adCloseListener);
    }

    public void setOnADCloseComfirmedListener(ADCloseListener listener) {
        adCloseListener = listener;
    }

    public final void onAfterClick() {
    }

    /**
     * Requires setData to have been called, and the context must be a BaseActivity or the cast
     * throws.
     */
    public void doClickRight() {
        if (feed.isFixedAD()) {
            BottomListDialogFragment.newInstance(((BaseActivity) getContext()).getSupportFragmentManager(), null,
                    Collections.singletonList("屏蔽该广告"), (dialog, v, item, position) -> {
                        ToastUtils.show("已为您屏蔽该内容");
                        AppPrefs.addClosedTid(feed.getTid());
                        if (adCloseListener != null) {
                            adCloseListener.onADClose(feed);
                        }
                    });
        } else if (feed.isAD()) {
            BottomListDialogFragment.newInstance(((BaseActivity) getContext()).getSupportFragmentManager(), null,
                    Collections.singletonList("屏蔽该广告"), (dialog, v, item, position) -> {
                        // The toast's message view is looked up to centre the two-line text; the
                        // toast's view (none for text toasts on Android 11 and later) or the
                        // message view may be absent, hence the null checks.
                        Toast toast = Toast.makeText(getContext(), "该广告72小时内不会再出现\n感谢您的反馈",
                                Toast.LENGTH_SHORT);
                        TextView messageView = toast.getView() == null ? null
                                : (TextView) toast.getView().findViewById(android.R.id.message);
                        if (messageView != null) {
                            messageView.setGravity(Gravity.CENTER);
                        }
                        toast.show();
                        int tid = feed.getTid();
                        // 记录关闭的广告，格式为 时间戳@tid
                        ArrayList<String> closedAds = AppPrefs.getSplitStrings(AppPrefs.getConfigPrefs(), "Closed_ADs", ",");
                        closedAds.add(System.currentTimeMillis() + "@" + tid);
                        AppPrefs.putJoinedPref(AppPrefs.getConfigPrefs(), "Closed_ADs", closedAds, ",");
                        if (adCloseListener != null) {
                            adCloseListener.onADClose(feed);
                        }
                    });
        } else {
            // Authors cannot block themselves, so only the thread option is offered on their own
            // posts.
            List<String> items = feed.getAuthorid() == AppPrefs.getUid() ? Collections.singletonList("屏蔽该主题")
                    : Arrays.asList("屏蔽该主题", "拉黑该用户");
            BottomListDialogFragment.newInstance(((BaseActivity) getContext()).getSupportFragmentManager(), null, items,
                    (dialog, v, item, position) -> {
                        // Both actions require login, so this check runs before either branch.
                        if (AppPrefs.getAccessToken().isEmpty()) {
                            ToastUtils.show(R.string.please_checkphone);
                            LoginCheckPhoneActivity.start(getContext(), true);
                            return;
                        }
                        if ("拉黑该用户".equals(item)) {
                            if (AppPrefs.getAccessToken().isEmpty()) {
                                ToastUtils.show(R.string.please_checkphone);
                                LoginCheckPhoneActivity.start(getContext(), true);
                                return;
                            }
                            ImageLoader.showBlockUserDialog(((BaseActivity) getContext()).getSupportFragmentManager(),
                                    feed.getAuthor(), feed.getAuthorid(), () -> {
                                        if (adCloseListener != null) {
                                            adCloseListener.onADClose(feed);
                                        }
                                    });
                        } else if ("屏蔽该主题".equals(item)) {
                            ToastUtils.show("已为您屏蔽该主题");
                            AppPrefs.addClosedTid(feed.getTid());
                            if (adCloseListener != null) {
                                adCloseListener.onADClose(feed);
                            }
                        }
                    });
        }
    }

    public void doTvCategoryClicked() {
        onAfterClick();
    }

    /**
     * Replying is allowed only when there are no replies yet and the source is not 4.
     */
    @OnClick(R.id.tv_comment)
    public void onTvCommentClicked(View v) {
        if (feed == null) {
            return;
        }
        markAsRead();
        boolean canReply = true;
        if (feed.getReplies() != 0 || feed.getSource() == 4) {
            canReply = false;
        }
        Intent intent = PostDetailFragment.createIntent(v.getContext(),
                feed.getTid(), true, feed.getSource(), 0, canReply);
        v.getContext().startActivity(intent);
        onAfterClick();
    }

    @OnClick(R.id.tv_like)
    public void onTvLikeClicked(View v) {
        // Login is checked before the feed null check, so a logged-out tap always prompts login.
        if (AppPrefs.getAccessToken().isEmpty()) {
            ToastUtils.show(R.string.please_checkphone);
            LoginCheckPhoneActivity.start(v.getContext(), true);
            return;
        }
        if (feed == null) {
            return;
        }
        markAsRead();
        //判断是否是自己的帖子
        if (feed.getAuthorid() == AppPrefs.getUid()) {
            //查看喜欢列表
            FavoriteListActivity.start(v.getContext(), feed.getTid());
        } else {//他人，如果喜欢，则取消，如果不喜欢则喜欢
            // The liked feed is kept: by the answer the cell may show another feed.
            final HomeFeedBean liked = feed;
            if (feed.hasPraised()) {
                BbsApi.getApiService(getContext()).unlike(feed.getTid(), 0, feed.getSource())
                        .subscribe(new NetSubscriber() {
                            @Override
                            public void onNext(Object o) {
                                // The count and like state are updated only after the server call
                                // succeeds, using the liked feed's current like count.
                                liked.setMy_like(0);
                                liked.setLike(liked.getLike() - 1);
                                if (feed == liked) updateLikeCount(CommonListItemView.this, liked.getLike(), false);
                                super.onNext(o);
                            }
                        });
            } else {
                BbsApi.getApiService(getContext()).like(feed.getTid(), 0, feed.getSource())
                        .subscribe(new NetSubscriber() {
                            @Override
                            public void onNext(Object o) {
                                liked.setMy_like(1);
                                liked.setLike(liked.getLike() + 1);
                                if (feed == liked) updateLikeCount(CommonListItemView.this, liked.getLike(), true);
                                super.onNext(o);
                            }
                        });
            }
        }
        onAfterClick();
    }

    @OnClick(R.id.tv_view)
    public void onTvViewClicked(View v) {
        if (feed == null) {
            return;
        }
        markAsRead();
        PostDetailFragment.start(v.getContext(), feed.getTid(), false, 0);
        onAfterClick();
    }

    /**
     * Null is ignored and the previous feed stays bound. Time shows "置顶" for pinned posts, and is
     * empty for ads, for source 1, or when dateline is not positive.
     */
    public void setData(HomeFeedBean data) {

        if (data == null) {
            return;
        }
        this.feed = data;

        int source = feed.getSource();
        String img = feed.getAvatar();
        String name = feed.getAuthor();
        int uid = data.getAuthorid();
        String time = "";
        if (!feed.isAD()) {
            if (feed.isTop()) {
                time = "置顶";
            } else if (source != 1) {//时间
                int dateline = feed.getDateline();
                if (dateline > 0) {
                    time = DateUtils.formatTime(dateline);
                }
            }
        }

        bindHeader(source, img, name, uid, time);

        setTitle(feed.getSubject());

        setCategory(feed.getTopic() != null ? feed.getTopic().getTitle() : "");

        // Must run after setCategory because the divider margin reads tvCategory's text.
        setVoteData(feed.getPoll());

        setImages(feed.getImg());

        setContent(feed.getMessage());

        //广告时隐藏底部栏
        if (feed.isAD()) {
            llBottom.setVisibility(GONE);
        } else {
            llBottom.setVisibility(VISIBLE);
            int tid = feed.getTid();
            bindCounts(source, feed.getViews(), feed.getReplies(), feed.getLike(), feed.hasPraised());
        }


    }

    /**
     * Needs feed set; when the feed is a vote, poll must not be null. Results are shown once
     * voted, expired, or for the author's own poll, which gives type 1; otherwise type 2.
     */
    public void setVoteData(final Poll poll) {

        if (feed.isVote()) {
            vvVote.setVotes(poll.getOption(), poll.getVoters(), poll.getVote_id());

            boolean showResult = poll.hasVoted() ||
                    poll.isExpiration() ||
                    (feed.getAuthorid() == AppPrefs.getUid());

            vvVote.setType(showResult ? 1 : 2);

            vvVote.setVisibility(VISIBLE);

            vvVote.setOnVoteListener((v, optionList) -> {

                // Only the first chosen option is submitted.
                VoteOption voteOption = (VoteOption) optionList.get(0);

                BbsApi.submitVote(v.getContext(),
                        poll.getTid(), Collections.singletonList(voteOption))
                        .subscribe(new PollVoteObserver(this, poll));
            });

        } else {
            vvVote.setVisibility(GONE);
        }

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) line.getLayoutParams();
        // The divider loses its top gap only for a vote with no category text.
        if (feed.isVote() && TextUtils.isEmpty(tvCategory.getText().toString())) {
            lp.topMargin = DensityUtil.dpToPx(0);
        } else {
            lp.topMargin = DensityUtil.dpToPx(10);
        }
        line.setLayoutParams(lp);

    }

    public void setContent(String content) {

        if (feed.isAD()) {
            tvContent.setVisibility(GONE);
            tvViewAll.setVisibility(GONE);
        } else {
            tvContent.setVisibility(VISIBLE);

            String color = feed.isHasReaded() ? "#999999" : "#000000";
            tvContent.setTextColor(Color.parseColor(color));
            tvContent.setText(content);

            // The tag links this view to the current tid. The posted check below runs after
            // layout, and by then the cell may have been rebound to another feed.
            tvContent.setTag(String.valueOf(feed.getTid()));// 这样才能 和展开全文关联

            tvContent.post(() -> {
                int lineCount = tvContent.getLineCount();
                Layout layout = tvContent.getLayout();

                //最后一行是否被省略
                boolean isEllipsized = layout != null && layout.getEllipsisCount(lineCount - 1) > 0;

                boolean isSameTid = String.valueOf(feed.getTid()).equals(tvContent.getTag());

                tvViewAll.setVisibility(isEllipsized && isSameTid ? VISIBLE : GONE);
            });
        }
    }

    /**
     * Static so network callbacks can update a given cell; also writes the new count and like flag
     * back to the feed.
     */
    public static void updateLikeCount(CommonListItemView v, int count, boolean hasAlreadyLike) {
        v.tvLike.setText(count > 0 ? ("" + ImageLoader.formatCount(count)) : "喜欢");
        int icon = hasAlreadyLike ? R.drawable.checked_bbs_like : R.drawable.bbs_like;
        v.tvLike.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        int colorResId = hasAlreadyLike ? R.color.red : R.color._999;
        v.tvLike.setTextColor(v.getResources().getColor(colorResId));
        if (v.feed != null) {
            if (hasAlreadyLike) {
                v.feed.setMy_like(1);
                v.feed.setLike(count);
            } else {
                v.feed.setMy_like(0);
                v.feed.setLike(count);
            }
        }
    }

    /**
     * 设置头部
     */
    public void bindHeader(int source, String imgUrl, final String userName,
                           int uid, String time) {
        //加载头像
        ImageLoader.with(ivHead).asBitmap().load(imgUrl).circleCrop().placeholder(R.drawable.icon_default_head).into(ivHead);

        //昵称与标签
        tvName.setText(userName);
        UserStageLoader.INSTANCE.bindTags(llTags, uid);

        //设置时间
        tvRight.setText(time);

        //广告时特殊显示
        tvClose.setVisibility((feed.isAD() || source == 1) ? VISIBLE : GONE);
        tvClose.setText(feed.isAD() ? "广告" : "");

        // Source 4 sets no name listener and drops one from an earlier binding of a recycled cell.
        if (source != 4) {
            tvName.setOnClickListener(v -> {
                if (feed == null) {
                    return;
                }
                UserSpaceActivity.start(v.getContext(), feed.getAuthorid());
            });
        } else {
            tvName.setOnClickListener(null);
        }
    }

    public void bindCounts(int source, int viewCount, int commentCount, int likeCount,
                           boolean has_like) {

        String reply = "回复";
        String like = "喜欢";
        String view = "查看";

        // Source 4 shows "0" in place of the label words when a count is zero.
        if (source == 4) {
            reply = like = view = "0";

            setCommentIncreaseCount(0);
            setLikeIncreaseCount(0);
        }
        tvView.setText(viewCount > 0 ? ImageLoader.formatCount(viewCount) : view);
        // Comment counts are shown raw while view and like counts go through formatCount.
        tvComment.setText(commentCount > 0 ? ("" + commentCount) : reply);
        tvLike.setText(likeCount > 0 ? ImageLoader.formatCount(likeCount) : like);
        int icon = has_like ? R.drawable.checked_bbs_like : R.drawable.bbs_like;
        tvLike.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        int colorResId = has_like ? R.color.red : R.color._999;
        tvLike.setTextColor(getResources().getColor(colorResId));
    }

    public void setListIndex(int i) {
    }

    private void setCommentIncreaseCount(int v) {
    }

    private void setLikeIncreaseCount(int v) {
    }

    public void setCategory(String category) {
        tvCategory.setText(category);
        tvCategory.setVisibility(TextUtils.isEmpty(category) ? GONE : VISIBLE);
    }

    /**
     * 设置图片
     *
     * @param imgs
     */
    public void setImages(List<String> imgs) {

        if (imgs != null && !imgs.isEmpty()) {//有图片时显示
            // A single image uses ivBig for ads and votes and ivSingleSmall otherwise; ads get 0dp
            // top and 5dp bottom margin, others 10dp top and 0dp bottom.
            if (imgs.size() == 1) {//显示大图

                llImgs.setVisibility(GONE);
                ivBig.setVisibility(GONE);
                ivSingleSmall.setVisibility(GONE);

                //是否是广告或者投票，如果是则显示大图
                int topMargin = feed.isAD() ? 0 : 10;
                int bottomMargin = feed.isAD() ? 5 : 0;
                //设置上下间距
                LinearLayout.LayoutParams imageViewLayoutParams = (LinearLayout.LayoutParams) ivBig.getLayoutParams();
                imageViewLayoutParams.topMargin = DensityUtil.dpToPx(topMargin);
                imageViewLayoutParams.bottomMargin = DensityUtil.dpToPx(bottomMargin);
                ivBig.setLayoutParams(imageViewLayoutParams);

                ImageView removedImageView = (feed.isAD() || feed.isVote()) ? ivBig : ivSingleSmall;
                removedImageView.setVisibility(VISIBLE);

                ImageLoader.getWith(getContext())
                        .load(imgs.get(0))
                        .placeholder(R.drawable.default_feed_image)
                        .into(removedImageView);

                removedImageView.setOnClickListener(v -> {
                    if (feed.isAD()) {
                        CommonActivity.openUrl(v.getContext(), feed.getJump_link());
                    } else {
                        markAsRead();
                        ImageBrowerActivity.launch(v.getContext(), new ImageView[]{removedImageView}, new String[]{imgs.get(0)}, 0);
                    }
                });

            } else {

                ivBig.setVisibility(GONE);
                ivSingleSmall.setVisibility(GONE);

                llImgs.setVisibility(VISIBLE);
                //设置各个View
                for (int i = 0; i < llImgs.getChildCount(); i++) {
                    final ImageView imageView = (ImageView) llImgs.getChildAt(i);
                    String url = ImageLoader.getItemOrNull(imgs, i);
                    if (!TextUtils.isEmpty(url)) {
                        imageView.setVisibility(VISIBLE);

                        ImageLoader.getWith(getContext())
                                .load(url)
                                .placeholder(R.drawable.default_feed_icon)
                                .into(imageView);

                        final int currentImageIndex = i;
                        imageView.setOnClickListener(v -> {
                            markAsRead();
                            LinearLayout viewGroup = llImgs;

                            ArrayList<ImageView> ivList = new ArrayList<>();
                            // Assumes imgs.size() does not exceed the child count; any extra index
                            // yields null entries.
                            for (int j = 0; j < imgs.size(); j++) {
                                ivList.add((ImageView) viewGroup.getChildAt(j));
                            }
                            ImageBrowerActivity.launchFromLists(viewGroup.getContext(),
                                    ivList, imgs, currentImageIndex);
                        });
                    } else {
                        imageView.setVisibility(INVISIBLE);
                    }
                }
            }
        } else {//没有图片时隐藏
            llImgs.setVisibility(GONE);
            ivBig.setVisibility(GONE);
            ivSingleSmall.setVisibility(GONE);
        }
    }

    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(VISIBLE);
            String color = feed.isHasReaded() ? "#999999" : "#000000";
            tvTitle.setTextColor(Color.parseColor(color));
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(GONE);
        }
    }


    /**
     * Keeps up to 200 read tids, comma-separated and oldest first. At 200 the first is dropped
     * before appending, so the list stays at 200. An already-read tid leaves posts empty, so
     * nothing is saved.
     */
    public final void markAsRead() {
        String hasReadPosts;
        SharedPreferences preferenceManager = AppPrefs.getConfigPrefs();
        String post = String.valueOf(feed.getTid());
        hasReadPosts = preferenceManager.getString("has_readed_post", "");
        if (!TextUtils.isEmpty(post)) {
            StringBuffer posts;
            if (!TextUtils.isEmpty(hasReadPosts)) {
                String[] readPosts = hasReadPosts.split(",");
                int mReadPostsNum = readPosts.length;
                boolean hasRead = false;
                for (String readPost : readPosts) {// 检查是否已读文章
                    if (readPost.equals(post)) {
                        hasRead = true;
                        break;
                    }
                }
                if (!hasRead) {// 未读
                    if (mReadPostsNum >= 200) {// 长期维护已读帖子表容易占用空间
                        posts = new StringBuffer();
                        for (int i = 1; i < mReadPostsNum; i++) {// 超过上限时去掉最早的一条
                            posts.append(readPosts[i]).append(",");
                        }
                        posts.append(post);// 将新的已读帖子加入已读帖子表(最后)
                    } else {
                        posts = new StringBuffer(hasReadPosts).append(",")
                                .append(post);
                    }
                } else {
                    posts = new StringBuffer();
                }
            } else {
                posts = new StringBuffer(post);
            }
            if (!TextUtils.isEmpty(posts.toString())) {
                // 保存已读文章
                AppPrefs.putStringPref(AppPrefs.getConfigPrefs(), "has_readed_post", posts.toString());
            }

        }

        //置为true
        feed.setHasReaded(true);
        //标记为已读
        tvContent.setTextColor(Color.parseColor("#999999"));
        tvTitle.setTextColor(Color.parseColor("#999999"));
    }

}
