/*
 * Opens the creation form by adding a new FtpAccountCreateFragment over the content frame and
 * pushing it on the back stack, which the success dialog's Close button pops.
 */
package com.talvoza.cpanel.functions.ftp;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.talvoza.cpanel.R;

class ShowAddFtpListener implements View.OnClickListener {

    final FtpAccountListFragment owner;

    ShowAddFtpListener(FtpAccountListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        FtpAccountCreateFragment createFragment = new FtpAccountCreateFragment();
        FragmentTransaction transaction = owner.getFragmentManager().beginTransaction();
        // The 0 gives no animation when the list is popped back in.
        transaction.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_left, 0, R.animator.exit_to_right);
        transaction.add(R.id.content_frame, createFragment).addToBackStack(createFragment.getClass().getCanonicalName());
        transaction.commit();
    }

}
