/*
 * Exercises the post detail and reply detail screens against PostServer, which holds a
 * BackendServer with an author and a reader user, makes threads and replies, switches the
 * logged-in user and opens screens. setUp makes a fresh PostServer for each test and tearDown
 * stops it. Each test first builds its data on the server, logs one user in, opens the screen,
 * then acts on views or fields directly. Loads and posts run asynchronously, so every check on
 * their result waits with waitFor before it asserts on the views or on what the server recorded.
 */
package com.evnotra.tcmpregnant.ui.bbs.detail;

import static com.evnotra.tcmpregnant.ui.home.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.evnotra.tcmpregnant.entity.AllPostTagBean;
import com.evnotra.tcmpregnant.entity.PostReplyBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.evnotra.tcmpregnant.ui.login.LoginCheckPhoneActivity;
import com.evnotra.tcmpregnant.ui.more.FavoriteListActivity;
import com.evnotra.tcmpregnant.ui.other.CommonActivity;
import com.evnotra.tcmpregnant.ui.other.imagebrower.ImageBrowerActivity;
import com.evnotra.tcmpregnant.widget.alert.ConfirmDialogFragment;
import com.evnotra.tcmpregnant.widget.dialog.BBSBottomActionDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import app.dialog.ActionSheetDialog;
import app.feature.bbs.ui.DeleteReplyCallback;
import app.http.api.BbsApi;
import app.http.api.UrlConfig;
import app.share.AppPrefs;

