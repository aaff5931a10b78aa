package com.evnotra.tcmpregnant.ui.bbs.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.entity.MessageEntity;
import com.evnotra.tcmpregnant.entity.PostReplyBean;
import com.evnotra.tcmpregnant.ui.bbs.CommunityPostReplyActivity;
import com.evnotra.tcmpregnant.ui.login.LoginCheckPhoneActivity;
import com.evnotra.tcmpregnant.ui.other.CommonActivity;
import com.evnotra.tcmpregnant.ui.usercenter.UserSpaceActivity;
import com.evnotra.tcmpregnant.widget.dialog.BBSBottomActionDialogFragment;
import com.evnotra.tcmpregnant.widget.listcells.CommonItemHeaderView;

import support.res.AppHelper;

import lib.util.CenterImageSpan;
import ui.util.DateUtils;
import ui.util.DensityUtil;
import ui.util.ToastUtils;
import app.http.api.DialogSubscriber;
import app.http.api.BbsApi;
import app.feature.bbs.ui.ImageGridAdapter;
import app.feature.bbs.ui.LinkSpan;
import app.feature.bbs.ui.DeleteReplyCallback;
import app.share.UserStageLoader;
import app.share.NewlineSpan;
import app.share.AppPrefs;
import app.dialog.ActionSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class ReplyItemView extends LinearLayout {
    public CommonItemHeaderView civ1;
    public boolean isChildReply = false;
    public LinearLayout llPostMain;
    public LinearLayout llReply;
    public View.OnClickListener actionClickListener;
    public DelReplyListener delReplyListener;
    public int position;
    public int posterId;
    public RecyclerView rvPic;
    public TextView tvEdit;
    public TextView tvQuote;
    public TextView tvReply;
    public TextView tvTime;

    public ReplyItemView(Context context) {
        super(context);
        init(context);
    }

    public final void init(Context context) {
        inflate(context, R.layout.view_replyitem, this);
        ButterKnife.bind(this, this);
        setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(-1);
        this.rvPic.addItemDecoration(AppHelper.createDivider(context, 0, DensityUtil.dp(4.0f), 0));
    }

    public void bind(int postion, PostReplyBean bean, int posterId) {
        this.position = postion;
        this.posterId = posterId;
        setNormal(bean);
        UserStageLoader.INSTANCE.bindStageText(this.civ1.getTvStage(), bean.getAuthorid());
        UserStageLoader.INSTANCE.bindTags(this.civ1.getLlTags(), bean.getAuthorid());
    }

    private void setNormal(final PostReplyBean replyBean) {
        this.civ1.setisLouZhu(replyBean.getAuthorid() == this.posterId);
        this.civ1.setAvater(replyBean.getAvatar());
        this.civ1.setOnAvaterClickListener(view -> UserSpaceActivity.start(view.getContext(), replyBean.getAuthorid()));
        this.civ1.setMoreButton(this.posterId == AppPrefs.getUid() || replyBean.getAuthorid() != AppPrefs.getUid(), view -> {
            final int i;
            final boolean isUserBlocked = AppPrefs.isUserBlocked(replyBean.getAuthorid());
            FragmentManager supportFragmentManager = ((FragmentActivity) getContext()).getSupportFragmentManager();
            boolean z2 = this.posterId == AppPrefs.getUid();
            if (replyBean.getAuthorid() == AppPrefs.getUid()) {
                i = 1;
            } else {
                i = 0;
            }
            BBSBottomActionDialogFragment.OnActionClickListener onActionClickListener = (actionDialogFragment, view2, actionItem) -> {
                int i2;
                actionDialogFragment.dismiss();
                String str = actionItem.label;
                switch (str.hashCode()) {
                    case -1168297332:
                        if (str.equals("")) {
                            i2 = 1;
                            break;
                        }
                        i2 = -1;
                        break;
                    case -876649008:
                        if (str.equals("")) {
                            i2 = 2;
                            break;
                        }
                        i2 = -1;
                        break;
                    case 667145498:
                        if (str.equals("")) {
                            i2 = 0;
                            break;
                        }
                        i2 = -1;
                        break;
                    default:
                        i2 = -1;
                        break;
                }
                switch (i2) {
                    case 0:
                        AppHelper.unblockUser(view2.getContext(), replyBean.getAuthorid(), null);
                        return;
                    case 1:
                        if (AppPrefs.getAccessToken().isEmpty()) {
                            ToastUtils.show(R.string.hint_report_need_login);
                            LoginCheckPhoneActivity.start(getContext(), true);
                            return;
                        }
                        AppHelper.showBlockUserDialog(((FragmentActivity) getContext()).getSupportFragmentManager(), replyBean.getAuthor(), replyBean.getAuthorid(), null);
                        return;
                    case 2:
                        final Context context = getContext();
                        ActionSheetDialog dialog = new ActionSheetDialog();
                        dialog.title = "";
                        dialog.setMessage(new StringBuilder("").append(replyBean.getAuthor()).append(" 这一楼层的回复，点击确定执行。").toString());
                        dialog.negativeText = "";
                        dialog.positiveText = "";
                        dialog.optionListener = (optionDialog, isCancel) -> {
                            if (!isCancel) {
                                BbsApi.getApiService(context).deleteReply("post", this.position, replyBean.getPid())
                                        .compose(new DialogSubscriber((Activity) context)).subscribe(new DeleteReplyCallback(this));
                            }
                        };
                        AppHelper.showDialog((FragmentActivity) context, dialog, "deleteReply");
                        return;
                    default:
                        return;
                }
            };
            if (z2) {
                ArrayList<BBSBottomActionDialogFragment.ActionItem> arrayList = new ArrayList<>();
                if (i == 0) {
                    if (isUserBlocked) {
                        arrayList.add(new BBSBottomActionDialogFragment.ActionItem(R.mipmap.icon_action_cancel_shade, ""));
                    } else {
                        arrayList.add(new BBSBottomActionDialogFragment.ActionItem(R.mipmap.icon_action_shade, ""));
                    }
                }
                arrayList.add(new BBSBottomActionDialogFragment.ActionItem(R.mipmap.icon_action_report, ""));
                BBSBottomActionDialogFragment.newInstance(supportFragmentManager, null, arrayList, null, onActionClickListener);
            } else {
                AppHelper.showBlockActionDialog(supportFragmentManager, isUserBlocked, onActionClickListener);
            }
        });
        this.civ1.setName(replyBean.getAuthor());
        if (this.isChildReply) {
            this.civ1.updateRightText("", 16, ContextCompat.getColor(getContext(), R.color.gray_4), this.actionClickListener);
        }
        setMainContent(replyBean);
        setReply(replyBean);
        this.tvTime.setText(DateUtils.formatDate(replyBean.getDateline()));
        this.tvTime.setOnLongClickListener(view -> toggleDateFormat(replyBean, view));
        this.tvReply.setVisibility(VISIBLE);
        this.llPostMain.setVisibility(VISIBLE);
        this.rvPic.setVisibility(VISIBLE);
        setSelfHideEdit(replyBean);
    }

    private void setMainContent(final PostReplyBean bean) {
        String str;
        List<MessageEntity> messageList = AppHelper.orEmpty(bean.getMessageAsList());
        ArrayList<String> arrayList = new ArrayList<>();
        this.llPostMain.removeAllViews();
        this.tvQuote.setVisibility(View.GONE);
        String str2 = "";
        for (int i = 0; i < messageList.size(); i++) {
            final MessageEntity entity = messageList.get(i);
            String type = entity.getType();
            switch (type.hashCode()) {
                case 104387:
                    if (type.equals("img")) {
                        str = "1";
                        break;
                    }
                    str = "-1";
                    break;
                case 114240:
                    if (type.equals("url")) {
                        str = "2";
                        break;
                    }
                    str = "-1";
                    break;
                case 3556653:
                    if (type.equals("text")) {
                        str = "0";
                        break;
                    }
                    str = "-1";
                    break;
                case 94742715:
                    if (type.equals("quote")) {
                        str = "3";
                        break;
                    }
                    str = "-1";
                    break;
                default:
                    str = "-1";
                    break;
            }
            switch (str.hashCode()) {
                case 48:
                    if (str.equals("0")) {
                        str2 = str2 + entity.getContent();
                        break;
                    } else {
                        break;
                    }
                case 49:
                    if (str.equals("1")) {
                        arrayList.add(entity.getContent());
                        break;
                    } else {
                        break;
                    }
                case 50:
                    if (str.equals("2")) {
                        if (entity.isBtn()) {
                            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_post_btn_url, this.llPostMain, false);
                            textView.setText(TextUtils.isEmpty(entity.getBtn_content()) ? "" : entity.getBtn_content());
                            textView.setOnClickListener(view -> CommonActivity.openUrl(view.getContext(), entity.getUrl()));
                            this.llPostMain.addView(textView);
                            break;
                        } else {
                            TextView textView2 = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_post_body_url, this.llPostMain, false);
                            String content = entity.getContent();
                            String url = entity.getUrl();
                            SpannableString spannableString = new SpannableString(content);
                            spannableString.setSpan(new LinkSpan(url), 0, content.length(), 33);
                            textView2.append(spannableString);
                            textView2.setMovementMethod(LinkMovementMethod.getInstance());
                            this.llPostMain.addView(textView2);
                            break;
                        }
                    } else {
                        break;
                    }
                case 51:
                    if (str.equals("3")) {
                        String content2 = entity.getContent();
                        this.tvQuote.setText(Html.fromHtml(String.format("<font color = '#507dae'>@%s</font>:  ", entity.getAuthor()) + AppHelper.toDisplayText(getContext(), content2)));
                        this.tvQuote.setMovementMethod(LinkMovementMethod.getInstance());
                        this.tvQuote.setOnClickListener(view -> PostReplyDetailFragment.start(view.getContext(), this.position, entity.getPid(), true));
                        this.tvQuote.setVisibility(View.VISIBLE);
                        break;
                    } else {
                        break;
                    }
            }
        }
        TextView textView3 = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_reply_content, this.llPostMain, false);
        textView3.setMovementMethod(LinkMovementMethod.getInstance());
        if (bean.getToreply_authorid() != 0) {
            textView3.append("");
            textView3.append(createUserSpan("@" + bean.getToreply_author(), bean.getToreply_authorid()));
            textView3.append(":  ");
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String[] split = str2.split("\n");
        int length = split.length == 0 ? 0 : split.length - 1;
        for (int i2 = 0; i2 < length; i2++) {
            String str3 = split[i2];
            SpannableString spannableString2 = new SpannableString("\n");
            Parcel parcel = Parcel.obtain();
            parcel.writeString("\n");
            NewlineSpan newlineSpan = new NewlineSpan(parcel);
            parcel.recycle();
            spannableString2.setSpan(newlineSpan, 0, 1, 33);
            spannableStringBuilder.append(str3);
            spannableStringBuilder.append(spannableString2);
        }
        if (split.length != 0) {
            spannableStringBuilder.append(split[length]);
        }
        textView3.append(AppHelper.toDisplayText(getContext(), spannableStringBuilder.toString()));
        this.llPostMain.addView(textView3, 0);
        if (arrayList.isEmpty()) {
            this.rvPic.swapAdapter(null, false);
            this.rvPic.setLayoutManager(null);
            this.rvPic.setVisibility(8);
        } else {
            this.rvPic.setVisibility(View.VISIBLE);
            NonScrollLayoutManager nonScrollLayoutManager = new NonScrollLayoutManager(this, getContext(), 0, false);
            nonScrollLayoutManager.setAutoMeasureEnabled(true);
            this.rvPic.setLayoutManager(nonScrollLayoutManager);
            this.rvPic.swapAdapter(new ImageGridAdapter(getContext(), arrayList), true);
        }
        bean.setMainText(str2);
        this.tvReply.setOnClickListener(view -> {
            if (bean.hasBlocked()) {
                ToastUtils.show("已被对方拉黑，无法执行操作");
                return;
            }
            String str4 = bean.getAuthor() + "" + DateUtils.formatShortTime(DateUtils.fromTimestamp((long) bean.getDateline())) + " " + bean.getMainText();
            CommunityPostReplyActivity.start((FragmentActivity) view.getContext(), this.position, bean.getPid(), str4, 114);
        });
    }

    @SuppressLint({"DefaultLocale"})
    private void setReply(final PostReplyBean bean) {
        if (this.isChildReply) {
            this.llReply.setVisibility(View.GONE);
            return;
        }
        List<PostReplyBean> childlist = bean.getChildlist();
        if (childlist.isEmpty()) {
            this.llReply.setVisibility(View.GONE);
            return;
        }
        this.llReply.setVisibility(View.VISIBLE);
        this.llReply.removeAllViews();
        final View.OnClickListener onClickListener = view -> PostReplyDetailFragment.start(getContext(), this.position, bean.getPid(), true);
        for (int i = 0; i < childlist.size(); i++) {
            PostReplyBean postReplyBean = childlist.get(i);
            TextView textView = (TextView) inflate(getContext(), R.layout.item_child_reply, null);
            textView.setText(createUserSpan(postReplyBean.getAuthor(), postReplyBean.getAuthorid()));
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            if (postReplyBean.getToreply_authorid() != 0) {
                textView.append("");
                textView.append(createUserSpan("@" + postReplyBean.getToreply_author(), postReplyBean.getToreply_authorid()));
            }
            textView.append(new StringBuilder("").append(postReplyBean.getMessageAsStr()).append(" ").toString());
            if (postReplyBean.getAttachment() != 0) {
                Drawable drawable = AppCompatResources.getDrawable(textView.getContext(), R.mipmap.icon_ad_pic);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                CenterImageSpan centerImageSpan = new CenterImageSpan(drawable);
                SpannableString spannableString = new SpannableString(" ");
                spannableString.setSpan(centerImageSpan, 0, 1, 18);
                textView.append(spannableString);
            }
            textView.setOnClickListener(onClickListener);
            this.llReply.addView(textView);
        }
        if (bean.getChild_posts() > 2) {
            TextView textView2 = (TextView) inflate(getContext(), R.layout.item_child_reply, null);
            textView2.setText(String.format("", Integer.valueOf(bean.getChild_posts())));
            textView2.setTextColor(-11502162);
            textView2.setOnClickListener(onClickListener);
            this.llReply.addView(textView2);
        }
        this.llReply.setOnClickListener(onClickListener);
    }

    private void setSelfHideEdit(final PostReplyBean bean) {
        if (bean.getAuthorid() == AppPrefs.getUid()) {
            this.tvEdit.setOnClickListener(view -> {
                Context context = view.getContext();
                int currentPosition = this.position;
                bean.setSubject("");
                AppHelper.openPostEditor(context, bean.getSubject(), null, bean.getMessageAsList(), currentPosition, bean.getPid(), 0, false);
            });
            this.tvEdit.setVisibility(View.VISIBLE);
            return;
        }
        this.tvEdit.setVisibility(View.GONE);
    }

    public void setDelReplyListener(DelReplyListener listener) {
        this.delReplyListener = listener;
    }

    public final SpannableString createUserSpan(final String name, final int uid) {
        SpannableString spannableString = new SpannableString(name);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                UserSpaceActivity.start(view.getContext(), uid);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(-11502162);
            }
        }, 0, name.length(), 33);
        return spannableString;
    }

    public void setChildMode(boolean mode, View.OnClickListener l) {
        this.isChildReply = mode;
        this.actionClickListener = l;
    }

    // Horizontal layout manager for the reply's picture row.
    public static class NonScrollLayoutManager extends LinearLayoutManager {
        public NonScrollLayoutManager(ReplyItemView replyItemView, Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public boolean canScrollHorizontally() {
            return false;
        }

        @Override
        public boolean canScrollVertically() {
            return false;
        }
    }

    public interface DelReplyListener {
        void onDelete();
    }

    public static boolean toggleDateFormat(PostReplyBean postReplyBean, View view) {
        if ("jsonDate".equals(view.getTag())) {
            ((TextView) view).setText(DateUtils.formatDate(postReplyBean.getDateline()));
            view.setTag("CommonDate");
            return true;
        }
        ((TextView) view).setText(DateUtils.formatShortTime(DateUtils.fromTimestamp((long) postReplyBean.getDateline())));
        view.setTag("jsonDate");
        return true;
    }
}
