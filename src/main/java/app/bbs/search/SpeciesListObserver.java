/*
 * Loads a page of species search results into SpeciesSearchActivity's list. Each response advances
 * the page, updates the adapter items according to refresh, and ends the refresh with the item
 * count. An empty page marks the list as having no more data, and an error ends the refresh with
 * zero.
 */
package app.bbs.search;

import com.evnotra.tcmpregnant.ui.bbs.search.SpeciesSearchActivity;

import app.http.api.NetSubscriber;
import ui.adapter.BaseRecyclerAdapter;

import java.util.List;

public class SpeciesListObserver extends NetSubscriber {
    public final SpeciesSearchActivity activity;
    public final boolean refresh;

    public SpeciesListObserver(SpeciesSearchActivity activity, boolean refresh) {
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
        List list = (List) obj;
        SpeciesSearchActivity.nextPage(activity);

        BaseRecyclerAdapter adapter = SpeciesSearchActivity.getListAdapter(activity);
        // With refresh set, the old rows are dropped first; otherwise the page is appended to
        // them.
        if (refresh) adapter.items.clear();
        adapter.items.addAll(list);
        adapter.notifyDataSetChanged();

        activity.rvList.refreshComplete(list.size());
        activity.rvList.setNoMore(list.isEmpty());

        super.onNext(list);
    }
}
