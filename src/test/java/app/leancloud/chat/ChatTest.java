/*
 * Tests the chat features end to end against a local backend server whose URL is set as a system
 * property before each test. Login goes through ImageLoader.saveLoginInfo and then waits until the
 * chat kit's current user id matches. After that, tests open conversations, drive the input bar,
 * the message list and the conversation list fragment, and use a second IM client as the peer.
 * Each test gets a fresh server and skips a different number of accounts before its own login.
 * Waits use Backend.waitFor for work off the main thread, or idle the main looper for posted work.
 */
package app.leancloud.chat;

import static com.evnotra.tcmpregnant.ui.home.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.leancloud.AVInstallation;
import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.event.LCIMMessageUpdatedEvent;
import cn.leancloud.im.v2.AVIMClient;
import cn.leancloud.im.v2.AVIMConversation;
import cn.leancloud.im.v2.AVIMException;
import cn.leancloud.im.v2.AVIMMessage;
import cn.leancloud.im.v2.callback.AVIMConversationCreatedCallback;
import cn.leancloud.im.v2.messages.AVIMAudioMessage;
import cn.leancloud.im.v2.messages.AVIMImageMessage;
import cn.leancloud.im.v2.messages.AVIMTextMessage;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.ui.leancloud.ConversationActivity;
import com.evnotra.tcmpregnant.ui.more.MessageFragment;
import com.evnotra.tcmpregnant.widget.chat.ChatView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import app.http.api.UrlConfig;
import app.share.AppPrefs;
import support.res.ImageLoader;
import de.greenrobot.event.EventBus;
import stubs.server.BackendServer;

