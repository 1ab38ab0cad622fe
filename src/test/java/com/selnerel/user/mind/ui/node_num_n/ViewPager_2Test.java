/*
 * A Robolectric test that puts a ViewPager_2 with a PagerTabStrip child in a plain
 * FragmentActivity. It gives the pager a three-page FragmentStatePagerAdapter whose pages are
 * PageFragment instances. It turns the pager to page 1 and then page 2, then checks the current
 * item, the order of selection callbacks and the text of the fragment shown. Each turn is followed
 * by one second of looper time so the smooth scroll can finish.
 */
package com.selnerel.user.mind.ui.node_num_n;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs under the plain Application class rather than the app's own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewPager_2Test {

    /**
     * Shows "page " followed by the int stored under "n" in its arguments; getArguments() must
     * therefore be set before the view is created.
     */
    public static class PageFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView tv = new TextView(inflater.getContext());
            tv.setText("page " + getArguments().getInt("n"));
            return tv;
        }
    }

    @Test
    public void pagesThroughAFragmentAdapterWithItsTabStrip() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Built as the layout inflater builds it, with a PagerTabStrip child (which throws when attached
        // under anything but a ViewPager).
        ViewPager_2 pager = new ViewPager_2(activity, Robolectric.buildAttributeSet().build());
        // FragmentStatePagerAdapter hosts its fragments in the pager's container, which needs a
        // view id.
        pager.setId(View.generateViewId());
        PagerTabStrip strip = new PagerTabStrip(activity);
        pager.addView(strip, new ViewPager.LayoutParams());
        activity.setContentView(pager);

        // Three pages titled "Tab 0" to "Tab 2", each a new PageFragment holding its own position.
        pager.setAdapter(new FragmentStatePagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Fragment f = new PageFragment();
                Bundle b = new Bundle();
                b.putInt("n", position);
                f.setArguments(b);
                return f;
            }

            @Override
            public int getCount() { return 3; }

            @Override
            public CharSequence getPageTitle(int position) { return "Tab " + position; }
        });
        // Collects every selected position in the order reported.
        final List<Integer> selected = new ArrayList<>();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) { selected.add(position); }
        });
        // Lets the first pages' fragments be created and attached before turning.
        shadowOf(Looper.getMainLooper()).idle();

        // Each turn scrolls smoothly; a second lets the scroll settle.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(2, pager.getCurrentItem());
        // Exactly one selection per turn, 1 and then 2, with none reported for the starting page.
        assertEquals(List.of(1, 2), selected);
        // For a position it already holds, instantiateItem returns the existing fragment, so its
        // view can be read.
        Fragment shown = (Fragment) pager.getAdapter().instantiateItem(pager, 2);
        assertEquals("page 2", ((TextView) shown.getView()).getText().toString());
    }
}
