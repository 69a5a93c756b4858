/*
 * Opens RoRAddFragment over the listing when the add icon is clicked. The fragment is added rather
 * than replaced, so the list stays underneath, and the back-stack entry lets Back return to it;
 * the 0 pop-enter value means no animation on that return.
 */
package com.talvoza.cpanel.functions.ror;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.talvoza.cpanel.R;

class AddAppListener implements View.OnClickListener {
    final RoRListFragment listFragment;

    AddAppListener(RoRListFragment fragment) {
        this.listFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        RoRAddFragment addFragment = new RoRAddFragment();
        FragmentTransaction supportFragmentTransaction = listFragment.getFragmentManager().beginTransaction();
        supportFragmentTransaction.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_left, 0, R.animator.exit_to_right);
        supportFragmentTransaction.add(R.id.content_frame, addFragment).addToBackStack(RoRAddFragment.class.getCanonicalName());
        supportFragmentTransaction.commit();
    }
}
