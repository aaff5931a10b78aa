/*
 * Renders post tags as checkboxes, each styled with the tag's own background and text color, and
 * keeps each tag's selected flag in step with its box. In multi-select mode the boxes toggle
 * independently. With singleSelect set, checking one box clears every other tag and redraws the
 * list. getSelectedTags reads the selection back from the tag objects, not from the views.
 */
package app.feature.bbs.ui;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.entity.AllPostTagBean.PostTag;

import ui.adapter.BaseItemAdapter;

import java.util.ArrayList;

public class TagCheckBoxAdapter extends BaseItemAdapter<PostTag> {
    // 是否单选
    public boolean singleSelect = false;
    public CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public TagCheckBoxAdapter(Context context) {
        super(context, null);
    }

    @Override public int getLayoutId(int viewType) {
        return R.layout.item_tag_checkbox_view;
    }

    @Override public void bindItem(ViewHolder holder, int position) {
        PostTag item = getItem(position);
        CheckBox tagName = (CheckBox) holder.itemView;
        tagName.setBackgroundResource(item.getBgRes());
        tagName.setTextColor(ContextCompat.getColor(context, item.getTxtColorRes()));
        // The previous item's listener is dropped before setChecked, so rebinding a recycled view
        // does not write this item's state into the previous item.
        tagName.setOnCheckedChangeListener(null);
        tagName.setChecked(item.hasSelected());
        tagName.setText(item.getName());
        // The flag is written before the outside listener runs, so that listener already sees the
        // new state through getSelectedTags.
        tagName.setOnCheckedChangeListener((buttonView, isChecked) -> {
            item.setSelect(isChecked);
            if (checkedChangeListener != null) {
                checkedChangeListener.onCheckedChanged(buttonView, isChecked);
            }
            // Unchecking never triggers selectTag, so in single-select mode the user can leave no
            // tag selected.
            if (isChecked && singleSelect) {
                selectTag(item);
            }
        });
    }

    /**
     * Clears every tag, then selects the given one; passing null just clears them all. Example:
     * with A selected, tapping B selects B, clears A, and redraws both.
     */
    public final void selectTag(PostTag selectTag) {
        for (PostTag tag : items) {
            tag.setSelect(false);
        }
        if (selectTag != null) {
            selectTag.setSelect(true);
        }
        notifyDataSetChanged();
    }

    public ArrayList<PostTag> getSelectedTags() {
        ArrayList<PostTag> tags = new ArrayList<>();
        for (PostTag tag : items) {
            if (tag.hasSelected()) {
                tags.add(tag);
            }
        }
        return tags;
    }
}
