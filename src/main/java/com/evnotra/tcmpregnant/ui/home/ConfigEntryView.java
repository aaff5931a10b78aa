/*
 * A horizontally scrolling RecyclerView that shows entrance items through an EntranceAdapter; each
 * of the three constructors runs init, so the adapter exists before setEntry is called. setEntry
 * swaps the adapter's whole list and redraws it.
 */
package com.evnotra.tcmpregnant.ui.home;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.ui.EntranceAdapter;

import com.evnotra.tcmpregnant.entity.IndexEntryBean;

import java.util.List;

public class ConfigEntryView extends RecyclerView {

    public EntranceAdapter adapter;

    public ConfigEntryView(Context context) {
        super(context);
        init(context);
    }

    public ConfigEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ConfigEntryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context,
                RecyclerView.VERTICAL, false);
        // This call overrides the vertical orientation given to the constructor, so the row
        // scrolls horizontally.
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        setLayoutManager(linearLayoutManager);

        adapter = new EntranceAdapter(context);
        setAdapter(adapter);
    }

    /**
     * Replaces rather than merges: the old items are cleared first, so an empty list empties the
     * row.
     */
    public void setEntry(List<IndexEntryBean.EntrancesBean> entrances) {
        adapter.items.clear();
        adapter.items.addAll(entrances);
        adapter.notifyDataSetChanged();
    }
}
