package app.diet.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.ui.diet.bean.DietDetailItem;
import com.evnotra.tcmpregnant.ui.other.CommonActivity;
import com.evnotra.tcmpregnant.widget.AutoScrollADDisplayer;

import support.res.ImageLoader;

import ui.adapter.BaseItemAdapter;

import ui.util.NotifyLayoutHolder;

import java.util.List;

public class DietDetailAdapter extends BaseItemAdapter<DietDetailItem.DietNode> {

    public DietDetailAdapter(Context context, List<DietDetailItem.DietNode> items) {
        super(context, items);
    }

    @Override
    public int getLayoutId(int viewType) {
        return 0;
    }

    @Override
    public void bindItem(ViewHolder viewHolder, int position) {
        DietDetailItem.DietNode dietNode = getItem(position);
        // The view type comes from getItemViewType: 1 is the ad node, 2 the recommended menu, 0 a
        // plain text node.
        switch (getItemViewType(position)) {
            case 0: {
                viewHolder.getTextView(R.id.tv_title).setText(dietNode.title);
                TextView tvSubTitle = viewHolder.getTextView(R.id.tv_sub_title);
                final String subTitle = dietNode.sub_title;
                if (TextUtils.isEmpty(subTitle)) {
                    tvSubTitle.setVisibility(View.GONE);
                } else {
                    tvSubTitle.setVisibility(View.VISIBLE);
                    Drawable[] drawables = tvSubTitle.getCompoundDrawables();
                    // The first compound drawable is a level-list; its level is the numeric
                    // sub-title, or 0 when that is not a number.
                    if (drawables[0] != null) {
                        drawables[0].setLevel(NotifyLayoutHolder.parseInt(subTitle, 0));
                    }

                    String temp = subTitle;
                    // The codes "1", "2" and "3" are shown as text labels; any other sub-title is
                    // shown as it is.
                    if (subTitle.equals(String.valueOf(1))) {
                        temp = "能吃";
                    } else if (subTitle.equals(String.valueOf(2))) {
                        temp = "不能吃";
                    } else if (subTitle.equals(String.valueOf(3))) {
                        temp = "慎吃";
                    }
                    tvSubTitle.setText(temp);
                }
                viewHolder.getTextView(R.id.tv_content).setText(dietNode.content);
            }
            break;
            case 1: {
                //食物推荐
                AutoScrollADDisplayer adDisplayer = (AutoScrollADDisplayer) viewHolder.itemView;
                // The ad is set only once per displayer, so a recycled view keeps its first ad and
                // does not restart its scrolling.
                if (adDisplayer.getAdvertise() == null) {
                    adDisplayer.setRatio(4f);
                    adDisplayer.setAdvertise(DietDetailItem.DietNode.formAdNode(dietNode));
                }
            }
            break;
            case 2: {
                //推荐菜单
                viewHolder.getTextView(R.id.tv_title).setText(dietNode.title);
                ImageLoader.with(viewHolder.itemView).load(dietNode.pic)
                        .into(viewHolder.getImageView(R.id.iv_img));
                // Only the arrow opens the menu URL, not the whole row.
                viewHolder.findView(R.id.iv_arrow).setOnClickListener((v) -> {
                    CommonActivity.openUrl(v.getContext(), dietNode.url);
                });
            }
            break;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        DietDetailItem.DietNode node = getItem(position);
        if (node.isAdNode()) {
            return 1;
        } else if (node.isRecommendMenu()) {
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    public View createCustomView(ViewGroup parent, int viewType) {
        // The ad row is built in code; the other two types inflate their own layouts, so
        // getLayoutId is not used.
        if (viewType == 1) {
            return new AutoScrollADDisplayer(parent.getContext());
        } else if (viewType == 2) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_diet_detail_recommend_menu, parent, false);
        } else {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_diet_detail, parent, false);
        }
    }
}
