package com.evnotra.tcmpregnant.ui.other;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.leancloud.chatkit.event.LCIMIMTypeMessageEvent;
import cn.leancloud.im.v2.AVIMConversation;

import com.evnotra.lib.updateservice.UpdateService;
import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.common.TcmApplication;
import com.evnotra.tcmpregnant.entity.AppVersionInfo;
import com.evnotra.tcmpregnant.ui.bbs.post.NewSendPostActivity;
import com.evnotra.tcmpregnant.ui.home.HomeMainFragment;
import com.evnotra.tcmpregnant.ui.login.LoginCheckPhoneActivity;
import com.evnotra.tcmpregnant.ui.more.MoreFragment;
import com.luck.picture.lib.tools.PictureFileUtils;

import support.res.ImageLoader;

import com.google.gson.JsonElement;

import de.greenrobot.event.EventBus;

import app.net.ApiSubscriber;
import ui.util.ActivityUtil;
import lib.util.StatusBarUtil;
import ui.util.ToastUtils;

import app.http.api.BbsApi;
import app.leancloud.chat.ChatHelper;
import app.share.ActivityStack;
import app.share.AppPrefs;
import app.ui.base.BaseFragment;
import app.ui.base.BaseToolbarActivity;
import app.dialog.ActionSheetDialog;
import app.callback.MainFlagObserver;
import app.support.text.helpers.StringBuilders;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * Main screen with two tabs whose fragments are created lazily and then hidden or shown instead of
 * replaced.
 */
public class MainActivity extends BaseToolbarActivity implements RadioGroup.OnCheckedChangeListener {

	public RadioButton rbBbs;
	public RadioButton rbMore;
	public RadioGroup rgTab;
	public View viewRedPoint;
	public Button btnTest;
	public SparseArray<Fragment> fragments = new SparseArray<>();
	public Fragment currentFragment;
	public int backPressCount = 0;
	public long lastBackPressTime = 0L;
	/**
	 * -1 means no pending badge; 0, 1 and 2 select which badge on the more tab to show.
	 */
	public int redPointState = -1;
	public MoreFragment moreFragment;
	public RedPointBrocastReceiver redPointReceiver;

	public class RedPointBrocastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Types 1 and 2 map to badge 0, type 3 to badge 1, types 5 and 100 to badge 2;
			// anything else leaves the state as it was.
			int type = intent.getIntExtra("transfer_type", -1);
			switch (type) {
				case 1:
				case 2:
					redPointState = 0;
					break;
				case 3:
					redPointState = 1;
					break;
				case 5:
				case 100:
					redPointState = 2;
					break;
			}

