package com.evnotra.tcmpregnant.ui.usercenter;

import app.ui.base.BaseFragment;

/**
 * Empty subclass; any layout and lifecycle behaviour comes from BaseFragment.
 */
public class DoctorIntroduceFragment extends BaseFragment {
}
