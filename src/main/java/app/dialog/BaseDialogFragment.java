/*
 * Base for the app's dialog fragments. Subclasses give a layout id; onCreateView inflates it and
 * binds it with ButterKnife, and onDestroyView undoes the binding. onStart fixes the window at
 * 280dp wide with a height that fits the content.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evnotra.tcmpregnant.R;

import ui.util.DensityUtil;

import androidx.fragment.app.DialogFragment;

/**
 * 对话框基类
 */
public abstract class BaseDialogFragment extends DialogFragment {
    public Unbinder unbinder;

    /**
     * Subclasses can override this style after calling super, as ActionSheetDialog does.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppTheme_Dialog_Compat1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onDestroyView() {
        // unbinder stays null if onCreateView never ran.
        if (unbinder != null) unbinder.unbind();
        super.onDestroyView();
    }

    @Override public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            //设置窗体宽度，避免对话框过宽
            //宽度策略：默认280dp，自适应高度。
            window.setLayout(DensityUtil.dpToPx(280.0F), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /** 获取对话框UI布局资源ID */
    public abstract int getLayoutResId();
}
