/*
 * Shows one strategy article, identified by the detail_id extra that start puts in the intent (0
 * when missing). onCreate sets the toolbar title and makes the menu button fade out while
 * scrolling and back in when scrolling stops. It then fetches the detail through BbsApi, with a
 * DialogSubscriber composed on and StrategyDetailSubscriber receiving the result. Sharing goes
 * through the static share method to shareToWeChat. That method picks the title and image from
 * whether the article is a hospital strategy and builds the page path from detailId.
 */
package com.evnotra.tcmpregnant.ui.discover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import androidx.core.widget.NestedScrollView;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.entity.StrategyDetailBean;
import com.evnotra.tcmpregnant.widget.TypedContentView;

import support.res.AppHelper;

import ui.util.ToastUtils;
import com.sample.app.widget.ScrollStateListener;
import app.http.api.BbsApi;
import app.http.api.DialogSubscriber;
import app.ui.base.BaseToolbarActivity;
import app.discover.ui.StrategyDetailSubscriber;
import app.share.AnimationVisibilityListener;

/**
 * 攻略详情页
 */
public class StrategyDetailActivity extends BaseToolbarActivity {

    public NestedScrollView nestedScrollView;

    public TypedContentView tcdContainer;
    public ImageButton ibMenu;

    public int detailId;

    /**
     * Static entry point that hands a loaded detail bean to shareToWeChat on the given activity.
     */
    public static void share(StrategyDetailActivity activity, View view, StrategyDetailBean strategyDetailBean) {
        activity.shareToWeChat(view, strategyDetailBean);
    }

    public static void start(Context ctx, int detailId) {
        Intent intent = new Intent(ctx, StrategyDetailActivity.class);
        // Outside an Activity, the new-task flag is needed for startActivity to succeed.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("detail_id", detailId);
        ctx.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_strategy_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        detailId = getIntent().getIntExtra("detail_id", 0);
        // titleView comes from the base toolbar activity, so that base class must have set it up
        // before this line.
        titleView.setText("分享");
        nestedScrollView.setOnScrollChangeListener(new ScrollStateListener() {
            @Override
            public void onScrollStateChanged(int newState) {
                View bounceView = ibMenu;
                int animResId = 0;
                // State 2 fades the menu button out and state 1 fades it in; any other state loads
                // resource 0.
                if (newState == ScrollStateListener.STATE_SCROLLING) {
                    animResId = R.anim.anim_fade_out_refactor;
                } else if (newState == ScrollStateListener.STATE_STOPPED) {
                    animResId = R.anim.anim_fade_in_refactor;
                }
                Animation anim = AnimationUtils.loadAnimation(bounceView.getContext(), animResId);
                // The listener gets the same state, so its handling of the view at the end of the
                // animation follows the fade direction chosen above.
                anim.setAnimationListener(new AnimationVisibilityListener(newState, bounceView));
                bounceView.startAnimation(anim);
            }
        });

        // The second argument is always 1 here; only the detail id varies.
        BbsApi.getApiService(this).getStrategyDetail(detailId, 1)
                .compose(new DialogSubscriber(this))
                .subscribe(new StrategyDetailSubscriber(this));
    }

    /**
     * 分享到微信
     */
    public final void shareToWeChat(View view, StrategyDetailBean strategyDetailBean) {
        ToastUtils.show("分享到微信小程序...");
        String title = strategyDetailBean.isHospitalStrategy() ? (strategyDetailBean.hospital_name + "就诊攻略") : "新人必看的试管宝典";
        String imageUrl = strategyDetailBean.isHospitalStrategy() ?
                "https://img.sample-host.example/sys/2019/04/01/9bb3214fbb10fb3f52a03a8b6f53553c171161.jpg" : "https://img.sample-host.example/sys/2019/04/01/ef6984bfb55e1410869836ba615305de561845.jpg";
        // The page path uses the id from the intent, not a field of the bean, so it follows
        // whatever id opened this screen.
        String path = "pages/article/article?eid=" + detailId;
        AppHelper.shareMiniProgram(view.getContext(), title, imageUrl, "https://a.app.qq.com/o/simple.jsp?pkgname=com.example.ivfassist", "MINI_PROGRAM_ORIGINAL_ID", path, null);
    }
}
