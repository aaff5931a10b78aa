package app.home.ui;

import android.view.View;

import com.evnotra.tcmpregnant.entity.BBSMoreTabTag;
import com.evnotra.tcmpregnant.ui.home.HomeMorePostActivity;

/**
 * A tag chip of the "more" tab: opens the posts of that tag.
 */
public class MoreTabClickListener implements View.OnClickListener {
    public final BBSMoreTabTag.ListBean item;

    public MoreTabClickListener(BBSMoreTabTag.ListBean item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Uses the clicked view's context, so the listener holds no activity of its own.
        HomeMorePostActivity.start(v.getContext(), item);
    }
}
