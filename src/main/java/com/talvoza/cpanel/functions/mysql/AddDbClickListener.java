/*
 * Opens the create-database screen when the add button is tapped. It adds MySqlDbCreateFragment
 * over the list in the content frame and records it on the back stack under its class name, so
 * Back returns to the list.
 */
package com.talvoza.cpanel.functions.mysql;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.talvoza.cpanel.R;

class AddDbClickListener implements View.OnClickListener {

    final MySqlDbListFragment fragment;


    AddDbClickListener(MySqlDbListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Fragment createFragment = new MySqlDbCreateFragment();
        FragmentTransaction transaction = this.fragment.getFragmentManager().beginTransaction();
        // These are the enter and exit animations for pushing the screen, no animation for
        // pop-enter, and a slide out to the right when popped.
        transaction.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_left, 0, R.animator.exit_to_right);
        transaction.add(R.id.content_frame, createFragment).addToBackStack(MySqlDbCreateFragment.class.getCanonicalName());
        transaction.commit();
    }
}
