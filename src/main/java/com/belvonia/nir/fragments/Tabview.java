/*
 * Shows three child fragments in a ViewPager, with a TabLayout whose tabs take their titles from
 * TITLES.
 */
package com.belvonia.nir.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvonia.nir.R;

/**
 * Tabs over the Artist, Dhadhi and ChaupaiSahib grids.
 */
public class Tabview extends Fragment {
    /**
     * The order must match getItem: index 0 is Artist, 1 is Dhadhi and 2 is ChaupaiSahib. The
     * array's length also sets the page count.
     */
    static final String[] TITLES = {"Artist", "Dhadhi", "Chaupai Sahib"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tabview, container, false);
        ViewPager pager = (ViewPager) v.findViewById(R.id.pager);
        // The child fragment manager ties the pages to this fragment, so they are kept and
        // restored along with it rather than with the activity.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position above 1 yields ChaupaiSahib.
                return position == 0 ? new Artist() : position == 1 ? new Dhadhi() : new ChaupaiSahib();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) v.findViewById(R.id.tabs)).setupWithViewPager(pager);
        return v;
    }
}
