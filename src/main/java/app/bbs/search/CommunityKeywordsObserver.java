/*
 * Caches search keywords from the server in the machine-level preferences, together with the time
 * they were stored. An empty keyword string writes nothing, so any earlier cached value and its
 * timestamp stay as they were.
 */
package app.bbs.search;

import android.text.TextUtils;

import com.evnotra.tcmpregnant.entity.Keyword;
import com.evnotra.tcmpregnant.ui.bbs.search.CommunitySearchActivity;

import app.net.ApiSubscriber;
import app.share.AppPrefs;
import ui.util.DateUtils;

public class CommunityKeywordsObserver extends ApiSubscriber {

    public CommunityKeywordsObserver(CommunitySearchActivity activity) {
    }

    @Override
    public void onNext(Object obj) {
        Keyword keyword = (Keyword) obj;
        if (!TextUtils.isEmpty(keyword.keywords)) {
            String keywords = keyword.keywords;
            AppPrefs.putStringPref(AppPrefs.getMachinePrefs(), "communitySearchKeywords", keywords);
            // The timestamp is saved only alongside a non-empty keyword set and marks when the
            // cached keywords were refreshed.
            long timestamp = DateUtils.currentTimestamp();
            AppPrefs.putLongPref(AppPrefs.getMachinePrefs(), "downloadCommunityKeywordsTimestamp", timestamp);
        }
        super.onNext(obj);
    }
}
