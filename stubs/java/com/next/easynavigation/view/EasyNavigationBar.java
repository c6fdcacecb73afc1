// Stand-in for EasyNavigationBar: a bottom tab bar view that records the selected tab and marks its tab view selected.
package com.next.easynavigation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class EasyNavigationBar extends LinearLayout {

    private int selectedTab = -1;

    public EasyNavigationBar(Context context) {
        super(context);
    }

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Selects the tab at index; the child views are the tabs. The animation flag has no effect here. */
    public void selectTab(int index, boolean showAnim) {
        selectedTab = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }
}
