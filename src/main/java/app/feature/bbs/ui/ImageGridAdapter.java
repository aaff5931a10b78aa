/*
 * Shows up to five post images in a RecyclerView and opens the full image browser when one is
 * tapped. The RecyclerView is captured in onAttachedToRecyclerView so that the click handler can
 * gather the on-screen image views. The browser receives those views together with the full URL
 * list and the tapped position, so it can show every image even though only five cells exist.
 */
package app.feature.bbs.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.ui.other.imagebrower.ImageBrowerActivity;

import support.res.ImageLoader;

import ui.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseRecyclerAdapter<String> {
    public RecyclerView recyclerView;   // 当前 RecyclerView 对象

    public ImageGridAdapter(Context context, List<String> images) {
        super(context, images);
    }

    @Override public int getLayoutId(int viewType) {
        return R.layout.item_post_gallery;
    }

    @Override public void bindItem(RecyclerHolder holder, final int position) {
        ImageView imageView = holder.findView(R.id.iv);
        TextView tvMore = holder.findView(R.id.tvMore);
        ImageLoader.with(context)
            .load(items.get(position))
            .placeholder(R.drawable.bg_picture_default)
            .error(R.drawable.bg_picture_default)
            .into(imageView);

        imageView.setOnClickListener(view -> {
            List<View> imageViews = new ArrayList<>();
            // 当前可见 item view 的个数
            int size = recyclerView.getLayoutManager() != null ? recyclerView.getLayoutManager().getChildCount() : 0;
            for (int i = 0; i < size; i++) {
                View v = recyclerView.getLayoutManager().getChildAt(i);
                if (v == null) continue;
                ImageView iv = v.findViewById(R.id.iv);
                imageViews.add(iv);
            }

            ImageBrowerActivity.launchFromLists(view.getContext(), imageViews, items, position);
        });

        // Example: with 8 images, getItemCount returns 5, so the last cell is position 4 and gets
        // the more marker. With exactly 5 images, no marker shows.
        if (position == 4 && items.size() > 5) {    // 图片超过5张时, 在第5张上显示更多标记
            tvMore.setVisibility(View.VISIBLE);
        } else {
            tvMore.setVisibility(View.GONE);
        }
    }

    // 这里规定不能超过5张
    @Override public int getItemCount() {
        return items.size() > 5 ? 5 : super.getItemCount();
    }

    @Override public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }
}
