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
        Context context = view.getContext();
        // A hospital strategy opens its hospital's strategy page with the bind id and the hospital
        // name; any other strategy opens the newbie strategy page.
        if (detail.isHospitalStrategy()) {
            StrategyActivity.start(context, detail.bind_id, detail.hospital_name);
        } else {
            StrategyActivity.start(context, 0, "");
        }
    }
}
