/*
 * Binds favorite rows: the avatar, the user name and the favorite's date as yyyy-MM-dd, with a
 * click that opens the user's space page. A gagged user is shown under a fixed blocked notice
 * instead of the name, and clicking that row does nothing.
 */
package app.more;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.entity.FavoriteBean;
import com.evnotra.tcmpregnant.ui.usercenter.UserSpaceActivity;

import support.res.ImageLoader;

import ui.util.DateUtils;

import ui.adapter.BaseRecyclerAdapter;

/**
 * 收藏列表
 */
public class FavoriteListAdapter extends BaseRecyclerAdapter<FavoriteBean> {
    @Override
    public int getLayoutId(int position) {
        return R.layout.layout_item_favorite;
    }

    public FavoriteListAdapter(Context context) {
        super(context, null);
    }

    @Override
    public void bindItem(RecyclerHolder holder, int position) {
        final FavoriteBean favoriteBean = getItem(position);
        //头像
        ImageView ivAvatar = holder.findView(R.id.imageView);
        // The image request is tied to the row view, while the image is drawn into the avatar
        // ImageView.
        ImageLoader.with(holder.itemView)
                .load(favoriteBean.getAvatar())
                .into(ivAvatar);
        //名称
        TextView tvTitle = holder.getTextView(R.id.tv_userName);
        tvTitle.setText(favoriteBean.isGag() ? "该用户已被屏蔽" : favoriteBean.getUname());
        //时间
        String dateText = DateUtils.format("yyyy-MM-dd", favoriteBean.getDateline());
        holder.getTextView(R.id.time).setText(dateText);

        //跳转
        holder.itemView.setOnClickListener(v -> {
            // Gagged users are not opened, which matches the name being hidden above.
            if (!favoriteBean.isGag()) {
                UserSpaceActivity.start(v.getContext(), favoriteBean.getUid());
            }
        });
    }
}