			// If the more tab was never opened the state stays pending, so getRedPointState can
			// still report it.
			if (moreFragment != null && -1 != redPointState) {
				moreFragment.setTabBadgeVisible(redPointState, true);
				redPointState = -1;
			}
			refreshRedPoint();
		}
	}

	/**
	 * The red point shows while anything is unread: the "more" tab's badges once it exists, before
	 * that the forum counts, chats and a pushed notice waiting for it.
	 */
	public void refreshRedPoint() {
		JsonElement counts = TcmApplication.noticeCache.getUnreadCounts();
		boolean forum = counts != null && (counts.getAsJsonObject().get("thread_count").getAsInt() > 0
				|| counts.getAsJsonObject().get("reply_count").getAsInt() > 0);
		boolean unread = moreFragment != null && moreFragment.tlMore != null ? moreFragment.hasTabBadge(moreFragment.tlMore)
				: forum || ChatHelper.hasUnreadChat || redPointState >= 0;
		viewRedPoint.setVisibility(unread ? View.VISIBLE : View.GONE);
	}

	/**
	 * With isTaskRoot the old instance is finished and the task cleared so this becomes the only
	 * activity.
	 */
	public static void start(Context context, int tabId, boolean isTaskRoot) {
		if (isTaskRoot) {
			ActivityStack.getInstance().finishByName(MainActivity.class.getSimpleName());
		}
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra("key_tab", tabId);
		if (isTaskRoot) {
			// CLEAR_TASK is honoured only together with NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		}
		// A non-activity context has no task to start in, so NEW_TASK is required.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static Intent createIntent(Context context, int tabId) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra("key_tab", tabId);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}

	public static Intent createIntent(Context context, int tabId, boolean isTaskRoot) {
		if (isTaskRoot) {
			ActivityStack.getInstance().finishByName(MainActivity.class.getSimpleName());
		}
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra("key_tab", tabId);
		if (isTaskRoot) {
			// CLEAR_TASK is honoured only together with NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_other_main;
	}

	public void clickWirteButton() {
		NewSendPostActivity.start(this, false);
	}

	public void checkVersion() {
		BbsApi.getApiService(this).getVersionInfo("Android", "试管婴儿")
				.subscribe(new ApiSubscriber<AppVersionInfo>() {
					@Override
					public void onNext(AppVersionInfo response) {
						// Only a strictly higher server version code triggers the prompt.
						if (response.versionCode > ActivityUtil.getVersionCode(MainActivity.this)) {
							MainActivity.showUpdateDialog(MainActivity.this, response);
						}
						super.onNext(response);
					}
				});
	}

	public static void showUpdateDialog(MainActivity context, AppVersionInfo appVersionInfo) {
		// Skips the dialog when the activity is closing, since showing a fragment then can fail.
		if (!context.isFinishing()) {
			ActionSheetDialog dialog = new ActionSheetDialog();
			dialog.title = "发现新版本";
			dialog.setMessage(appVersionInfo.log);
			dialog.negativeText = "关闭";
			dialog.positiveText = "立即升级";
			dialog.optionListener = (sheet, isCancel) -> {
				if (isCancel) {
					return;
				}
				UpdateService.start(context, R.mipmap.ic_launcher,
						appVersionInfo.download_url);
			};
			ImageLoader.showDialog(context.getSupportFragmentManager(), dialog, "TAG_UPDATA");
		}
	}

	public int getRedPointState() {
		return this.redPointState;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (int i = 0, n = fragments.size(); i < n; ++i) {
			Fragment fragment = fragments.valueAt(i);
			fragment.onActivityResult(requestCode, resultCode, data);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// A BaseFragment that reports back as enabled consumes the press and the activity does
		// nothing.
		boolean consumed = currentFragment instanceof BaseFragment && ((BaseFragment) currentFragment)
				.isBackEnabled();
		if (!consumed) {
			long timeInterval = System.currentTimeMillis() - lastBackPressTime;
			lastBackPressTime = System.currentTimeMillis();
			// A second press within 1000 ms of the first exits; otherwise a toast asks for another
			// press and the count resets.
			if (timeInterval < 1000) {
				backPressCount++;
			} else {
				ToastUtils.show("再按一次退出有喜");
				backPressCount = 0;
			}
			if (backPressCount >= 1) {
				// Clears the picture picker's cache before leaving.
				StringBuilders.subscribe(Completable.fromAction(() -> PictureFileUtils.deleteCacheDirFile(this)));
				super.onBackPressed();
			}
		}
	}

	public void onBtnTestClicked() {
		DevModFragment.start(this);
	}

	@SuppressWarnings({"ResultOfMethodCallIgnored"})
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The test button is always hidden here, so its dev-mode handler is not reachable from
		// this screen.
		btnTest.setVisibility(View.GONE);

		rgTab.setOnCheckedChangeListener(this);
		selectTab(R.id.rb_bbs);

		checkVersion();

		// On a request error the forum flag falls back to false so zip still emits.
		Observable<Boolean> flagForum = BbsApi.getApiService(this).getNewCount().flatMap(res -> {
			TcmApplication.noticeCache.update(res);
			final int threadCount = res.getAsJsonObject().get("thread_count").getAsInt();
			final int replyCount = res.getAsJsonObject().get("reply_count").getAsInt();
			return Observable.just(threadCount > 0 || replyCount > 0);
		}).onErrorResumeNext(Observable.just(false));

		// Without a chat login no conversations are fetched and the flag is false.
		Observable<Boolean> flagChat = !ChatHelper.isLoggedIn() ? Observable.just(false) :
				ChatHelper.fetchConversations().flatMap(conversations -> {
					boolean hasUnread = false;
					for (AVIMConversation conv : conversations) {
						if (conv.getUnreadMessagesCount() > 0) {
							hasUnread = true;
							break;
						}
					}
					ChatHelper.hasUnreadChat = hasUnread;
					return Observable.just(hasUnread);
				}).onErrorResumeNext(Observable.just(false));

		// The main flag is set when either the forum counts or chat has something unread.
		Observable.zip(flagForum, flagChat, (isNew, isChat) -> isNew || isChat)
				.subscribe(new MainFlagObserver(this));

		redPointReceiver = new RedPointBrocastReceiver();
		IntentFilter filter = new IntentFilter("com.evnotra.ivfassist.ACTION_RED_POINT");
		LocalBroadcastManager.getInstance(this).registerReceiver(redPointReceiver, filter);

		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		// Must pair with the registrations in onCreate, or the receiver and event bus keep a
		// reference to the finished activity.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(redPointReceiver);
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.rb_more) {
			String accessToken = AppPrefs.getAccessToken();
			// Without an access token the more tab opens login and the selection is forced back to
			// the forum tab.
			if (accessToken.isEmpty()) {
				ToastUtils.show(R.string.msg_unlogin);
				LoginCheckPhoneActivity.start(this, true);
				rgTab.check(R.id.rb_bbs);
				return;
			}
		}

		selectTab(checkedId);
	}

	/**
	 * Chat message events are turned into a red point broadcast of type 100, which selects badge
	 * 2.
	 */
	public void onEvent(LCIMIMTypeMessageEvent event) {
		Intent transferIntent = new Intent("com.evnotra.ivfassist.ACTION_RED_POINT");
		transferIntent.putExtra("transfer_type", 100);
		LocalBroadcastManager.getInstance(this).sendBroadcast(transferIntent);
	}

	@Override
	public void onNewIntent(Intent intent) {
		// Only tab id 4 opens the more tab; any other value, or a missing extra (default 1), opens
		// the forum tab.
		int tabId = intent.getIntExtra("key_tab", 1);
		if (tabId != 4) {
			rbBbs.performClick();
		} else {
			rbMore.performClick();
		}
		super.onNewIntent(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		toolbarHelper.hideToolbar();

		((ViewGroup) findViewById(android.R.id.content)).setPadding(0, 0, 0, 0);
		// 设置状态栏透明
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();

			if (ActivityUtil.supportsDarkStatusBar()) {
				StatusBarUtil.setDarkFont(this, true);
				window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			}

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				window.getDecorView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
								View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			} else {
				window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
						View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			}
			// 状态栏绘制
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// 设置状态栏颜色透明
			window.setStatusBarColor(Color.TRANSPARENT);
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}

	/**
	 * Reuses the fragment for a tab once created and adds it only once, so its state survives tab
	 * switches.
	 */
	public final void selectTab(int tabId) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (currentFragment != null) {
			// hide does not pause the fragment, so it is paused by hand to keep it from acting as
			// the visible tab.
			currentFragment.onPause();
			transaction.hide(currentFragment);
		}

		Fragment fragment = fragments.get(tabId);
		// An id other than the two tabs leaves fragment null and the isAdded call below throws.
		if (fragment == null) {
			switch (tabId) {
				case R.id.rb_bbs:
					fragment = new HomeMainFragment();
					break;
				case R.id.rb_more:
					moreFragment = new MoreFragment();
					fragment = moreFragment;
					break;
			}
			fragments.put(tabId, fragment);
		}

		if (!fragment.isAdded()) {
			transaction.add(R.id.fragment_root_view, fragment);
		}
		transaction.show(fragment);

		transaction.commit();
		currentFragment = fragment;
	}
}
