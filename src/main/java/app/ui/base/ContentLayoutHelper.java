/*
 * Builds a page root as a FrameLayout holding a toolbar area with an optional
 * return-to-current-cycle banner, plus the page content laid over it with a top margin that keeps
 * it below whichever bars are showing. The constructor inflates the toolbar layout and reads the
 * user's cycle state through updateCycleBanner. It then reads the theme's overlay flag and action
 * bar height to set the margin. setHidden and hideToolbar recompute that margin later, and
 * ReturnCycleListener clears cycleVisible and reapplies it after the user switches cycle.
 */
package app.ui.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.evnotra.tcmpregnant.R;
import com.evnotra.tcmpregnant.entity.UserInfo;
import com.evnotra.tcmpregnant.ui.base.SimpleBaseActivity;

import app.dialog.ActionSheetDialog;
import app.share.AppPrefs;

import support.res.ImageLoader;

import ui.util.DensityUtil;
import lib.util.StatusBarUtil;

/**
 * 帮助创建带Toolbar的布局
 */
public class ContentLayoutHelper {

    /**
     * Theme attributes read in the constructor: index 0 gives the overlay flag stored in
     * toolbarHidden, index 1 the action bar height.
     */
    public static int[] ACTION_BAR_ATTRS = new int[]{R.attr.windowActionBarOverlay, R.attr.actionBarSize};

    public FrameLayout rootLayout;
    public Toolbar toolbar;
    public TextView titleView;

    public Context context;
    public int toolbarLayoutId;
    public View contentView;

    public View cycleBanner;
    /**
     * toolbarHidden and cycleVisible together pick the content's top margin in the constructor and
     * in setHidden.
     */
    public boolean toolbarHidden;
    public boolean cycleVisible = true;
    public View shadowView;

    public int actionBarHeight;
    public int extraTopMargin;

