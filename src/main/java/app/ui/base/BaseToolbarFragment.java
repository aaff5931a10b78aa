/*
 * Fragment base that builds its view through ContentLayoutHelper, giving every page a toolbar
 * above the layout from getLayoutResId, and makes the navigation button close the hosting
 * activity.
 */
package app.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.evnotra.tcmpregnant.R;

public abstract class BaseToolbarFragment extends BaseFragment {

    public Toolbar toolbar;

    public ContentLayoutHelper toolbarHelper;

    public void setupToolbar() {
        toolbar.setContentInsetsRelative(0, 0);
        toolbar.setNavigationOnClickListener((View v) -> {
            // getActivity returns null once the fragment is detached, so a click arriving then is
            // ignored.
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        toolbarHelper =
                new ContentLayoutHelper(inflater.getContext(), getLayoutResId(), container, getToolbarLayoutResId());
        toolbar = toolbarHelper.toolbar;
        FrameLayout frameLayout = toolbarHelper.rootLayout;
        setupToolbar();
        // Binding against the whole frame lets ButterKnife find both toolbar and content views;
        // this replaces BaseFragment's own inflate-and-bind.
        ButterKnife.bind(this, frameLayout);
        return frameLayout;
    }

    public int getToolbarLayoutResId() {
        return R.layout.toolbar_default;
    }
}
