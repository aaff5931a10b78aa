/*
 * Binds the search screen's six views and its clear-history button onto CommunitySearchActivity,
 * after super(...) has done the base activity binding. The clear button gets a debounced listener
 * that calls doClearHistory, and its view is kept here so unbind() can remove that listener.
 * unbind() clears this class's fields and listener first, then hands off to the parent.
 */
package com.evnotra.tcmpregnant.ui.bbs.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.ui.base.SimpleBaseActivity_ViewBinding;
import com.evnotra.tcmpregnant.widget.TopBarSearchWidget;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Extends the base activity binding; target is kept separately because the superclass has its own
 * target field, which the parent's unbind() clears.
 */
public class CommunitySearchActivity_ViewBinding extends SimpleBaseActivity_ViewBinding {
    public CommunitySearchActivity target;

    public View clearView;

    public CommunitySearchActivity_ViewBinding(final CommunitySearchActivity target, View source) {
        super(target, source);

        this.target = target;

        target.topBarSearchWidget = Utils.findRequiredViewAsType(source, R.id.top_bar_search_widget, "field 'topBarSearchWidget'", TopBarSearchWidget.class);
        target.lvSearchHistory = Utils.findRequiredViewAsType(source, R.id.lv_search_history, "field 'lvSearchHistory'", ListView.class);
        target.llSearchHistoryLayout = Utils.findRequiredViewAsType(source, R.id.ll_search_history_layout, "field 'llSearchHistoryLayout'", LinearLayout.class);
        target.llTagHistory = Utils.findRequiredViewAsType(source, R.id.ll_tag_history, "field 'llTagHistory'", LinearLayout.class);
        target.lvKeyword = Utils.findRequiredViewAsType(source, R.id.lv_keyword, "field 'lvKeyword'", ListView.class);
        target.mPullDownView = Utils.findRequiredViewAsType(source, R.id.pull_down, "field 'mPullDownView'", LRecyclerView.class);
        // The clear button is bound only for its click handler; the activity has no field for it,
        // so this binding holds the view.
        View view = Utils.findRequiredView(source, R.id.btn_clear, "method 'doClearHistory'");
        clearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClearHistory();
            }
        });
    }

    @Override
    public void unbind() {
        CommunitySearchActivity target = this.target;
        // A second unbind() throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBarSearchWidget = null;
        target.lvSearchHistory = null;
        target.llSearchHistoryLayout = null;
        target.llTagHistory = null;
        target.lvKeyword = null;
        target.mPullDownView = null;

        // The anonymous listener captures the activity, so detaching it drops that reference from
        // the button.
        clearView.setOnClickListener(null);
        clearView = null;

        // The parent's unbind() runs last, after this class has cleared everything it bound.
        super.unbind();
    }
}
