package app.discover.ui;

import com.evnotra.tcmpregnant.entity.StrategyDetailBean;
import com.evnotra.tcmpregnant.ui.discover.StrategyDetailActivity;

import app.http.api.NetSubscriber;

/**
 * Applies a loaded strategy detail to its activity: the toolbar title, the typed content, a share
 * action on the title view, and the menu button's target. Each response replaces both listeners,
 * so they always act on the latest detail.
 */
public class StrategyDetailSubscriber extends NetSubscriber<StrategyDetailBean> {
    public final StrategyDetailActivity activity;

    public StrategyDetailSubscriber(StrategyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(StrategyDetailBean strategyDetail) {
        activity.setToolbarTitle(strategyDetail.title);
        activity.tcdContainer.setTypedContents(strategyDetail.getContent());
        activity.titleView.setOnClickListener((view) -> StrategyDetailActivity.share(activity, view, strategyDetail));

        // The menu opens either the hospital's strategy page or the general one, as the detail
        // decides.
        activity.ibMenu.setOnClickListener(new HospitalStrategyClickListener(strategyDetail));

        super.onNext(strategyDetail);
    }
}
