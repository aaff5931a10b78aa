/*
 * Shows one forum thread, with its replies, inside AliyunVodPlayerBaseActivity. onViewCreated
 * reads the thread id and flags from the host intent, builds a reply list with the main post view
 * and a sort header as headers, and starts a refresh. The refresh calls loadPostDetail, which
 * stores the post in mPostMainFloor, fills the headers, like button and gift info, and then calls
 * loadReplies to fetch pages of ten replies that setReplies puts into the adapter. mPostMainFloor,
 * mSortType and mPageIndex are shared by these network callbacks and by the toolbar's action
 * sheet, which shares, copies a link, edits, deletes, reports or blocks. View fields such as
 * rvReplies, tvLike and tvReply are assigned by PostDetailFragment_ViewBinding.
 */
package com.evnotra.tcmpregnant.ui.bbs.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import app.net.ApiSubscriber;
import lib.util.StatusBarUtil;
import ui.util.ToastUtils;
import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.common.TcmApplication;
import com.evnotra.tcmpregnant.entity.PostGiftsInfo;
import com.evnotra.tcmpregnant.entity.PostMainFloorBean;
import com.evnotra.tcmpregnant.entity.PostReplyBean;
import app.http.api.BbsApi;
import com.evnotra.tcmpregnant.http.DialogTransformer;
import app.http.api.NetSubscriber;
import app.ui.base.BaseToolbarFragment;
import com.evnotra.tcmpregnant.ui.bbs.CommunityPostReportActivity;
import app.feature.bbs.ui.DeletePostCallback;
import app.feature.bbs.ui.PraiseClickListener;
import app.feature.bbs.ui.ReplyAdapter;
import com.evnotra.tcmpregnant.ui.login.LoginCheckPhoneActivity;
import com.evnotra.tcmpregnant.ui.other.AliyunVodPlayerBaseActivity;
import com.evnotra.tcmpregnant.ui.other.CommonActivity;
import app.share.AppPrefs;
import app.share.ScrollController;
import app.share.UserStageLoader;
import com.evnotra.tcmpregnant.widget.alert.ConfirmDialogFragment;
import com.evnotra.tcmpregnant.widget.dialog.BBSBottomActionDialogFragment;
import com.evnotra.tcmpregnant.widget.dialog.BottomListDialogFragment;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import support.res.AppHelper;
import support.res.ImageLoader;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 视频详情也是这个Fragment
 */
public class PostDetailFragment extends BaseToolbarFragment {

    /**
     * Next reply page to request; reset to 1 on a refresh and incremented after each successful
     * page.
     */
    public int mPageIndex = 1;
    public ScrollController mScrollController;
    /**
     * When true, the first reply page to load scrolls to the reply area once, and then the flag is
     * cleared.
     */
    public boolean mScrollToReplyFloor;
    public int threadId;

    public TextView tvTitle;
    public LinearLayout flVideoHolder;
    public LRecyclerView rvReplies;
    public TextView tvLike;
    public TextView tvReply;
    public TextView tvGift;

    public MainPostView mMainPostView;
    public PostMainFloorBean mPostMainFloor;
    public View mErrorView;
    public ReplyAdapter mAdapter;
    public View header;

    /**
     * Reply ordering sent to getPostReplies; set back to 0 after a successful result, changed by
     * the sort dialog, and a value of 2 changes the header count text.
     */
    public int mSortType = 0;
    /**
     * Copied from the loaded post; type 2 blocks editing from the action sheet.
     */
    public int mPostType = 1;
    /**
     * Copied from the loaded post and passed on to the post editor.
     */
    public boolean mImgHide = false;
    public int mDetailSource;
    /**
     * When true, the first successful detail load clicks the reply button once and then clears the
     * flag.
     */
    public boolean mOpenReplyActivity;

    /**
     * Launches with no series video and without opening the reply screen.
     */
    public static void start(Context context, int threadId, boolean scrollToReplyFloor, int detailSource) {
        context.startActivity(PostDetailFragment.createIntent(context, threadId, scrollToReplyFloor, detailSource, 0, false));
    }

