/*
 * Stand-in for the support library's DrawerLayout, which no registry here serves: a FrameLayout
 * whose children with a layout_gravity are drawers, hidden until opened.
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (((LayoutParams) child.getLayoutParams()).gravity != LayoutParams.UNSPECIFIED_GRAVITY) {
                closeDrawer(child);
            }
        }
    }

    /**
     * Any view counts here; the real DrawerLayout throws for non-drawers.
     */
    public boolean isDrawerOpen(View drawerView) {
        return drawerView.getVisibility() == View.VISIBLE;
    }

    public void openDrawer(View drawerView) {
        drawerView.setVisibility(View.VISIBLE);
    }

    public void closeDrawer(View drawerView) {
        drawerView.setVisibility(View.GONE);
    }
}
