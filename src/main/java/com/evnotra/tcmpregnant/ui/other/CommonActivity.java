/*
 * Hosts one fragment chosen at run time. Callers put the fragment's Class in the "clas" extra, and
 * onCreate creates it reflectively and adds it to R.id.container. The instance is kept in
 * contentFragment, which gets each activity result before the superclass and, if it implements
 * Finishable, can veto finish(). The static helpers build intents for this host, and openUrl sends
 * a URL either to a post screen or to WebViewFragment.
 */
package com.evnotra.tcmpregnant.ui.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evnotra.tcmpregnant.ui.base.SimpleBaseActivity;
import com.evnotra.tcmpregnant.ui.bbs.detail.PostDetailFragment;
import com.evnotra.tcmpregnant.ui.bbs.detail.PostReplyDetailFragment;
import com.evnotra.tcmpregnant.ui.webview.WebViewFragment;
import com.evnotra.tcmpregnant.R;

import app.ui.base.Finishable;
import support.res.ImageLoader;

public class CommonActivity extends SimpleBaseActivity {

    /**
     * Stays null when creation fails and no "error" extra is present; in that case no fragment is
     * added.
     */
    public Fragment contentFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common;
    }

    public static void startWithIntent(Context context, Class<?> fragmentClass, Intent intent) {
        intent.setClass(context, CommonActivity.class);
        intent.putExtra("clas", fragmentClass);
        // A non-Activity context such as the application needs FLAG_ACTIVITY_NEW_TASK to start an
        // activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openUrl(Context context, String url) {
        if (url != null) {
            // 能解析出帖子 id 时打开帖子详情，否则用网页打开
            int[] threadInfo = ImageLoader.parseIds(url);
            // parseIds returns the thread id in slot 0 and the reply pid in slot 1; a positive
            // thread id opens the post, and anything else opens the URL in WebViewFragment.
            if (threadInfo[0] > 0) {
                openPost(context, threadInfo[0], threadInfo[1], false);
            } else {
                Intent intent = new Intent();
                intent.setClass(context, CommonActivity.class);
                intent.putExtra("clas", WebViewFragment.class);
                intent.putExtra("url", url);
                intent.putExtra("customTitle", "");
                intent.putExtra("imgs", new String[0]);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void finish() {
        // The fragment's finish() returning false keeps the activity open; fragments that are not
        // Finishable never block closing.
        if (contentFragment instanceof Finishable) {
            if (((Finishable) contentFragment).finish()) {
                super.finish();
            }
        } else {
            super.finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The fragment sees the result first, then the superclass dispatches it as usual.
        contentFragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Class<?> fragmentClass = (Class<?>) intent.getSerializableExtra("clas");

        contentFragment = null;
        try {
            // Creation needs a public no-argument constructor. A missing "clas" extra makes
            // getName() throw, and that is caught below like any other failure.
            contentFragment = (Fragment) Class.forName(fragmentClass.getName()).newInstance();
        } catch (Exception e) {
            // The fallback ErrorInfoFragment is used only when the intent carries a non-empty
            // "error" string.
            if (!TextUtils.isEmpty(intent.getStringExtra("error"))) {
                contentFragment = new ErrorInfoFragment();
            }
            e.printStackTrace();
        }

        if (contentFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, contentFragment);
            transaction.commit();
        }
    }

    /**
     * Builds the same WebViewFragment intent as the web branch of openUrl but returns it instead
     * of starting it, so the caller picks how to launch it.
     */
    public static Intent newWebViewIntent(Context context, String url) {
        Intent intent = new Intent();
        intent.setClass(context, CommonActivity.class);
        intent.putExtra("clas", WebViewFragment.class);
        intent.putExtra("url", url);
        intent.putExtra("customTitle", "");
        intent.putExtra("imgs", new String[0]);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void openPost(Context context, int threadId, int pid, boolean isTopPost) {
        // A non-zero pid opens that reply's detail; pid 0 opens the whole thread with false and 0
        // as the remaining arguments.
        if (pid != 0) {
            PostReplyDetailFragment.start(context, threadId, pid, isTopPost);
        } else {
            PostDetailFragment.start(context, threadId, false, 0);
        }
    }
}
