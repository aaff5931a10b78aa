/*
 * Draws a 44dp row with a description, a percentage label and a rounded bar whose width follows
 * the percentage. The constructor inflates the layout and installs a PaintDrawable as the bar
 * container's background, and setBarColor recolours that drawable's paint. setPercent sets the
 * label at once and defers the width calculation with post until the view has been measured.
 */
package app.ui.vote;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.evnotra.tcmpregnant.R;

import androidx.core.view.ViewCompat;

import ui.util.DensityUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 *  投票进度柱状图view
 */
public class VoteBarView extends RelativeLayout {

    public FrameLayout barContainer;
    public TextView descView;
    public TextView percentView;
    public PaintDrawable barDrawable;

    public VoteBarView(Context context) {
        super(context);
        inflate(context, R.layout.layout_progress_bar,this);
        int barHeight = DensityUtil.dpToPx(44f);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
        barContainer = findViewById(R.id.fl_bar_container);
        descView = findViewById(R.id.tv_desc);
        percentView = findViewById(R.id.tv_percent);

        barDrawable = new PaintDrawable(Color.WHITE);
        barDrawable.setCornerRadius(DensityUtil.dpToPx(3f));
        barDrawable.setIntrinsicHeight(DensityUtil.dpToPx(15f));
        barDrawable.setIntrinsicWidth(DensityUtil.dpToPx(2f));
        ViewCompat.setBackground(barContainer, barDrawable);
    }


    private void setPercentTxt(double percent) {
        // The pattern multiplies by 100 and keeps one decimal, so the input is a fraction: 0.256
        // shows as 25.6%.
        NumberFormat decimalFormat = new DecimalFormat("0.0%");//格式化设置
        percentView.setText(decimalFormat.format(percent));
    }

    public void setBarColor(@ColorInt int color) {
        barDrawable.getPaint().setColor(color);
        // Changing the paint colour alone does not redraw the background, so invalidate is called.
        barContainer.invalidate();
    }

    public void setDesc(String text) {
        // Null or empty text keeps the previous description.
        if (!TextUtils.isEmpty(text)) {
            descView.setText(text);
        }
    }

    public void setPercent(final double percent) {
        setPercentTxt(percent);
        post(() -> {
            // 82dp of the row is left for the labels. For a row 300dp wide the track is 218dp, so
            // 0.5 gives about 109dp.
            int totalWidth = getWidth() - DensityUtil.dpToPx(82f);
            // Stops if the view has not been laid out yet or is narrower than the reserved space.
            if (totalWidth <= 0) return;
            // The bar is never narrower than 2dp, so a 0 percent option still shows a sliver.
            int barWidth = Math.max((int) (totalWidth * percent), DensityUtil.dpToPx(2f));
            ViewGroup.LayoutParams layoutParams = barContainer.getLayoutParams();
            layoutParams.width = barWidth;
            barContainer.setLayoutParams(layoutParams);
        });
    }

    public void setPercentColor(@ColorInt int color) {
        percentView.setTextColor(color);
    }


}
