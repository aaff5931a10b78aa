/*
 * A fragment that inflates the doctor introduction layout and exposes one text view, which its
 * view binding fills in.
 */
package com.evnotra.tcmpregnant.ui.usercenter;

import android.widget.TextView;

import com.evnotra.tcmpregnant.R;

import app.ui.base.BaseFragment;

public class DoctorIntroduceFragment extends BaseFragment {
    public TextView tvDoctorGoodAt;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_doctor_introduce;
    }
}
