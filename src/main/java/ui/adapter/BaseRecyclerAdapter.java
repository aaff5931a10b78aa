/*
 * RecyclerView counterpart of the list adapter base: it holds its own copy of the items and
 * creates each item view from createCustomView, or, when that returns null, by inflating
 * getLayoutId for the view type. It wraps each item view in a RecyclerHolder, whose child views
 * are found once and then cached. Binding is left to bindItem, while updateData and appendItems
 * add to the list and refresh every item with notifyDataSetChanged.
 */
package ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {
    public ArrayList<T> items;
    public Context context;

    public BaseRecyclerAdapter(Context context, List<T> data) {
        this.context = context;
        items = new ArrayList<>();
        if (data != null) items.addAll(data);
    }

    /**
     * With bClearData false the new items are appended after the current ones; with true they
     * replace the list.
     */
    public void updateData(List<T> newData, boolean bClearData) {
        if (bClearData) {
            items.clear();
        }
        items.addAll(newData);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder below creates every holder as a
        // RecyclerHolder.
        bindItem((RecyclerHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (this.createCustomView(parent, viewType) != null) {
            view = this.createCustomView(parent, viewType);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        }
        return new RecyclerHolder(view);
    }

    public void appendItems(List<T> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        if (position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    public View createCustomView(ViewGroup parent, int viewType) {
        return null;
    }

    public abstract void bindItem(@NonNull RecyclerHolder holder, int position);

    public abstract int getLayoutId(int viewType);

    public static class RecyclerHolder extends RecyclerView.ViewHolder {
        public SparseArray<View> views;

        public RecyclerHolder(@NonNull View itemView) {
            super(itemView);
            views = new SparseArray<>();
        }
        public TextView getTextView(int resId) {
            return findView(resId);
        }

        /**
         * A found view is stored under its id. A null result can't be told apart from a missing
         * entry in the SparseArray, so an id with no view is searched again on each call.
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
