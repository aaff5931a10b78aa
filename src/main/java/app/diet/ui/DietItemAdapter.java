/*
 * A recycler adapter for diet items. Each row shows the thumbnail, title and sub-title, plus a
 * nested horizontal list of node statuses. Tapping a row opens DietDetailActivity with the item
 * and this adapter's isDetailMode.
 */
package app.diet.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.ui.diet.DietDetailActivity;
import com.evnotra.tcmpregnant.ui.diet.bean.DietItem;

import support.res.ImageLoader;

import ui.adapter.BaseRecyclerAdapter;

import java.util.Collections;
import java.util.List;

public class DietItemAdapter extends BaseRecyclerAdapter<DietItem> {
    /**
     * Passed unchanged to DietDetailActivity.start on each row click.
     */
    public boolean isDetailMode;

    public DietItemAdapter(Context context, boolean isDetailMode, List<DietItem> list) {
        super(context, list);
        this.isDetailMode = isDetailMode;
    }

    @Override
    public int getLayoutId(int viewType) {
        return 0;
    }

    @Override
    public View createCustomView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_diet_main, parent, false);
    }

    @Override
    public void bindItem(RecyclerHolder holder, int position) {
        final DietItem item = getItem(position);
        ImageLoader.with(holder.itemView).load(item.thumb)
                .placeholder(R.drawable.bz_icon_diet_wait)
                .centerCrop().into((ImageView) holder.findView(R.id.iv_icon));
        ((TextView) holder.findView(R.id.tv_title)).setText(item.title);
        ((TextView) holder.findView(R.id.tv_sub_title)).setText(item.sub_title);

        // A new layout manager and status adapter are made on every bind, so a recycled row never
        // keeps the previous item's statuses.
        RecyclerView recyclerView = holder.findView(R.id.recyclerView);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);

        NodeStatusAdapter nodeStatusAdapter = new NodeStatusAdapter(context);
        recyclerView.setAdapter(nodeStatusAdapter);
        // A null node_status list is shown as an empty list.
        nodeStatusAdapter.updateData(item.node_status == null ? Collections.emptyList() : item.node_status, true);
        // Touches on the status strip are forwarded to the row view and its result is returned.
        // This lets a tap there reach the row's click listener.
        recyclerView.setOnTouchListener((v, event) -> holder.itemView.onTouchEvent(event));

        holder.itemView.setOnClickListener((v) -> DietDetailActivity.start(v.getContext(), isDetailMode, item));
    }

    /**
     * The inner adapter for the status strip starts with an empty list. Its items are supplied
     * afterwards through updateData.
     */
    public class NodeStatusAdapter extends BaseRecyclerAdapter<DietItem.NodeStatusBean> {

        public NodeStatusAdapter(Context context) {
            super(context, Collections.emptyList());
        }

        @Override
        public void bindItem(RecyclerHolder holder, int position) {
            TextView textView = (TextView) holder.itemView;
            final DietItem.NodeStatusBean item = getItem(position);
            textView.setText(item.name);
            Drawable[] drawables = textView.getCompoundDrawables();
            // Index 2 is the right compound drawable. Its level is set to the status value, and a
            // missing drawable is skipped.
            if (drawables[2] != null) {
                drawables[2].setLevel(item.status);
            }
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_node_status;
        }
    }
}
