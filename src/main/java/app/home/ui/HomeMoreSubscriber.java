/*
 * Hands each list of tag groups to the fragment's adapter through updateData(tags, true), skipping
 * that while the adapter is not yet created, then passes the list on to NetSubscriber.
 */
package app.home.ui;

import com.evnotra.tcmpregnant.entity.BBSMoreTabTag;
import com.evnotra.tcmpregnant.ui.home.HomeMoreFragment;

import java.util.List;

import app.http.api.NetSubscriber;

/**
 * Puts the tag groups of the "more" tab into its list.
 */
public class HomeMoreSubscriber extends NetSubscriber<List<BBSMoreTabTag>> {
    public final HomeMoreFragment fragment;

    public HomeMoreSubscriber(HomeMoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(List<BBSMoreTabTag> tags) {
        if (fragment.adapter != null) {
            fragment.adapter.updateData(tags, true);
        }
        super.onNext(tags);
    }
}
