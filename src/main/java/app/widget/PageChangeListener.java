package app.widget;

import androidx.viewpager.widget.ViewPager;

/**
 * Alias for ViewPager.OnPageChangeListener so callers can refer to it by this name.
 */
public interface PageChangeListener extends ViewPager.OnPageChangeListener {
}
