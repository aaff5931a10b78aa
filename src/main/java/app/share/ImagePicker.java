package app.share;

import android.app.Activity;

import com.evnotra.tcmpregnant.ui.base.SimpleBaseActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks images from the gallery through PictureSelector for a SimpleBaseActivity. It takes over the
 * activity's result listener when made, so the picker's result (request 188, also when the caller
 * starts PictureSelector itself) reaches onResultListener (every result) and the pick listeners
 * (picked files, result OK only). Callers name the same settings differently: callback / listener /
 * pickListener / onImagePickListener, maxSelectNum / maxSelectCount / maxPickSize,
 * compress / enableCompress, crop / enableCrop, pick() / open() / start().
 */
public class ImagePicker {

    public SimpleBaseActivity activity;

    public OnPickListener callback, listener, pickListener, onImagePickListener;
    public SimpleBaseActivity.ActivityResultListener onResultListener;

    /** 0 = not set; the first set one of maxPickSize, maxSelectCount, maxSelectNum counts, else 9. */
    public int maxSelectNum, maxSelectCount, maxPickSize;
    /**
     * enableCompress starts true, so compression is on unless it is cleared; setting compress
     * alone changes nothing.
     */
    public boolean enableCompress = true, compress;
    public boolean enableCrop, crop, circle;
    public boolean singleMode;
    public boolean showCamera;

    public ImagePicker(SimpleBaseActivity activity) {
        this.activity = activity;
        // Every result of the activity passes through here; other request codes are ignored by
        // this listener.
        activity.setResultListener((requestCode, resultCode, data) -> {
            if (requestCode != PictureConfig.CHOOSE_REQUEST) return;
            if (onResultListener != null) {
                onResultListener.onResult(requestCode, resultCode, data);
            }
            // onResultListener also hears cancels; the pick listeners only get RESULT_OK.
            if (resultCode != Activity.RESULT_OK) return;
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            // All four listeners get the same list in this fixed order; null ones are skipped.
            for (OnPickListener l : new OnPickListener[]{callback, listener, pickListener, onImagePickListener}) {
                if (l != null) l.onPick(list);
            }
        });
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void pick() {
        // E.g. maxPickSize 0, maxSelectCount 3, maxSelectNum 5 allows 3.
        int max = maxPickSize > 0 ? maxPickSize : maxSelectCount > 0 ? maxSelectCount : maxSelectNum > 0 ? maxSelectNum : 9;
        // Cropping forces single selection with a limit of 1, whatever max says.
        boolean single = singleMode || crop || enableCrop;
        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage())
                .maxSelectNum(single ? 1 : max)
                .selectionMode(single ? PictureConfig.SINGLE : PictureConfig.MULTIPLE)
                .isCamera(showCamera)
                .enableCrop(crop || enableCrop)
                .circleDimmedLayer(circle)
                .compress(compress || enableCompress)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public void open() {
        pick();
    }

    public void start() {
        pick();
    }

    /** The file of each picked image: the cropped, else the compressed, else the original copy. */
    public static List<String> getPaths(List<LocalMedia> list) {
        List<String> paths = new ArrayList<>();
        // A null list yields an empty list, never null.
        if (list == null) return paths;
        for (LocalMedia media : list) {
            // A cut flag without a cut path falls through to the compressed path.
            paths.add(media.isCut() && media.getCutPath() != null ? media.getCutPath()
                    : media.getCompressPath() != null ? media.getCompressPath() : media.getPath());
        }
        return paths;
    }

    public static List<String> toPaths(List<LocalMedia> list) {
        return getPaths(list);
    }

    public interface OnPickListener {
        void onPick(List<LocalMedia> list);
    }
}
