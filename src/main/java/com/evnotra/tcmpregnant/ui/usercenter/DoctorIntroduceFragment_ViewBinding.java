/*
 * Binds DoctorIntroduceFragment's text view from an inflated view tree using ButterKnife's
 * required-view lookup, which throws if the id is missing or the view is not a TextView.
 */
package com.evnotra.tcmpregnant.ui.usercenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import com.evnotra.tcmpregnant.R;

public class DoctorIntroduceFragment_ViewBinding implements Unbinder {
    public DoctorIntroduceFragment_ViewBinding(DoctorIntroduceFragment target, View source) {
        target.tvDoctorGoodAt = Utils.findRequiredViewAsType(source, R.id.tv_doctor_good_at, "field 'tvDoctorGoodAt'", TextView.class);
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
