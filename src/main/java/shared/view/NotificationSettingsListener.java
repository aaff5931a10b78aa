package shared.view;

import androidx.fragment.app.FragmentActivity;

import com.evnotra.tcmpregnant.ui.other.NotifyPermissionGuideActivity;

import app.dialog.ActionSheetDialog;

/**
 * The "去设置" answer of the notification prompt opens the guide to the system notification
 * settings; "等等再去" only closes the prompt.
 */
public class NotificationSettingsListener implements ActionSheetDialog.OptionClickListener {
    public final FragmentActivity activity;

    public NotificationSettingsListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionClick(ActionSheetDialog dialog, boolean isCancel) {
        // On a cancel nothing runs here; only the other answer opens the guide.
        if (!isCancel) {
            NotifyPermissionGuideActivity.start(activity);
        }
    }
}
