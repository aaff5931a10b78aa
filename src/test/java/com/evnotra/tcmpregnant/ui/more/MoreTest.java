/*
 * Tests the more tab and its settings pages against a backend started by each test and stopped in
 * the @After method. Scenarios are built through the server itself: login signs an account in on
 * the device, and call makes a server request as a given uid. openMore seeds two users' posts,
 * replies and a like before opening the tab; tests then wait for the fragment's lists, badges and
 * dialogs to fill in. Avatar uploads, renaming, settings links, the notification prompt and list
 * refresh each drive one screen and confirm the result on the server.
 */
package com.evnotra.tcmpregnant.ui.more;

import static com.evnotra.tcmpregnant.ui.home.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.common.TcmApplication;
import com.evnotra.tcmpregnant.ui.home.Backend;
import com.evnotra.tcmpregnant.ui.login.LoginCheckPhoneActivity;
import com.evnotra.tcmpregnant.ui.other.CommonActivity;
import com.evnotra.tcmpregnant.ui.other.MainActivity;
import com.evnotra.tcmpregnant.ui.other.NotifyPermissionGuideActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.http.api.UrlConfig;
import stubs.server.BackendServer;
import support.res.ImageLoader;

/** The "more" tab of a user who posted, replied and liked, and its settings pages. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {
    BackendServer server;

    @After
    public void stop() {
        // Each test must set server, directly or through openMore, before this runs.
        server.stop();
    }

    /** Signs uid's new account in on the device. */
    public static int login(BackendServer server, String phone, String name) {
        int uid = server.addUser(phone, "pw", name);
        // Saving the server's token for uid makes the app act as that user from here on.
        ImageLoader.saveLoginInfo(server.login(uid), uid, 5);
        return uid;
    }

    /** The data of a server call made as uid. */
    public static JsonElement call(BackendServer server, int uid, String path, String query) throws Exception {
        // A token for uid is fetched on each call, so every request is made as that user; query is
        // appended after it.
        URL url = new URL(server.url() + "restful/" + path + ".json?access_token=" + server.login(uid) + "&" + query);
        try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject().get("data");
        }
    }

    /** alice wrote a post that bob answered, replied to bob's post and liked it; the app opens her "more" tab. */
    MoreFragment openMore() throws Exception {
        server = Backend.start();
        int bob = server.addUser("13900000002", "pw", "bob");
        int alice = login(server, "13900000001", "alice");
        Backend.post(server, alice, "alice post");
        Backend.post(server, bob, "bob post");
        // Each user has only one thread here, so element 0 of user_threads is that thread's tid.
        int bobTid = call(server, bob, "thread/user_threads", "uid=" + bob).getAsJsonArray().get(0).getAsJsonObject().get("tid").getAsInt();
        int aliceTid = call(server, alice, "thread/user_threads", "uid=" + alice).getAsJsonArray().get(0).getAsJsonObject().get("tid").getAsInt();
        // After these calls alice has one post, one reply and one like, and bob has replied to her
        // post.
        call(server, alice, "thread/reply", "tid=" + bobTid + "&content=nice");
        call(server, alice, "thread/praise", "tid=" + bobTid);
        call(server, bob, "thread/reply", "tid=" + aliceTid + "&content=thanks");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for the unread counts before tapping more lets the tab draw its badges from
        // loaded data.
        waitFor(() -> TcmApplication.noticeCache.getUnreadCounts() != null);
        main.rbMore.performClick();
        // A non-null tvUserName shows the fragment's views have been bound.
        waitFor(() -> main.moreFragment != null && main.moreFragment.tvUserName != null);
        return main.moreFragment;
    }

    static boolean badge(MoreFragment more, int tab) {
        return more.tlMore.getTabAt(tab).customView.findViewById(R.id.tv_badge).getVisibility() == View.VISIBLE;
    }

    @Test
    public void moreTabShowsProfileListsAndBadges() throws Exception {
        // A static flag left true by another test would keep the red point shown and spoil the
        // final check.
        app.leancloud.chat.ChatHelper.hasUnreadChat = false; // no unread chat left by an earlier test
        MoreFragment more = openMore();
        MainActivity main = (MainActivity) more.getActivity();
        // The red point and badge 0 start visible because of the activity seeded in openMore.
        assertEquals(View.VISIBLE, main.viewRedPoint.getVisibility());
        waitFor(() -> "alice".contentEquals(more.tvUserName.getText()));
        assertTrue(badge(more, 0));
        waitFor(() -> more.pagerAdapter.publishFragment.adapter.items.size() == 1);
        waitFor(() -> more.pagerAdapter.replyFragment.adapter.items.size() == 1);
        // Page 3 holds the like list; moving away from page 0 marks its badge as seen and hides
        // it.
        more.vpMore.setCurrentItem(3);
        assertTrue(!badge(more, 0));
        waitFor(() -> more.pagerAdapter.likeFragment != null && more.pagerAdapter.likeFragment.adapter != null
                && more.pagerAdapter.likeFragment.adapter.items.size() == 1);
        assertEquals("bob post", more.pagerAdapter.likeFragment.adapter.items.get(0).getSubject());
        main.rbBbs.performClick(); // leaving "more" with every badge seen clears the red point
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, main.viewRedPoint.getVisibility());
    }

    @Test
    public void pickedAvatarIsUploaded() throws Exception {
        MoreFragment more = openMore();
        File image = File.createTempFile("avatar", ".png");
        // A few bytes are enough; the test checks only that the upload succeeds and the server
        // records an avatar.
        Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // butterknife's debounce flag is static, and an earlier click in the same process can
        // leave it off until the main looper runs. That would swallow this tap, so reflection
        // switches it back on.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        more.ivHead.performClick();
        Activity main = more.getActivity();
        // The picker's launch intent is answered with a single picked file, wrapped by
        // PictureSelector.putIntentResult.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(Collections.singletonList(new LocalMedia(image.getPath()))));
        waitFor(() -> "头像上传成功!".equals(ShadowToast.getTextOfLatestToast()));
        String avatar = call(server, app.share.AppPrefs.getUid(), "user/info", "").getAsJsonObject().get("avatar").getAsString();
        assertTrue(avatar.length() > 0);
    }

    @Test
    public void nicknameIsCheckedThenSaved() throws Exception {
        server = Backend.start();
        int alice = login(server, "13900000001", "alice");
        Context context = RuntimeEnvironment.getApplication();
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, new Intent(context, CommonActivity.class)
                .putExtra("clas", UpdateUserNameFragment.class).putExtra("oldUserName", "alice")).setup().get();
        // CommonActivity builds the fragment class named in the clas extra and exposes it as
        // contentFragment.
        UpdateUserNameFragment fragment = (UpdateUserNameFragment) activity.contentFragment;
        assertEquals("alice", fragment.etUserName.getText().toString());
        fragment.etUserName.setText("ab");
        // The title view takes this page's submit tap. Two characters fall below the 3 to 12
        // range, so only a toast follows.
        fragment.toolbarHelper.titleView.performClick();
        assertEquals("请输入3～12个字", ShadowToast.getTextOfLatestToast());
        fragment.etUserName.setText("alice2");
        fragment.toolbarHelper.titleView.performClick();
        waitFor(activity::isFinishing);
        // The new name is returned to the caller in the result intent and also saved on the
        // server.
        assertEquals("alice2", shadowOf(activity).getResultIntent().getStringExtra("username"));
        assertEquals("alice2", call(server, alice, "user/info", "").getAsJsonObject().get("username").getAsString());
    }

    @Test
    public void settingsOpenPagesAndChangeAccount() throws Exception {
        server = Backend.start();
        login(server, "13900000001", "alice");
        Context context = RuntimeEnvironment.getApplication();
        CommonActivity activity = Robolectric.buildActivity(CommonActivity.class, new Intent(context, CommonActivity.class)
                .putExtra("clas", SettingFragment.class)).setup().get();
        SettingFragment fragment = (SettingFragment) activity.contentFragment;
        assertTrue(fragment.tvVersion.getText().toString().startsWith("v "));
        fragment.getView().findViewById(R.id.tv_privacyAgreement).performClick();
        assertEquals(UrlConfig.privacyAgreementUrl, shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        // Idling between taps lets butterknife's debounce re-enable clicks, so the change-account
        // tap is handled.
        ShadowLooper.idleMainLooper();
        fragment.getView().findViewById(R.id.tv_changeAccount).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(LoginCheckPhoneActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationPromptOpensGuide() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Notifications disabled on the device make the more tab offer the NotificationDialog.
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        MoreFragment more = openMore();
        Activity main = more.getActivity();
        // The dialog sits in the fragment's parent manager, and its view must exist before its
        // button can be read.
        waitFor(() -> more.getParentFragmentManager().findFragmentByTag("NotificationDialog") != null
                && more.getParentFragmentManager().findFragmentByTag("NotificationDialog").getView() != null);
        View dialog = more.getParentFragmentManager().findFragmentByTag("NotificationDialog").getView();
        assertEquals("去设置", ((TextView) dialog.findViewById(R.id.btnPositive)).getText().toString());
        dialog.findViewById(R.id.btnPositive).performClick();
        assertEquals(NotifyPermissionGuideActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // opened again within the week, the tab reads the stored time and does not ask again.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        again.rbMore.performClick();
        waitFor(() -> again.moreFragment != null && again.moreFragment.tvUserName != null);
        ShadowLooper.idleMainLooper();
        assertEquals(null, again.getSupportFragmentManager().findFragmentByTag("NotificationDialog"));
    }

    /** After her only post and reply are deleted, pulling the lists down empties them. */
    @Test
    public void listsRefreshToEmpty() throws Exception {
        MoreFragment more = openMore();
        int alice = app.share.AppPrefs.getUid();
        PublishFragment posts = more.pagerAdapter.publishFragment;
        ReplyFragment replies = more.pagerAdapter.replyFragment;
        waitFor(() -> posts.adapter.items.size() == 1 && replies.adapter.items.size() == 1);
        // A reply is deleted as kind post with its tid and pid, a whole thread as kind thread with
        // its tid.
        call(server, alice, "thread/delete", "kind=post&tid=" + replies.adapter.items.get(0).tid + "&pid=" + replies.adapter.items.get(0).pid);
        call(server, alice, "thread/delete", "kind=thread&tid=" + posts.adapter.items.get(0).getTid());
        // Refreshing reloads both lists from the server, which now returns none, so each shows its
        // empty view.
        posts.recyclerView.refresh();
        replies.recyclerView.refresh();
        waitFor(() -> posts.adapter.items.isEmpty() && replies.adapter.items.isEmpty());
        assertEquals(View.VISIBLE, replies.emptyView.getVisibility());
        assertEquals(View.VISIBLE, posts.emptyView.getVisibility());
    }

    /** The device's saved upload parameters serve a second change, after a switch of account too. */
    @Test
    public void avatarChangesTwice() throws Exception {
        server = Backend.start();
        // Clearing the config prefs means the first upload must obtain parameters and the second
        // runs on the saved ones.
        app.share.AppPrefs.getConfigPrefs().edit().clear().commit(); // no upload parameters an earlier test saved
        int alice = login(server, "13900000001", "alice");
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        String[] avatars = new String[2];
        for (int i = 0; i < 2; i++) {
            // Round 0 uploads as alice; round 1 signs bob in first, so the saved parameters serve
            // a different account.
            int uid = i == 0 ? alice : login(server, "13900000002", "bob");
            File image = File.createTempFile("avatar", ".png");
            // The third byte is the round number, so the stored file can be matched to the upload
            // that sent it.
            Files.write(image.toPath(), new byte[]{1, 2, (byte) i});
            // Resetting toasts makes the wait below see only this round's toast, not the previous
            // round's.
            ShadowToast.reset();
            app.share.AvatarLoader.INSTANCE.uploadAvatar(a, image.getPath(), true);
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("头像上传成功!", ShadowToast.getTextOfLatestToast());
            avatars[i] = call(server, uid, "user/account", "").getAsJsonObject().get("avatar").getAsString();
            assertEquals(i, server.file(avatars[i])[2]); // the account's avatar is the file it just sent
        }
        // Bob's upload must not change alice's avatar.
        assertEquals(avatars[0], call(server, alice, "user/account", "").getAsJsonObject().get("avatar").getAsString());
    }

    /** A new account is offered the rename entry (the name's end icon). */
    @Test
    public void newAccountMayRename() throws Exception {
        MoreFragment more = openMore();
        waitFor(() -> more.userInfo != null);
        // Index 2 of the relative compound drawables is the end drawable, the rename icon.
        assertTrue(more.tvUserName.getCompoundDrawablesRelative()[2] != null);
    }
}
