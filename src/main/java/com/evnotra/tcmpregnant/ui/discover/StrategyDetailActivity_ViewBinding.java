/*
 * Binds the scroll view, the typed content container and the menu button of StrategyDetailActivity
 * by id. unbind nulls them and then clears the parent's bindings. A second unbind throws
 * IllegalStateException.
 */
package com.evnotra.tcmpregnant.ui.discover;

import android.view.View;
import android.widget.ImageButton;

import androidx.core.widget.NestedScrollView;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.ui.base.SimpleBaseActivity_ViewBinding;
import com.evnotra.tcmpregnant.widget.TypedContentView;

import butterknife.internal.Utils;

public class StrategyDetailActivity_ViewBinding extends SimpleBaseActivity_ViewBinding {
    public StrategyDetailActivity target;

    public StrategyDetailActivity_ViewBinding(StrategyDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        // Every lookup is required, so a layout missing any of these ids fails here.
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
        target.tcdContainer = Utils.findRequiredViewAsType(source, R.id.tcdContainer, "field 'tcdContainer'", TypedContentView.class);
        target.ibMenu = Utils.findRequiredViewAsType(source, R.id.ib_menu, "field 'ibMenu'", ImageButton.class);
    }

    @Override
    public void unbind() {
        StrategyDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes a repeated unbind throw instead of nulling the fields
        // twice.
        this.target = null;

        target.nestedScrollView = null;
        target.tcdContainer = null;
        target.ibMenu = null;

        super.unbind();
    }
}
