/*
 * List adapter that shows each tab item's name in a CheckedTextView, checks the row at
 * selectedIndex and forwards row taps to itemClickListener.
 */
package app.ui.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.List;

public class TabAdapter<T extends TabAdapter.TabItem> extends BaseAdapter {

    public interface TabItem {
        String getTabName();
    }

    public ArrayList<T> items = new ArrayList<>();
    public AdapterView.OnItemClickListener itemClickListener;
    public int selectedIndex = 0;

    /**
     * The tabs are copied into items, and null gives an empty adapter.
     */
    public TabAdapter(List<T> tabs) {
        if (tabs != null) {
            items.addAll(tabs);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String tabName = items.get(position).getTabName();
        CheckedTextView tv;
        if (convertView == null) {
            tv = (CheckedTextView) LayoutInflater.from(parent.getContext()).inflate(2131493026, parent, false);
        } else {
            tv = (CheckedTextView) convertView;
        }
        tv.setText(tabName);
        // Nothing here changes selectedIndex on a tap, so a listener that wants the check to move
        // must update it and refresh the adapter.
        tv.setChecked(selectedIndex == position);
        tv.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // The listener gets a null parent and the position as both position and id,
                // matching getItemId.
                itemClickListener.onItemClick(null, convertView, position, position);
            }
        });
        return tv;
    }
}
