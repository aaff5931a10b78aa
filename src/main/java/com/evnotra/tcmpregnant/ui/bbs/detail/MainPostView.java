/*
 * Header view for a forum thread's opening post. It inflates its layout into itself, lets
 * ButterKnife fill the view fields, and setData then fills them from a PostMainFloorBean. setData
 * decides for each post whether to show the ask-doctor bar, the vote, the sort options, the tag
 * editor (for the author only) and the topic, and it keeps the bean in post for getAskContent.
 * Hiding the ask-doctor bar is remembered per thread id in a string set in machine prefs, which is
 * read again on every setData call.
 */
package com.evnotra.tcmpregnant.ui.bbs.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.entity.MessageEntity;
import com.evnotra.tcmpregnant.entity.Poll;
import com.evnotra.tcmpregnant.entity.PostGiftsInfo;
import com.evnotra.tcmpregnant.entity.PostMainFloorBean;
import com.evnotra.tcmpregnant.entity.TypedContentBean;
import com.evnotra.tcmpregnant.entity.VoteOption;
import com.evnotra.tcmpregnant.ui.usercenter.UserSpaceActivity;
import com.evnotra.tcmpregnant.widget.TypedContentView;
import com.evnotra.tcmpregnant.widget.listcells.CommonItemHeaderView;
import com.evnotra.tcmpregnant.widget.vote.VoteView;

import androidx.core.content.ContextCompat;
import support.res.ImageLoader;

import ui.util.DateUtils;
import ui.util.DensityUtil;
import core.common.lib.kit.utils.SpanUtils;
import core.common.app.callback.ItemClickListener;
import app.http.api.BbsApi;
import app.http.api.NetSubscriber;
import app.feature.bbs.ui.MainPostLongClickListener;
import app.share.AppPrefs;
import app.share.UserStageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 论坛楼主视图
 */
public class MainPostView extends LinearLayout {

    public MainPostView(Context context) {
        super(context);
        init(context);
    }

