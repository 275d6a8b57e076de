/*
 * Feeds a list of Fragments to a ViewPager through FragmentPagerAdapter, with optional per-page
 * titles. The page count comes from the fragment list alone. Positions past either list's end give
 * null or an empty title rather than throwing. The constructor keeps the caller's list itself, so
 * changes to that list need notifyDataSetChanged on the adapter.
 */
package com.zallatro.walk.index.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class AppFragmentPagerAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments;
    /**
     * The constructor does not set this, so it stays null unless assigned directly, and every
     * title is then empty.
     */
    public List<String> pageTitles;

    public AppFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragments = fragmentList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title list may be shorter than the fragment list; any position beyond it gets "".
        if (pageTitles != null && pageTitles.size() > position)
            return pageTitles.get(position);
        return "";
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments != null && fragments.size() > position)
            return fragments.get(position);
        return null;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