/** Chat login, the conversation screen, the conversation list. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * A new server for each test, started on port 0 so a free port is picked.
     */
    BackendServer server;

    @Before
    public void start() throws Exception {
        server = new BackendServer().start(0);
        // Set before any request, so every app call in the test goes to this server.
        System.setProperty(UrlConfig.SERVER_PROPERTY, server.url());
        // Clearing here drops any token or cached chat credentials a previous test stored.
        AppPrefs.getConfigPrefs().edit().clear().commit(); // AppPrefs keeps its prefs across tests
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Job 1: after login the app fetches the chat credentials, caches them and opens the IM client. */
    @Test
    public void loginOpensChatClient() throws Exception {
        int uid = login(0);
        // The cached LeanCloudInfo JSON is expected to carry this uid once the credential fetch
        // finishes; the profile provider and saved installation then show the IM setup ran.
        waitFor(() -> AppPrefs.getConfigPrefs().getString("LeanCloudInfo", "").contains("\"uid\":" + uid));
        assertTrue(LCChatKit.getInstance().getProfileProvider() instanceof ChatProfileProvider);
        assertTrue(AVInstallation.getCurrentInstallation().saved);
    }

    /** Job 2: history, text, empty text, image, voice, a failed message sent again, the peer's reply. */
    @Test
    public void conversationSendsAndReceives() throws Exception {
        int me = login(1);
        AVIMClient peer = peer();
        // Creating the conversation starts ConversationActivity. The intent is taken from the
        // shadow application after idling, and its CONVERSATION_ID lets the peer open the same
        // conversation.
        ConversationActivity.createConversation(RuntimeEnvironment.getApplication(), LCChatKit.getInstance().getClient(),
                Integer.parseInt(peer.getClientId()));
        idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AVIMConversation theirs = peer.getConversation(intent.getStringExtra("CONVERSATION_ID"));
        theirs.sendMessage(text("hello"), null);
        idle();
        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        // The adapter must reach two items before the screen is used; index 0 is the peer's hello.
        waitFor(() -> activity.messageAdapter.getItemCount() == 2);
        assertEquals("hello", ChatHelper.getMessageText(activity.messageAdapter.getItem(0)));

        // Typing shows the send button; sending clears the field, so the button hides. The second,
        // empty click adds nothing, so the count only goes from 2 to 3.
        activity.inputBottomBar.contentView.setText("hi");
        assertEquals(View.VISIBLE, activity.inputBottomBar.sendButton.getVisibility());
        activity.inputBottomBar.sendButton.performClick();
        assertEquals(View.GONE, activity.inputBottomBar.sendButton.getVisibility());
        activity.inputBottomBar.sendButton.performClick(); // empty text: nothing is sent
        idle();
        assertEquals(3, activity.messageAdapter.getItemCount());

        // An empty file serves as the picked picture. The picker's result is sent back through
        // receiveResult with a PictureSelector result intent instead of going through a gallery.
        File picture = new File(activity.getCacheDir(), "p.jpg");
        assertTrue(picture.createNewFile());
        activity.inputBottomBar.actionButton.performClick();
        activity.inputBottomBar.pictureButton.performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(Collections.singletonList(new LocalMedia(picture.getPath()))));
        idle();

        // Marks RECORD_AUDIO as requested and granted, so the voice button goes straight to
        // recording instead of asking for the permission.
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        info.requestedPermissions = new String[]{Manifest.permission.RECORD_AUDIO};
        info.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED};
        activity.inputBottomBar.voiceButton.performClick();
        // A press held for two seconds of looper time and then released records and sends a voice
        // message, the item at index 4.
        touch(activity.inputBottomBar.recordButton, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        touch(activity.inputBottomBar.recordButton, MotionEvent.ACTION_UP);
        idle();

        // With this user's IM client closed, the next send fails; "again" is expected at index 5
        // with the failed status before the client is reopened.
        AVIMClient.getInstance(String.valueOf(me)).close(null);
        activity.inputBottomBar.keyboardButton.performClick();
        activity.inputBottomBar.contentView.setText("again");
        activity.inputBottomBar.sendButton.performClick();
        idle();
        AVIMMessage failed = activity.messageAdapter.getItem(5);
        assertEquals(AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed, failed.getMessageStatus());
        AVIMClient.getInstance(String.valueOf(me)).open(null);
        idle();
        // The peer's next message is updated while "again" still has no id; its row is refreshed.
        theirs.sendMessage(text("note"), null);
        idle();
        // Start of the last item-range change the adapter reports; -1 until one arrives.
        int[] changed = {-1};
        activity.messageAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count) {
                changed[0] = start;
            }
        });
        // Item 6 is the peer's note, so changed[0] equal to 6 shows the refresh hit that row.
        EventBus.getDefault().post(new LCIMMessageUpdatedEvent(activity.messageAdapter.getItem(6)));
        assertEquals(6, changed[0]);
        // Measuring and laying out at 480x4000 makes the list bind enough rows that the failed
        // message's ChatView is among its children.
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        activity.recyclerView.layout(0, 0, 480, 4000);
        ChatView row = null;
        // The row is found by identity with the failed message object, not by position.
        for (int i = 0; i < activity.recyclerView.getChildCount(); i++) {
            View child = activity.recyclerView.getChildAt(i);
            if (child instanceof ChatView && ((ChatView) child).message == failed) row = (ChatView) child;
        }
        assertNotNull(row);
        // Tapping the failed mark resends it; after idling, the same object is expected to be in
        // the Sent state.
        row.failedView.performClick();
        idle();

        theirs.sendMessage(text("bye"), null);
        idle();
        List<AVIMMessage> sent = activity.messageAdapter.items;
        assertEquals("hi", ((AVIMTextMessage) sent.get(2)).getText());
        assertTrue(sent.get(3) instanceof AVIMImageMessage);
        assertTrue(sent.get(4) instanceof AVIMAudioMessage);
        assertEquals(AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSent, failed.getMessageStatus());
        assertEquals("bye", ChatHelper.getMessageText(sent.get(7)));
        // The empty-text click sent nothing, so it is not among the four.
        assertEquals(4, theirs.getUnreadMessagesCount()); // hi, picture, voice, again
    }

    /** Job 3: the list shows the last message, its time and the unread mark; opening it marks it read. */
    @Test
    public void conversationListShowsUnread() throws Exception {
        login(4);
        AVIMClient peer = peer();
        // The peer creates a conversation with this user as its other member and sends ping from
        // the creation callback, so the list has one unread message when it loads.
        peer.createConversation(Collections.singletonList(LCChatKit.getInstance().getCurrentUserId()), null, null, false, true,
                new AVIMConversationCreatedCallback() {
                    @Override
                    public void done(AVIMConversation conversation, AVIMException e) {
                        conversation.sendMessage(text("ping"), null);
                    }
                });
        idle();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessageFragment fragment = new MessageFragment();
        // commitNow attaches the fragment at once, so its adapter and recycler view exist before
        // the wait starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor(() -> fragment.adapter.getItemCount() == 1 && fragment.recyclerView.getChildCount() > 0);
        View row = fragment.recyclerView.getChildAt(0);
        assertEquals("ping", ((TextView) row.findViewById(R.id.tv_message)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.unread_msg_number)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tv_time)).getText().length() > 0);

        // Clicking the row starts ConversationActivity; building it from that intent is expected
        // to clear the unread count, and after a reload the unread mark must be hidden.
        row.performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        Robolectric.buildActivity(ConversationActivity.class, intent).setup();
        waitFor(() -> fragment.adapter.getItem(0).getUnreadMessagesCount() == 0);
        fragment.loadConversations();
        waitFor(() -> fragment.recyclerView.getChildCount() > 0
                && fragment.recyclerView.getChildAt(0).findViewById(R.id.unread_msg_number).getVisibility() == View.GONE);
    }

    /** A login inside the app to another account (切换账号) moves chat to that account. */
    @Test
    public void loginToAnotherAccountSwitchesChat() throws Exception {
        login(6); // accounts the other tests' chat logins did not use
        // A second account is logged in the same way while chat is still signed in as the first;
        // the wait passes only once the chat kit's current user becomes the new uid.
        int other = server.addUser("13600000000", "pw", null);
        ImageLoader.saveLoginInfo(server.login(other), other, 5);
        waitFor(() -> String.valueOf(other).equals(LCChatKit.getInstance().getCurrentUserId()));
    }

    /** Registers skip unused accounts, then one that the app logs in to the backend and to chat. */
    int login(int skip) throws Exception {
        // Each skipped account gets its own phone from the loop index; the account used always has
        // the phone 13800000000 and is added after the skipped ones.
        for (int i = 0; i < skip; i++) server.addUser("1390000000" + i, "pw", null);
        int uid = server.addUser("13800000000", "pw123456", null);
        // Stores the server's token for uid as the app's login, which starts the chat login waited
        // for on the next line.
        ImageLoader.saveLoginInfo(server.login(uid), uid, 5);
        waitFor(() -> String.valueOf(uid).equals(LCChatKit.getInstance().getCurrentUserId()));
        return uid;
    }

    /** The other side: a second account with its own open IM client. */
    AVIMClient peer() {
        // The peer's backend user id becomes its IM client id; it opens with no callback, so
        // callers idle the looper before relying on it.
        AVIMClient client = AVIMClient.getInstance(String.valueOf(server.addUser("13700000000", "pw", null)));
        client.open(null);
        return client;
    }

    static AVIMTextMessage text(String text) {
        AVIMTextMessage message = new AVIMTextMessage();
        message.setText(text);
        return message;
    }

    /**
     * One touch event at (10, 10) with the current uptime as both down and event time, enough for
     * the record button's press and release handling.
     */
    static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    /**
     * Runs everything already queued on the main looper without advancing the clock.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

}
