/*
 * Switches the search screen between two modes as the query text changes. Non-empty text hides the
 * tag history and the result list and shows keyword suggestions for that text. Empty text shows
 * the tag history again and empties the suggestion adapter.
 */
package app.bbs.search;

import android.text.TextUtils;
import android.view.View;

import com.evnotra.tcmpregnant.ui.bbs.search.CommunitySearchActivity;

import ui.util.text.SimpleTextWatcher;

import java.util.ArrayList;

public class CommunitySearchWatcher extends SimpleTextWatcher {
    public final CommunitySearchActivity activity;

    public CommunitySearchWatcher(CommunitySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(s.toString())) {
            activity.llTagHistory.setVisibility(View.GONE);
            activity.lvKeyword.setVisibility(View.VISIBLE);
            activity.mPullDownView.setVisibility(View.GONE);
            activity.showKeywordSuggestions(s.toString());
        } else {
            CommunitySearchActivity.showTagHistory(activity);
            HighlightKeywordAdapter keywordAdapter = activity.keywordAdapter;
            // Clearing and then adding an empty list leaves the suggestion items empty, and
            // notifyDataSetChanged redraws the emptied list.
            ArrayList<String> list = new ArrayList<>();
            keywordAdapter.items.clear();
            keywordAdapter.items.addAll(list);
            keywordAdapter.notifyDataSetChanged();
        }
    }
}
