package app.home.ui;

import com.evnotra.tcmpregnant.entity.CommunitySearchTag;
import com.evnotra.tcmpregnant.ui.home.HomeMainFragment;

import java.util.List;

import app.http.api.NetSubscriber;

/**
 * Shows the home search tag (the one marked as index, else the first) in the search box, whose
 * view tag carries it to the search page.
 */
public class HomeMainSearchSubscriber extends NetSubscriber<List<CommunitySearchTag>> {
    public final HomeMainFragment fragment;

    public HomeMainSearchSubscriber(HomeMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(List<CommunitySearchTag> tags) {
        CommunitySearchTag chosen = null;
        for (CommunitySearchTag tag : tags) {
            // The first tag with isIndex wins, and with none the first tag wins. A later index tag
            // never replaces an earlier one.
            if (chosen == null || tag.isIndex && !chosen.isIndex) {
                chosen = tag;
            }
        }
        // With an empty list, or before the search box view exists, nothing is shown.
        if (chosen != null && fragment.tvSearchBox != null) {
            fragment.tvSearchBox.setText(chosen.tag);
            // The view tag holds the whole tag object, not only its text.
            fragment.tvSearchBox.setTag(chosen);
        }
        super.onNext(tags);
    }
}
