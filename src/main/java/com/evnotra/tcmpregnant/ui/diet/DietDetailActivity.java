/*
 * Shows one food's detail. start passes the mode and the DietItem through the intent. onCreate
 * rebuilds the header and the list, fills the header right away when the passed item already has a
 * title, records the item as recently viewed, and then requests the full detail for the
 * DietDetailSubscriber. The buy button opens buyUrl through CommonActivity.
 */
package com.evnotra.tcmpregnant.ui.diet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.ui.diet.bean.DietItem;
import com.evnotra.tcmpregnant.ui.other.CommonActivity;

import app.diet.ui.DietApi;
import app.diet.ui.DietDetailAdapter;
import app.diet.ui.DietDetailSubscriber;
import app.share.AppPrefs;
import app.ui.base.BaseToolbarActivity;
import lib.util.JsonUtil;
import support.res.ImageLoader;

import java.util.ArrayList;

/**
 * One food: a header (title, subtitle, thumb), its nodes (能吃/不能吃/慎吃, a food ad, recommended
 * menus) and a buy button when the server gives a buy link.
 */
public class DietDetailActivity extends BaseToolbarActivity {
    /**
     * Must be present in the intent; onCreate dereferences it without a null check.
     */
    public DietItem dietItem;
    public boolean isDetailMode;
    /**
     * Read only when the buy button is clicked, so the URL used is whatever the field holds at
     * that moment.
     */
    public String buyUrl;
    public View buyView;
    public DietDetailAdapter adapter;
    public View header;

    public static void start(Context context, boolean isDetailMode, DietItem item) {
        Intent intent = new Intent(context, DietDetailActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("is_detail_mode", isDetailMode);
        intent.putExtra("diet_item", item);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_diet_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dietItem = (DietItem) getIntent().getSerializableExtra("diet_item");
        isDetailMode = getIntent().getBooleanExtra("is_detail_mode", false);
        ListView listView = findViewById(R.id.listView);
        header = getLayoutInflater().inflate(R.layout.item_diet_main, listView, false);
        // Passing false makes the header row not selectable.
        listView.addHeaderView(header, null, false);
        adapter = new DietDetailAdapter(this, null);
        listView.setAdapter(adapter);
        buyView = findViewById(R.id.btn_buy);
        // Opens the current buyUrl at click time, not the value it had when the listener was set.
        buyView.setOnClickListener(v -> CommonActivity.openUrl(v.getContext(), buyUrl));
        // An item passed without a title leaves the header unfilled here.
        if (!TextUtils.isEmpty(dietItem.title)) {
            showHeader();
        }
        // Runs before the network request, so the food counts as viewed even when loading fails.
        saveRecent();
        // The detail is looked up by both the code and the zid of the passed item.
        DietApi.getApiService(this).getDetail(dietItem.code, dietItem.zid).subscribe(new DietDetailSubscriber(this));
    }

    public void showHeader() {
        setToolbarTitle(dietItem.title);
        ((TextView) header.findViewById(R.id.tv_title)).setText(dietItem.title);
        ((TextView) header.findViewById(R.id.tv_sub_title)).setText(dietItem.sub_title);
        ImageLoader.with(header).load(dietItem.thumb).placeholder(R.drawable.bz_icon_diet_wait)
                .centerCrop().into((ImageView) header.findViewById(R.id.iv_icon));
    }

    /** Puts the item first in the "最近浏览" list (at most 20). */
    public void saveRecent() {
        // getRecentItems returns a modifiable list parsed from preferences, so it can be edited in
        // place.
        ArrayList<DietItem> recent = DietMainListActivity.getRecentItems();
        // Walks backwards so that removing an entry does not shift the indices still to be
        // checked, and removes every entry with the same code.
        for (int i = recent.size() - 1; i >= 0; i--) {
            if (recent.get(i).code == dietItem.code) recent.remove(i);
        }
        // For example, with 20 stored foods and this one at index 5, removal leaves 19 and this
        // insert brings it back to 20; with this food absent, the list grows to 21 and the oldest
        // one is dropped below.
        recent.add(0, dietItem);
        // Only the first 20 entries are written back, as JSON, under the key that getRecentItems
        // reads.
        AppPrefs.putStringPref(AppPrefs.getConfigPrefs(), DietMainListActivity.KEY_RECENT,
                JsonUtil.toJson(recent.subList(0, Math.min(20, recent.size()))));
    }
}
