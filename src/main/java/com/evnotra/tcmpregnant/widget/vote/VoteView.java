/*
 * Shows vote options as a vertical list that starts as plain text rows to tap and switches to
 * coloured result bars. setVotes turns each VoteOption into a VoteItem with a colour and a share
 * of the total, then replaces the adapter's rows. The adapter's single viewType field decides how
 * every row is built and bound. A tap on a text row adds one vote locally, recomputes every share,
 * switches all rows to bars and passes the tapped option to the listener set through
 * setOnVoteListener.
 */
package com.evnotra.tcmpregnant.widget.vote;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnotra.tcmpregnant.R;

import app.ui.vote.VoteBarView;
import app.ui.vote.VoteListener;
import app.ui.vote.VoteOption;

import support.res.ImageLoader;

import ui.util.DensityUtil;

import ui.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VoteView extends RecyclerView {

    /**
     * Colours are given by option position and wrap after four, so the option at index 5 takes 5 %
     * 4 = 1, the second colour.
     */
    public static final int[] VOTE_COLORS = {
            Color.parseColor("#69E069"),
            Color.parseColor("#4DC4FF"),
            Color.parseColor("#FF738A"),
            Color.parseColor("#FFA666"),
    };

    public VoteAdapter adapter;

    public VoteView(Context context) {
        super(context);
        init(context);
    }

    public VoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors call this, so the adapter and layout manager exist before any setter runs.
     * Wrap-content height with auto-measure lets the list grow to fit its rows, and nested
     * scrolling is turned off for this view.
     */
    public final void init(Context context) {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        setLayoutManager(layoutManager);

        addItemDecoration(ImageLoader.createDivider(context, ContextCompat.getColor(context, R.color.color_divider), 1, 1));

        setNestedScrollingEnabled(false);
        setFocusableInTouchMode(false);
        requestFocus();

        // Every public setter writes through this adapter without a null check, which relies on it
        // being created here during construction.
        adapter = new VoteAdapter(context);
        setAdapter(adapter);
    }

    public void setOnVoteListener(VoteListener onVoteListener) {
        // The listener is read only when a text row is tapped.
        adapter.listener = onVoteListener;
    }

    /**
     * 1 shows result bars and 2 shows text rows to tap; the adapter rebinds every row when the
     * type changes.
     */
    public void setType(int type) {
        adapter.setViewType(type);
    }

    /**
     * Null options leave the current rows untouched. The share is a fraction, not a percentage: 3
     * votes out of 12 gives 0.25, and a total of 0 gives 0 rather than dividing by zero. An option
     * is marked selected when its id equals votedId.
     */
    public void setVotes(List<? extends VoteOption> options, int voteCount, int votedId) {
        if (options != null) {
            List<VoteItem> voteItems = new ArrayList<>();
            int size = options.size();
            for (int i = 0; i < size; i++) {
                VoteOption option = options.get(i);
                int color = VOTE_COLORS[i % VOTE_COLORS.length];
                double percent = voteCount > 0 ? option.getCount() / (1.0 * voteCount) : 0;
                VoteItem voteItem = new VoteItem(option.getName(), color, option.getCount(), percent, option.getId() == votedId, option);
                voteItems.add(voteItem);
            }
            // The rows are built in full before the adapter's list is replaced. requestLayout lets
            // the wrap-content height be measured again for the new row count.
            adapter.items.clear();
            adapter.items.addAll(voteItems);
            adapter.notifyDataSetChanged();
            requestLayout();
        }
    }

    public class VoteAdapter extends BaseRecyclerAdapter<VoteItem> {

        /**
         * Applies to every row: 2 (the default) gives text rows and 1 gives bars, because
         * getItemViewType returns this value for every position.
         */
        public int viewType = 2;

        public VoteListener listener;

        public VoteAdapter(Context context) {
            super(context, Collections.emptyList());
        }

        /**
         * Rows are built in code: type 1 gives a VoteBarView, and any other type gives a centred
         * 16sp text row 44dp tall.
         */
        @Override
        public View createCustomView(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                return new VoteBarView(context);
            } else {
                TextView textView = new TextView(context);
                textView.setTextColor(ContextCompat.getColor(context, R.color.color6c));
                textView.setTextSize(16.0F);
                textView.setGravity(Gravity.CENTER);
                textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(44.0F)));
                return textView;
            }
        }

        @Override
        public void bindItem(RecyclerHolder holder, int position) {
            VoteItem voteItem = items.get(position);
            if (viewType == 2) {
                ((TextView) holder.itemView).setText(voteItem.text);
                // On a tap, the tapped item gains one vote, the total is summed again over all
                // items, and each share is recomputed. For example, counts 2 and 1 with a tap on
                // the second become 2 and 2, a total of 4, so each share is 0.5. The rows then
                // switch to bars, and the listener receives only the tapped option's source.
                holder.itemView.setOnClickListener(v -> {
                    voteItem.count++;
                    int voteCount = 0;
                    for (VoteItem item : items) {
                        voteCount += item.getCount();
                    }
                    for (VoteItem item : items) {
                        item.percent = voteCount > 0 ? item.count / (1.0 * voteCount) : 0;
                    }
                    setViewType(1);
                    if (listener != null) {
                        listener.onVotesUpdate(VoteView.this, Collections.singletonList(voteItem.source));
                    }
                });
            } else {
                // A bar shows the count, then "票", then the option text. The percent label uses
                // the highlight colour for the option marked selected and black for the rest.
                // Clicks are cleared so a bar row never casts a vote.
                VoteBarView bar = ((VoteBarView) holder.itemView);
                bar.setBarColor(voteItem.color);
                bar.setDesc(voteItem.count + "票  " + voteItem.text);
                bar.setPercent(voteItem.percent);
                bar.setPercentColor(Color.parseColor(voteItem.selected ? "#FF738A" : "#000000"));
                holder.itemView.setOnClickListener(null);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return viewType;
        }

        @Override
        public int getLayoutId(int position) {
            return 0;
        }

        /**
         * Changing the type changes the view type for every position, so the whole data set is
         * reported as changed and the rows are created again.
         */
        public void setViewType(int type) {
            viewType = type;
            notifyDataSetChanged();
        }

    }

    /**
     * 投票项数据
     */
    public class VoteItem {
        /**
         * Holds the state of one row. count and percent change when a text row is tapped, and
         * source keeps the original option so it can be passed to the listener.
         */
        public String text;
        public int color;
        public int count;
        public double percent;
        public boolean selected;
        public VoteOption source;

        public VoteItem(String text, int color, int count, double percent, boolean selected, VoteOption source) {
            this.text = text;
            this.color = color;
            this.count = count;
            this.percent = percent;
            this.selected = selected;
            this.source = source;
        }

        public int getCount() {
            return count;
        }

    }

}
