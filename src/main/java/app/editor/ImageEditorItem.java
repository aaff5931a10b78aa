/*
 * Editor item for one image URL. Its item text wraps the URL in [img] tags, and parceling writes
 * only the URL.
 */
package app.editor;

import android.os.Parcel;

import com.evnotra.tcmpregnant.widget.editor.ContentEditorView;

import support.res.AppHelper;

public class ImageEditorItem implements ContentEditorView.EditorItem {

    /** 图片Url地址 */
    public String imageUrl;

    public ImageEditorItem(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String getItemText() {
        // An empty URL adds nothing; "a.jpg" gives "[img]a.jpg[/img]".
        if (AppHelper.isEmpty(imageUrl)) {
            return "";
        } else {
            return "[img]" + imageUrl + "[/img]";
        }
    }

    @Override
    public int getItemType() {
        // 3 selects the image layout and binding in EditorItemAdapter.
        return 3;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ImageEditorItem{" +
                "image='" + imageUrl + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The single string written here is read back in the same order by the Parcel constructor.
        dest.writeString(this.imageUrl);
    }

    public ImageEditorItem(Parcel in) {
        this.imageUrl = in.readString();
    }

    public static final Creator<ImageEditorItem> CREATOR = new Creator<ImageEditorItem>() {
        @Override
        public ImageEditorItem createFromParcel(Parcel source) {
            return new ImageEditorItem(source);
        }

        @Override
        public ImageEditorItem[] newArray(int size) {
            return new ImageEditorItem[size];
        }
    };
}
