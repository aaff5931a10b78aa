package app.callback.pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Pager over a fixed array of views; a page object is its own view.
 */
public class ViewPagerAdapter extends PagerAdapter {

    public View[] views;

    public ViewPagerAdapter(View[] views) {
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object){
        // Only detaches the view; the array keeps it for reuse when the page is instantiated
        // again.
        container.removeView(views[position]);
    }

    @Override
    public int getCount(){
        return views.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position){
        container.addView(views[position]);
        return views[position];
    }

    @Override
    public boolean isViewFromObject(View view, Object object){
        // Identity check holds because instantiateItem returns the view itself.
        return view == object;
    }

}
