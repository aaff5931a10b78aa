/*
 * Shows post tags as read-only chips, each styled with the tag's own background and text color.
 * Every chip is set to checked regardless of the tag's selected flag, so all chips render in the
 * checked state.
 */
package app.feature.bbs.ui;

import android.content.Context;
import android.widget.CheckedTextView;

import androidx.core.content.ContextCompat;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.entity.AllPostTagBean.PostTag;

import ui.adapter.BaseRecyclerAdapter;

public class TagChipAdapter extends BaseRecyclerAdapter<PostTag> {
    public TagChipAdapter(Context context) {
        super(context, null);
    }

    @Override public int getLayoutId(int viewType) {
        return R.layout.item_tag_chip_view;
    }

    @Override public void bindItem(RecyclerHolder holder, int position) {
        PostTag postTag = getItem(position);
        CheckedTextView tagName = (CheckedTextView) holder.itemView;
        tagName.setBackgroundResource(postTag.getBgRes());
        tagName.setTextColor(ContextCompat.getColor(context, postTag.getTxtColorRes()));
        tagName.setText(postTag.getName());
        tagName.setChecked(true);
    }
}