    /**
     * toolbarLayoutId is the toolbar layout inflated inside the frame, and layoutResID the page
     * content, added over it with a top margin.
     */
    public ContentLayoutHelper(Context context, final int layoutResID, ViewGroup root, int toolbarLayoutId) {
        this.context = context;
        this.toolbarLayoutId = toolbarLayoutId;
        rootLayout = new FrameLayout(this.context);
        ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootParams);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_toolbar_content, rootLayout);
        LinearLayout toolbarRootContainer = rootLayout.findViewById(R.id.ll_toolbar_root);
        View toolbarView = inflater.inflate(this.toolbarLayoutId, toolbarRootContainer, false);
        // The toolbar layout is inflated against the container but added explicitly, so its layout
        // params come from that container. It must contain R.id.toolbar, because the navigation
        // icon is read from it without a null check below.
        toolbarRootContainer.addView(toolbarView);
        toolbar = toolbarRootContainer.findViewById(R.id.toolbar);
        titleView = toolbarRootContainer.findViewById(R.id.tv_simple_title);
        shadowView = toolbarRootContainer.findViewById(2131296980);
        cycleBanner = toolbarRootContainer.findViewById(2131296985);
        if (cycleBanner != null) {
            cycleBanner.setVisibility(toolbarHidden ? View.GONE : View.VISIBLE);
        }
        // The navigation icon is tinted with toolbar_tint; a toolbar without an icon is left as
        // is.
        int color = ContextCompat.getColor(this.context, R.color.toolbar_tint);
        Drawable navigationIcon = toolbar.getNavigationIcon();
        if (navigationIcon != null) {
            navigationIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
        // Must run before the margin is computed below, since it sets cycleVisible from the stored
        // user info.
        updateCycleBanner();
        contentView = inflater.inflate(layoutResID, root, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        int topMargin;
        TypedArray typedArray = this.context.getTheme().obtainStyledAttributes(ACTION_BAR_ATTRS);
        toolbarHidden = typedArray.getBoolean(0, false);
        // Falls back to the material default action bar height when the theme does not define
        // actionBarSize.
        actionBarHeight = (int) typedArray.getDimension(1, (int) this.context.getResources().getDimension(R.dimen.abc_action_bar_default_height_material));
        extraTopMargin = DensityUtil.dpToPx(44.0F);
        typedArray.recycle();
        // Example: with actionBarHeight 150 px and extraTopMargin 120 px, a visible toolbar and
        // banner give 270, the toolbar alone 150, the banner alone 120, and neither 0.
        if (toolbarHidden) {
            topMargin = cycleVisible ? extraTopMargin : 0;
        } else {
            topMargin = cycleVisible ? actionBarHeight + extraTopMargin : actionBarHeight;
        }
        params.topMargin = topMargin;
        rootLayout.addView(contentView, params);
    }

    public void updateCycleBanner() {
        final UserInfo info = AppPrefs.getCurrentUserInfo();
        // The banner shows only when stored user info exists and its shown cycle differs from the
        // user's cycle; missing info hides it. context must be a SimpleBaseActivity, as it is cast
        // for the status bar and the dialog's fragment manager, and the root must contain
        // tv_return_cycle.
        TextView tvCycle = rootLayout.findViewById(R.id.tv_return_cycle);
        // 显示当前周期
        cycleVisible = info != null && info.getShow_cycle() != info.getUser_cycle();
        if (cycleVisible) {
            tvCycle.setVisibility(View.VISIBLE);
            // 更新状态栏颜色
            StatusBarUtil.setStatusBarColor((SimpleBaseActivity) context, R.color.cycle_banner_bg, R.color.toolbar_tint, true);
            // Tapping the banner opens a confirmation sheet whose ReturnCycleListener captures
            // this helper, the user info read above and the tapped view, so a later confirm acts
            // on that snapshot.
            tvCycle.setOnClickListener((view) -> {
                ActionSheetDialog dialog = new ActionSheetDialog();
                dialog.title = "";
                dialog.negativeTextRes = 0;
                dialog.positiveTextRes = 0;
                dialog.message = "点击确定回到当前试管周期";
                dialog.optionListener = new ReturnCycleListener(this, info, view);
                ImageLoader.showDialog(((SimpleBaseActivity) context).getSupportFragmentManager(), (Fragment) dialog, "returnCycleDialog");
            });
        } else {
            tvCycle.setVisibility(View.GONE);
            // 更新状态栏颜色
            StatusBarUtil.setStatusBarColor((SimpleBaseActivity) context, R.color.white, R.color.toolbar_tint, true);
        }
    }


    /**
     * Applies the same margin rule as the constructor, using the passed flag and the current
     * cycleVisible. Calling it with the unchanged toolbarHidden therefore just refreshes the
     * margin after the banner state changes.
     */
    public void setHidden(boolean hidden) {
        toolbarHidden = hidden;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        layoutParams.topMargin = hidden ? (cycleVisible ? extraTopMargin : 0) : (cycleVisible ? actionBarHeight + extraTopMargin : actionBarHeight);
        if (cycleBanner != null) {
            cycleBanner.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
        if (shadowView != null) {
            shadowView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
        contentView.setLayoutParams(layoutParams);
        contentView.requestLayout();
        rootLayout.requestLayout();
    }

    /**
     * 隐藏toolbar的容器，并取消导航点击
     */
    public void hideToolbar() {
        // The visibility check makes repeated calls do nothing. setHidden(true) then drops the
        // action bar height from the margin, and clearing the listener stops navigation clicks.
        ViewGroup toolbarParent = (ViewGroup) toolbar.getParent();
        if (toolbarParent.getVisibility() != View.GONE) {
            toolbarParent.setVisibility(View.GONE);
            setHidden(true);
            toolbar.setNavigationOnClickListener(null);
        }
    }

    public View findChildView(int id) {
        // A missing id yields a new unattached View instead of null, so callers can set properties
        // without a null check; the search runs twice when the id is found.
        return rootLayout.findViewById(id) == null ? new View(context) : rootLayout.findViewById(id);
    }
}
