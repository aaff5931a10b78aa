package app.discover.ui;

import android.content.Context;
import android.view.View;

import com.evnotra.tcmpregnant.entity.StrategyDetailBean;
import com.evnotra.tcmpregnant.ui.discover.StrategyActivity;

public final class HospitalStrategyClickListener implements View.OnClickListener {
    private final StrategyDetailBean detail;

    public HospitalStrategyClickListener(StrategyDetailBean detail) {
        this.detail = detail;
    }

    @Override
    public final void onClick(View view) {
        StrategyDetailBean detail = this.detail;
        Context context = view.getContext();
        detail.isHospitalStrategy();
        // The hospital strategy page is opened with the bind id and the hospital name.
        StrategyActivity.start(context, detail.bind_id, detail.hospital_name);
    }
}
