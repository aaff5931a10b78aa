package app.diet.ui;

import android.text.TextUtils;
import android.view.View;

import com.evnotra.tcmpregnant.ui.diet.DietDetailActivity;
import com.evnotra.tcmpregnant.ui.diet.bean.DietDetailItem;
import com.evnotra.tcmpregnant.ui.diet.bean.DietItem;

import support.res.ImageLoader;

import app.http.api.NetSubscriber;

import java.util.ArrayList;
import java.util.List;

public class DietDetailSubscriber extends NetSubscriber<DietDetailItem> {
    public final DietDetailActivity activity;

    public DietDetailSubscriber(DietDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(DietDetailItem bean) {
        DietDetailActivity activity = this.activity;
        // The header is filled from the response only when the item arrived without a title; an
        // item already passed in keeps its own fields.
        if (TextUtils.isEmpty(activity.dietItem.title)) {
            DietItem dietItem = activity.dietItem;
            dietItem.title = bean.title;
            dietItem.sub_title = bean.sub_title;
            dietItem.thumb = bean.thumb;
            activity.showHeader();
        }
        activity.buyUrl = bean.getBuyUrl();
        // INVISIBLE rather than GONE keeps the buy button's space in the layout when there is no
        // URL.
        activity.buyView.setVisibility(TextUtils.isEmpty(activity.buyUrl) ? View.INVISIBLE : View.VISIBLE);
        if (ImageLoader.isNotEmpty(bean.node_list)) {
            // The node list is copied so the ad can be inserted without changing the bean's own
            // list.
            List<DietDetailItem.DietNode> nodes = new ArrayList<>(bean.node_list);
            if (bean.hasFoodAdExists()) {
                // 广告插在第三项，不足三项则放在末尾
                nodes.add(Math.min(nodes.size(), 2), bean.food_ad.toAdNode());
            }
            DietDetailAdapter adapter = activity.adapter;
            adapter.items.clear();
            adapter.items.addAll(nodes);
            adapter.notifyDataSetChanged();
        }
        super.onNext(bean);
    }
}
