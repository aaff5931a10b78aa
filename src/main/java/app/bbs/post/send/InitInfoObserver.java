/*
 * Fills the send-post screen from an InitInfo response. The hospital id goes onto the activity,
 * and the hospital name and case names go into their text views, each falling back to a
 * placeholder text when empty. An error closes the activity instead.
 */
package app.bbs.post.send;

import android.text.TextUtils;

import com.evnotra.tcmpregnant.entity.InitInfo;
import com.evnotra.tcmpregnant.ui.bbs.post.NewSendPostActivity;

import app.http.api.NetSubscriber;

public class InitInfoObserver extends NetSubscriber {
    public final NewSendPostActivity activity;

    public InitInfoObserver(NewSendPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        activity.finish();
    }

    @Override
    public void onNext(Object obj) {
        InitInfo info = (InitInfo) obj;

        activity.hospitalId = info.getHospital_id();
        String hospitalName = info.getHospital_name();
        activity.tvHospital.setText(TextUtils.isEmpty(hospitalName) ? "未填写" : hospitalName);
        // Names are joined with commas, so [a, b] shows as "a,b". An empty list joins to "" and
        // shows the placeholder.
        String symptoms = TextUtils.join(",", info.getAllCaseNames());
        activity.tvSymptoms.setText(TextUtils.isEmpty(symptoms) ? "未填写" : symptoms);

        super.onNext(obj);
    }
}
