/*
 * Supplies a ViewPager with two fragments: position 0 gets Frementone and position 1 gets
 * Framenttwo, each made by newInstance with its position. getItemPosition returns POSITION_NONE,
 * so after notifyDataSetChanged the pager treats every page as changed.
 */
package org.pelnelix;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import org.fragment.Framenttwo;
import org.fragment.Frementone;

/**适配器
 *
 */
public class SanjifanliFragmentAdapter extends FragmentPagerAdapter{
    /**
     * getItem is only asked for positions below this count, so the case for position 2 is reached
     * only if the count grows.
     */
    private int pageCount = 2;
    
	public SanjifanliFragmentAdapter(FragmentManager fm) {
		super(fm);
	}
	
    public SanjifanliFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

	@Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment =Frementone.newInstance(position);
                break;
            case 1:
                fragment =Framenttwo.newInstance(position);
                break;
            case 2:
                fragment =Framenttwo.newInstance(position);
                break;
        }
        // Any position not matched by the switch yields null.
        return fragment;
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
		// No page titles are supplied.
		return null;
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public int getCount() {
        return pageCount;
    }
    
}
