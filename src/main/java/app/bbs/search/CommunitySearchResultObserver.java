/*
 * Applies one page of community search results to CommunitySearchActivity. The first page also
 * fills a header with the other result groups. Each page advances the activity's page counter,
 * passes the thread rows to showThreads with the inverse of refresh, and ends the pull-down
 * refresh with the row count. On error the refresh ends with a count of zero.
 */
package app.bbs.search;

import android.view.LayoutInflater;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.entity.SearchThreadResult;
import com.evnotra.tcmpregnant.ui.bbs.search.CommunitySearchActivity;

import app.http.api.NetSubscriber;

public class CommunitySearchResultObserver extends NetSubscriber {
    public final CommunitySearchActivity activity;
    public final boolean refresh;

    public CommunitySearchResultObserver(CommunitySearchActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        activity.mPullDownView.refreshComplete(0);
    }

    @Override
    public void onNext(Object obj) {
        SearchThreadResult result = (SearchThreadResult) obj;
        // Only page 1 fills the header groups. The header view is inflated and added once, then
        // refilled on later first-page loads.
        if (activity.page == 1) {
            if (activity.extraView == null) {
                activity.extraView = LayoutInflater.from(activity.asDelegate()).inflate(R.layout.layout_search_result_header, activity.mPullDownView, false);
                activity.pullDownAdapter.addHeaderView(activity.extraView);
            }
            activity.fillSearchResults(activity.extraView, result.wiki, result.user_data, result.ask_reply, result.thread_topic);
        }
        // Advanced before the rows are shown, so the next request asks for the following page.
        activity.page++;

        activity.showThreads(result.data, !refresh);

        int size = 0;
        // Null data counts as zero rows.
        if (result.data != null) size = result.data.size();
        activity.mPullDownView.refreshComplete(size);

        super.onNext(result);
    }
}
