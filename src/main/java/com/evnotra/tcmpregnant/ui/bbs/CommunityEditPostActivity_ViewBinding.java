/*
 * Fills CommunityEditPostActivity's view fields from its layout after the base binding has wired
 * the back button. Both text fields route debounced clicks to doClickEt and focus changes to
 * doOnFocusChanged. The binding keeps its own references to those two views so that unbind can
 * detach their listeners. Every view looked up here is required: ButterKnife's Utils lookups throw
 * when an id is missing or a view has the wrong type.
 */
package com.evnotra.tcmpregnant.ui.bbs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.ui.base.SimpleBaseActivity_ViewBinding;
import com.evnotra.tcmpregnant.widget.imageselector.ImageSelectView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CommunityEditPostActivity_ViewBinding extends SimpleBaseActivity_ViewBinding {
    /**
     * This field shadows the base class's target. Both are set, and each unbind clears its own.
     */
    public CommunityEditPostActivity target;

    /**
     * These are kept separately because unbind nulls the activity's EditText fields before it
     * removes the listeners.
     */
    public View etPostTitleView;
    public View etPostContentView;

    public CommunityEditPostActivity_ViewBinding(final CommunityEditPostActivity target, View source) {
        // super binds the optional back button first, whereas every view below is required.
        super(target, source);
        this.target = target;

        View view;
        // The description string is used only in the error message thrown when the view is
        // missing.
        view = Utils.findRequiredView(source, R.id.etPostTitle, "field 'etPostTitle', method 'doClickEt', and method 'doOnFocusChanged'");
        target.etPostTitle = Utils.castView(view, R.id.etPostTitle, "field 'etPostTitle'", EditText.class);
        etPostTitleView = view;
        // The debouncing listener suppresses rapid repeat clicks before calling doClickEt.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClickEt();
            }
        });
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.doOnFocusChanged(p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.etPostContent, "field 'etPostContent', method 'doClickEt', and method 'doOnFocusChanged'");
        target.etPostContent = Utils.castView(view, R.id.etPostContent, "field 'etPostContent'", EditText.class);
        etPostContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClickEt();
            }
        });
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.doOnFocusChanged(p1);
            }
        });
        target.tvQuote = Utils.findRequiredViewAsType(source, R.id.tvQuote, "field 'tvQuote'", TextView.class);
        target.tvPostContentReminder = Utils.findRequiredViewAsType(source, R.id.tvPostContentReminder, "field 'tvPostContentReminder'", TextView.class);
        target.imgSelect = Utils.findRequiredViewAsType(source, R.id.imgSelect, "field 'imgSelect'", ImageSelectView.class);
        // llTitle is bound as a plain View, so no cast is checked.
        target.llTitle = Utils.findRequiredView(source, R.id.llTitle, "field 'llTitle'");
        target.tvPostTitleReminder = Utils.findRequiredViewAsType(source, R.id.tvPostTitleReminder, "field 'tvPostTitleReminder'", TextView.class);
    }

    @Override
    public void unbind() {
        CommunityEditPostActivity target = this.target;
        // A second unbind throws here before anything is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPostTitle = null;
        target.etPostContent = null;
        target.tvQuote = null;
        target.tvPostContentReminder = null;
        target.imgSelect = null;
        target.llTitle = null;
        target.tvPostTitleReminder = null;

        // The listeners are removed through the binding's own references, because the activity's
        // fields were already nulled above.
        etPostTitleView.setOnClickListener(null);
        etPostTitleView.setOnFocusChangeListener(null);
        etPostTitleView = null;
        etPostContentView.setOnClickListener(null);
        etPostContentView.setOnFocusChangeListener(null);
        etPostContentView = null;

        // super.unbind runs last and clears the back button listener and the base target.
        super.unbind();
    }
}
