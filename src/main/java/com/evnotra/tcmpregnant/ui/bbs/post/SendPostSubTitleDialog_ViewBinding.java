/*
 * Connects the subtitle dialog's views to its fields and click handlers, and undoes that on
 * unbind. The constructor looks up five views by id and casts them into the target's fields. A
 * missing view fails with the quoted description. Three of the views also get debounced click
 * listeners that call onTvDelClicked, onIvCloseClicked and onTvSaveClicked. Those three views are
 * held here so unbind() can detach their listeners, and unbind() may run only once after
 * construction.
 */
package com.evnotra.tcmpregnant.ui.bbs.post;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evnotra.tcmpregnant.R;

public class SendPostSubTitleDialog_ViewBinding implements Unbinder {
    public SendPostSubTitleDialog target;

    public View delView;

    public View closeView;

    public View saveView;

    public SendPostSubTitleDialog_ViewBinding(final SendPostSubTitleDialog target, View source) {
        this.target = target;

        target.tvLabelTitle = Utils.findRequiredViewAsType(source, R.id.tv_label_title, "field 'tvLabelTitle'", TextView.class);
        // The delete view is both a field and a click target, so it is looked up untyped first and
        // then cast to TextView for the field.
        View view = Utils.findRequiredView(source, R.id.tv_del, "field 'tvDel' and method 'onTvDelClicked'");
        target.tvDel = Utils.castView(view, R.id.tv_del, "field 'tvDel'", TextView.class);
        delView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvDelClicked();
            }
        });
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.rvPresetSubtitle = Utils.findRequiredViewAsType(source, R.id.rv_preset_subtitle, "field 'rvPresetSubtitle'", RecyclerView.class);
        target.etSubTitle = Utils.findRequiredViewAsType(source, R.id.et_sub_title, "field 'etSubTitle'", EditText.class);
        // The close view only gets a click handler; the dialog has no field for it, so this
        // binding keeps the only reference.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onIvCloseClicked'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIvCloseClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onTvSaveClicked'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvSaveClicked();
            }
        });
    }

    @Override
    public void unbind() {
        SendPostSubTitleDialog target = this.target;
        // A second unbind() throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLabelTitle = null;
        target.tvDel = null;
        target.tvCount = null;
        target.rvPresetSubtitle = null;
        target.etSubTitle = null;

        // Each anonymous listener captures the dialog, so clearing it drops that reference from
        // the view.
        delView.setOnClickListener(null);
        delView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
