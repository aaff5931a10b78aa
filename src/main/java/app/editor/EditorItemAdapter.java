/*
 * Binds editor items to three row layouts chosen by item type: 1 text, 2 title, 3 image. Text rows
 * write edits back into their item through an ItemTextWatcher kept in the view's tag, and they
 * record which position has focus. Every row passes clicks to the shared itemClickListener.
 */
package app.editor;

import android.content.Context;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.widget.editor.ContentEditorView;
import com.evnotra.tcmpregnant.widget.editor.ContentEditorView.EditorItem;

import ui.adapter.BaseItemAdapter;

import support.res.ImageLoader;

import java.util.List;

public class EditorItemAdapter extends BaseItemAdapter<EditorItem> {

    public ContentEditorView.OnEditorItemClickListener itemClickListener;
    /**
     * -100 means no text row has focus.
     */
    public int focusedPosition = -100;

    public EditorItemAdapter(Context context, List<EditorItem> data) {
        super(context, data);
    }

    @Override
    public int getLayoutId(int viewType) {
        // default falls through to case 1, so unknown types use the text layout, though bindItem
        // binds nothing for them.
        switch (viewType) {
            // 文字
            default:
            case 1:
                return R.layout.item_editor_text;
            // 标题
            case 2:
                return R.layout.item_editor_title;
            // 图片
            case 3:
                return R.layout.item_editor_image;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type drives both getLayoutId and the switch in bindItem.
        return getItem(position).getItemType();
    }

    @Override
    public void bindItem(ViewHolder holder, int position) {
        EditorItem item = getItem(position);
        switch (item.getItemType()) {
            // 文字
            case 1:
                final TextEditorItem textEditorItem = (TextEditorItem) item;
                final EditText editText = (EditText) holder.itemView;
                //移除之前的监听器
                //避免内容改变造成的递归
                if (editText.getTag() instanceof TextWatcher) {
                    editText.removeTextChangedListener((TextWatcher) editText.getTag());
                }
                //重置自身text
                CharSequence hint = "";
                // The hint shows only when the editor has exactly one row.
                if (position == 0 && getCount() == 1) {
                    hint = "请输入正文";
                }
                editText.setHint(hint);
                editText.setText(textEditorItem.text);
                ItemTextWatcher textWatcher = new ItemTextWatcher(this, textEditorItem);
                editText.addTextChangedListener(textWatcher);
                // Kept in the tag so the next bind of this view can find and remove it.
                editText.setTag(textWatcher);
                holder.itemView.setOnClickListener(v -> {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, textEditorItem);
                    }
                });
                // Captures position at bind time: gaining focus stores it, losing focus sets -100.
                editText.setOnFocusChangeListener((v, hasFocus) -> focusedPosition = hasFocus ? position : -100);
                break;
            // 标题
            case 2:
                final TitleEditorItem titleEditorItem = (TitleEditorItem) item;

                ((TextView) holder.itemView).setText(titleEditorItem.title);
                holder.itemView.setOnClickListener(v -> {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, titleEditorItem);
                    }
                });
                break;
            // 图片
            case 3:
                final ImageEditorItem imageEditorItem = (ImageEditorItem) item;
                // A failed load shows the default loading drawable.
                ImageLoader.with(holder.itemView)
                        .load(imageEditorItem.imageUrl)
                        .error(R.drawable.image_default_loading)
                        .into(holder.getImageView(R.id.ivImage));
                holder.itemView.setOnClickListener(v -> {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, imageEditorItem);
                    }
                });
                break;
        }
    }
}