    public final void init(Context context) {
        // The layout must be inflated into this view before ButterKnife.bind, which looks up the
        // bound ids among its children.
        inflate(context, R.layout.layout_main_post_header, this);
        ButterKnife.bind(this, this);

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);
        // Draws one horizontal line after the last child, to separate the header from whatever
        // follows it.
        setShowDividers(SHOW_DIVIDER_END);
        setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.divider_horizontal_line));
    }

    public View llAsk;
    public ImageButton ibClose;
	public CommonItemHeaderView authorHeader;
    public TextView tvSubject;
    public TextView tvTime;
    public TextView tvBrownNum;
    public PostTagsView postTagsView;
    public VoteView voteView;
    public LinearLayout llSort;

    public TextView tvTopicTitle;
    public TextView tvTopicDesc;

    public TypedContentView tcvMain;

    public ItemClickListener<PostGiftsInfo.GiftBean> onSendGiftClickListener;
    public PostGiftsInfo giftsEntity;

    public void setOnSendGiftClickListener(ItemClickListener<PostGiftsInfo.GiftBean> onSendGiftClickListener) {
        this.onSendGiftClickListener = onSendGiftClickListener;
    }

    public LinearLayout llGifts;

    /** Shows the gifts in a row under the post; a tap on one goes to onSendGiftClickListener. */
    public void setGiftInfo(PostGiftsInfo giftsEntity) {
        this.giftsEntity = giftsEntity;
        // The gift row is created and appended once, after the inflated children; later calls
        // reuse it, and removeAllViews drops the previous gifts.
        if (llGifts == null) addView(llGifts = new LinearLayout(getContext()));
        llGifts.removeAllViews();
        for (PostGiftsInfo.GiftBean gift : giftsEntity.list) {
            TextView tvGift = new TextView(getContext());
            tvGift.setText(gift.gift_name);
            // Each tap passes that gift to onSendGiftClickListener.
            tvGift.setOnClickListener(v -> onSendGiftClickListener.onItemClick(gift));
            llGifts.addView(tvGift);
        }
    }

    public PostMainFloorBean post;

    /**
     * Toggles a date TextView between two formats and tracks the current one in its tag. Tag
     * jsonDate switches to formatDate output and sets tag CommonDate; any other tag, including
     * none, switches to the friendly form and sets tag jsonDate. Always returns true.
     */
    public static boolean bindDateView(PostMainFloorBean bean, View view) {
        if ("jsonDate".equals(view.getTag())) {
            ((TextView) view).setText(DateUtils.formatDate((int) bean.getDateline()));
            view.setTag("CommonDate");
        } else {
            ((TextView) view).setText(DateUtils.toFriendly(DateUtils.toDateTime(bean.getDateline())));
            view.setTag("jsonDate");
        }
        return true;
    }

    private void setTvTime(PostMainFloorBean bean) {
        // The dateline is cast to int for formatDate; the long-press handler gets the whole bean.
        tvTime.setText(DateUtils.formatDate((int) bean.getDateline()));
        tvTime.setOnLongClickListener(new MainPostLongClickListener(bean));
    }

    @SuppressLint("SetTextI18n")
    private void setupSortView(List<PostMainFloorBean.SortEntity.OptionlistEntity> optionlist) {
        // The rows are cleared first, so repeated setData calls do not stack duplicate rows.
        llSort.removeAllViews();
        for (PostMainFloorBean.SortEntity.OptionlistEntity entity : optionlist) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_post_tag, llSort, false);

            TextView mTvTagTitle = itemView.findViewById(R.id.tv_tag_title);
            TextView mTvTagValue = itemView.findViewById(R.id.tv_tag_content);

            int colorMain = ContextCompat.getColor(getContext(), R.color.colorAccent);
            // The title is shown in the accent color followed by a black full-width colon; for
            // example, a title T becomes T in the accent color, then ： in black.
            SpannableStringBuilder builder =
                    SpanUtils.buildColored(
                            new int[]{colorMain, Color.BLACK},
                            new String[]{entity.getTitle(), "："}
                    );
            mTvTagTitle.setText(builder);

            mTvTagValue.setText(entity.getValue());

            llSort.addView(itemView);
        }

        llSort.setVisibility(VISIBLE);
    }

    private void setupTopicViews(PostMainFloorBean.TopicEntity topic) {
        tvTopicTitle.setText(topic.getTitle());
        tvTopicDesc.setText(topic.getIntro());
        tvTopicTitle.setVisibility(VISIBLE);
        // The description hides when the intro is empty, while the title always shows once a topic
        // is set.
        tvTopicDesc.setVisibility(TextUtils.isEmpty(topic.getIntro()) ? GONE : VISIBLE);
    }

    /**
     * 询医生
     */
    public void doClickAskDoctor() {
        getAskContent();
    }

    /**
     * Concatenates the content of text and url messages in order, without separators; other types
     * add nothing, and a null post gives an empty string. For example, messages text "A", img, url
     * "B" yield "AB".
     */
    private String getAskContent() {
        StringBuilder askContent = new StringBuilder();
        List<String> picUrls = new ArrayList<>();
        List<MessageEntity> checkedList = post != null ? post.getMessage() : Collections.emptyList();
        for (MessageEntity messageEntity : checkedList) {
            switch (messageEntity.getType()) {
                case "text":
                case "url":
                    askContent.append(messageEntity.getContent());
                    break;
                case "img":
                    picUrls.add(messageEntity.getContent());
                    break;
            }
        }

        return askContent.toString();
    }

    public void setData(PostMainFloorBean bean) {
        this.post = bean;

        bean.getTid();
        // Compares the author id with the logged-in uid; the result decides both the ask-doctor
        // bar and the tag editor.
        boolean isMineTopic = (bean.getAuthorid() == AppPrefs.getUid());
        boolean isHidden = AppPrefs.getMachinePrefs()
                .getStringSet("hiddeAskDoctorBarTidSet", new HashSet<>()).contains(String.valueOf(bean.getTid()));
        // The bar shows only if all three conditions hold: the thread is not in the hidden set,
        // ask_show is non-zero, and the viewer wrote the post.
        if (isHidden || bean.getAsk_show() == 0 || !isMineTopic) {
            llAsk.setVisibility(GONE);
        } else {
            llAsk.setVisibility(VISIBLE);
        }

        ibClose.setOnClickListener(v -> {
            llAsk.setVisibility(GONE);
            // 隐藏问诊提示条
            int tid = bean.getTid();
            // The set from SharedPreferences is copied before adding, because the instance it
            // returns must not be modified; the new set is then written back under the same key.
            Set<String> set = new HashSet<>(AppPrefs.getMachinePrefs()
                    .getStringSet("hiddeAskDoctorBarTidSet", new HashSet<>()));
            set.add(String.valueOf(tid));
            AppPrefs.putStringSetPref(AppPrefs.getMachinePrefs(), "hiddeAskDoctorBarTidSet", set);
        });


        // 楼主头像
        authorHeader.setisLouZhu(true);
        authorHeader.setName(bean.getAuthor());
        // Tapping the avatar opens the author's space.
        authorHeader.setOnAvaterClickListener(v ->UserSpaceActivity.start(v.getContext(), bean.getAuthorid()));

        // 视频帖子调整顶部间距
        if (bean.isVideoPost()) {
            // Video posts get 15dp of top padding.
            int padding = DensityUtil.dpToPx(15f);
            this.setPadding(0, padding, 0, 0);
        }

        // 怀孕阶段
        UserStageLoader.INSTANCE.bindStageText(authorHeader.getTvStage(), bean.getAuthorid());

        // 标签
        UserStageLoader.INSTANCE.bindTags(authorHeader.getLlTags(), bean.getAuthorid());

        // 头像
        authorHeader.setAvater(bean.getAvatar());

        // 标题
        tvSubject.setText(bean.getSubject());
        tvSubject.setVisibility(TextUtils.isEmpty(bean.getSubject()) ? View.GONE : View.VISIBLE);

        // 点击量
        tvBrownNum.setText(ImageLoader.formatCount(bean.getViews()));

        setTvTime(bean); //时间

        // 内容
        List<PostMainFloorBean.HospitalTag> hospitalTags = bean.getHospitalTags();
        List<TypedContentBean> list = new ArrayList<>();
        for (MessageEntity msg : bean.getMessage()) {
            // Each message becomes a TypedContentBean, and tcvMain renders them together with the
            // hospital tags.
            list.add(msg.toTypedContentBean());
        }

        tcvMain.renderContents(list, hospitalTags);

        // The vote appears only when a poll exists and has at least one option.
        if (bean.getPoll() != null && !bean.getPoll().getOption().isEmpty()) {//发起了投票
            final int tid = bean.getTid();
            final Poll poll = bean.getPoll();
            final int authorId = bean.getAuthorid();

            voteView.setVotes(poll.getOption(), poll.getVoters(), poll.getVote_id());
            boolean isAuthor = authorId == AppPrefs.getUid();
            boolean shouldShowResult = poll.hasVoted() || poll.isExpiration() || isAuthor;
            // shouldShowResult picks type 1 when the user has voted, the poll has expired or the
            // viewer is the author; otherwise the type is 2.
            voteView.setType(shouldShowResult ? 1 : 2);
            voteView.setVisibility(VISIBLE);
            voteView.setOnVoteListener((v, options) -> {
                // Only the first selected option is sent, as a one-item list.
                VoteOption voteOption = (VoteOption) options.get(0);
                BbsApi.submitVote(v.getContext(), tid, Collections.singletonList(voteOption))
                        .subscribe(new NetSubscriber());
            });
        }

        // 分类帖
        if (!bean.getSortOptionList().isEmpty()) {
            // llSort is touched only when options exist; otherwise it keeps its visibility from
            // the layout or from a previous call.
            setupSortView(bean.getSortOptionList());
        }

        // 帖子标签
        if (isMineTopic) {
            postTagsView.setTid(bean.getTid());

            postTagsView.setClosedData(new ArrayList<>(bean.getThread_tags()));
            // The editor starts open only while the thread's tags have not yet been edited.
            postTagsView.setOpenStatus(!bean.hasTagEdited());

            postTagsView.setVisibility(VISIBLE);
        }

        // 话题
        if (bean.getTopic() != null && !bean.getTopic().isEmpty()) {
            // Topic views are filled only for a non-null, non-empty topic; otherwise tvTopicTitle
            // and tvTopicDesc keep their current state.
            setupTopicViews(bean.getTopic());
        }
    }

    public void setStage(String stageText) {
        // Passes the stage text straight to the author header.
        authorHeader.setStage(stageText);
    }
}
