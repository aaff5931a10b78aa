/*
 * Keeps the post body in EditorItemAdapter and shows it as stacked row views that are rebuilt
 * whenever the adapter reports a change. Every edit copies the adapter's list, changes the copy
 * and hands it back through setItems, which keeps the list non-empty and resets the focus mark.
 * The content can be read out as plain lines, local image paths or JSON, and loaded back from that
 * JSON.
 */
package com.evnotra.tcmpregnant.widget.editor;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.editor.EditorItemAdapter;
import app.editor.ImageEditorItem;
import app.editor.TextEditorItem;
import app.editor.TitleEditorItem;

/**
 * Post body editor: a vertical list of text, sub-title and image items whose rows come from
 * EditorItemAdapter. Sub-titles and images go in after the focused text item (or at the end),
 * followed by an empty text item to go on writing.
 */
public class ContentEditorView extends LinearLayout {

    public final EditorItemAdapter adapter;

    public ContentEditorView(Context context) {
        this(context, null);
    }

    public ContentEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        adapter = new EditorItemAdapter(context, null);
        // Any change the adapter reports drops all rows and builds them again.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                rebuild();
            }
        });
        ArrayList<EditorItem> items = new ArrayList<>();
        items.add(new TextEditorItem(""));
        setItems(items);
    }

    public void rebuild() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convert view makes the adapter create a fresh view for each row.
            addView(adapter.getView(i, null, this));
        }
    }

    public void setOnEditorItemClick(OnEditorItemClickListener listener) {
        adapter.itemClickListener = listener;
    }

    public void setOnItemChangedListener(OnHierarchyChangeListener listener) {
        setOnHierarchyChangeListener(listener);
    }

    public ArrayList<EditorItem> getItems() {
        // Returns the adapter's own list, not a copy.
        return adapter.items;
    }

    public void setItems(ArrayList<EditorItem> items) {
        // An empty list gets one empty text item, added to the caller's list itself, so the editor
        // never has zero items; the negative focus mark makes the next insert go to the end.
        if (items.isEmpty()) items.add(new TextEditorItem(""));
        adapter.focusedPosition = -100;
        adapter.updateData(items, true);
    }

    public void removeItem(EditorItem item) {
        ArrayList<EditorItem> items = new ArrayList<>(adapter.items);
        // Removes the first item equal to the given one; removing the only item leaves a single
        // empty text item.
        items.remove(item);
        setItems(items);
    }

    public void addSubtitle(String subTitle) {
        List<EditorItem> added = new ArrayList<>();
        added.add(new TitleEditorItem(subTitle));
        insert(added);
    }

    public void addImages(List<String> paths) {
        List<EditorItem> added = new ArrayList<>();
        for (String path : paths) added.add(new ImageEditorItem(path));
        insert(added);
    }

    public void insert(List<EditorItem> added) {
        ArrayList<EditorItem> items = new ArrayList<>(adapter.items);
        // Example: with focus on row 0 of [A, B], added items go in at 1; with no valid focus they
        // go at the end.
        int pos = adapter.focusedPosition >= 0 && adapter.focusedPosition < items.size()
                ? adapter.focusedPosition + 1 : items.size();
        items.addAll(pos, added);
        int next = pos + added.size();
        // An empty text item follows the added ones unless the next item has type 1: [A] with no
        // focus plus two images gives [A, I1, I2, empty text], since next equals the size.
        if (next == items.size() || items.get(next).getItemType() != 1) {
            items.add(next, new TextEditorItem(""));
        }
        setItems(items);
    }

    /** The post text: each item's markup, one per line. */
    public String getContentText() {
        StringBuilder sb = new StringBuilder();
        for (EditorItem item : adapter.items) {
            String text = item.getItemText();
            // Empty item texts are skipped, so "a", "", "b" gives "a\nb" with no blank line.
            if (text.isEmpty()) continue;
            if (sb.length() > 0) sb.append('\n');
            sb.append(text);
        }
        return sb.toString();
    }

    /** Paths of the images not uploaded yet. */
    public ArrayList<String> getLocalImages() {
        ArrayList<String> paths = new ArrayList<>();
        for (EditorItem item : adapter.items) {
            if (item instanceof ImageEditorItem) {
                String url = ((ImageEditorItem) item).imageUrl;
                // Any URL starting with "http" (https too) counts as uploaded; null URLs are
                // skipped.
                if (url != null && !url.startsWith("http")) paths.add(url);
            }
        }
        return paths;
    }

    /** The non-empty items as a JSON array of {type, content}; "[]" when there is nothing. */
    public String getContentJson() {
        JSONArray array = new JSONArray();
        try {
            for (EditorItem item : adapter.items) {
                if (item.getItemText().isEmpty()) continue;
                String content = item instanceof TextEditorItem ? ((TextEditorItem) item).text
                        : item instanceof TitleEditorItem ? ((TitleEditorItem) item).title
                        : ((ImageEditorItem) item).imageUrl;
                array.put(new JSONObject().put("type", item.getItemType()).put("content", content));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array.toString();
    }

    public void setJsonContent(String json) {
        ArrayList<EditorItem> items = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject itemJson = array.getJSONObject(i);
                String content = itemJson.optString("content");
                // A missing or unknown type reads as 0 and falls to default, becoming a text item.
                switch (itemJson.optInt("type")) {
                    case 2:
                        items.add(new TitleEditorItem(content));
                        break;
                    case 3:
                        items.add(new ImageEditorItem(content));
                        break;
                    default:
                        items.add(new TextEditorItem(content));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A body ending in a sub-title or image gets an empty text item after it to type into.
        if (!items.isEmpty() && items.get(items.size() - 1).getItemType() != 1) {
            items.add(new TextEditorItem(""));
        }
        setItems(items);
    }

    /** One piece of the post: 1 text, 2 sub-title, 3 image. */
    public interface EditorItem extends Parcelable {
        String getItemText();

        int getItemType();
    }

    public interface OnEditorItemClickListener {
        void onItemClick(View v, EditorItem item);
    }
}
