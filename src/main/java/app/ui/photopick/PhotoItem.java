/*
 * Describes one cell of the image grid: either an image path with type 1, or the add tile with
 * type 2 built by createAddItem. Equality compares path, placeholder and type, so any two add
 * items are equal, and the adapter's contains and remove calls rely on this.
 */
package app.ui.photopick;

import com.evnotra.tcmpregnant.R;

public class PhotoItem {

    /** 图片路径或者url  */
    public String path;
    /** 默认图片占位图 */
    public int placeholderRes;
    /** 当前条目类型  1图片 2添加按钮*/
    public int type;

    public PhotoItem(String albumPath, int placeholderRes, int type) {
        this.path = albumPath;
        this.placeholderRes = placeholderRes;
        this.type = type;
    }

    public static PhotoItem createAddItem() {
        return new PhotoItem("", R.drawable.ic_upload_photo_nine_square, 2);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PhotoItem photoItem = (PhotoItem) o;

        if (placeholderRes != photoItem.placeholderRes) return false;
        if (type != photoItem.type) return false;
        return path != null ? path.equals(photoItem.path) : photoItem.path == null;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields that equals compares, so equal items get equal hashes.
        int result = path != null ? path.hashCode() : 0;
        result = 31 * result + placeholderRes;
        result = 31 * result + type;
        return result;
    }
}
