/*
 * A grid adapter for strategy chapters. Items whose isChapterTitle is true become full-width title
 * rows (type 1). All others become CommonBoxItemView boxes (type 0) that open the chapter's detail
 * page on click. GridSpanSizeLookup and StrategyItemDecoration read the same view type to size and
 * space these cells.
 */
package app.discover.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.entity.StrategyBean;
import com.evnotra.tcmpregnant.widget.CommonBoxItemView;

import ui.adapter.BaseRecyclerAdapter;

import java.util.List;

public class StrategyAdapter extends BaseRecyclerAdapter<StrategyBean.StrategyChapterItem> {

    public StrategyAdapter(Context context, boolean isDetailMode, List<StrategyBean.StrategyChapterItem> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId(int viewType) {
        return 0;
    }

    @Override
    public View createCustomView(ViewGroup parent, int viewType) {
        // Unknown types fall through to the box view, which matches bindItem's default branch.
        switch (viewType) {
            case 1:
                return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_strategy_title, parent, false);
            case 0:
            default:
                return new CommonBoxItemView(parent.getContext());
        }
    }

    @Override
    public void bindItem(RecyclerHolder holder, int position) {
        final StrategyBean.StrategyChapterItem chapter = getItem(position);

        switch (getItemViewType(position)) {
            case 1:
                // The root of item_strategy_title must be a TextView.
                TextView textView = (TextView) holder.itemView;
                textView.setText(chapter.title);
                break;

            case 0:
            default:
                CommonBoxItemView view = (CommonBoxItemView) holder.itemView;
                view.setMainText(chapter.title);
                view.setSubText(chapter.sub_title);
                view.setImage(chapter.icon);
                // A new listener bound to this chapter is set on each bind, replacing the one left
                // from the row's previous item.
                view.setOnClickListener(new StrategyChapterClickListener(chapter));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        final StrategyBean.StrategyChapterItem item = getItem(position);
        // The only place the type is chosen; bindItem and the span lookup both depend on it.
        return item.isChapterTitle() ? 1 : 0;
    }
}
