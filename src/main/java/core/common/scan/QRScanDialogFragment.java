package core.common.scan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * QR code scanner dialog. Scanning needs the camera, a device service that is not available here,
 * so the dialog only says so and never reports a result.
 */
public class QRScanDialogFragment extends DialogFragment {

    /**
     * Kept for callers; this dialog never calls it.
     */
    public OnScanResultListener onScanResultListener;

    public interface OnScanResultListener {
        void onScanResult(DialogFragment dialog, String result);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The positive button has no listener, so tapping it only closes the dialog.
        return new AlertDialog.Builder(getActivity()).setMessage("无法使用相机扫码").setPositiveButton("确定", null).create();
    }
}
