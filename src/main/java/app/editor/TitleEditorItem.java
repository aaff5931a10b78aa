/*
 * Editor item for a heading. Its item text wraps the title in [h3] tags, and parceling writes only
 * the title.
 */
package app.editor;

import android.os.Parcel;

import com.evnotra.tcmpregnant.widget.editor.ContentEditorView;

import support.res.AppHelper;

/**
 * 标题条目
 */
public class TitleEditorItem implements ContentEditorView.EditorItem {

    public String title;

    public TitleEditorItem(String title) {
        this.title = title;
    }

    @Override
    public String getItemText() {
        // An empty title adds nothing; "Intro" gives "[h3]Intro[/h3]".
        if (AppHelper.isEmpty(title)) {
            return "";
        } else {
            return "[h3]" + title + "[/h3]";
        }
    }

    @Override
    public int getItemType() {
        // 2 selects the title layout and binding in EditorItemAdapter.
        return 2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "TitleEditorItem{" +
                "title='" + title + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One string, read back in the same order by the Parcel constructor.
        dest.writeString(this.title);
    }

    public TitleEditorItem(Parcel in) {
        this.title = in.readString();
    }

    public static final Creator<TitleEditorItem> CREATOR = new Creator<TitleEditorItem>() {
        @Override
        public TitleEditorItem createFromParcel(Parcel source) {
            return new TitleEditorItem(source);
        }

        @Override
        public TitleEditorItem[] newArray(int size) {
            return new TitleEditorItem[size];
        }
    };
}
