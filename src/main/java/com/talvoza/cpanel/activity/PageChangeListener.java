/*
 * Refreshes home pager pages when they are selected: page 0 reloads the server list and page 1
 * calls showAccount(null) on the add server page. Both casts depend on HomePagerAdapter's fixed
 * page order.
 */
package com.talvoza.cpanel.activity;

import android.support.v4.view.ViewPager;

class PageChangeListener
    implements ViewPager.OnPageChangeListener
{
    final HomeScreenSlideActivity activity;

    PageChangeListener(HomeScreenSlideActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    // Called with the newly selected page
    @Override
    public void onPageSelected(int position)
    {
        if (position == 0)
            ((ServerListFragment)activity.fragments.get(0)).reload();
        if (position == 1)
            ((AddServerFragment)activity.fragments.get(1)).showAccount(null);
    }
}
