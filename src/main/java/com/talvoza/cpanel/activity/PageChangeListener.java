package com.talvoza.cpanel.activity;

import android.support.v4.view.dt;

class PageChangeListener
    implements dt
{
    final HomeScreenSlideActivity activity;

    PageChangeListener(HomeScreenSlideActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void b(int i)
    {
    }

    @Override
    public void a(int i, float f, int j)
    {
    }

    // Called with the newly selected page
    @Override
    public void a(int i)
    {
        if (i == 0)
            ((ServerListFragment)activity.fragments.get(0)).reload();
        if (i == 1)
            ((AddServerFragment)activity.fragments.get(1)).showAccount(null);
    }
}
