/*
 * Follows the same flow as SpeciesListObserver but for a PagerAble response. The page is advanced,
 * the adapter's updateData receives the data and the refresh flag, and the refresh ends with the
 * data count.
 */
package app.bbs.search;

import com.evnotra.tcmpregnant.entity.PagerAble;
import com.evnotra.tcmpregnant.ui.bbs.search.SpeciesSearchActivity;

import app.http.api.NetSubscriber;

public class SpeciesPagerObserver extends NetSubscriber {
    public final SpeciesSearchActivity activity;
    public final boolean refresh;

    public SpeciesPagerObserver(SpeciesSearchActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        activity.rvList.refreshComplete(0);
    }

    @Override
    public void onNext(Object obj) {
        PagerAble pagerAble = (PagerAble) obj;
        SpeciesSearchActivity.nextPage(activity);

        // A null data field still advances the page but leaves the list untouched, and
        // refreshComplete is not called for it.
        if (pagerAble.data != null) {
            SpeciesSearchActivity.getListAdapter(activity).updateData(pagerAble.data, refresh);

            activity.rvList.refreshComplete(pagerAble.data.size());
            activity.rvList.setNoMore(pagerAble.data.isEmpty());
        }

        super.onNext(pagerAble);
    }
}
