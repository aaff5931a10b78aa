/*
 * Base for ListView-style adapters: it keeps its own copy of the items and builds or reuses each
 * row in getView. A row view comes from createCustomView when that returns non-null, or else from
 * inflating getLayoutId for the row's view type. A ViewHolder is attached as the view's tag so
 * that a recycled view reuses it, and bindItem then fills the row. updateData and appendItems
 * change the list and refresh the attached views.
 */
package ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseItemAdapter<T> extends BaseAdapter {
    public Context context;
    /**
     * The list belongs to the adapter because the constructor copies the caller's elements into
     * it, so later changes to the caller's list do not show here.
     */
    public ArrayList<T> items;

    public BaseItemAdapter(Context context, List<T> data) {
        this.context = context;
        items = new ArrayList<>();
        if (data != null) items.addAll(data);
    }

    public void updateData(List<T> newData, boolean clear) {
        if (clear) {
            items.clear();
        }
        items.addAll(newData);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id shifts whenever items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public T getItem(int position) {
        // A position at or past the end yields null rather than an exception.
        if (position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        int viewType = getItemViewType(position);
        if (convertView == null) {
            if (createCustomView(parent, viewType) != null) {
                convertView = createCustomView(parent, viewType);
            } else {
                convertView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
            }
            holder = new ViewHolder(convertView);
            // The holder travels with the view as its tag, and the cast below relies on every view
            // made here carrying one.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindItem(holder, position);
        return convertView;
    }

    public void appendItems(List<T> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    public abstract int getLayoutId(int viewType);

    public View createCustomView(ViewGroup parent, int viewType) {
        return null;
    }

    public abstract void bindItem(ViewHolder holder, int position);

    public static class ViewHolder {
        public View itemView;
        public SparseArray<View> views;

        public ViewHolder(View view) {
            views = new SparseArray<>();
            itemView = view;
        }

        public ImageView getImageView(int resId) {
            return findView(resId);
        }

        public TextView getTextView(int resId) {
            return findView(resId);
        }

        /**
         * Each lookup is cached by id. The target type is an unchecked cast, so a mismatch fails
         * where the caller uses the result.
         */
        public <V extends View> V findView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }
    }
}
