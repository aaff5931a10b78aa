/*
 * Handles the loaded diet category list by putting a "recent" entry at the front and storing the
 * list on the activity. It then rebuilds the activity's view pager adapter from that list. Page 1
 * is selected, which is the first fetched category, not the inserted entry.
 */
package app.diet.ui;

import com.evnotra.tcmpregnant.ui.diet.DietMainListActivity;
import com.evnotra.tcmpregnant.ui.diet.bean.CategoryItem;

import app.http.api.NetSubscriber;

import java.util.List;

public class DietCategorySubscriber extends NetSubscriber<List<CategoryItem>> {
    public final DietMainListActivity activity;

    public DietCategorySubscriber(DietMainListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(List<CategoryItem> items) {
        // The received list is changed in place, so every later index is shifted by one. For
        // example, fetched [A, B] becomes [recent, A, B], and page 1 is A.
        items.add(0, CategoryItem.getRecentCategoryItem());
        activity.categories = items;
        DietMainListActivity.DietPagerAdapter adapter = activity.new DietPagerAdapter(activity.getSupportFragmentManager(), items, activity.pregnantVersion);
        activity.viewPager.setAdapter(adapter);
        activity.viewPager.setCurrentItem(1);
        super.onNext(items);
    }
}
