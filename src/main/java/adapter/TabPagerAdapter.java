package adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.ad_2;
import android.support.v4.app.af_2;

import java.util.List;

/**
 * Pairs fragments with titles; the page count follows the titles list, so both lists must be the
 * same length.
 */
public class TabPagerAdapter extends af_2 {
    private List<Fragment> fragments;
    private List<String> titles;

    public TabPagerAdapter(ad_2 fm, List<Fragment> list_fragment,
                           List<String> list_Title) {
        super(fm);
        fragments = list_fragment;
        titles = list_Title;
    }

    @Override
    public Fragment a(int position) {
        return fragments.get(position);
    }

    @Override
    public int b() {
        return titles.size();
    }

    @Override
    public CharSequence c(int position) {
        // The modulo wraps positions beyond the list; an empty titles list throws
        // ArithmeticException.
        return titles.get(position % titles.size());
    }

}
