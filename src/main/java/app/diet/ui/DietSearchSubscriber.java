/*
 * Shows popular search terms once they load. It makes the popular search section visible and
 * replaces the adapter's items with the results.
 */
package app.diet.ui;

import android.view.View;

import com.evnotra.tcmpregnant.ui.diet.DietSearchActivity;
import com.evnotra.tcmpregnant.ui.diet.bean.DietItem;

import app.net.ApiSubscriber;

import java.util.List;

public class DietSearchSubscriber extends ApiSubscriber<List<DietItem>> {
    public final DietSearchActivity activity;

    public DietSearchSubscriber(DietSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(List<DietItem> tags) {
        // An empty result leaves the section's visibility and the current entries unchanged.
        if (!tags.isEmpty()) {
            //搜索热词
            activity.llPopularSearch.setVisibility(View.VISIBLE);
            PopularSearchAdapter adapter = activity.popularAdapter;
            adapter.items.clear();
            adapter.items.addAll(tags);
            adapter.notifyDataSetChanged();
        }
        super.onNext(tags);
    }
}
