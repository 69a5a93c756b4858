/*
 * Opens the cron job creation screen when the add button is tapped, sliding a new
 * CronjobCreateFragment over the list in the shared content frame.
 */
package com.talvoza.cpanel.functions.cronjob;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.talvoza.cpanel.R;

/**
 * Button click to create cron job
 */
class AddCronjobListener implements View.OnClickListener {
    final CronjobListFragment fragment;

    AddCronjobListener(CronjobListFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        Fragment createFragment = new CronjobCreateFragment();
        FragmentTransaction tr = fragment.getFragmentManager().beginTransaction();
        tr.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_left, 0, R.animator.exit_to_right);
        // The fragment is added rather than replaced, so the list stays underneath; the back-stack
        // entry lets Back pop the create screen with the exit animation.
        tr.add(R.id.content_frame, createFragment).addToBackStack(CronjobCreateFragment.class.getCanonicalName());
        tr.commit();
    }
}
