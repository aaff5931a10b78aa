/*
 * Gives each grid cell its width in spans from StrategyAdapter's view type. Chapter titles (type
 * 1) span 2 columns, and every other type spans 1.
 */
package app.discover.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import com.evnotra.tcmpregnant.ui.discover.StrategyActivity;

public class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final StrategyActivity activity;

    public GridSpanSizeLookup(StrategyActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        StrategyAdapter adapter = activity.adapter;
        // Reads the activity's current adapter on each call, so the spans follow whatever items it
        // holds.
        switch (adapter.getItemViewType(position)) {
            case 1:
                return 2;
            case 0:
            default:
                return 1;
        }
    }
}
