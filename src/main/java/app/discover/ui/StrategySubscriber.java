/*
 * Replaces the strategy adapter's chapters with the loaded list and refreshes the grid. The
 * adapter is read through StrategyActivity.getAdapter.
 */
package app.discover.ui;

import com.evnotra.tcmpregnant.entity.StrategyBean;
import com.evnotra.tcmpregnant.ui.discover.StrategyActivity;

import app.http.api.NetSubscriber;

import java.util.List;

public class StrategySubscriber extends NetSubscriber<List<StrategyBean.StrategyChapterItem>> {
    public final StrategyActivity activity;

    public StrategySubscriber(StrategyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(List<StrategyBean.StrategyChapterItem> items) {
        StrategyAdapter adapter = StrategyActivity.getAdapter(activity);
        // Clearing first means each response fully replaces the previous chapters. An empty
        // response empties the grid.
        adapter.items.clear();
        adapter.items.addAll(items);
        adapter.notifyDataSetChanged();
        super.onNext(items);
    }
}
