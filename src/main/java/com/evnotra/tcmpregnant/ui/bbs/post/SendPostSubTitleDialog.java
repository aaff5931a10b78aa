package com.evnotra.tcmpregnant.ui.bbs.post;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.util.Constant;

import ui.util.ActivityUtil;
import ui.util.DensityUtil;
import app.widget.decoration.GridSpacingDecoration;
import ui.adapter.BaseRecyclerAdapter;
import ui.util.NotifyLayoutHolder;
import ui.util.text.TextCountWatcher;
import app.dialog.BaseDialogFragment;
import app.dialog.ActionSheetDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 发帖子章节子标题
 */
public class SendPostSubTitleDialog extends BaseDialogFragment {
    public Unbinder unbinder;
    public SubTitleListener listener;

    public EditText etSubTitle;
    public RecyclerView rvPresetSubtitle;
    public TextView tvLabelTitle;
    public TextView tvDel;
    public TextView tvCount;

    public String subTitle;

    public static void show(FragmentManager fragmentManager, String subTitle, SubTitleListener listener) {
        SendPostSubTitleDialog dialog = new SendPostSubTitleDialog();
        dialog.listener = listener;
        Bundle bundle = new Bundle();
        bundle.putString("key_sub_title", subTitle);
        dialog.setArguments(bundle);
        dialog.show(fragmentManager, "SendPostSubTitleDialog");
    }

    public SendPostSubTitleDialog() {
        subTitle = "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.bbs_send_post_sub_title, container);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.bbs_send_post_sub_title;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void onIvCloseClicked() {
        // A prompt appears only when the text differs from the value it opened with. An unchanged
        // field closes immediately.
        if (!etSubTitle.getText().toString().equals(subTitle)) {
            ActionSheetDialog sheetDialog = new ActionSheetDialog();
            sheetDialog.message = "要放弃本次编辑么";
            sheetDialog.negativeText = "放弃";
            sheetDialog.negativeColor = Color.parseColor("#666666");
            sheetDialog.positiveText = "继续编辑";
            // Here isCancel is the negative button ("放弃"), which discards the edit. The positive
            // button ("继续编辑") keeps the dialog open.
            sheetDialog.optionListener = (dialog, isCancel) -> {
                if (isCancel) {
                    hideKeyboardAndDismiss();
                }
            };
            sheetDialog.show(getChildFragmentManager(), "cdf");
        } else {
            hideKeyboardAndDismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();//setContentView之后才有
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            int dialogHeight = DensityUtil.getScreenHeight() - getResources().getDimensionPixelOffset(R.dimen.dp_50);
            params.height = dialogHeight;//设置大小
            window.setAttributes(params);
        }

        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            // Reacts only on the key release, so a single back press opens the prompt once instead
            // of on both the down and up events.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_DOWN) {
                onIvCloseClicked();
                return true;
            }
            return false;
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The counter shows progress toward a 20-character limit, and LengthFilter enforces the
        // same 20.
        etSubTitle.addTextChangedListener(new TextCountWatcher(tvCount, 20, 0));
        etSubTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

        Bundle args = getArguments();
        if (args != null) {
            subTitle = args.getString("key_sub_title", "");
            // Existing text means the dialog is in edit mode, which changes the label and shows
            // the delete button.
            etSubTitle.setText(subTitle);
        }

        boolean isEdit = !TextUtils.isEmpty(etSubTitle.getText().toString());
        tvLabelTitle.setText(isEdit ? "编辑小标题" : "添加小标题");
        tvDel.setVisibility(isEdit ? View.VISIBLE : View.GONE);

        rvPresetSubtitle.setLayoutManager(new GridLayoutManager(view.getContext(), 4));
        rvPresetSubtitle.setNestedScrollingEnabled(false);

        rvPresetSubtitle.addItemDecoration(new GridSpacingDecoration(DensityUtil.dip2px(16.0F), DensityUtil.dip2px(8.0F), 0));
        List<String> list = new ArrayList<>(Arrays.asList(Constant.SUB_TITLES));
        // Skips the first entry of SUB_TITLES. A list with no entries would make subList(1, 0)
        // throw.
        SubTitleAdapter adapter = new SubTitleAdapter(view.getContext(), list.subList(1, list.size()), (text) -> {
            int index = etSubTitle.getSelectionStart();
            Editable editable = etSubTitle.getEditableText();
            // Inserts at the cursor. A cursor at the end, or no selection (-1), appends instead.
            if (index >= 0 && index < editable.length()) {
                editable.insert(index, text);
            } else {
                editable.append(text);
            }
        });

        rvPresetSubtitle.setAdapter(adapter);

        // The keyboard is delayed by 500 ms so the dialog window is shown before focus is
        // requested; a dialog closed before then (fields unbound) shows none.
        view.postDelayed(() -> {
            if (etSubTitle != null) ActivityUtil.showKeyboard(etSubTitle, view.getContext());
        }, 500);
    }

    public void onTvSaveClicked() {
        if (listener != null) {
            listener.onConfirm(etSubTitle.getText().toString());
        }
        hideKeyboardAndDismiss();
    }

    public void onTvDelClicked() {
        if (listener != null) {
            listener.onCancel();
        }
        hideKeyboardAndDismiss();
    }

    public final void hideKeyboardAndDismiss() {
        ActivityUtil.hideKeyboard(etSubTitle, etSubTitle.getContext());
        dismiss();
    }

    //子标题回调
    public interface SubTitleListener {
        void onConfirm(String title);

        void onCancel();
    }

    /**
     * Lets callers implement only onConfirm. onCancel does nothing.
     */
    public abstract static class NoOpSubTitleListener implements SubTitleListener {

        @Override
        public void onCancel() {
        }
    }

    //小标题Adapter
    public class SubTitleAdapter extends BaseRecyclerAdapter<String> {

        public NotifyLayoutHolder<String> itemClickListener;

        public SubTitleAdapter(Context context, List<String> dataList, NotifyLayoutHolder<String> itemClickListener) {
            super(context, dataList);
            this.itemClickListener = itemClickListener;
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.bbs_recycle_send_title_item;
        }

        @Override
        public void bindItem(BaseRecyclerAdapter.RecyclerHolder holder, int position) {
            String model = getItem(position);
            ((TextView) holder.itemView).setText(model);
            holder.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onCallback(model);
                }
            });
        }
    }
}
