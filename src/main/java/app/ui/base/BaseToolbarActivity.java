/*
 * Activity base that wraps every layout passed to setContentView(int) in a ContentLayoutHelper
 * frame with a toolbar above the content. It keeps references to the toolbar and title view and
 * wires the navigation button to finish.
 */
package app.ui.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.ui.base.SimpleBaseActivity;

public abstract class BaseToolbarActivity extends SimpleBaseActivity {

    public Toolbar toolbar;
    public TextView titleView;

    public ContentLayoutHelper toolbarHelper;

    public void setupToolbar(Toolbar toolbar) {
        toolbar.setContentInsetsRelative(0, 0);
        // Navigation finishes only while the toolbar's container is visible;
        // ContentLayoutHelper.hideToolbar sets that container to GONE and clears this listener.
        toolbar.setNavigationOnClickListener((View v) -> {
            if (((ViewGroup) toolbar.getParent()).getVisibility() == View.VISIBLE) {
                finish();
            }
        });
    }

    @Override
    public void setToolbarTitle(String title) {
        // Looks up tv_title across the whole activity, while the helper's titleView is
        // tv_simple_title, so the text updated here can be a different view from titleView.
        TextView titleView = findViewById(R.id.tv_title);
        if (titleView != null) {
            titleView.setText(title);
        }
        toolbar.setTitle(title);
    }

    @Override
    public void setContentView(int layoutResID) {
        toolbarHelper = new ContentLayoutHelper(this, layoutResID, null, getToolbarLayoutResId());
        toolbar = toolbarHelper.toolbar;
        titleView = toolbarHelper.titleView;
        // Calls the View overload, so the wrapped frame, not the raw layout id, becomes the
        // content.
        setContentView(toolbarHelper.rootLayout);
        setupToolbar(toolbar);
    }

    public int getToolbarLayoutResId() {
        return R.layout.toolbar_default;
    }
}
