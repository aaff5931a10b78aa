/*
 * Holds the feeds in items and maps adapter positions onto it around one optional marker row.
 * markedPosition is both the marker's adapter position and the index in items of the first older
 * feed, so positions after it read items one lower. refreshList rebuilds the order and places the
 * pinned feed, onADClose removes a closed feed and keeps the marker aligned, and every change ends
 * in notifyDataSetChanged.
 */
package app.home.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnotra.tcmpregnant.entity.HomeFeedBean;
import com.evnotra.tcmpregnant.widget.listcells.CommonListItemView;
import com.evnotra.tcmpregnant.widget.listcells.TopicItemView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.share.AppPrefs;

/**
 * Feed list: posts, ads and polls in CommonListItemView, topics in TopicItemView. After a refresh
 * of a list that had posts, the new posts go on top and a "last seen here" row (markedPosition)
 * separates them from the older ones; tapping it calls footerClickListener.
 */
public class HomeFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements CommonListItemView.ADCloseListener {

    public static final int TYPE_POST = 0;
    public static final int TYPE_TOPIC = 1;
    public static final int TYPE_MARKER = 2;

    public final Context context;
    /** HomeFeedBean.SOURCE_* of this list, given to every feed it shows. */
    public final int source;
    public final ArrayList<HomeFeedBean> items = new ArrayList<>();
    /**
     * Inserted at pinIndex, an index into items, on each refresh unless its tid was saved as
     * closed.
     */
    public HomeFeedBean pinnedFeed;
    public int pinIndex;
    /** Position of the "last seen here" row, -1 when there is none. */
    public int markedPosition = -1;
    public View.OnClickListener footerClickListener;

    public HomeFeedAdapter(Context context, int source) {
        this.context = context;
        this.source = source;
    }

    /**
     * Example: items [A, B, C] and data [C, D] give fresh {C, D}, older [A, B], items [C, D, A, B]
     * and markedPosition 2, so positions 0 to 4 show C, D, marker, A, B. Feeds are matched by tid,
     * and the pinned feed is dropped here so it is never listed twice.
     */
    public void refreshList(List<HomeFeedBean> data) {
        Set<Integer> fresh = new HashSet<>();
        for (HomeFeedBean feed : data) {
            fresh.add(feed.getTid());
        }
        List<HomeFeedBean> older = new ArrayList<>();
        for (HomeFeedBean feed : items) {
            if (!fresh.contains(feed.getTid()) && feed != pinnedFeed) {
                older.add(feed);
            }
        }
        items.clear();
        items.addAll(data);
        // The marker goes right after the fresh feeds only when some older feed survived.
        markedPosition = older.isEmpty() ? -1 : items.size();
        items.addAll(older);
        // The pinned feed needs at least pinIndex + 1 items already present; inserting it before
        // the marker's index moves the marker one place down.
        if (pinnedFeed != null && items.size() > pinIndex
                && !AppPrefs.getClosedTids().contains(String.valueOf(pinnedFeed.getTid()))) {
            items.add(pinIndex, pinnedFeed);
            if (markedPosition > pinIndex) {
                markedPosition++;
            }
        }
        notifyDataSetChanged();
    }

    public void appendList(List<HomeFeedBean> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * A refreshing load replaces the list and removes the marker; otherwise it only appends.
     */
    public void addData(List<HomeFeedBean> data, boolean refresh) {
        if (refresh) {
            items.clear();
            markedPosition = -1;
        }
        appendList(data);
    }

    /**
     * Called when the list is hidden or shown; the cells hold nothing to let go of.
     */
    public void release() {
    }

    @Override
    public void onADClose(HomeFeedBean feed) {
        // Only closing the pinned feed is saved, so later refreshes leave it out.
        if (feed == pinnedFeed) {
            AppPrefs.addClosedTid(feed.getTid());
        }
        // indexOf finds the feed by equals; the marker moves up one when the removed feed came
        // before it.
        int index = items.indexOf(feed);
        if (index >= 0) {
            items.remove(index);
            if (markedPosition > index) {
                markedPosition--;
            }
            notifyDataSetChanged();
        }
    }

    public HomeFeedBean getFeed(int position) {
        // Precondition: position is not the marker row. With markedPosition 2, position 3 reads
        // items[2] and position 1 reads items[1].
        return items.get(markedPosition >= 0 && position > markedPosition ? position - 1 : position);
    }

    @Override
    public int getItemCount() {
        return items.size() + (markedPosition >= 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == markedPosition) {
            return TYPE_MARKER;
        }
        return getFeed(position).isTopic() ? TYPE_TOPIC : TYPE_POST;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_TOPIC) {
            view = new TopicItemView(parent.getContext());
        } else if (viewType == TYPE_POST) {
            view = new CommonListItemView(parent.getContext(), this);
        } else {
            TextView marker = new TextView(parent.getContext());
            marker.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            marker.setGravity(Gravity.CENTER);
            marker.setPadding(0, 20, 0, 20);
            marker.setText("上次看到这里，点击刷新");
            view = marker;
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.itemView instanceof CommonListItemView) {
            HomeFeedBean feed = getFeed(position);
            // The list's source is written into the feed itself before binding; setListIndex gets
            // the adapter position, which counts the marker row.
            feed.setSource(source);
            CommonListItemView cell = (CommonListItemView) holder.itemView;
            cell.setData(feed);
            cell.setListIndex(position);
        } else if (holder.itemView instanceof TopicItemView) {
            ((TopicItemView) holder.itemView).setData(getFeed(position).getThread_topic());
        } else {
            // The marker row takes whatever footerClickListener holds at bind time, possibly null.
            holder.itemView.setOnClickListener(footerClickListener);
        }
    }
}
