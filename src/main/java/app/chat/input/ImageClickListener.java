/*
 * On click, opens the image browser on this one image, passing the view and its URL as one-element
 * arrays with starting index 0.
 */
package app.chat.input;

import android.view.View;
import android.widget.ImageView;

import com.evnotra.tcmpregnant.ui.other.imagebrower.ImageBrowerActivity;

/**
 * 点击图片的操作，跳转到大图浏览界面
 */
public final class ImageClickListener implements View.OnClickListener {

    private final ImageView imageView;
    private final String imageUrl;

    public ImageClickListener(ImageView imageView, String imageUrl) {
        this.imageView = imageView;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void onClick(View v) {
        ImageBrowerActivity.launch(v.getContext(), new ImageView[]{imageView}, new String[]{imageUrl}, 0);
    }
}
