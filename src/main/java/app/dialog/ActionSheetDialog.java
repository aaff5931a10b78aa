/*
 * Builds a prompt dialog with one or two buttons from public fields set before it is shown.
 * onViewCreated resolves each text from a string or a resource id, hides empty parts and wires the
 * buttons. A button click dismisses the dialog first, then tells optionListener: isCancel is false
 * for the positive button and true for the negative one. The back key dismisses without calling
 * the listener. onDismissListener runs after every dismissal.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnotra.tcmpregnant.R;

import ui.util.DensityUtil;

/**
 * 提示对话框，支持单按钮和双按钮风格
 */
public class ActionSheetDialog extends BaseDialogFragment {

    /**
     * Plain texts; a nonzero matching Res field overrides each one (see resolveText).
     */
    public String title = "", negativeText = "取消", positiveText = "确定";
    public CharSequence message = "";
    public int titleRes = 0, messageRes = 0, negativeTextRes = 0, positiveTextRes = 0;
    /**
     * Only decides whether the close button shows; the back-key handler below dismisses either
     * way.
     */
    public boolean cancelable = false;
    /**
     * A value of 0 keeps the layout's own text color.
     */
    public int negativeColor, positiveColor;
    public boolean hasIcon = false;
    public int iconRes = 0;
    public OptionClickListener optionListener;
    public DialogInterface.OnDismissListener onDismissListener;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the style the base class set in super.onCreate.
        setStyle(STYLE_NORMAL, R.style.AppTheme_Dialog_Compat2);
    }

    @Override public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = view.getContext();

        ImageButton ibClose = view.findViewById(R.id.ibClose);
        // The close button may be absent from the layout, so it is null-checked. The title, icon
        // and buttons are used without a check.
        if (ibClose != null) {
            if (cancelable) {
                ibClose.setVisibility(View.VISIBLE);
                ibClose.setOnClickListener(v -> dismiss());
            } else {
                ibClose.setVisibility(View.GONE);
            }
        }

        TextView tvTitle = view.findViewById(R.id.tvTitle);
        CharSequence titleText = resolveText(context, title, titleRes);
        tvTitle.setText(titleText);
        // Hides the title when the resolved text is empty, for example the default title "" with
        // titleRes 0.
        if (tvTitle.getText().length() == 0) {
            tvTitle.setVisibility(View.GONE);
        }

        ImageView ivIcon = view.findViewById(R.id.ivIcon);
        if (hasIcon) {
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageResource(iconRes);
        } else {
            ivIcon.setVisibility(View.GONE);
        }

        TextView tvMessage = view.findViewById(R.id.tvMessage);
        if (tvMessage != null) {
            // With no title, the message gets a 20dp top margin. The cast assumes the message sits
            // in a LinearLayout.
            if (tvTitle.getVisibility() == View.GONE) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvMessage.getLayoutParams();
                lp.topMargin = DensityUtil.dpToPx(20.0F);
            }
            CharSequence messageText = resolveText(context, message, messageRes);
            tvMessage.setText(messageText);
        }

        TextView positive = view.findViewById(R.id.btnPositive);
        if (positiveColor != 0) positive.setTextColor(positiveColor);
        positive.setText(resolveText(context, positiveText, positiveTextRes));
        positive.setOnClickListener(v -> {
            dismiss();
            if (optionListener != null) {
                optionListener.onOptionClick(this, false);
            }
        });

        TextView negative = view.findViewById(R.id.btnNegative);
        if (negativeColor != 0) negative.setTextColor(negativeColor);
        CharSequence negativeLabel = resolveText(context, negativeText, negativeTextRes);
        // An empty negative label gives a single-button dialog: the positive button takes the
        // fully rounded bottom background instead of the right-corner one.
        if (TextUtils.isEmpty(negativeLabel)) {
            negative.setVisibility(View.GONE);
            positive.setBackgroundResource(R.drawable.dialog_round_bottom_bg);
        } else {
            negative.setVisibility(View.VISIBLE);
            positive.setBackgroundResource(R.drawable.dialog_round_bottom_right_bg);
        }
        negative.setText(negativeLabel);
        negative.setOnClickListener(v -> {
            dismiss();
            if (optionListener != null) {
                optionListener.onOptionClick(this, true);
            }
        });

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Consumes the back key and dismisses, even when cancelable is false.
            dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            });
        }
    }

    /** 设置标题 */
    public ActionSheetDialog setTitle(String text) {
        this.title = text;
        this.titleRes = 0;
        return this;
    }

    /** 设置显示内容 */
    public ActionSheetDialog setMessage(CharSequence text) {
        this.messageRes = 0;
        this.message = text;
        return this;
    }

    /** 设置肯定按钮文字 */
    public ActionSheetDialog setPositiveButton(String text, OptionClickListener l) {
        // Also clears the negative text, so a dialog set up only through this call shows one
        // button. It also resets the positive color to the layout default.
        this.negativeTextRes = 0;
        this.negativeText = "";
        this.positiveTextRes = 0;
        this.positiveText = text;
        this.positiveColor = 0;
        this.optionListener = l;
        return this;
    }

    /**
     * A nonzero resource id wins over text; with textRes 0 the text comes back unchanged.
     */
    public final CharSequence resolveText(Context context, CharSequence text, int textRes) {
        return textRes != 0 ? context.getString(textRes) : text;
    }

    /** 显示Icon */
    public ActionSheetDialog setIcon(int icon) {
        // Setting any icon also makes the icon view visible in onViewCreated.
        this.hasIcon = true;
        this.iconRes = icon;
        return this;
    }

    @Override public int getLayoutResId() {
        return R.layout.dialog_action_sheet;
    }

    /** 按钮监听器 */
    public interface OptionClickListener {
        /**
         * 按钮点击事件
         *
         * @param isCancel 是否为取消按钮，只有两个按钮时有效。
         */
        void onOptionClick(ActionSheetDialog dialog, boolean isCancel);
    }
}
