/*
 * Lists tag groups, each row a group label over a flow of tag buttons. On view creation the groups
 * come from saved state when any were saved, and otherwise from BbsApi.getMoreTabTags; either way
 * they pass through HomeMoreSubscriber. Tapping a symptom tag opens SameGroupActivity for it, and
 * any other tag goes to MoreTabClickListener.
 */
package com.evnotra.tcmpregnant.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.adapter.BaseRecyclerAdapter;
import app.http.api.BbsApi;
import app.ui.base.BaseFragment;
import app.home.ui.HomeMoreSubscriber;
import app.home.ui.MoreTabClickListener;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.entity.BBSMoreTabTag;
import com.evnotra.tcmpregnant.ui.discover.SameGroupActivity;
import com.google.android.material.internal.FlowLayout;

import io.reactivex.Observable;

import java.util.ArrayList;

public class HomeMoreFragment extends BaseFragment {

    public static HomeMoreFragment newInstance() {
        // Starts with an empty arguments bundle; nothing in this class reads it.
        Bundle args = new Bundle();
        HomeMoreFragment fragment = new HomeMoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public String getPageName() {
        return "更多";
    }

    public RecyclerView recyclerView;

    public TagAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_more;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // An empty list is not saved, so on restore the tags are fetched again.
        if (!adapter.items.isEmpty()) {
            outState.putParcelableArrayList("cache_tag", adapter.items);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        adapter = new TagAdapter(view.getContext());
        recyclerView.setAdapter(adapter);

        ArrayList<BBSMoreTabTag> tags = new ArrayList<>();
        if (savedInstanceState != null) {
            ArrayList<BBSMoreTabTag> tempCache =
                    savedInstanceState.getParcelableArrayList("cache_tag");
            if (tempCache != null) {
                tags.addAll(tempCache);
            }
        }

        // Observable.just wraps the restored list so the subscriber follows one path whether the
        // tags came from state or the network.
        Observable observable = tags.isEmpty() ?
                BbsApi.getMoreTabTags(getContext()) : Observable.just(tags);

        observable
                .subscribe(new HomeMoreSubscriber(this));
    }

    public class TagAdapter extends BaseRecyclerAdapter<BBSMoreTabTag> {

        public TagAdapter(Context context) {
            super(context, null);
        }

        @Override
        public void bindItem(RecyclerHolder holder, int position) {
            BBSMoreTabTag bean = items.get(position);

            TextView tvLabel = holder.findView(R.id.tv_label);
            tvLabel.setText(bean.getName());

            FlowLayout flow = holder.findView(R.id.flow);
            // Rows are reused, so old tag views must be removed or a recycled row would show the
            // previous group's tags beside its own.
            flow.removeAllViews();

            for (BBSMoreTabTag.ListBean item : bean.getList()) {
                TextView textView = (TextView) LayoutInflater.from(flow.getContext())
                        .inflate(R.layout.tag_textview, flow, false);
                textView.setText(item.getTag_name());
                // Each lambda captures its own item, so every button opens its own tag, with
                // "sickness" and the tag id passed along.
                if (item.isSymptoms()) {
                    textView.setOnClickListener(
                            v -> SameGroupActivity.start(v.getContext(), item.getTag_name(),
                                    "sickness", item.getId()));
                } else {
                    textView.setOnClickListener(new MoreTabClickListener(item));
                }
                flow.addView(textView);
            }
        }

        @Override
        public int getLayoutId(int type) {
            // Every row uses one layout, whatever the view type.
            return R.layout.fragment_more_item;
        }
    }
}
