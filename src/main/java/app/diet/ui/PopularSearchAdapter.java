package app.diet.ui;

import android.content.Context;
import android.widget.TextView;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.ui.diet.bean.DietItem;

import ui.adapter.BaseItemAdapter;

/**
 * A list adapter for popular search terms. Each row is a single TextView showing the item's title,
 * and a click passes the whole DietItem to the optional listener.
 */
public class PopularSearchAdapter extends BaseItemAdapter<DietItem> {
    public DietItemClickListener<DietItem> listener;

    public PopularSearchAdapter(Context context) {
        super(context, null);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_popular_search;
    }

    @Override
    public void bindItem(ViewHolder viewHolder, int position) {
        final DietItem item = getItem(position);
        ((TextView) viewHolder.itemView).setText(item.title);
        viewHolder.itemView.setOnClickListener((v)-> {
            // A null listener makes the click do nothing.
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
    }

    public interface DietItemClickListener<T> {
        void onItemClick(T item);
    }
}
