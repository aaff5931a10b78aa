/*
 * Shows a strategy guide screen that is either a newbie guide or one hospital's guide, depending
 * on the extras that start puts in the intent. onCreate lays the content under a transparent
 * status bar and reads the extras. It then wires the header fade, builds a two-span grid and asks
 * BbsApi for the strategy. The chapters come back flattened into one list of title rows and item
 * rows, which StrategySubscriber receives. The view fields are read right after super.onCreate, so
 * they must already be bound by then. The share button builds its title, image and page path from
 * the same newbie flag.
 */
package com.evnotra.tcmpregnant.ui.discover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.entity.StrategyBean;

import support.res.AppHelper;

import ui.util.ToastUtils;
import app.http.api.BbsApi;
import app.ui.base.BaseToolbarActivity;
import app.discover.ui.StrategyItemDecoration;
import app.discover.ui.GridSpanSizeLookup;
import app.discover.ui.StrategyAdapter;
import app.discover.ui.StrategySubscriber;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class StrategyActivity extends BaseToolbarActivity {

    public RecyclerView rlContent;

    public ImageView ivHead;
    public TextView tvTitle;
    public ImageButton ibBack;
    public TextView tvPicTitle;
    public NestedScrollView scrollView;
    public View vStatusBarBg;
    public View llTitle;
    public TextView tvShare;


    public StrategyAdapter adapter;
    /**
     * Chooses the header image, the API type (1 or 2) and the share content; defaults to true when
     * the intent lacks the extra.
     */
    public boolean isNewbie;
    /**
     * Sent to the API only for a hospital guide; the newbie request always passes 0.
     */
    public int hospitalId = 0;


    /**
     * Static accessor for the adapter, which stays null until onCreate creates it.
     */
    public static StrategyAdapter getAdapter(StrategyActivity activity) {
        return activity.adapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_strategy;
    }

    /**
     * A hospitalId of 0 or less opens the newbie strategy, any other the hospital's strategy.
     */
    public static void start(Context ctx, int hospitalId, String hospitalName) {
        Intent intent = new Intent(ctx, StrategyActivity.class);
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws
        // on Android, so the flag is added only in that case.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // For example, hospitalId 0 gives true and hospitalId 12 gives false; onCreate reads this
        // flag back with a default of true.
        intent.putExtra("IS_NEWBIE_STRATEGY", hospitalId <= 0);
        intent.putExtra("hospital_id", hospitalId);
        intent.putExtra("hospital_Name", hospitalName);
        ctx.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbarHelper.hideToolbar();

        int currentapiVersion = Build.VERSION.SDK_INT;
        Window window = this.getWindow();
        //设置为全透明
        View decorView = window.getDecorView();
        //View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN 设置获取焦点时view扩展覆盖状态栏区域
        //View.SYSTEM_UI_FLAG_LAYOUT_STABLE  设置view稳定的显示在一个位置
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices keep light
        // status bar icons.
        if (currentapiVersion >= Build.VERSION_CODES.M) {
            //设置状态栏字体为黑色
            option = option | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(option);
        // setStatusBarColor only takes effect while the window draws the system bar backgrounds,
        // so this flag must be added first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        Intent intent = getIntent();
        isNewbie = intent.getBooleanExtra("IS_NEWBIE_STRATEGY", true);//默认为新人攻略
        ivHead.setImageResource(isNewbie ? R.drawable.ic_news_strategy : R.drawable.ic_request_strategy);
        hospitalId = getIntent().getIntExtra("hospital_id", 0);
        // setupScrollListener runs after this line and replaces this text for the newbie guide, so
        // the hospital name shows only for hospital guides.
        tvTitle.setText(getIntent().getStringExtra("hospital_Name"));
        setupScrollListener();
        // Created with no data; the flattened list arrives later through StrategySubscriber.
        adapter = new StrategyAdapter(this, isNewbie, null);
        rlContent.setAdapter(adapter);
        // Two spans per row; GridSpanSizeLookup decides which items take the full width.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this));
        // Caches span indexes so the grid need not recompute them for every item during layout.
        layoutManager.getSpanSizeLookup().setSpanIndexCacheEnabled(true);
        rlContent.setLayoutManager(layoutManager);
        rlContent.addItemDecoration(new StrategyItemDecoration());
        // The list lives inside scrollView, so the outer scroll view drives scrolling and the header
        // fade.
        rlContent.setNestedScrollingEnabled(false);

        //章节标题和章节条目平铺成一个列表
        BbsApi.getApiService(this)
                .getStrategy(isNewbie ? 1 : 2, isNewbie ? 0 : hospitalId)
                .map(strategyBean -> {
                    // Chapters A with items a1 and a2 and B with item b1 become [titleA, a1, a2,
                    // titleB, b1]; an empty chapter list gives an empty list.
                    List<StrategyBean.StrategyChapterItem> allItems = new ArrayList<>();
                    for (StrategyBean.StrategyChapter c : strategyBean.getList()) {
                        allItems.add(StrategyBean.getChapterTitle(c.title));
                        allItems.addAll(c.getItems());
                    }
                    return allItems;
                })
                .subscribe(new StrategySubscriber(this));
    }

    public final void setupScrollListener() {
        if (isNewbie) {
            tvTitle.setText("就诊攻略");
            tvPicTitle.setText("就诊攻略");
        }
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // This equals scrollY divided by the header height; with a 400 px header, scrolling
            // 100 px gives 0.25.
            float percent = 1 - (ivHead.getHeight() - scrollY) / (ivHead.getHeight() * 1f);
            if (percent < 0) {
                percent = 0;
            }
            // Rounds to tenths, so 0.25 becomes 0.3; the alpha then changes in steps, and the
            // check below skips calls that would set the same value again.
            percent = Math.round(percent * 10) / 10f;
            Logger.d(percent);
            if (llTitle.getAlpha() != percent) {
                llTitle.setAlpha(percent);
                vStatusBarBg.setAlpha(percent);
            }
            // Past 0.6 the title bar is mostly opaque, so the back icon turns dark and the share
            // text takes the primary color.
            ibBack.setImageResource(percent > 0.6 ? R.drawable.ic_back_black : R.drawable.ic_back_white);
            tvShare.setTextColor(percent > 0.6 ? ContextCompat.getColor(this, R.color.colorPrimary) : Color.WHITE);
        });
    }

    /**
     * The binding class attaches this to the back button.
     */
    public void onViewClicked() {
        finish();
    }

    public void onTvShareClicked(View view) {
        ToastUtils.show("分享到微信小程序...");
        // For a hospital guide, the title reuses the hospital name that onCreate put in tvTitle.
        String title = isNewbie ? "新人必看的试管宝典" : (tvTitle.getText().toString() + "就诊攻略");
        String url = isNewbie ? "https://img.sample-host.example/sys/2019/04/01/ef6984bfb55e1410869836ba615305de561845.jpg" : "https://img.sample-host.example/sys/2019/04/01/9bb3214fbb10fb3f52a03a8b6f53553c171161.jpg";
        // Only the hospital page path carries the hospital id, so the shared page opens the same
        // guide.
        String path = isNewbie ? "pages/strategy/strategy?type=1" : ("pages/strategy/strategy?type=2&hid=" + hospitalId);
        AppHelper.shareMiniProgram(view.getContext(), title, url, "https://a.app.qq.com/o/simple.jsp?pkgname=com.example.ivfassist", "MINI_PROGRAM_ORIGINAL_ID", path, null);
    }

}
