/*
 * Connects the subtitle dialog to one title item in the editor. Confirming copies the entered text
 * into both the item's model field and its on-screen view. Cancelling removes the item from the
 * activity's editor view entirely.
 */
package app.bbs.post.send;

import android.widget.TextView;

import com.evnotra.tcmpregnant.ui.bbs.post.NewSendPostActivity;
import com.evnotra.tcmpregnant.ui.bbs.post.SendPostSubTitleDialog;

import app.editor.TitleEditorItem;

public class SubTitleInputListener implements SendPostSubTitleDialog.SubTitleListener {
    public final NewSendPostActivity activity;
    public final TitleEditorItem titleItem;
    public final TextView titleView;

    public SubTitleInputListener(NewSendPostActivity activity, TitleEditorItem titleItem, TextView titleView) {
        this.activity = activity;
        this.titleItem = titleItem;
        this.titleView = titleView;
    }

    @Override
    public void onConfirm(String title) {
        // The model and the view are updated together so the two stay in step.
        titleItem.title = title;
        titleView.setText(title);
    }

    @Override
    public void onCancel() {
        activity.editorView.removeItem(titleItem);
    }
}
