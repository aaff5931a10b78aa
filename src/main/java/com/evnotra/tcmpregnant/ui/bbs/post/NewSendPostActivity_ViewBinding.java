/*
 * Binds the post-editor screen's views into NewSendPostActivity on top of the base activity's
 * bindings and wires debounced click listeners. The subtitle, image, draft, send and
 * main-container clicks each forward to the activity method of the same purpose. unbind nulls the
 * activity's view fields, detaches every listener it set, then lets the base class clear its own
 * bindings.
 */
package com.evnotra.tcmpregnant.ui.bbs.post;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.ui.base.SimpleBaseActivity_ViewBinding;
import com.evnotra.tcmpregnant.widget.editor.ContentEditorView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NewSendPostActivity_ViewBinding extends SimpleBaseActivity_ViewBinding {
    public NewSendPostActivity target;
    public View tvSubTitleView;
    public View tvImgView;
    public View tvDraftView;
    public View tvSendView;
    public View clMainView;

    public NewSendPostActivity_ViewBinding(final NewSendPostActivity target, View source) {
        // The base binding runs first, so the toolbar and other base views are bound before
        // onCreate uses them.
        super(target, source);
        this.target = target;

        View view;
        // Required lookups throw if the layout lacks the id, so a missing view fails at bind time,
        // not as a null later.
        target.tvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tvHospital'", TextView.class);
        target.tvSymptoms = Utils.findRequiredViewAsType(source, R.id.tv_symptoms, "field 'tvSymptoms'", TextView.class);
        target.groupOtherInfo = Utils.findRequiredViewAsType(source, R.id.group_other_info, "field 'groupOtherInfo'", Group.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        target.tvTitleCounter = Utils.findRequiredViewAsType(source, R.id.tv_title_counter, "field 'tvTitleCounter'", TextView.class);
        target.editorView = Utils.findRequiredViewAsType(source, R.id.editor_view, "field 'editorView'", ContentEditorView.class);
        // Views that are both a field and a click target are found once, cast for the field and
        // kept in a *View field so unbind can remove the listener.
        view = Utils.findRequiredView(source, R.id.tv_sub_title, "field 'tvSubTitle' and method 'onTvSubTitleClicked'");
        target.tvSubTitle = Utils.castView(view, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
        tvSubTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvSubTitleClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_img, "field 'tvImg' and method 'onTvImgClicked'");
        target.tvImg = Utils.castView(view, R.id.tv_img, "field 'tvImg'", TextView.class);
        tvImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvImgClicked();
            }
        });
        target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
        target.cbUnComfort = Utils.findRequiredViewAsType(source, R.id.cb_un_comfort, "field 'cbUnComfort'", CheckBox.class);
        target.groupCb = Utils.findRequiredViewAsType(source, R.id.group_cb, "field 'groupCb'", Group.class);
        view = Utils.findRequiredView(source, R.id.tv_draft, "field 'tvDraft' and method 'onTvDraftClicked'");
        target.tvDraft = Utils.castView(view, R.id.tv_draft, "field 'tvDraft'", TextView.class);
        tvDraftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvDraftClicked();
            }
        });
        // Send and the main container are click-only: the activity holds no field for them, only
        // this binding keeps a reference.
        view = Utils.findRequiredView(source, R.id.tv_send, "method 'onTvSendClicked'");
        tvSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvSendClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_main, "method 'onClMainClick'");
        clMainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClMainClick();
            }
        });
    }

    @Override
    public void unbind() {
        NewSendPostActivity target = this.target;
        // A second unbind throws because target was nulled by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvHospital = null;
        target.tvSymptoms = null;
        target.groupOtherInfo = null;
        target.etTitle = null;
        target.tvTitleCounter = null;
        target.editorView = null;
        target.tvSubTitle = null;
        target.tvImg = null;
        target.tvOrder = null;
        target.cbUnComfort = null;
        target.groupCb = null;
        target.tvDraft = null;
        // Listeners are detached before the references are dropped so the views stop holding the
        // activity.
        tvSubTitleView.setOnClickListener(null);
        tvSubTitleView = null;
        tvImgView.setOnClickListener(null);
        tvImgView = null;
        tvDraftView.setOnClickListener(null);
        tvDraftView = null;
        tvSendView.setOnClickListener(null);
        tvSendView = null;
        clMainView.setOnClickListener(null);
        clMainView = null;

        // The base bindings are cleared last, after this class's own fields.
        super.unbind();
    }
}
