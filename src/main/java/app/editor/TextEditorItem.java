/*
 * Editor item for a paragraph of plain text. Its item text is the text itself without tags, and
 * parceling writes only that string.
 */
package app.editor;

import android.os.Parcel;

import com.evnotra.tcmpregnant.widget.editor.ContentEditorView;

import support.res.AppHelper;

/**
 * 文本内容
 */
public class TextEditorItem implements ContentEditorView.EditorItem {

    public String text;

    public TextEditorItem(String text) {
        this.text = text;
    }

    @Override
    public String getItemText() {
        // Empty text gives "" instead of the raw value, and any other text passes through
        // unwrapped.
        if (AppHelper.isEmpty(text)) {
            return "";
        } else {
            return text;
        }
    }

    @Override
    public int getItemType() {
        // 1 selects the editable text row in EditorItemAdapter, which is also the adapter's
        // fallback layout.
        return 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "TextEditorItem{" +
                "text='" + text + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One string, read back in the same order by the Parcel constructor.
        dest.writeString(this.text);
    }

    public TextEditorItem(Parcel in) {
        this.text = in.readString();
    }

    public static final Creator<TextEditorItem> CREATOR = new Creator<TextEditorItem>() {
        @Override
        public TextEditorItem createFromParcel(Parcel source) {
            return new TextEditorItem(source);
        }

        @Override
        public TextEditorItem[] newArray(int size) {
            return new TextEditorItem[size];
        }
    };
}
