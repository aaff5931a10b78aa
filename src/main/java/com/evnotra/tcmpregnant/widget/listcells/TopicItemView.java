/*
 * Shows a rounded white card holding a horizontal row of topic chips. The constructor inflates its
 * layout into itself, binds the title and list views, sizes itself to full width with side
 * margins, and installs a TopicAdapter on the list. setData copies a list of ThreadTopic into the
 * adapter and refreshes it. bindItem then paints each chip's title and a left-to-right color
 * background taken from the topic's bg_color, and sets spacing margins by position.
 */
package com.evnotra.tcmpregnant.widget.listcells;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.entity.ThreadTopic;

import support.res.ImageLoader;

import ui.util.DensityUtil;

import java.util.Collections;
import java.util.List;

import ui.adapter.BaseRecyclerAdapter;
import ui.adapter.BaseRecyclerAdapter.RecyclerHolder;

public class TopicItemView extends LinearLayout {

    public RelativeLayout rlTitle;
    public RecyclerView rcvTopic;

    public TopicAdapter adapter;

    public TopicItemView(Context context) {
        super(context);

        inflate(context, R.layout.view_listitem_topic, this);
        // Binding must come after inflate, since the bound views live in the inflated layout. It
        // must also come before the listener and adapter setup below, which use rlTitle and
        // rcvTopic.
        ButterKnife.bind(this, this);

        setOrientation(VERTICAL);
        // 15dp sits on both sides, none above or below.
        MarginLayoutParams layoutParams = new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int margin = DensityUtil.dpToPx(15f);
        layoutParams.setMargins(margin, 0, margin, 0);
        setLayoutParams(layoutParams);
        setBackgroundResource(R.drawable.bg_round_white_radius10);

        rlTitle.setOnClickListener(view -> {
        });

        LinearLayoutManager manager = new LinearLayoutManager(context, VERTICAL, false);
        // The orientation passed to the constructor is replaced here, so the list scrolls
        // horizontally.
        manager.setOrientation(HORIZONTAL);
        rcvTopic.setLayoutManager(manager);
        adapter = new TopicAdapter(context);
        rcvTopic.setAdapter(adapter);
    }

    /**
     * A null list leaves the current topics on screen, while an empty list clears them. Every row
     * is rebound after the copy.
     */
    public void setData(List<ThreadTopic> data) {
        if (data != null) {
            adapter.items.clear();
            adapter.items.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * items is the backing list that setData replaces; it starts from an empty list.
     */
    public class TopicAdapter extends BaseRecyclerAdapter<ThreadTopic> {

        public TopicAdapter(Context context) {
            super(context, Collections.emptyList());
        }

        @Override
        public void bindItem(RecyclerHolder holder, int position) {
            TextView tvName = holder.findView(R.id.tv_topic);
            ThreadTopic data = getItem(position);
            // A null item keeps whatever text and background the recycled holder last showed, but
            // the margins below are still set.
            if (data != null) {
                tvName.setText(data.getTitle());
                int[] colors = null;
                String bgColor = data.getBg_color();
                // bgColor is a comma list of colors: one value gives a flat fill, two or more
                // give a gradient from the first to the last, with middle values ignored. A null
                // bgColor throws here.
                String[] colorValues = bgColor.split(",");
                switch (colorValues.length) {
                    case 0:
                        // Reached only when bgColor holds nothing but commas, such as ",", which
                        // String.split turns into an empty array. The result is a plain white
                        // chip.
                        colors = new int[]{ImageLoader.parseColor("#FFFFFF"), ImageLoader.parseColor("#FFFFFF")};
                        break;
                    case 1:
                        colors = new int[]{ImageLoader.parseColor(colorValues[0]), ImageLoader.parseColor(colorValues[0])};
                        break;
                    default:
                        colors = new int[]{ImageLoader.parseColor(colorValues[0]), ImageLoader.parseColor(colorValues[colorValues.length - 1])};
                        break;
                }
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(DensityUtil.dpToPx(10f));
                drawable.setColors(colors);
                // The 10dp radius rounds the chip. Two equal colors from the one-value case draw
                // as a flat fill.
                drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                ViewCompat.setBackground(tvName, drawable);
                tvName.setOnClickListener(v -> {
                });
            }

            // Margins are rewritten on every bind because holders are recycled across positions.
            // The row gets 15dp at both outer edges and 10dp between chips. The cast relies on the
            // item view being laid out by a RecyclerView.
            MarginLayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            if (position == 0) {
                //第一个
                params.leftMargin = DensityUtil.dpToPx(15f);
                params.rightMargin = DensityUtil.dpToPx(10f);
            } else if (position == items.size() - 1) {
                //最后一个
                params.leftMargin = 0;
                params.rightMargin = DensityUtil.dpToPx(15f);
            } else {
                params.leftMargin = 0;
                params.rightMargin = DensityUtil.dpToPx(10f);
            }
            // Setting the params back makes the view request a new layout with the changed
            // margins.
            holder.itemView.setLayoutParams(params);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.view_list_topic_item;
        }
    }
}
