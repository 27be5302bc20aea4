/*
 * Serves a ViewPager's pages from a fragment list and their tab titles from a parallel string
 * list, keeping both lists as passed in.
 */
package adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public TabPagerAdapter(FragmentManager fm, List<Fragment> list_fragment,
                           List<String> list_Title) {
        super(fm);
        fragments = list_fragment;
        titles = list_Title;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from titles, so the fragment list needs at least as many entries or
        // getItem throws IndexOutOfBoundsException.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps the index inside titles; for any position below getCount it changes
        // nothing.
        return titles.get(position % titles.size());
    }

}
