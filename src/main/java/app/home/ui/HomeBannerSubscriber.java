/*
 * On a banner result, builds a full-width ImageView from the normal ad's first picture url, adds
 * it as a header of the post list adapter, and then passes the banner on to NetSubscriber.
 */
package app.home.ui;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evnotra.tcmpregnant.entity.ADBanner;
import com.evnotra.tcmpregnant.entity.Advertise;
import com.evnotra.tcmpregnant.ui.home.HomeMorePostActivity;
import com.evnotra.tcmpregnant.ui.other.CommonActivity;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import app.http.api.NetSubscriber;

/**
 * Puts the tag's banner picture above its post list; a tap opens the banner's link.
 */
public class HomeBannerSubscriber extends NetSubscriber<ADBanner> {
    public final HomeMorePostActivity activity;
    public final LRecyclerViewAdapter adapter;

    public HomeBannerSubscriber(HomeMorePostActivity activity, LRecyclerViewAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onNext(ADBanner banner) {
        Advertise ad = banner.getNormal();
        // No header is added when the ad has no picture or the activity is closing.
        if (ad != null && !ad.optUrls().isEmpty() && !activity.isFinishing()) {
            ImageView view = new ImageView(activity);
            // Height is two fifths of the screen width, e.g. 1080 px wide gives 432 px.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, activity.getResources().getDisplayMetrics().widthPixels * 2 / 5));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(activity).load(ad.optUrls().get(0)).into(view);
            // Only the first link is used; without links the picture is not clickable.
            if (ad.getLinks() != null && !ad.getLinks().isEmpty()) {
                view.setOnClickListener(v -> CommonActivity.openUrl(v.getContext(), ad.getLinks().get(0)));
            }
            adapter.addHeaderView(view);
        }
        super.onNext(banner);
    }
}
