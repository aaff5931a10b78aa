/*
 * Lists replies to a post, mixing ordinary reply rows and ad rows. getItemViewType picks type 2
 * for items flagged as ads and 1 otherwise, and createCustomView builds a matching ReplyItemView
 * or ReplyAdItemView. bindItem then fills the view according to the same type. The selected
 * position and post type are passed into every reply row when it binds.
 */
package app.feature.bbs.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evnotra.tcmpregnant.entity.PostReplyBean;
import com.evnotra.tcmpregnant.ui.bbs.detail.ReplyAdItemView;
import com.evnotra.tcmpregnant.ui.bbs.detail.ReplyItemView;

import ui.adapter.BaseRecyclerAdapter;

import java.util.Collections;

public class ReplyAdapter extends BaseRecyclerAdapter<PostReplyBean> {

    public int selectedPosition = -1;
    public int postType;


    public ReplyAdapter(Context context, int postType) {
        super(context, Collections.emptyList());
        this.postType = postType;
    }

    @Override public int getLayoutId(int viewType) {
        return 0;
    }

    @Override public void bindItem(RecyclerHolder holder, final int position) {
        PostReplyBean item = items.get(position);

        switch (getItemViewType(position)) {
            case 1:
                ReplyItemView view = (ReplyItemView) holder.itemView;
                view.bind(postType, item, selectedPosition);
                // The delete listener removes this row's item by the position captured at bind
                // time, then redraws the whole list. DeleteReplyCallback triggers it after the
                // server confirms the delete.
                view.setDelReplyListener(() -> {
                    items.remove(position);
                    notifyDataSetChanged();
                });
                break;
            case 2:
                ReplyAdItemView adView = (ReplyAdItemView) holder.itemView;
                adView.setAd(item);
                break;
            default:
                break;
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemViewType(int position) {
        PostReplyBean item = getItem(position);
        if (item != null) {
            return item.isAD() ? 2 : 1;
        }
        // When getItem yields null, the base class decides the view type.
        return super.getItemViewType(position);

    }

    @Override
    public View createCustomView(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new ReplyItemView(parent.getContext());
        } else if (viewType == 2) {
            return new ReplyAdItemView(parent.getContext());
        }
        return null;
    }

}
