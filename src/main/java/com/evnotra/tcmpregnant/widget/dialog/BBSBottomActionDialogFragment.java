/*
 * Shows a bottom dialog with up to three rows of icon-over-label buttons: one row for sharing and
 * two for actions. newInstance packs the three lists into the arguments and shows the fragment,
 * onCreate copies them back into fields, and onViewCreated builds one Button per item in each row
 * and hides rows that are empty. A click reads the ActionItem back from the button's tag and
 * passes it, together with the dialog, to the listener, which decides whether to dismiss.
 */
package com.evnotra.tcmpregnant.widget.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evnotra.tcmpregnant.R;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import support.res.AppHelper;
import support.res.ImageLoader;

import ui.util.DensityUtil;
import app.dialog.BottomBaseDialogFragment;

import java.util.ArrayList;

public class BBSBottomActionDialogFragment extends BottomBaseDialogFragment implements View.OnClickListener {

  public LinearLayout llShareBox;
  public LinearLayout llShare;

  public LinearLayout llAction1Box;
  public HorizontalScrollView hslAction1;

  public LinearLayout llAction2Box;
  public HorizontalScrollView hslAction2;

  public ArrayList<ActionItem> shareList = new ArrayList<>();
  public ArrayList<ActionItem> action1List = new ArrayList<>();
  public ArrayList<ActionItem> action2List = new ArrayList<>();

  public OnActionClickListener actionListener;

  public Unbinder unbinder;

  /**
   * The lists travel in the arguments Bundle so they survive fragment recreation. The listener is
   * a plain field and is lost on recreation. The AppHelper.showDialog call receives the fragment manager and a
   * tag.
   */
  public static BBSBottomActionDialogFragment newInstance(FragmentManager fm,
                                                          ArrayList<ActionItem> shareItems,
                                                          ArrayList<ActionItem> action1Items,
                                                          ArrayList<ActionItem> action2Items,
                                                          OnActionClickListener listener) {
    BBSBottomActionDialogFragment fragment = new BBSBottomActionDialogFragment();
    Bundle args = new Bundle();
    // These keys must match the ones read in onCreate. A null list is allowed and comes back as an
    // empty, hidden row.
    args.putParcelableArrayList("mShareList", shareItems);
    args.putParcelableArrayList("mAction1List", action1Items);
    args.putParcelableArrayList("mAction2List", action2Items);
    fragment.setArguments(args);
    fragment.actionListener = listener;
    ImageLoader.showDialog(fm, fragment, "BBSBottomActionDialogFragment");
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    if (args != null) {
      ArrayList<ActionItem> shareItems = args.getParcelableArrayList("mShareList");
      if (shareItems != null) {
        // Appends rather than replaces. Each fragment instance starts with empty lists, so the
        // items are not doubled.
        shareList.addAll(shareItems);
      }
      ArrayList<ActionItem> action1Items = args.getParcelableArrayList("mAction1List");
      if (action1Items != null) {
        action1List.addAll(action1Items);
      }
      ArrayList<ActionItem> action2Items = args.getParcelableArrayList("mAction2List");
      if (action2Items != null) {
        action2List.addAll(action2Items);
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_content_foru_bbs_bottom_action, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // For the share row, the outer view whose visibility changes is llShare and the buttons go
    // into llShareBox. The action rows show or hide the scroll view and fill its inner box.
    addActionButtons(llShare, llShareBox, shareList);
    addActionButtons(hslAction1, llAction1Box, action1List);
    addActionButtons(hslAction2, llAction2Box, action2List);
  }

  public final void addActionButtons(View scrollParent, LinearLayout container, ArrayList<ActionItem> actions) {
    // Visibility is set before the loop, so a list that holds only null items leaves a visible but
    // empty row.
    scrollParent.setVisibility(actions.isEmpty() ? View.GONE : View.VISIBLE);
    for (ActionItem info : actions) {
      Button actionButton = makeActionButton(info);
      if (actionButton != null) {
        // Each button has a fixed width of 68 dp, so for example six buttons need 408 dp. Beyond
        // their scroll view's width, the action rows scroll sideways.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
          DensityUtil.dip2px(68f),
          LinearLayout.LayoutParams.WRAP_CONTENT
        );
        container.addView(actionButton, lp);
      }
    }
  }

  private Button makeActionButton(ActionItem info) {
    Button actionButton = null;
    if (info != null) {
      actionButton = new Button(getContext());
      actionButton.setText(info.label);
      actionButton.setTextSize(11.f);
      actionButton.setTextColor(Color.parseColor("#333333"));
      actionButton.setGravity(Gravity.CENTER_HORIZONTAL);//图标文字上下排列
      actionButton.setCompoundDrawablePadding(DensityUtil.dip2px(4f));
      // The icon goes in the top compound slot, which together with the centred gravity stacks the
      // icon above the label.
      actionButton.setCompoundDrawablesWithIntrinsicBounds(0, info.iconRes, 0, 0);
      actionButton.setBackgroundResource(0);
      // The tag is how onClick finds out which item was tapped.
      actionButton.setTag(info);
      actionButton.setOnClickListener(this);
      actionButton.setPadding(0, 0, 0, 0);
    }
    return actionButton;
  }

  @Override
  public void onClick(View v) {
    ActionItem info = (ActionItem) v.getTag();
    // With a null listener or an untagged view, the click does nothing. The dialog stays open
    // either way.
    if (info != null && actionListener != null) {
      actionListener.onActionClick(this, v, info);
    }
  }

  public interface OnActionClickListener {
    void onActionClick(DialogFragment dialog, View actionView, ActionItem info);
  }

  /**
   * Fields are written and read in the same order, iconRes then label. Changing one side without
   * the other would mix up the two values.
   */
  public static class ActionItem implements Parcelable {

    public int iconRes;
    public String label;

    public ActionItem() {
    }

    public ActionItem(Parcel in) {
      iconRes = in.readInt();
      label = in.readString();
    }

    public static final Creator<ActionItem> CREATOR = new Creator<ActionItem>() {
      @Override
      public ActionItem createFromParcel(Parcel in) {
        return new ActionItem(in);
      }

      @Override
      public ActionItem[] newArray(int size) {
        return new ActionItem[size];
      }
    };

    @Override
    public int describeContents() {
      // The item holds no file descriptors, so no content flags are reported.
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(iconRes);
      dest.writeString(label);
    }

    public ActionItem(int iconRes, String label) {
      this.iconRes = iconRes;
      this.label = label;
    }
  }
}
