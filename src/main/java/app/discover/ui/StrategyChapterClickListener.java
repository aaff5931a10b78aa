package app.discover.ui;

import android.view.View;

import com.evnotra.tcmpregnant.entity.StrategyBean;
import com.evnotra.tcmpregnant.ui.discover.StrategyDetailActivity;

/**
 * Opens the strategy detail page for the chapter id captured when the listener was made.
 */
public final class StrategyChapterClickListener implements View.OnClickListener {
    private final StrategyBean.StrategyChapterItem chapter;

    public StrategyChapterClickListener(StrategyBean.StrategyChapterItem chapter) {
        this.chapter = chapter;
    }

    @Override
    public final void onClick(View view) {
        StrategyDetailActivity.start(view.getContext(), chapter.id);
    }
}
