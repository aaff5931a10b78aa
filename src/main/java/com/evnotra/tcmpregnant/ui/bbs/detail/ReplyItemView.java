/*
 * Renders one forum reply as a vertical card: an author header with a more-actions menu, an
 * optional quote, body text with link and button views, a picture row, the time, reply and edit
 * controls, and a list of child replies. A caller creates the view, may call setChildMode, then
 * calls bind for each reply. bind stores position and posterId, and setNormal then runs
 * setMainContent, setReply and setSelfHideEdit. The click handlers set up while binding capture
 * the bean and read position and posterId from the fields. Several of them cast the view's context
 * to FragmentActivity, so the view must live in one.
 */
package com.evnotra.tcmpregnant.ui.bbs.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import support.res.ImageLoader;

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
    public CommonItemHeaderView authorHeader;
    /**
     * Read only inside setNormal and setReply, so a change affects only later bind calls.
     */
    public boolean isChildReply = false;
    public LinearLayout llPostMain;
    public LinearLayout llReply;
    public View.OnClickListener actionClickListener;
    public DelReplyListener delReplyListener;
    /**
     * Position of the bound reply, passed on to the reply, quote, detail, edit and delete actions.
     */
    public int position;
    /**
     * Uid of the thread starter, compared with the reply author and the current user to pick the
     * header mark and the menu contents.
     */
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

    /**
     * Inflates the layout into this view and binds the fields before anything touches them; the
     * divider call needs rvPic to be bound already. The decoration is added once here rather than
     * in bind, so repeated bind calls don't stack extra 4dp gaps.
     */
    public final void init(Context context) {
        inflate(context, R.layout.view_replyitem, this);
        ButterKnife.bind(this, this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);
        this.rvPic.addItemDecoration(ImageLoader.createDivider(context, 0, DensityUtil.dp(4.0f), RecyclerView.HORIZONTAL));
    }

    /**
     * The fields are set before setNormal because the listeners it installs read them.
     */
    public void bind(int position, PostReplyBean bean, int posterId) {
        this.position = position;
        this.posterId = posterId;
        setNormal(bean);
        // Stage text and tags are looked up by the author's id rather than taken from the bean.
        UserStageLoader.INSTANCE.bindStageText(this.authorHeader.getTvStage(), bean.getAuthorid());
        UserStageLoader.INSTANCE.bindTags(this.authorHeader.getLlTags(), bean.getAuthorid());
    }

    private void setNormal(final PostReplyBean replyBean) {
        this.authorHeader.setisLouZhu(replyBean.getAuthorid() == this.posterId);
        this.authorHeader.setAvater(replyBean.getAvatar());
        this.authorHeader.setOnAvaterClickListener(view -> UserSpaceActivity.start(view.getContext(), replyBean.getAuthorid()));
        // The more button is hidden only when the viewer wrote this reply and did not start the
        // thread. For example, with posterId 7 and own uid 9, the viewer's own replies get no
        // button while other people's replies do.
        this.authorHeader.setMoreButton(this.posterId == AppPrefs.getUid() || replyBean.getAuthorid() != AppPrefs.getUid(), view -> {
            final int ownReply;
            final boolean isUserBlocked = AppPrefs.isUserBlocked(replyBean.getAuthorid());
            // The context must be a FragmentActivity, otherwise this cast throws when the button
            // is tapped.
            FragmentManager supportFragmentManager = ((FragmentActivity) getContext()).getSupportFragmentManager();
            boolean isPoster = this.posterId == AppPrefs.getUid();
            if (replyBean.getAuthorid() == AppPrefs.getUid()) {
                ownReply = 1;
            } else {
                ownReply = 0;
            }
            // Runs after an entry is picked: it dismisses the sheet, maps the entry's label to an
            // action code with a hash switch plus an equality check, and dispatches on that code.
            // A label that matches nothing becomes -1 and does nothing.
            BBSBottomActionDialogFragment.OnActionClickListener onActionClickListener = (actionDialogFragment, actionView, actionItem) -> {
                int action;
                actionDialogFragment.dismiss();
                String label = actionItem.label;
                switch (label.hashCode()) {
                    case -1168297332:
                        if (label.equals("")) {
                            action = 1;
                            break;
                        }
                        action = -1;
                        break;
                    case -876649008:
                        if (label.equals("")) {
                            action = 2;
                            break;
                        }
                        action = -1;
                        break;
                    case 667145498:
                        if (label.equals("")) {
                            action = 0;
                            break;
                        }
                        action = -1;
                        break;
                    default:
                        action = -1;
                        break;
                }
                switch (action) {
                    case 0:
                        ImageLoader.unblockUser(actionView.getContext(), replyBean.getAuthorid(), null);
                        return;
                    case 1:
                        // Blocking needs a login: with an empty access token it shows a hint and
                        // opens the phone login screen instead.
                        if (AppPrefs.getAccessToken().isEmpty()) {
                            ToastUtils.show(R.string.hint_report_need_login);
                            LoginCheckPhoneActivity.start(getContext(), true);
                            return;
                        }
                        ImageLoader.showBlockUserDialog(((FragmentActivity) getContext()).getSupportFragmentManager(), replyBean.getAuthor(), replyBean.getAuthorid(), null);
                        return;
                    case 2:
                        final Context context = getContext();
                        ActionSheetDialog dialog = new ActionSheetDialog();
                        dialog.title = "";
                        dialog.setMessage(new StringBuilder("").append(replyBean.getAuthor()).append(" 这一楼层的回复，点击确定执行。").toString());
                        dialog.negativeText = "";
                        dialog.positiveText = "";
                        // Only a confirmed dialog sends the delete request, which is wrapped by
                        // DialogSubscriber on the activity, and its result goes to a
                        // DeleteReplyCallback holding this view.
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
            // The thread starter gets a custom sheet. On someone else's reply it holds a shade or
            // cancel-shade item chosen by the block state, and it always holds a report item.
            // Other viewers get the shared block sheet.
            if (isPoster) {
                ArrayList<BBSBottomActionDialogFragment.ActionItem> actions = new ArrayList<>();
                if (ownReply == 0) {
                    if (isUserBlocked) {
                        actions.add(new BBSBottomActionDialogFragment.ActionItem(R.mipmap.icon_action_cancel_shade, ""));
                    } else {
                        actions.add(new BBSBottomActionDialogFragment.ActionItem(R.mipmap.icon_action_shade, ""));
                    }
                }
                actions.add(new BBSBottomActionDialogFragment.ActionItem(R.mipmap.icon_action_report, ""));
                BBSBottomActionDialogFragment.newInstance(supportFragmentManager, null, actions, null, onActionClickListener);
            } else {
                AppHelper.showBlockActionDialog(supportFragmentManager, isUserBlocked, onActionClickListener);
            }
        });
        this.authorHeader.setName(replyBean.getAuthor());
        // In child mode the header shows gray right-hand text wired to the listener given to
        // setChildMode.
        if (this.isChildReply) {
            this.authorHeader.updateRightText("", 16, ContextCompat.getColor(getContext(), R.color.gray_4), this.actionClickListener);
        }
        setMainContent(replyBean);
        setReply(replyBean);
        this.tvTime.setText(DateUtils.formatDate(replyBean.getDateline()));
        // A long press switches the time between the full and the short format; see
        // toggleDateFormat.
        this.tvTime.setOnLongClickListener(view -> toggleDateFormat(replyBean, view));
        this.tvReply.setVisibility(VISIBLE);
        this.llPostMain.setVisibility(VISIBLE);
        this.rvPic.setVisibility(VISIBLE);
        setSelfHideEdit(replyBean);
    }

    /**
     * Walks the reply's message entries in order. Text pieces are concatenated, image contents are
     * collected, url entries become button or link views added to llPostMain, and a quote entry
     * fills tvQuote. Other entry types are skipped. The joined text then becomes one content view
     * placed first in llPostMain, and the images go to the picture row.
     */
    private void setMainContent(final PostReplyBean bean) {
        String typeCode;
        List<MessageEntity> messageList = AppHelper.orEmpty(bean.getMessageAsList());
        ArrayList<String> images = new ArrayList<>();
        // Old children and the quote are cleared first because the view can be bound again to
        // another reply.
        this.llPostMain.removeAllViews();
        this.tvQuote.setVisibility(View.GONE);
        String mainText = "";
        for (int i = 0; i < messageList.size(); i++) {
            final MessageEntity entity = messageList.get(i);
            String type = entity.getType();
            // Two-step mapping: the type string becomes a code string through hashCode plus
            // equals, and that code picks the handling below. A hash match that fails equals gives
            // -1, which matches no case.
            switch (type.hashCode()) {
                case 104387:
                    if (type.equals("img")) {
                        typeCode = "1";
                        break;
                    }
                    typeCode = "-1";
                    break;
                case 114240:
                    if (type.equals("url")) {
                        typeCode = "2";
                        break;
                    }
                    typeCode = "-1";
                    break;
                case 3556653:
                    if (type.equals("text")) {
                        typeCode = "0";
                        break;
                    }
                    typeCode = "-1";
                    break;
                case 94742715:
                    if (type.equals("quote")) {
                        typeCode = "3";
                        break;
                    }
                    typeCode = "-1";
                    break;
                default:
                    typeCode = "-1";
                    break;
            }
            switch (typeCode.hashCode()) {
                case 48:
                    if (typeCode.equals("0")) {
                        mainText = mainText + entity.getContent();
                        break;
                    } else {
                        break;
                    }
                case 49:
                    if (typeCode.equals("1")) {
                        images.add(entity.getContent());
                        break;
                    } else {
                        break;
                    }
                case 50:
                    if (typeCode.equals("2")) {
                        // A button-style url shows btn_content, or an empty label when that is
                        // empty, and opens the url through CommonActivity. A plain url becomes a
                        // link span over its whole content.
                        if (entity.isBtn()) {
                            TextView buttonView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_post_btn_url, this.llPostMain, false);
                            buttonView.setText(TextUtils.isEmpty(entity.getBtn_content()) ? "" : entity.getBtn_content());
                            buttonView.setOnClickListener(view -> CommonActivity.openUrl(view.getContext(), entity.getUrl()));
                            this.llPostMain.addView(buttonView);
                            break;
                        } else {
                            TextView linkView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_post_body_url, this.llPostMain, false);
                            String content = entity.getContent();
                            String url = entity.getUrl();
                            SpannableString spannableString = new SpannableString(content);
                            spannableString.setSpan(new LinkSpan(url), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            linkView.append(spannableString);
                            linkView.setMovementMethod(LinkMovementMethod.getInstance());
                            this.llPostMain.addView(linkView);
                            break;
                        }
                    } else {
                        break;
                    }
                case 51:
                    if (typeCode.equals("3")) {
                        String quote = entity.getContent();
                        // When several quote entries exist, the last one wins, because each one
                        // overwrites tvQuote. Tapping the quote opens the reply detail for that
                        // entry's pid.
                        this.tvQuote.setText(Html.fromHtml(String.format("<font color = '#507dae'>@%s</font>:  ", entity.getAuthor()) + AppHelper.toDisplayText(getContext(), quote)));
                        this.tvQuote.setMovementMethod(LinkMovementMethod.getInstance());
                        this.tvQuote.setOnClickListener(view -> PostReplyDetailFragment.start(view.getContext(), this.position, entity.getPid(), true));
                        this.tvQuote.setVisibility(View.VISIBLE);
                        break;
                    } else {
                        break;
                    }
            }
        }
        TextView contentView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_reply_content, this.llPostMain, false);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        // A nonzero toreply_authorid puts a clickable @name span and a colon in front of the body.
        if (bean.getToreply_authorid() != 0) {
            contentView.append("");
            contentView.append(createUserSpan("@" + bean.getToreply_author(), bean.getToreply_authorid()));
            contentView.append(":  ");
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String[] lines = mainText.split("\n");
        // Splits on newlines and rejoins the lines with a newline span between them. For example,
        // "a\nb" gives lines [a, b] and lastLine 1, so the loop adds a and a newline, and the tail
        // adds b. Empty text gives one empty line, so the loop is skipped. Text made only of
        // newlines splits into zero lines, so lastLine is 0 and nothing is added.
        int lastLine = lines.length == 0 ? 0 : lines.length - 1;
        for (int i = 0; i < lastLine; i++) {
            String line = lines[i];
            SpannableString newline = new SpannableString("\n");
            // The NewlineSpan is built from a parcel holding a newline, and the parcel is recycled
            // as soon as the span exists.
            Parcel parcel = Parcel.obtain();
            parcel.writeString("\n");
            NewlineSpan newlineSpan = new NewlineSpan(parcel);
            parcel.recycle();
            newline.setSpan(newlineSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(line);
            spannableStringBuilder.append(newline);
        }
        if (lines.length != 0) {
            spannableStringBuilder.append(lines[lastLine]);
        }
        // The builder is turned into a plain string and passed through AppHelper.toDisplayText,
        // then appended after any @ prefix.
        contentView.append(AppHelper.toDisplayText(getContext(), spannableStringBuilder.toString()));
        // Index 0 puts the body text above the url views added during the loop.
        this.llPostMain.addView(contentView, 0);
        // With no images the adapter and layout manager are dropped and the row is hidden. With
        // images, a non-scrolling horizontal manager is set and the new adapter is swapped in,
        // removing the existing views.
        if (images.isEmpty()) {
            this.rvPic.swapAdapter(null, false);
            this.rvPic.setLayoutManager(null);
            this.rvPic.setVisibility(View.GONE);
        } else {
            this.rvPic.setVisibility(View.VISIBLE);
            NonScrollLayoutManager nonScrollLayoutManager = new NonScrollLayoutManager(this, getContext(), LinearLayoutManager.HORIZONTAL, false);
            nonScrollLayoutManager.setAutoMeasureEnabled(true);
            this.rvPic.setLayoutManager(nonScrollLayoutManager);
            this.rvPic.swapAdapter(new ImageGridAdapter(getContext(), images), true);
        }
        // Stored on the bean so the reply handler below can read it when tapped.
        bean.setMainText(mainText);
        this.tvReply.setOnClickListener(view -> {
            // When bean.hasBlocked() is true, only a toast is shown and the composer stays closed.
            if (bean.hasBlocked()) {
                ToastUtils.show("已被对方拉黑，无法执行操作");
                return;
            }
            // The quote handed to the composer is the author, the short time and the stored main
            // text.
            String quoteText = bean.getAuthor() + "" + DateUtils.formatShortTime(DateUtils.fromTimestamp(bean.getDateline())) + " " + bean.getMainText();
            CommunityPostReplyActivity.start((FragmentActivity) view.getContext(), this.position, bean.getPid(), quoteText, 114);
        });
    }

    @SuppressLint({"DefaultLocale"})
    private void setReply(final PostReplyBean bean) {
        if (this.isChildReply) {
            this.llReply.setVisibility(View.GONE);
            return;
        }
        // Used without a null check, so the bean must supply a list, possibly an empty one.
        List<PostReplyBean> childlist = bean.getChildlist();
        if (childlist.isEmpty()) {
            this.llReply.setVisibility(View.GONE);
            return;
        }
        this.llReply.setVisibility(View.VISIBLE);
        this.llReply.removeAllViews();
        final View.OnClickListener onClickListener = view -> PostReplyDetailFragment.start(getContext(), this.position, bean.getPid(), true);
        for (int i = 0; i < childlist.size(); i++) {
            PostReplyBean child = childlist.get(i);
            // Inflating with a null root returns the TextView itself without attaching it; it is
            // added to llReply below.
            TextView childView = (TextView) inflate(getContext(), R.layout.item_child_reply, null);
            childView.setText(createUserSpan(child.getAuthor(), child.getAuthorid()));
            childView.setMovementMethod(LinkMovementMethod.getInstance());
            if (child.getToreply_authorid() != 0) {
                childView.append("");
                childView.append(createUserSpan("@" + child.getToreply_author(), child.getToreply_authorid()));
            }
            childView.append(new StringBuilder("").append(child.getMessageAsStr()).append(" ").toString());
            if (child.getAttachment() != 0) {
                // The drawable gets its intrinsic bounds so the image span can measure it, and the
                // span covers a single space character.
                Drawable drawable = AppCompatResources.getDrawable(childView.getContext(), R.mipmap.icon_ad_pic);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                CenterImageSpan centerImageSpan = new CenterImageSpan(drawable);
                SpannableString spannableString = new SpannableString(" ");
                spannableString.setSpan(centerImageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                childView.append(spannableString);
            }
            childView.setOnClickListener(onClickListener);
            this.llReply.addView(childView);
        }
        // A more row is added only when the parent counts more than two child posts, and its text
        // color matches the user-name spans.
        if (bean.getChild_posts() > 2) {
            TextView moreView = (TextView) inflate(getContext(), R.layout.item_child_reply, null);
            moreView.setText(String.format("", bean.getChild_posts()));
            moreView.setTextColor(-11502162);
            moreView.setOnClickListener(onClickListener);
            this.llReply.addView(moreView);
        }
        this.llReply.setOnClickListener(onClickListener);
    }

    private void setSelfHideEdit(final PostReplyBean bean) {
        // Editing is offered only on the viewer's own replies. The click clears the subject, then
        // opens the editor with the message list, position and pid.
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

    /**
     * Wraps the whole name in a span that opens the user space for uid and draws in the same color
     * as the more row.
     */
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
        }, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Must be called before bind, because setNormal and setReply read both values only while
     * binding.
     */
    public void setChildMode(boolean mode, View.OnClickListener l) {
        this.isChildReply = mode;
        this.actionClickListener = l;
    }

    // Horizontal layout manager for the reply's picture row.
    public static class NonScrollLayoutManager extends LinearLayoutManager {
        public NonScrollLayoutManager(ReplyItemView replyItemView, Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        /**
         * Both axes refuse scrolling, so the picture row can't scroll inside the card; the
         * auto-measure set in setMainContent sizes the row to its content.
         */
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

    /**
     * Uses the view's tag to remember the current format. A jsonDate tag means the short time is
     * showing, so the full date is restored and the tag becomes CommonDate. Any other tag,
     * including none, switches to the short time. Returning true consumes the long press.
     */
    public static boolean toggleDateFormat(PostReplyBean postReplyBean, View view) {
        if ("jsonDate".equals(view.getTag())) {
            ((TextView) view).setText(DateUtils.formatDate(postReplyBean.getDateline()));
            view.setTag("CommonDate");
            return true;
        }
        ((TextView) view).setText(DateUtils.formatShortTime(DateUtils.fromTimestamp(postReplyBean.getDateline())));
        view.setTag("jsonDate");
        return true;
    }
}
