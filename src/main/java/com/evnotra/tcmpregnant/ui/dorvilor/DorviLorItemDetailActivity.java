package com.evnotra.tcmpregnant.ui.dorvilor;

import android.widget.ImageView;

import com.evnotra.tcmpregnant.ui.other.imagebrower.ImageBrowerActivity;
import com.evnotra.tcmpregnant.widget.TypedContentView;

/**
 * Only the image listener that TypedContentView casts to is used from this screen.
 */
public class DorviLorItemDetailActivity {

    /**
     * Opens the image browser on just this one image, starting at index 0.
     */
    public static class WikiImageClickListener implements TypedContentView.OnImageClickListener {
        public void openImageBrowser(ImageView imageView, String url) {
            ImageBrowerActivity.launch(imageView.getContext(), new ImageView[]{imageView}, new String[]{url}, 0);
        }
    }
}
