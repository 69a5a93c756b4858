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
    public void onPageScrollStateChanged(int i)
    {
    }

    @Override
    public void onPageScrolled(int i, float f, int j)
    {
    }

    // Called with the newly selected page
    @Override
    public void onPageSelected(int i)
    {
        if (i == 0)
            ((ServerListFragment)activity.fragments.get(0)).reload();
        if (i == 1)
            ((AddServerFragment)activity.fragments.get(1)).showAccount(null);
    }
}
