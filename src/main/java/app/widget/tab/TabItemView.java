/*
 * Plain View that carries a tab's text, icon and custom layout resource in public fields. It adds
 * no drawing or measuring of its own.
 */
package app.widget.tab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public class TabItemView extends View {

    public CharSequence text;
    public Drawable icon;
    public int customLayoutRes;

    public TabItemView(Context context) {
        super(context);
    }
}
