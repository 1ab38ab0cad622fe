/*
 * Shows a settings screen as swipeable pages under a tab strip, with six pages, or seven when the
 * global recall flag in World is on. createUI inflates the layout and toolbar, then uiRefresh
 * builds a new adapter, listeners and tab icons. It runs from onCreate, onConfigurationChanged and
 * every onResume, so each pass replaces the views, adapter and listeners. Two inner listeners keep
 * the tabs and pager in step: picking a tab moves the pager, and swiping to a page selects its
 * tab.
 */
package com.selnerel.user.mind.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.selnerel.user.mind.R;
import com.selnerel.user.mind.architecture.World;
import com.selnerel.user.mind.ui.node_num_n.ViewPager_2;
import com.selnerel.user.mind.ui.settings.pager_adapter_setting;
import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

public class UI_setting extends AppCompatActivity {

    /**
     * These fields are reassigned on each uiRefresh; the listener fields keep the previous
     * instances so they can be detached before new ones are attached.
     */
    private TabLayout tabLayout = null;
    private ViewPager_2 viewPager = null;
    private pager_adapter_setting pagerAdapter = null;
    private ThisTabSelectedListener tabSelectedListener = null;
    private ThisPageChangeListener pageChangeListener = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createUI();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The whole UI is rebuilt here, and uiRefresh ends on page 0, so the open page is not
        // carried over as it is in onResume.
        createUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page is read before the rebuild because uiRefresh always resets to page 0; the null
        // check covers a pager that was never built.
        int current = viewPager != null ? viewPager.getCurrentItem() : 0;
        createUI();
        // Example: on page 3 with six pages, 3 < 6, so page 3 is restored; page 0 needs nothing,
        // and page 6 after recall was turned off fails 6 < 7 is false? No: 6 < 6 fails, so the
        // pager stays on page 0.
        if (current > 0 && current < tabLayout.getTabCount()) {
            viewPager.setCurrentItem(current);
        }
    }

    void createUI() {
        // This order is required: setContentView in initialize_ui creates the views that uiRefresh
        // looks up.
        initialize_ui();
        uiRefresh();
    }

    private void initialize_ui() {
        getIntent().getExtras();
        setContentView(R.layout.layout_setting);
        Toolbar toolbar = findViewById(R.id.toolbar_setting_1);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Throws if the toolbar could not be installed as the action bar.
        actionBar = Objects.requireNonNull(actionBar);
        actionBar.setTitle(R.string.activity_settings);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(true);
        // Shows the Up arrow whose press arrives as android.R.id.home in onOptionsItemSelected.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
    }

    void cmdMoveBack() {
        // Calls the framework's back handling directly, not this class's override, which does the
        // same.
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            cmdMoveBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    void uiRefresh() {
        // This flag decides the page count and which icon set is applied below.
        boolean isTest = World.getInstance().isRecallEnable();

        tabLayout = null;
        tabLayout = findViewById(R.id.tabLayout_setting_1);
        tabLayout.removeAllTabs();
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);

        // one extra page for the recall settings when recall is enabled
        int count = isTest ? 7 : 6;

        pagerAdapter = null;
        pagerAdapter = new pager_adapter_setting(getSupportFragmentManager(), count, this);
        viewPager = null;
        viewPager = findViewById(R.id.pager_setting_1);
        viewPager.setAdapter(pagerAdapter);

        if (viewPager != null && pageChangeListener != null) {
            // The pager here is already the one from the new layout, so this removes the old
            // listener from it only if it was attached there.
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = null;
        pageChangeListener = new ThisPageChangeListener();
        viewPager.addOnPageChangeListener(pageChangeListener);

        if (tabSelectedListener != null) {
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        }
        tabSelectedListener = null;
        tabSelectedListener = new ThisTabSelectedListener();
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        // setupWithViewPager fills the tab strip from the adapter, so the tabs, and the icons set
        // below, exist only after this call.
        tabLayout.setupWithViewPager(viewPager);
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        if (tab != null) {
            tab.select();
        }
        viewPager.setCurrentItem(0);

        // Positions 0 to 3 get the same icons in both sets; with recall on, the recall icon takes
        // position 4 and the hearing and language icons move to 5 and 6.
        if (!isTest) {
            tab = tabLayout.getTabAt(0);
            tab = Objects.requireNonNull(tab);
            tab.setIcon(R.drawable.ic_color_all_black_24dp);
            tab = tabLayout.getTabAt(1);
            tab = Objects.requireNonNull(tab);
            tab.setIcon(R.drawable.ic_play_manual_sense_24dp);
            tab = tabLayout.getTabAt(2);
            tab = Objects.requireNonNull(tab);
            tab.setIcon(R.drawable.ic_description_black_24dp);
            tab = tabLayout.getTabAt(3);
            tab = Objects.requireNonNull(tab);
            tab.setIcon(R.drawable.ic_play_sense_24dp);
            tab = tabLayout.getTabAt(4);
            tab = Objects.requireNonNull(tab);
            tab.setIcon(R.drawable.ic_hearing_white_24dp);
            tab = tabLayout.getTabAt(5);
            tab = Objects.requireNonNull(tab);
            tab.setIcon(R.drawable.ic_language_black_24dp);
        }

        if (isTest) {
            tab = tabLayout.getTabAt(0);
            tab = Objects.requireNonNull(tab);
            tab.setIcon(R.drawable.ic_color_all_black_24dp);
            tab = tabLayout.getTabAt(1);
            tab = Objects.requireNonNull(tab);
            tab.setIcon(R.drawable.ic_play_manual_sense_24dp);
            tab = tabLayout.getTabAt(2);
            tab = Objects.requireNonNull(tab);
            tab.setIcon(R.drawable.ic_description_black_24dp);
            tab = tabLayout.getTabAt(3);
            tab = Objects.requireNonNull(tab);
            tab.setIcon(R.drawable.ic_play_sense_24dp);

            tab = tabLayout.getTabAt(4);
            tab = Objects.requireNonNull(tab);
            tab.setIcon(R.drawable.ic_play_recall_24dp);
            tab = tabLayout.getTabAt(5);
            tab = Objects.requireNonNull(tab);
            tab.setIcon(R.drawable.ic_hearing_white_24dp);
            tab = tabLayout.getTabAt(6);
            tab = Objects.requireNonNull(tab);
            tab.setIcon(R.drawable.ic_language_black_24dp);
        }
    }

    /**
     * Moves the pager to the chosen tab; reselecting a tab does nothing.
     */
    class ThisTabSelectedListener implements TabLayout.OnTabSelectedListener {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int position = tab.getPosition();
            viewPager.setCurrentItem(position);
        }
        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }
        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    }

    /**
     * Selects the tab for a page reached by swiping; a tab that is already selected lands in
     * onTabReselected, which is empty.
     */
    class ThisPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
        @Override
        public void onPageSelected(int position) {
            TabLayout.Tab tab = tabLayout.getTabAt(position);
            if (tab != null) {
                tab.select();
            }
        }
        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

}
