/*
 * A Material TabLayout with a guarded selectTabAt, which selects the tab at an index only when the
 * index is in range, that tab is not already selected, and getTabAt returns a tab. setParent just
 * stores a context.
 */
package com.selnerel.user.mind.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

public class TabLayout_2 extends TabLayout {

    Context parentContext = null;


    public TabLayout_2(Context context) {
        super(context);
    }

    public TabLayout_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout_2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }





    public void setParent(Context aContext) { this.parentContext = aContext; }


    /**
     * Skipping the already selected tab avoids TabLayout's reselect callbacks firing when nothing
     * changes.
     */
    public void selectTabAt(int nIndex) {
        // 确保边界检测。然后将其设置为当前选项卡。
        int nTabCount = getTabCount();
        if (nIndex < 0 || nIndex >= nTabCount) { return; }

        // 已选中则不处理
        if (getSelectedTabPosition() == nIndex) { return; }

        // 获取选项卡并选择。
        Tab aTab = getTabAt(nIndex);
        if (null == aTab) { return; }

        // 选择当前选项卡
        aTab.select();
    }
}
