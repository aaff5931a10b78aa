/*
 * Backs a grid of picked images that ends with an add tile. Tapping the add tile opens an
 * ImagePicker limited to the slots still free. Its results come back through appendPickedImages,
 * which puts image items at the front and records their paths in selectedPaths. Deleting an image
 * removes it from both lists. updateAddButton then reports the count to the SelectionListener and
 * shows or hides the add tile against maxCount. Tapping an image opens a browser over all selected
 * paths.
 */
package app.ui.photopick;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import androidx.recyclerview.widget.RecyclerView;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.ui.base.SimpleBaseActivity;
import com.evnotra.tcmpregnant.ui.other.imagebrower.ImageBrowerActivity;

import app.share.ImagePicker;
import ui.adapter.BaseRecyclerAdapter;

import support.res.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 图片选择九宫格adapter
 */
public class ImageGridAdapter extends BaseRecyclerAdapter<PhotoItem> {

    public int maxCount = 5;//最多允许选择的图片数量
    public ArrayList<String> selectedPaths;//已选择的图片路径列表
    public SelectionListener selectionListener;
    public ImagePicker imagePicker;
    public RecyclerView recyclerView;

    public ImageGridAdapter(Context activity) {
        super(activity, Collections.<PhotoItem>emptyList());
        items.add(PhotoItem.createAddItem());
        selectedPaths = new ArrayList<>();
        // The context must be a SimpleBaseActivity, or this cast throws ClassCastException.
        imagePicker = new ImagePicker((SimpleBaseActivity) activity);
        imagePicker.pickListener = list -> {
            List<String> paths = ImagePicker.toPaths(list);
            appendPickedImages(paths);
        };
    }

    @Override public int getLayoutId(int type) { return R.layout.item_profile_photo; }

    @Override public void bindItem(RecyclerHolder holder, int position) {
        final PhotoItem item = items.get(position);
        ImageView albumView = holder.findView(R.id.iv_photo);
        ImageButton deleteButton = holder.findView(R.id.ib_delete);
        switch (item.type) {
            case 1://图片类型
                String path = item.path;
                albumView.setScaleType(ScaleType.CENTER_CROP);
                ImageLoader.with(context).load(path).placeholder(R.drawable.img_zhanwei1).into(albumView);
                deleteButton.setVisibility(View.VISIBLE);
                deleteButton.setOnClickListener(v -> {
                    if (item.type == 1) {
                        selectedPaths.remove(item.path);
                    }
                    // This runs after selectedPaths has shrunk, so a grid that was full gets its
                    // add tile back, appended after the images.
                    updateAddButton();
                    items.remove(item);
                    notifyDataSetChanged();
                });
                albumView.setOnClickListener(v -> openImageBrowser(item, position, v));
                break;
            case 2://添加按钮类型
                albumView.setImageResource(item.placeholderRes);
                albumView.setScaleType(ScaleType.CENTER_INSIDE);
                deleteButton.setVisibility(View.GONE);
                albumView.setOnClickListener(v -> {
                    // For example, maxCount 5 with 2 selected lets the picker return at most 3
                    // images.
                    int remainCount = maxCount - Collections.unmodifiableList(selectedPaths).size();
                    imagePicker.maxSelectCount = remainCount;
                    imagePicker.pick();
                });
                break;
        }
    }

    public final void updateAddButton() {
        int selectedCount = selectedPaths.size();
        if (selectionListener != null) {
            selectionListener.onCountChanged(selectedCount);
        }
        // PhotoItem equality compares path, placeholder and type, so a new add item matches the
        // one already in the list, and the contains check keeps it from being added twice.
        if (selectedCount < maxCount && !items.contains(PhotoItem.createAddItem())) {
            items.add(PhotoItem.createAddItem());
        } else if (selectedCount >= maxCount) {
            items.remove(PhotoItem.createAddItem());
        }
    }

    public void appendPickedImages(List<String> imagePaths) {
        List<PhotoItem> items = new ArrayList<>();
        // For example, maxCount 5 with 3 selected and 4 picked gives size 2, so only the first 2
        // paths are used. The count then reaches 5 and updateAddButton removes the add tile.
        int size = Math.min(imagePaths.size(), maxCount - selectedPaths.size());
        for (int i = 0; i < size; i++) {
            items.add(new PhotoItem(imagePaths.get(i), 0, 1));
        }
        // Inserting at index 0 puts new images before earlier ones and keeps the add tile last, in
        // the same order as selectedPaths.
        this.items.addAll(0, items);
        // Only the clamped paths are added, so selectedPaths matches the grid.
        selectedPaths.addAll(0, imagePaths.subList(0, Math.max(size, 0)));
        updateAddButton();
        notifyDataSetChanged();
    }

    @Override public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    public void openImageBrowser(PhotoItem photoItem, int position, View view) {
        // Array slots follow adapter positions. These line up with selectedPaths because images
        // fill positions 0 to size-1 and the add tile comes last. Only attached children are
        // filled, so off-screen slots stay null.
        ImageView[] imageViews = new ImageView[selectedPaths.size()];
        // recyclerView is set in onAttachedToRecyclerView, so the adapter must be attached before
        // this runs.
        for (int i = 0; i < recyclerView.getLayoutManager().getChildCount(); i++) {
            View childAt = recyclerView.getLayoutManager().getChildAt(i);
            int viewPosition = recyclerView.getChildLayoutPosition(childAt);
            if (viewPosition < selectedPaths.size()) {
                ImageView img = childAt != null ? childAt.findViewById(R.id.iv_photo) : null;
                imageViews[viewPosition] = img;
            }
        }
        // position is the value captured at bind time and serves as the browser's starting index.
        ImageBrowerActivity.launch(context, imageViews, selectedPaths.toArray(new String[0]), position);
    }
}
