/*
 * Handles the loaded symptom tags by opening a single-choice picker titled "选择症状". The currently
 * chosen tag is stored as the tag of groupTitleView. Picking an entry stores it there and updates
 * the activity's bindId. The id is also saved under "last_symptoms_id", and the list is refreshed.
 */
package app.discover.ui;

import androidx.fragment.app.FragmentManager;

import com.evnotra.tcmpregnant.entity.BBSMoreTabTag;
import com.evnotra.tcmpregnant.ui.discover.SameGroupActivity;
import com.evnotra.tcmpregnant.widget.dialog.SinglePickerDialogFragment;

import app.http.api.NetSubscriber;
import app.share.AppPrefs;

import java.util.List;

public class SameGroupSubscriber extends NetSubscriber<List<BBSMoreTabTag.ListBean>> {
    public final SameGroupActivity activity;

    public SameGroupSubscriber(SameGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(List<BBSMoreTabTag.ListBean> tags) {
        BBSMoreTabTag.ListBean currentBean = null;
        // instanceof is false for a null tag, so a first call has no current bean.
        if (activity.groupTitleView.getTag() instanceof BBSMoreTabTag.ListBean) {
            currentBean = (BBSMoreTabTag.ListBean) activity.groupTitleView.getTag();
        }

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Runs when the user picks an entry. bindId is set before the preference is saved and
        // before the list reloads.
        SinglePickerDialogFragment.PickerItemListener listener = (dialog, item, text, which) -> {
            BBSMoreTabTag.ListBean bean = (BBSMoreTabTag.ListBean) item;
            activity.groupTitleView.setTag(bean);
            activity.bindId = bean.getId();
            AppPrefs.putIntPref(AppPrefs.getConfigPrefs(), "last_symptoms_id", activity.bindId);
            activity.recyclerView.refresh();
        };

        SinglePickerDialogFragment fragment = new SinglePickerDialogFragment();
        fragment.title = "选择症状";
        fragment.mode = 0;
        fragment.items.addAll(tags);
        // The current tag is found by id; when it is not in the new list nothing is preselected.
        fragment.selectedIndex = currentBean != null ? -1 : 0;
        for (int i = 0; currentBean != null && i < tags.size(); i++) {
            // There is no break, so if the same id appears twice the last match is selected.
            if (tags.get(i).getId() == currentBean.getId()) fragment.selectedIndex = i;
        }
        fragment.listener = listener;
        fragment.show(fragmentManager, "SinglePickerDialogFragment");
        super.onNext(tags);
    }
}
