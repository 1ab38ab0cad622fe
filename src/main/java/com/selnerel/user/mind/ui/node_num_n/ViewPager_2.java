/*
 * A ViewPager with the two usual constructors, so it can be created in code or inflated from a
 * layout.
 */
package com.selnerel.user.mind.ui.node_num_n;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class ViewPager_2 extends ViewPager {

    public ViewPager_2(Context context) {
        super(context);
    }

    public ViewPager_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
