package com.evnotra.tcmpregnant.ui.bbs.post;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evnotra.tcmpregnant.R;

import support.res.ImageLoader;

import ui.util.DensityUtil;
import ui.util.NotifyLayoutHolder;
import app.dialog.ActionSheetDialog;
import app.dialog.BaseDialogFragment;

/**
 * 发帖子编辑页面图片预览dialog
 */
public class SendPostImgDialog extends BaseDialogFragment {

    public ImageView ivView;
    public String imageUrl;
    public Unbinder unbinder;
    /**
     * Receives imageUrl after the user confirms deletion in the action sheet.
     */
    public NotifyLayoutHolder<String> onConfirmListener;//点击删除的listener

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.bbs_send_post_img, container);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.bbs_send_post_img;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView. Calling unbind twice throws.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();//setContentView之后才有
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The dialog height is the screen height minus dp_50. For example, 1920 px minus 150
            // px at 3x density gives 1770 px.
            int dialogHeight = DensityUtil.getScreenHeight() - getResources().getDimensionPixelOffset(R.dimen.dp_50);
            params.height = dialogHeight;//设置大小
            window.setAttributes(params);
        }
    }

    public void onTvDelClicked() {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog();
        actionSheetDialog.title = "删除";
        actionSheetDialog.message = "删除图片";
        actionSheetDialog.negativeColor = Color.parseColor("#666666");
        actionSheetDialog.optionListener = (dialog, isCancel) -> {
            if (!isCancel) {
                // Dismisses before notifying, so the callback runs after the preview has started
                // closing.
                dismiss();
                if (onConfirmListener != null) {
                    onConfirmListener.onCallback(imageUrl);
                }
            }
        };
        actionSheetDialog.show(getChildFragmentManager(), "cdf");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Falls back to an empty URL when there are no arguments. The loader then shows
        // bbs_img_failed.
        imageUrl = "";
        Bundle args = getArguments();
        if (args != null) {
            imageUrl = args.getString("img", "");
        }

        ImageLoader.with(ivView)
            .load(imageUrl)
            .error(R.drawable.bbs_img_failed)
            .into(ivView);
    }
}
