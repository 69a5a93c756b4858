/*
 * Supplies the home ViewPager's pages from a Vector kept on the activity. The constructor fills
 * that Vector with three fragments: server list at 0, add server at 1 and notification list at 2.
 * getCount and getItem read the same shared Vector, and PageChangeListener and ImportAccountsTask
 * depend on this order when they cast positions 0 and 1.
 */
package com.talvoza.cpanel.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talvoza.cpanel.util.Logger;

import java.util.Vector;

public class HomePagerAdapter extends FragmentPagerAdapter
{
  final HomeScreenSlideActivity activity;

    public HomePagerAdapter(HomeScreenSlideActivity activity, FragmentManager fragmentmanager)
    {
        super(fragmentmanager);
        this.activity = activity;
        try
        {
            // Replaces any earlier page list; if a step below throws, the error is only logged and
            // the Vector can hold fewer than three pages.
            activity.fragments = null;
            activity.fragments = new Vector();
            Fragment fragment = new ServerListFragment();
            // Every page starts with an empty arguments Bundle, so NotificationListFragment finds
            // no "ip" key here.
            fragment.setArguments(new Bundle());
            activity.fragments.add(fragment);
            fragment = new AddServerFragment();
            fragment.setArguments(new Bundle());
            activity.fragments.add(fragment);
            fragment = new NotificationListFragment();
            fragment.setArguments(new Bundle());
            activity.fragments.add(fragment);
            activity.fragments.trimToSize();
        }
        catch (Exception exception)
        {
            Logger.logError((new StringBuilder()).append("").append(exception.getMessage()).toString());
        }
    }

    @Override
    public int getCount()
    {
        return activity.fragments.size();
    }

    @Override
    public Fragment getItem(int position)
    {
        return (Fragment)activity.fragments.get(position);
    }

    // The constructor already builds the pages
    public void initialize()
    {
    }
}
