/*
 * Binds each entrance from the base adapter's items to the item layout: the title text, an icon
 * loaded by Glide and a click that opens the url.
 */
package app.home.ui;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.entity.IndexEntryBean;
import com.evnotra.tcmpregnant.ui.other.CommonActivity;

import ui.adapter.BaseRecyclerAdapter;

/**
 * The home entrances (icon and title); a tap opens the entrance's url.
 */
public class EntranceAdapter extends BaseRecyclerAdapter<IndexEntryBean.EntrancesBean> {

    public EntranceAdapter(Context context) {
        super(context, null);
    }

    @Override
    public void bindItem(@NonNull RecyclerHolder holder, int position) {
        IndexEntryBean.EntrancesBean entrance = items.get(position);
        holder.getTextView(R.id.tv_title).setText(entrance.getTitle());
        ImageView icon = holder.findView(R.id.iv_icon);
        // Glide.with(icon) ties the load to the view's lifecycle, and into(icon) replaces any
        // earlier load on a recycled view.
        Glide.with(icon).load(entrance.getIcon()).into(icon);
        // The lambda captures this entrance, so the listener is set again on every bind.
        holder.itemView.setOnClickListener(v -> CommonActivity.openUrl(v.getContext(), entrance.getUrl()));
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_home_entrance;
    }
}