    /**
     * Builds an intent for the player activity that names this fragment class under the clas extra
     * and carries the extras read back in onViewCreated.
     */
    public static Intent createIntent(Context context, int threadId, boolean scrollToReplyFloor, int detailSource, int seriesVideoId, boolean open) {
        Intent intent = new Intent(context, AliyunVodPlayerBaseActivity.class);
        intent.putExtra("clas", PostDetailFragment.class);
        intent.putExtra("", threadId);
        intent.putExtra("DetailSource", detailSource);
        intent.putExtra("scrollToReplyFloor", scrollToReplyFloor);
        // Starting an activity from a context that is not an Activity requires a new task,
        // otherwise Android refuses the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("seriesVideoId", seriesVideoId);
        intent.putExtra("open_reply_activity", open);

        // The progress write runs on the io scheduler, so it may finish after the intent has been
        // returned and even after the activity starts.
        if (seriesVideoId > 0) {
            Completable.fromAction(() -> AppPrefs.saveSeriesVideoProgress(seriesVideoId, threadId))
                    .subscribeOn(Schedulers.io())
                    .subscribe();
        }

        return intent;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_post_detail;
    }

    @Override
    public int getToolbarLayoutResId() {
        return R.layout.layout_post_detail_toolbar;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 126 with RESULT_OK resets sorting to the default and reloads the whole
        // post, which reloads the replies when there are any.
        if (resultCode == Activity.RESULT_OK && requestCode == 126) {
            mSortType = 0;
            loadPostDetail();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarUtil.setStatusBarColor(getActivity(), Color.WHITE, Color.BLACK, true);
        // The thread id is read with the same extra key that createIntent writes it under; a
        // missing id becomes 0.
        threadId = getActivity().getIntent().getIntExtra("", 0);
        mScrollToReplyFloor = getActivity().getIntent().getBooleanExtra("scrollToReplyFloor", false);
        mDetailSource = getActivity().getIntent().getIntExtra("DetailSource", 0);
        getActivity().getIntent().getIntExtra("seriesVideoId", 0);
        mOpenReplyActivity = getActivity().getIntent().getBooleanExtra("open_reply_activity", false);

        Context context = view.getContext();
        tvTitle = (TextView) toolbarHelper.findChildView(R.id.tv_title);
        // The more button can be tapped before the post loads; both flags are then false, so the
        // sheet shows the actions for someone else's post.
        toolbarHelper.findChildView(R.id.btn_more).setOnClickListener(v -> {
            boolean isSelf = (mPostMainFloor != null && mPostMainFloor.getAuthorid() == AppPrefs.getUid());
            boolean isBlock = (mPostMainFloor != null && AppPrefs.isUserBlocked(mPostMainFloor.getAuthorid()));
            showActionDialog(isSelf, isBlock);
        });
        tvTitle.setText("");
        rvReplies.setLayoutManager(new LinearLayoutManager(getContext()));

        // The controller is built after the layout manager is set, because scrollToFloor requires
        // a vertical LinearLayoutManager on this list.
        mScrollController = new ScrollController(rvReplies);

        mAdapter = new ReplyAdapter(context, threadId);
        // Headers are added in order: the main post view first, then the sort header directly
        // above the replies.
        LRecyclerViewAdapter headerAdapter = new LRecyclerViewAdapter(mAdapter);

        mMainPostView = new MainPostView(context);
        mMainPostView.setOnSendGiftClickListener(this::sendGift);
        headerAdapter.addHeaderView(mMainPostView);

        header = LayoutInflater.from(context).inflate(R.layout.header_post_detail, rvReplies, false);
        header.findViewById(R.id.btn_sort_options).setOnClickListener(v -> {
            setSortOptions((TextView) v);
        });
        headerAdapter.addHeaderView(header);
        rvReplies.setAdapter(headerAdapter);

        rvReplies.setLoadMoreEnabled(true);
        // Pull-to-refresh reloads the post itself, while load-more only fetches the next reply
        // page; refresh() at the end starts the first load.
        rvReplies.setOnRefreshListener(this::loadPostDetail);
        rvReplies.setOnLoadMoreListener(() -> loadReplies(false));
        rvReplies.refresh();
    }

    /**
     * Opens the gift dialog with the thread id and the chosen gift; called from the main post
     * view's send gift click.
     */
    private void sendGift(PostGiftsInfo.GiftBean gift) {
        SendGiftBottomDialog dialog = new SendGiftBottomDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("", threadId);
        bundle.putSerializable("key_gift", gift);
        dialog.setArguments(bundle);
        ImageLoader.showDialog(getChildFragmentManager(), dialog, "sendGift");
    }

    /**
     * Shows a checked bottom list with the sort button's current text preselected. Picking an
     * entry scrolls to the replies, shows the label on the button, and reloads replies from page 1
     * only when the sort type changes.
     */
    private void setSortOptions(TextView tvOption) {
        String[] options = {"", "", ""};
        BottomListDialogFragment.newInstanceChecked(getChildFragmentManager(),
                "", Arrays.asList(options), tvOption.getText().toString(), 1,
                (dialog, view, text, position) -> {
                    scrollToFloor(true);
                    text = text == null ? "" : text;
                    tvOption.setText(text);
                    // map the chosen label to a sort type by its hash and text
                    int sortType;
                    // Each branch checks a hash first and then the text; a label that matches none
                    // falls back to sort type 0.
                    int hashCode = text.hashCode();
                    if (hashCode == 811312792 && text.equals("")) {
                        sortType = 0;
                    } else if (hashCode == 811258015 && text.equals("")) {
                        sortType = 1;
                    } else if (hashCode == 670113888 && text.equals("")) {
                        sortType = 2;
                    } else {
                        sortType = 0;
                    }
                    // Picking the current ordering again sends no request, though the scroll still
                    // happens.
                    if (sortType != mSortType) {
                        mSortType = sortType;
                        loadReplies(true);
                    }
                });
    }

    /**
     * Builds the share row and the post row of the bottom sheet. The post row has copy, plus edit
     * and delete for the author, or report plus block or unblock for anyone else.
     */
    private void showActionDialog(boolean isSelf, boolean isBlock) {
        Context context = attachedContext;
        BBSBottomActionDialogFragment.OnActionClickListener onActionClickListener = (dialog, view, actionItem) -> {
            // The sheet opens before the post has loaded; every action needs the post.
            if (mPostMainFloor == null) {
                dialog.dismiss();
                return;
            }
            // Actions are chosen by the item's label text, so a label not listed here only
            // dismisses the sheet.
            switch (actionItem.label) {
                case "微信好友":
                    AppHelper.shareThread(context, threadId, Wechat.NAME, mPostMainFloor);
                    break;
                case "朋友圈":
                    AppHelper.shareThread(context, threadId, WechatMoments.NAME, mPostMainFloor);
                    break;
                case "QQ好友":
                    AppHelper.shareThread(context, threadId, QQ.NAME, mPostMainFloor);
                    break;
                case "QQ空间":
                    AppHelper.shareThread(context, threadId, QZone.NAME, mPostMainFloor);
                    break;
                case "复制链接":
                    // The link is built from the thread id and the forum id of the loaded post.
                    String link = AppHelper.getThreadUrl(threadId, mPostMainFloor.getFid());
                    //noinspection deprecation
                    ClipboardManager clipboard = (ClipboardManager) TcmApplication.instance.getSystemService(Context.CLIPBOARD_SERVICE);
                    // If the clipboard service is null, nothing is copied and no toast is shown.
                    if (clipboard != null) {
                        clipboard.setText(link);
                        ToastUtils.show("已复制到剪贴板");
                    }
                    break;
                case "新浪微博":
                    AppHelper.shareThread(context, threadId, SinaWeibo.NAME, mPostMainFloor);
                    break;
                case "编辑":
                    // Post type 2 cannot be edited; any other type opens the editor with the
                    // current subject, sort options, message, pid and image flag.
                    if (mPostType != 2) {
                        AppHelper.openPostEditor(context, mPostMainFloor.getSubject(), mPostMainFloor.getSortOptionList(), mPostMainFloor.getMessage(), threadId, mPostMainFloor.getPid(), mPostType, mImgHide);
                    } else {
                        ToastUtils.show("投票帖不能编辑，如有需要请联系管理员");
                    }
                    break;
                case "删除":
                    deleteFloor(threadId, mPostMainFloor.getPid());
                    break;
                case "举报":
                    // Reporting needs a login; without an access token the user is sent to login,
                    // and the return skips the dismiss below, so the sheet stays open.
                    if (AppPrefs.getAccessToken().isEmpty()) {
                        ToastUtils.show(R.string.need_login);
                        LoginCheckPhoneActivity.start(context, true);
                        return;
                    }
                    CommunityPostReportActivity.start(context, threadId, mPostMainFloor.getFid(), mPostMainFloor.getPid());
                    break;
                case "拉黑该用户":
                    // Blocking has the same login check and early return as reporting.
                    if (AppPrefs.getAccessToken().isEmpty()) {
                        ToastUtils.show(R.string.need_login);
                        LoginCheckPhoneActivity.start(context, true);
                        return;
                    }
                    ImageLoader.showBlockUserDialog(getChildFragmentManager(), mPostMainFloor.getAuthor(), mPostMainFloor.getAuthorid(), null);
                    break;
                case "取消拉黑":
                    ImageLoader.unblockUser(context, mPostMainFloor.getAuthorid(), null);
                    break;
            }
            // The sheet is dismissed after every label except the two login early returns.
            dialog.dismiss();
        };
        ArrayList<BBSBottomActionDialogFragment.ActionItem> shareActions = new ArrayList<>();
        shareActions.add(new BBSBottomActionDialogFragment.ActionItem(R.drawable.ic_action_wechat, ""));
        shareActions.add(new BBSBottomActionDialogFragment.ActionItem(R.drawable.ic_action_moments, ""));
        shareActions.add(new BBSBottomActionDialogFragment.ActionItem(R.drawable.ic_action_weibo, ""));
        shareActions.add(new BBSBottomActionDialogFragment.ActionItem(R.drawable.ic_action_qq, ""));
        shareActions.add(new BBSBottomActionDialogFragment.ActionItem(R.drawable.ic_action_qzone, ""));

        ArrayList<BBSBottomActionDialogFragment.ActionItem> postActions = new ArrayList<>();
        postActions.add(new BBSBottomActionDialogFragment.ActionItem(R.drawable.ic_action_copy, ""));
        if (isSelf) {
            postActions.add(new BBSBottomActionDialogFragment.ActionItem(R.drawable.ic_action_edit, ""));
            postActions.add(new BBSBottomActionDialogFragment.ActionItem(R.drawable.ic_action_delete, ""));
        } else {
            postActions.add(new BBSBottomActionDialogFragment.ActionItem(R.drawable.ic_action_report, ""));
            if (isBlock) {
                postActions.add(new BBSBottomActionDialogFragment.ActionItem(R.drawable.ic_action_unblock, ""));
            } else {
                postActions.add(new BBSBottomActionDialogFragment.ActionItem(R.drawable.ic_action_block, ""));
            }
        }

        BBSBottomActionDialogFragment.newInstance(
                getChildFragmentManager(),
                shareActions,
                postActions,
                null,
                onActionClickListener
        );
    }

    /**
     * Asks for confirmation first. Only a confirmed choice sends the delete request, which runs
     * through DialogTransformer, and DeletePostCallback handles the result.
     */
    private void deleteFloor(int threadId, int pid) {
        // The attached context is cast to Activity and FragmentActivity, so this fragment must be
        // hosted by a FragmentActivity.
        Context context = attachedContext;
        ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        dialog.messageColor = 0;
        dialog.message = "确认删除此帖子?";
        dialog.leftButtonColor = 0;
        dialog.leftButtonText = "";
        dialog.rightButtonColor = 0;
        dialog.rightButtonText = "";
        dialog.listener = (confirmDialog, isCancel) -> {
            if (!isCancel) {
                BbsApi.getApiService(context)
                        .delete("thread", threadId, pid)
                        .compose(new DialogTransformer((Activity) context))
                        .subscribe(new DeletePostCallback(this, context));
            }
        };
        AppHelper.showDialog((FragmentActivity) context, dialog, "deletePost");
    }

    /**
     * Fetches the post for the thread and detail source. On error the refresh spinner stops and an
     * error page covers the screen. On success a jump post opens its link; otherwise the fields,
     * headers, like button and gifts are filled, and replies are loaded when the count is
     * positive.
     */
    public final void loadPostDetail() {
        BbsApi.getApiService(getActivity())
                .getPostDetail(threadId, mDetailSource)
                .subscribe(new NetSubscriber() {
                    @Override
                    public void onError(int code, String msg) {
                        rvReplies.refreshComplete(0);
                        showErrorView(code);
                    }

                    @Override
                    @SuppressLint("")
                    public void onNext(Object data) {
                        PostMainFloorBean bean = (PostMainFloorBean) data;
                        mPostMainFloor = bean;
                        // A jump post opens its link and finishes the host activity, so none of
                        // the view setup below runs.
                        if (mPostMainFloor.isJump()) {
                            CommonActivity.openUrl(getContext(), bean.getJump_link());
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        } else {
                            mImgHide = bean.isImgHide();
                            mPostType = bean.getPostType();
                            notifyStart();
                            mMainPostView.setData(bean);
                            // Gift info comes from a separate request and is set on the main post
                            // view whenever it returns, independent of the reply load.
                            BbsApi.getApiService(getActivity()).getPostGifts(threadId).subscribe(new NetSubscriber() {
                                @Override
                                public void onNext(Object gifts) {
                                    mMainPostView.setGiftInfo((PostGiftsInfo) gifts);
                                }
                            });
                            mAdapter.setSelectedPosition(bean.getAuthorid());

                            updateLikeView(bean);
                            // A new like listener is set on every load so that it acts on the
                            // latest post bean.
                            tvLike.setOnClickListener(new PraiseClickListener(PostDetailFragment.this, bean));
                            UserStageLoader.INSTANCE.loadStage(bean.getAuthorid());

                            // With no replies, the header shows the empty message and hides the
                            // sort buttons; otherwise it does the reverse and the reply button
                            // shows the count.
                            if (mPostMainFloor.getReplies() == 0) {
                                header.findViewById(R.id.ll_no_reply).setVisibility(View.VISIBLE);
                                header.findViewById(R.id.ll_sort_buttons).setVisibility(View.GONE);
                            } else {
                                header.findViewById(R.id.ll_no_reply).setVisibility(View.GONE);
                                header.findViewById(R.id.ll_sort_buttons).setVisibility(View.VISIBLE);

                                // 回复数量
                                String format;
                                int replyCount = mPostMainFloor.getReplies();
                                // The reply button text is built from the count only when the
                                // count is positive.
                                if (replyCount > 0) {
                                    format = "" + replyCount;
                                } else {
                                    format = "";
                                }
                                tvReply.setText(format + "");
                            }

                            TextView tvLzCount = header.findViewById(R.id.tv_show_lz_only);
                            // In sort type 2 the count label gets fixed text instead of the total
                            // reply count.
                            if (mSortType == 2) {
                                tvLzCount.setText("");
                            } else {
                                tvLzCount.setText("" + mPostMainFloor.getReplies());
                            }
                            // A successful load hides any error page and drops the reference, so
                            // the next failure inflates a fresh one.
                            if (mErrorView != null) {
                                mErrorView.setVisibility(View.GONE);
                                mErrorView = null;
                            }
                            // Without replies the refresh is finished here with 1; otherwise
                            // loadReplies finishes it once its page arrives.
                            if (mPostMainFloor.getReplies() > 0) {
                                loadReplies(true);
                            } else {
                                rvReplies.refreshComplete(1);
                            }
                            // The flag is cleared before the click so later reloads do not open
                            // the reply screen again.
                            if (mOpenReplyActivity) {
                                mOpenReplyActivity = false;
                                tvReply.performClick();
                            }
                            if (!mPostMainFloor.getSortOptionList().isEmpty()) {
                                notifyResume();
                            }
                            super.onNext(data);
                        }
                    }
                });
    }

    /**
     * Adds an error page over the whole activity content only once. While mErrorView is set, later
     * errors keep the first page and its code.
     */
    private void showErrorView(int code) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mErrorView == null) {
            mErrorView = LayoutInflater.from(getContext()).inflate(R.layout.error_page, null, false);
            // Network or server errors show the network image and retry when tapped; other codes
            // show the server image and close the screen when tapped.
            boolean isNetErr = ApiSubscriber.isNetWorkOrServerError(code);
            mErrorView.findViewById(R.id.iv_server_error).setVisibility(isNetErr ? View.GONE : View.VISIBLE);
            mErrorView.findViewById(R.id.iv_net_error).setVisibility(isNetErr ? View.VISIBLE : View.GONE);
            mErrorView.setOnClickListener(v -> onErrorRetryClick(isNetErr, v));
            mErrorView.findViewById(R.id.btn_top_back).setOnClickListener(this::onBackClick);
            ((TextView) mErrorView.findViewById(R.id.tv_tip)).setText("Code: " + code);
            if (getActivity() != null) {
                getActivity().addContentView(mErrorView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                ));
            }
        }
    }

    /**
     * Scrolls the reply list to adapter position 2. After a sort change it checks the layout
     * manager, records 2 as the controller's last position and uses scrollIntoView; after the
     * first reply page it uses scrollToPosition. Both are posted, so they run later on the main
     * thread after the current work.
     */
    public final void scrollToFloor(boolean afterLoaded) {
        if (afterLoaded) {
            ScrollController controller = mScrollController;
            if (!(controller.recyclerView.getLayoutManager() instanceof LinearLayoutManager)
                    || ((LinearLayoutManager) controller.recyclerView.getLayoutManager()).getOrientation() != LinearLayoutManager.VERTICAL) {
                // Thrown for any other layout manager or a horizontal one; onViewCreated installs
                // a vertical one.
                throw new RuntimeException("RecyclerView need VERTICAL LinearLayoutManager");
            }
            controller.lastPosition = 2;
            controller.recyclerView.post(() -> controller.scrollIntoView(2));
        } else {
            ScrollController controller = mScrollController;
            controller.recyclerView.post(() -> controller.scrollToPosition(2));
        }
    }

    /**
     * 更新主楼的点赞状态
     */
    public final void updateLikeView(PostMainFloorBean post) {
        // A like count of 0 or less leaves the text empty; positive counts are formatted by
        // ImageLoader.formatCount.
        String likeNum = "";
        if (post.getLike() > 0) {
            likeNum = ImageLoader.formatCount(post.getLike());
        }
        tvLike.setText(likeNum);
        int colorId;
        int drawableId;
        // Praised posts get the toolbar tint and the checked icon above the text; other posts get
        // the normal color and icon.
        if (post.hasPraised()) {
            colorId = R.color.toolbar_tint;
            drawableId = R.drawable.ic_like_checked;
        } else {
            colorId = R.color.color_like_normal;
            drawableId = R.drawable.ic_like_normal;
        }
        tvLike.setTextColor(getResources().getColor(colorId));
        tvLike.setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0);
    }

    public void onBackClick(View view) {
        getActivity().finish();
    }

    /**
     * Network or server errors retry the detail load; any other code closes the screen.
     */
    public void onErrorRetryClick(boolean isNetErr, View v) {
        if (isNetErr) {
            loadPostDetail();
        } else {
            getActivity().finish();
        }
    }

    /**
     * Requests page mPageIndex of ten replies with the current sort type. A refresh restarts at
     * page 1 and turns load-more back on before sending the request.
     */
    public final void loadReplies(boolean isRefresh) {
        if (isRefresh) {
            mPageIndex = 1;
            rvReplies.setLoadMoreEnabled(true);
        }
        BbsApi.getApiService(getActivity())
                .getPostReplies(threadId, mPageIndex, 10, mSortType)
                .subscribe(new NetSubscriber() {
                    @Override
                    public void onError(int code, String msg) {
                        rvReplies.refreshComplete(0);
                        super.onError(code, msg);
                    }

                    @Override
                    @SuppressLint("")
                    public void onNext(Object data) {
                        // Author stage info is requested for each reply by its author id before
                        // the list is shown.
                        List<PostReplyBean> list = (List) data;
                        UserStageLoader.INSTANCE.loadSimpleInfos(list, item -> String.valueOf(item.getAuthorid()));
                        setReplies(isRefresh, list);
                        // The first page loaded performs the one-time scroll requested by the
                        // launch intent.
                        if (mScrollToReplyFloor) {
                            mScrollToReplyFloor = false;
                            scrollToFloor(false);
                        }
                        // refreshComplete gets the page size, and the page index advances only
                        // after a success, so a failed page is requested again on the next
                        // load-more.
                        rvReplies.refreshComplete(list.size());
                        mPageIndex++;
                        super.onNext(data);
                    }
                });
    }


    /**
     * An empty page turns off load-more until the next refresh. A refresh replaces the items,
     * while a later page is appended, and then the whole list is redrawn.
     */
    public final void setReplies(boolean isRefresh, List<PostReplyBean> list) {
        if (list.isEmpty()) {
            rvReplies.setLoadMoreEnabled(false);
        }
        if (isRefresh) {
            mAdapter.items.clear();
        }
        mAdapter.items.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    public final void notifyResume() {
    }

    public final void notifyStart() {
    }
}