/** One test per job, on posts with several pages of replies made on the replacement. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest {
    PostServer s;

    @Before
    public void setUp() throws Exception {
        // A new PostServer per test, so threads, replies, logins and events never carry over.
        s = new PostServer();
    }

    @After
    public void tearDown() {
        s.stop();
    }

    /** Job 1: the main floor, the replies a page at a time, refresh, and the error page. */
    @Test
    public void readsPostAndReplies() throws Exception {
        // Arguments are subject, message and vote options; null gives a post without a vote, and
        // the [img] tag adds a picture to the main floor.
        int tid = s.thread("subject one", "hello [img]http://127.0.0.1/a.png[/img]", null);
        // Twelve replies make two pages: ten on the first, two on the second.
        for (int i = 0; i < 12; i++) s.reply(s.reader, tid, 0, "reply number " + i);
        s.login(s.reader);
        PostDetailFragment f = PostServer.openPost(tid);
        assertEquals("subject one", f.mMainPostView.tvSubject.getText().toString());
        // At least two children: the text and the picture from the [img] tag.
        assertTrue(f.mMainPostView.tcvMain.getChildCount() >= 2);
        waitFor(() -> f.mAdapter.items.size() == 10);
        // false asks for the next page, which is appended, so ten becomes twelve.
        f.loadReplies(false);
        waitFor(() -> f.mAdapter.items.size() == 12);
        // A refresh reloads the first page only, back to ten items.
        f.rvReplies.refresh();
        waitFor(() -> f.mAdapter.items.size() == 10);
        assertNull(f.mErrorView);
        // tid + 100 names no thread, so the screen shows its error view.
        assertNotNull(PostServer.openPost(tid + 100).mErrorView);
        // The extra pair sets topic_id 1 on the post, whose title the server gives as "Topic one".
        int topicTid = com.evnotra.tcmpregnant.ui.home.Backend.post(s.server, s.author, "topic post", "topic_id", 1);
        assertEquals("Topic one", PostServer.openPost(topicTid).mMainPostView.tvTopicTitle.getText().toString());
    }

    /** Job 2: like, unlike, the rollback on refusal, the login prompt, and the author's likers list. */
    @Test
    public void likesPost() throws Exception {
        int tid = s.thread("likes", "text", null);
        s.login(s.reader);
        PostDetailFragment f = PostServer.openPost(tid);
        f.tvLike.performClick();
        // The first tap likes and the second unlikes; each is checked on the server.
        waitFor(() -> s.detailLike(s.reader, tid) == 1);
        assertEquals("1", f.tvLike.getText().toString());
        f.tvLike.performClick();
        waitFor(() -> s.detailLike(s.reader, tid) == 0);
        // The reader likes directly through the API, so the app's view is stale and its next tap
        // is refused by the server.
        s.call(s.reader, "thread/praise", s.body(tid)); // liked elsewhere: the server refuses the next like
        f.tvLike.performClick();
        // After the refusal the floor's count and praised flag are rolled back to 0 and false.
        waitFor(() -> f.mPostMainFloor.getLike() == 0 && !f.mPostMainFloor.hasPraised());
        // A count of zero shows as empty text, not "0".
        assertEquals("", f.tvLike.getText().toString());
        // login(0) leaves no one logged in, so the next tap opens the login screen instead of
        // liking.
        s.login(0);
        f.tvLike.performClick();
        assertEquals(LoginCheckPhoneActivity.class.getName(), shadowOf(f.getActivity()).getNextStartedActivity().getComponent().getClassName());
        s.login(s.author);
        PostDetailFragment mine = PostServer.openPost(tid);
        // For the post's own author, the like button opens the list of likers instead of liking.
        mine.tvLike.performClick();
        Intent likers = shadowOf(mine.getActivity()).getNextStartedActivity();
        assertEquals(FavoriteListActivity.class.getName(), likers.getComponent().getClassName());
        FavoriteListActivity list = Robolectric.buildActivity(FavoriteListActivity.class, likers).setup().get();
        waitFor(() -> list.adapter.getItemCount() == 1);
        // The reader's earlier like, refused in the app, is the one the list shows.
        assertEquals("reader", list.adapter.getItem(0).getUname());
    }

    /** Job 3: a vote shows the bars and reaches the server. */
    @Test
    public void votes() throws Exception {
        // "yes,no" gives the post a vote with two options.
        int tid = s.thread("poll", "text", "yes,no");
        s.login(s.reader);
        PostDetailFragment f = PostServer.openPost(tid);
        // Measured and laid out by hand so the vote view's children have a size before the click.
        f.mMainPostView.voteView.measure(0, 0);
        f.mMainPostView.voteView.layout(0, 0, 500, 500);
        f.mMainPostView.voteView.getChildAt(1).performClick();
        // viewType 1 is the adapter's bar view, shown once a vote is made.
        assertEquals(1, f.mMainPostView.voteView.adapter.viewType);
        // The server records the reader's vote as id 2 after the tap on child 1.
        waitFor(() -> s.voteId(s.reader, tid) == 2);
    }

    /** Job 4: the author ticks a tag (at most three, counted) and it shows as a chip. */
    @Test
    public void editsTags() throws Exception {
        int tid = s.thread("tags", "text", null);
        s.login(s.author);
        // the tag dictionary the app saves at start
        AppPrefs.saveAllPostTags(new Gson().fromJson(s.call(s.author, "tag/all", null).get("data"), AllPostTagBean.class));
        PostDetailFragment f = PostServer.openPost(tid);
        PostTagsView tags = f.mMainPostView.postTagsView;
        assertEquals(View.VISIBLE, tags.getVisibility());
        waitFor(() -> tags.stageAdapter.getCount() > 0 && tags.problemAdapter.getCount() > 0);
        View box = tags.stageAdapter.getView(0, null, tags.gvStage);
        box.performClick(); // a tap ticks the box
        // One ticked tag shows as (1/3): one of the three allowed.
        assertEquals("(1/3)", tags.tvCount.getText().toString());
        // Binding the unticked tag into the same box view must not move the tick or change the
        // count.
        tags.stageAdapter.getView(1, box, tags.gvStage); // the box recycled for the unticked tag keeps the first ticked
        assertTrue(tags.stageAdapter.items.get(0).hasSelected());
        assertEquals("(1/3)", tags.tvCount.getText().toString());
        tags.btnCommit.performClick();
        waitFor(() -> tags.llClose.getVisibility() == View.VISIBLE);
        assertEquals(1, tags.closedAdapter.getItemCount());
        // The committed tag reached the server on the thread, with the id of the first stage tag.
        JsonArray sent = s.detail(s.author, tid).getAsJsonArray("thread_tags");
        assertEquals(1, sent.size());
        assertEquals(tags.stageAdapter.items.get(0).getId(), sent.get(0).getAsJsonObject().get("id").getAsInt());
    }

    /** Job 5: a reply with its sub-replies, paged, the order switch, and deleting one's own reply. */
    @Test
    public void replyDetail() throws Exception {
        int tid = s.thread("floors", "text", null);
        int floor = s.reply(s.reader, tid, 0, "the floor");
        // 22 children make two pages: 20 on the first, 2 on the second.
        for (int i = 0; i < 22; i++) s.reply(s.author, tid, floor, "child " + i);
        s.login(s.author);
        CommonActivity a = PostServer.open(PostReplyDetailFragment.createIntent(RuntimeEnvironment.getApplication(), tid, floor, true));
        PostReplyDetailFragment f = (PostReplyDetailFragment) a.contentFragment;
        waitFor(() -> f.adapter.items.size() == 20);
        // Saved to see that the order switch below changes the first item.
        int first = f.adapter.items.get(0).getPid();
        f.loadData(false);
        waitFor(() -> f.adapter.items.size() == 22);
        // The sort switch reloads from the first page in the other order, back to 20 items.
        f.headerView.findViewById(com.evnotra.tcmpregnant.R.id.tv_sort_style).performClick();
        waitFor(() -> f.adapter.items.size() == 20 && f.adapter.items.get(0).getPid() != first);
        // Builds a reply row bound to the first item, then runs the delete request with
        // DeleteReplyCallback on that row, the path that removes the item from the list.
        ReplyItemView row = (ReplyItemView) f.adapter.createCustomView(f.rvReplies, 1);
        f.adapter.bindItem(new ui.adapter.BaseRecyclerAdapter.RecyclerHolder(row), 0);
        BbsApi.getApiService(a).deleteReply("post", tid, f.adapter.items.get(0).getPid()).subscribe(new DeleteReplyCallback(row));
        waitFor(() -> f.adapter.items.size() == 19);
    }

    /** A failed load shows the empty page, a refresh that loads hides it; a reply ad shows its picture. */
    @Test
    public void replyDetailRecoversAndShowsAd() throws Exception {
        int tid = s.thread("floors", "text", null);
        int floor = s.reply(s.reader, tid, 0, "the floor");
        s.reply(s.author, tid, floor, "child");
        s.login(s.author);
        // Nothing listens on port 1 of localhost, so the first load fails and the empty page
        // shows.
        System.setProperty(UrlConfig.SERVER_PROPERTY, "http://127.0.0.1:1/");
        CommonActivity a = PostServer.open(PostReplyDetailFragment.createIntent(RuntimeEnvironment.getApplication(), tid, floor, true));
        PostReplyDetailFragment f = (PostReplyDetailFragment) a.contentFragment;
        waitFor(() -> f.flEmpty.getVisibility() == View.VISIBLE);
        // Restored before the refresh, so only the refresh load succeeds.
        System.setProperty(UrlConfig.SERVER_PROPERTY, s.server.url());
        f.rvReplies.refresh();
        waitFor(() -> f.adapter.items.size() == 1);
        assertEquals(View.GONE, f.flEmpty.getVisibility());

        PostReplyBean ad = f.adapter.items.get(0); // a reply ad: post_type 2 with its picture
        // post_type 2 makes getItemViewType return the ad view type, and the row uses image_url
        // and its size.
        ad.post_type = 2;
        ad.image_url = "http://127.0.0.1/ad.png";
        ad.image_width = 160;
        ad.image_height = 140;
        ReplyAdItemView row = (ReplyAdItemView) f.adapter.createCustomView(f.rvReplies, f.adapter.getItemViewType(0));
        f.adapter.bindItem(new ui.adapter.BaseRecyclerAdapter.RecyclerHolder(row), 0);
        // Glide's target tag is set on the image view only when a load has been started into it.
        assertNotNull(row.ivAd.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
    }

    /** Job 6: the sheet's items have hidden labels and do nothing; deleteFloor deletes after the confirmation. */
    @Test
    public void actionSheetAndDelete() throws Exception {
        int tid = s.thread("to delete", "text", null);
        s.login(s.author);
        PostDetailFragment f = PostServer.openPost(tid);
        f.toolbarHelper.findChildView(com.evnotra.tcmpregnant.R.id.btn_more).performClick();
        waitFor(() -> f.getChildFragmentManager().findFragmentByTag("BBSBottomActionDialogFragment") != null);
        BBSBottomActionDialogFragment sheet = (BBSBottomActionDialogFragment) f.getChildFragmentManager().findFragmentByTag("BBSBottomActionDialogFragment");
        waitFor(() -> sheet.getView() != null);
        // The sheet holds three actions, checked by count because their labels are all empty.
        assertEquals(3, sheet.action1List.size()); // copy link, edit, delete: all labelled ""
        // The third action only closes the sheet; the check below shows no delete confirmation
        // appears.
        sheet.getView().findViewWithTag(sheet.action1List.get(2)).performClick();
        waitFor(() -> f.getChildFragmentManager().findFragmentByTag("BBSBottomActionDialogFragment") == null);
        assertNull(f.getActivity().getSupportFragmentManager().findFragmentByTag("deletePost"));
        // deleteFloor is private, so it is called by reflection with the thread id and the main
        // floor's pid.
        Method delete = PostDetailFragment.class.getDeclaredMethod("deleteFloor", int.class, int.class);
        delete.setAccessible(true);
        delete.invoke(f, tid, f.mPostMainFloor.getPid());
        waitFor(() -> f.getActivity().getSupportFragmentManager().findFragmentByTag("deletePost") != null);
        ConfirmDialogFragment confirm = (ConfirmDialogFragment) f.getActivity().getSupportFragmentManager().findFragmentByTag("deletePost");
        // button1 is the dialog's positive button, which confirms the delete.
        confirm.getView().findViewById(android.R.id.button1).performClick();
        waitFor(() -> f.getActivity().isFinishing());
        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
        // Opening the deleted thread again shows the error view.
        assertNotNull(PostServer.openPost(tid).mErrorView);
    }

    /** Job 7: the post's gifts show; a tap opens the gift; paying is answered unpaid and the dialog shows the failure. */
    @Test
    public void sendsGift() throws Exception {
        int tid = s.thread("gift", "text", null);
        s.login(s.reader);
        PostDetailFragment f = PostServer.openPost(tid);
        // llGifts may still be null until the floor loads, hence the null check.
        waitFor(() -> f.mMainPostView.llGifts != null && f.mMainPostView.llGifts.getChildCount() == 1);
        f.mMainPostView.llGifts.getChildAt(0).performClick();
        waitFor(() -> f.getChildFragmentManager().findFragmentByTag("sendGift") != null);
        SendGiftBottomDialog dialog = (SendGiftBottomDialog) f.getChildFragmentManager().findFragmentByTag("sendGift");
        waitFor(() -> dialog.getView() != null);
        assertEquals("Flower", dialog.tvName.getText().toString());
        // The server answers the payment as unpaid, and the result sheet appears under an empty
        // tag.
        dialog.getView().findViewById(com.evnotra.tcmpregnant.R.id.tv_alipay).performClick();
        waitFor(() -> f.getActivity().getSupportFragmentManager().findFragmentByTag("") instanceof ActionSheetDialog);
        ActionSheetDialog result = (ActionSheetDialog) f.getActivity().getSupportFragmentManager().findFragmentByTag("");
        assertEquals("礼物没有送达", result.title);
        // One order was created on the server even though the gift was not delivered.
        assertEquals(1, s.server.orders().size());
    }

    /** Job 8: a post's image opens the image browser. */
    @Test
    public void opensImage() throws Exception {
        int tid = s.thread("image", "look [img]http://127.0.0.1/b.png[/img]", null);
        s.login(s.reader);
        PostDetailFragment f = PostServer.openPost(tid);
        ImageView image = f.mMainPostView.tcvMain.getImageViews().get(0);
        image.performClick();
        Intent browse = shadowOf((Activity) f.getActivity()).getNextStartedActivity();
        assertEquals(ImageBrowerActivity.class.getName(), browse.getComponent().getClassName());
        // The browser gets the picture's url as the first entry of "urls".
        assertEquals("http://127.0.0.1/b.png", browse.getStringArrayExtra("urls")[0]);
        assertNotNull(Robolectric.buildActivity(ImageBrowerActivity.class, browse).setup().get());
    }

    /** After a refresh the post's pictures are listed once for the image viewer. */
    @Test
    public void refreshListsImagesOnce() throws Exception {
        int tid = s.thread("image", "look [img]http://127.0.0.1/c.png[/img]", null);
        s.login(s.reader);
        PostDetailFragment f = PostServer.openPost(tid);
        // Kept to compare by identity: the refresh replaces the floor object.
        Object first = f.mPostMainFloor;
        f.rvReplies.refresh();
        waitFor(() -> f.mPostMainFloor != first);
        // One picture in the post means one image after the refresh, not one per load.
        assertEquals(1, f.mMainPostView.tcvMain.getImages().size());
    }

    /** The ask-doctor bar closed on two posts is saved closed for both. */
    @Test
    public void closedAskBarsAreSaved() throws Exception {
        int first = s.thread("ask one", "text", null);
        int second = s.thread("ask two", "text", null);
        s.login(s.author);
        PostServer.openPost(first).mMainPostView.ibClose.performClick();
        // Read after the first close, before the second close writes a new set.
        java.util.Set<String> stored = AppPrefs.getMachinePrefs().getStringSet("hiddeAskDoctorBarTidSet", null);
        PostServer.openPost(second).mMainPostView.ibClose.performClick();
        // the stored set edited in place would be equal to the new one, which is then never written to the file
        assertEquals(1, stored.size());
        // The prefs hold both tids after the second close.
        assertEquals(2, AppPrefs.getMachinePrefs().getStringSet("hiddeAskDoctorBarTidSet", null).size());
    }

    /** A real start brings the tag dictionary, so the author's tag editor offers tags. */
    @Test
    public void startBringsTagsForEditor() throws Exception {
        int tid = s.thread("tags", "text", null);
        s.login(s.author);
        AppPrefs.getMachinePrefs().edit().remove("AllPostTagBean").commit(); // AppPrefs keeps its prefs across tests
        // Starting the welcome screen fetches the tag dictionary and saves it in the machine
        // prefs.
        Robolectric.buildActivity(com.evnotra.tcmpregnant.ui.other.WelcomeActivity.class).setup();
        waitFor(() -> AppPrefs.getMachinePrefs().contains("AllPostTagBean"));
        PostTagsView tags = PostServer.openPost(tid).mMainPostView.postTagsView;
        waitFor(() -> tags.stageAdapter.getCount() > 0 && tags.problemAdapter.getCount() > 0);
    }

    /** A floor shows its sub-replies with their text. */
    @Test
    public void floorShowsSubReplyText() throws Exception {
        int tid = s.thread("floors", "text", null);
        // reply returns the new reply's pid, used here as the floor the answer goes under.
        s.reply(s.author, tid, s.reply(s.reader, tid, 0, "the floor"), "the answer");
        s.login(s.reader);
        PostDetailFragment f = PostServer.openPost(tid);
        waitFor(() -> f.mAdapter.items.size() == 1);
        // View type 1 is the reply row; binding item 0 fills it with the floor and its
        // sub-replies.
        ReplyItemView row = (ReplyItemView) f.mAdapter.createCustomView(f.rvReplies, 1);
        f.mAdapter.bindItem(new ui.adapter.BaseRecyclerAdapter.RecyclerHolder(row), 0);
        assertTrue(((android.widget.TextView) row.llReply.getChildAt(0)).getText().toString().contains("the answer"));
    }
}
