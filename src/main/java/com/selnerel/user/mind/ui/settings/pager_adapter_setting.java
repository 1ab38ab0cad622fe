/*
 * Supplies the settings tabs to a ViewPager. Both getItem and getPageTitle branch on a flag read
 * from World when the adapter is built. With the flag set they use a seven-position table that
 * includes the recall page; without it they use a six-position table in which the pages after
 * play_sense move down one place. The page count is passed in by the caller rather than taken from
 * either table. Any position outside the chosen table yields a null fragment and an empty title.
 */
package com.selnerel.user.mind.ui.settings;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.selnerel.user.mind.R;
import com.selnerel.user.mind.architecture.World;

public class pager_adapter_setting extends FragmentStatePagerAdapter {
    /**
     * Read once in the constructor from World, so later changes there are not seen by this
     * adapter. Because getItem and getPageTitle both test this same flag, tab fragments and tab
     * titles always come from matching tables.
     */
    boolean bRecallEnabled = true;

    /**
     * Returned as-is by getCount and not derived from the tables. For every position to map to a
     * page it has to be 7 when recall is enabled and 6 when it is not.
     */
    private int num_page;
    private Context context;


    public pager_adapter_setting(FragmentManager fm, int NumOfTabs, Context ctx) {
        super(fm);
        this.num_page = NumOfTabs;

        // The title strings are resolved through the application context from World; the ctx
        // argument is not stored.
        context = World.getInstance().getApplication().getApplicationContext();
        bRecallEnabled = World.getInstance().isRecallEnable();
    }

    /**
     * Return the settings page for the given position.
     *
     * @param  pos_0_base   Page location within 0 until getCount()
     */
    @Override
    public Fragment getItem(int pos_0_base) {
        // Choosing the table per call keeps page order consistent with getPageTitle, which makes
        // the same test.
        if (bRecallEnabled) return getItem_RecallEnabled( pos_0_base);
        return getItem_RecallDisabled(pos_0_base);
    }


    /**
     * Maps positions 0 to 6 to pages and gives each page its 1-based number; for example, position
     * 4 creates page_setting_play_recall with 5. Any other position falls to the default case and
     * returns null.
     */
    public Fragment getItem_RecallEnabled( int pos_0_base  )
    {
        Fragment ft = null;
        switch (pos_0_base)
        {
            case 0: ft = page_setting_color.newInstance( pos_0_base + 1 );
                break;

            case 1: ft = page_setting_ui.newInstance( pos_0_base + 1 );
                break;

            case 2: ft = page_setting_contents.newInstance( pos_0_base + 1 );
                break;

            case 3: ft = page_setting_play_sense.newInstance( pos_0_base + 1 );
                break;

            case 4: ft = page_setting_play_recall.newInstance( pos_0_base + 1 );
                break;

            case 5: ft = page_setting_tts.newInstance( pos_0_base + 1 );
                break;

            case 6: ft = page_setting_language.newInstance( pos_0_base + 1 );
                break;

            default: break;
        }

        return ft;
    }

    // Same pages as above, without the recall page
    public Fragment getItem_RecallDisabled( int pos_0_base  )
    {
        Fragment ft = null;
        switch (pos_0_base)
        {
            case 0: ft = page_setting_color.newInstance( pos_0_base + 1 );
                break;

            case 1: ft = page_setting_ui.newInstance( pos_0_base + 1 );
                break;

            case 2: ft = page_setting_contents.newInstance( pos_0_base + 1 );
                break;

            case 3: ft = page_setting_play_sense.newInstance( pos_0_base + 1 );
                break;

            // From position 4 on, this table is one place behind the recall-enabled table, so the
            // tts page gets 5 here instead of 6, and the language page gets 6 instead of 7.
            case 4: ft = page_setting_tts.newInstance( pos_0_base + 1 );
                break;

            case 5: ft = page_setting_language.newInstance( pos_0_base + 1 );
                break;

            default: break;
        }

        return ft;
    }


    @Override
    public int getCount() {
        // The ViewPager asks for positions 0 to num_page - 1 only.
        return num_page;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Uses the same flag as getItem, so each title sits over the fragment built for that
        // position.
        if (bRecallEnabled) return getPageTitle_RecallEnabled(position);
        return getPageTitle_RecallDisabled(position);
    }

    /**
     * Uses the same position order as getItem_RecallEnabled; for example, position 4 resolves
     * R.string.setting_play_recall.
     */
    public CharSequence getPageTitle_RecallEnabled( int position )
    {
        int resid = 0;
        switch (position)
        {
            case 0:
                resid = R.string.setting_color;
                break;
            case 1:
                resid = R.string.setting_ui;
                break;
            case 2:
                resid = R.string.setting_contents;
                break;
            case 3:
                resid = R.string.setting_play_sense;
                break;
            case 4:
                resid = R.string.setting_play_recall;
                break;
            case 5:
                resid = R.string.setting_tts;
                break;
            case 6:
                resid = R.string.setting_language;
                break;

            // Returning here means getString is never called with the initial resid of 0, which
            // names no resource.
            default: return "";
        }
        String sS = context.getString(resid);
        return sS;
    }

    /**
     * Title table in the same order as getItem_RecallDisabled; position 4 is the tts title here,
     * not recall.
     */
    public CharSequence getPageTitle_RecallDisabled( int position )
    {
        int resid = 0;
        switch (position)
        {
            case 0:
                resid = R.string.setting_color;
                break;
            case 1:
                resid = R.string.setting_ui;
                break;
            case 2:
                resid = R.string.setting_contents;
                break;
            case 3:
                resid = R.string.setting_play_sense;
                break;
            case 4:
                resid = R.string.setting_tts;
                break;
            case 5:
                resid = R.string.setting_language;
                break;

            default: return "";
        }
        // Resolved against the application context, so titles follow the app's current locale
        // resources.
        String sS = context.getString(resid);
        return sS;
    }
}
