/*
 * After every change, copies the field's full text into its TextEditorItem. The adapter argument
 * is not stored.
 */
package app.editor;

import android.text.Editable;

import ui.util.text.SimpleTextWatcher;

/**
 * 子条目文字修改监听
 */
public class ItemTextWatcher extends SimpleTextWatcher {
    public final TextEditorItem item;

    public ItemTextWatcher(EditorItemAdapter adapter, TextEditorItem item) {
        this.item = item;
    }

    @Override
    public void afterTextChanged(Editable s) {
        item.text = s.toString();
    }
}
