/*
 * Backs a ViewPager with fixed arrays of fragments and titles given at construction; titles must
 * have at least as many entries as fragments.
 */
package lium.buz.zzdbusiness.jingang.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {
    private Context mContext;
    private Fragment[] fragments;
    private String[] titles;

    public SimpleFragmentPagerAdapter(FragmentManager fm, Context context, Fragment[] fragments, String[] titles) {
        super(fm);
        mContext = context;
        this.fragments = fragments;
        this.titles = titles;
    }


    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /**
     * FragmentPagerAdapter names and looks up its fragments by item id, so using each fragment's
     * hashCode lets a different instance at the same position count as a new page. Positions
     * outside the array fall back to the default id.
     */
    @Override
    public long getItemId(int position) {
        super.getItemId(position);
        if (fragments != null && position < fragments.length) {
            return fragments[position].hashCode();
        }
        System.out.println("position = " + position);
        return super.getItemId(position);
    }
}
