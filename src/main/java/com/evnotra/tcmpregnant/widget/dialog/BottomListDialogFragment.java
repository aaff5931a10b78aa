/*
 * Shows a bottom dialog with an optional title and a single-choice list of strings. The factories
 * put the title, items, style and checked value into the arguments and show the fragment. onCreate
 * restores them and picks the row layout, and onViewCreated binds an ArrayAdapter, marks the
 * checked row and dismisses after any row tap. The chosen string and its position go to a listener
 * that is held only as a field.
 */
package com.evnotra.tcmpregnant.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evnotra.tcmpregnant.R;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import support.res.ImageLoader;

import ui.util.NotifyLayoutHolder;
import app.dialog.BottomBaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class BottomListDialogFragment extends BottomBaseDialogFragment {

  public static BottomListDialogFragment newInstance(FragmentManager fm, String title,
                                                     List<String> items,
                                                     OnItemSelectListener listener) {
    // No item is checked, and style 0 selects the default row layout.
    return newInstanceChecked(fm, title, items, null, 0, listener);
  }

  public static BottomListDialogFragment newInstanceChecked(FragmentManager fm,
                                                            String title,
                                                            List<String> items,
                                                            String checkedItem,
                                                            int style,
                                                            OnItemSelectListener listener) {
    BottomListDialogFragment fragment = new BottomListDialogFragment();
    Bundle args = new Bundle();
    args.putString("mTitle", title);
    // Copied into a new list, so later changes to the caller's list are not seen. items must not
    // be null.
    args.putStringArrayList("mItems", new ArrayList<>(items));
    args.putInt("style", style);
    args.putString("checked", checkedItem);
    fragment.setArguments(args);
    fragment.itemListener = listener;
    ImageLoader.showDialog(fm, fragment, "BottomListDialogFragment");
    return fragment;
  }

  public TextView tvTitle;
  public ListView lvItemBox;

  public String title;
  public ArrayList<String> items = new ArrayList<>();
  public int style = 0;
  public int layoutRes;
  public int checkedIndex = AbsListView.INVALID_POSITION;

  public OnItemSelectListener itemListener;

  public Unbinder unbinder;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    if (args != null) {
      ArrayList<String> itemList = args.getStringArrayList("mItems");
      if (itemList != null) {
        items.addAll(itemList);
      }
      title = args.getString("mTitle");
      style = args.getInt("style", 0);
      String selected = args.getString("checked", "");
      // Bundle returns the default for a null value, so a null checkedItem never reaches indexOf.
      // A value missing from the list gives -1, the same as INVALID_POSITION, and among duplicates
      // the first match wins.
      checkedIndex = items.indexOf(selected);
    }
    // Only style 1 picks the word layout. Every other value falls back to the list layout.
    if (style == 1) {
      layoutRes = R.layout.listitem_content_word_dialog;
    } else {
      layoutRes = R.layout.listitem_content_list_for_bbs_dialog;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_content_bottom_list, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @Override
  public void dismiss() {
    super.dismiss();
  }

  @Override
  public void dismissAllowingStateLoss() {
    super.dismissAllowingStateLoss();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The title row is hidden when the title is null or empty.
    tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    tvTitle.setText(NotifyLayoutHolder.safeText(title));
    ArrayAdapter<String> adapter = new ArrayAdapter<>(view.getContext(),
      layoutRes, R.id.item_text_view, items);
    lvItemBox.setAdapter(adapter);
    lvItemBox.setItemChecked(checkedIndex, true);
    lvItemBox.setOnItemClickListener((parent, itemView, position, id) -> {
      if (itemListener != null) {
        String value = (String) parent.getItemAtPosition(position);
        itemListener.onItemSelected(BottomListDialogFragment.this, itemView, value, position);
      }
      // Dismisses after every tap, even when there is no listener, and only after the listener has
      // run.
      dismiss();
    });
  }

  /**
   * Called by the cancel button through the generated binding.
   */
  public void doClickCancel() {
    dismiss();
  }

  public interface OnItemSelectListener {
    void onItemSelected(DialogFragment dialog, View itemView, String data, int position);
  }
}
