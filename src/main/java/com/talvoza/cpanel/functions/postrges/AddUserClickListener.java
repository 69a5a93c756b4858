/*
 * Opens the add-user screen when the add button is clicked. A new AddPostgresUserFragment is added
 * over content_frame through the list fragment's FragmentManager and pushed onto the back stack,
 * so Back returns to the user list.
 */
package com.talvoza.cpanel.functions.postrges;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.talvoza.cpanel.R;

class AddUserClickListener implements View.OnClickListener {

    final PostgresUserListFragment fragment;

    AddUserClickListener(PostgresUserListFragment postgresUserListFragment) {
        fragment = postgresUserListFragment;
    }

    @Override
    public void onClick(View v) {
        Fragment addUserFragment = new AddPostgresUserFragment();
        FragmentManager fragmentManager = fragment.getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The four animators are enter, exit, pop-enter and pop-exit, and the 0 gives the list no
        // animation when it comes back on Back.
        fragmentTransaction.setCustomAnimations(R.animator.enter_from_right,
                R.animator.exit_to_left, 0, R.animator.exit_to_right);
        fragmentTransaction.add(R.id.content_frame, addUserFragment).addToBackStack(
                PostgresCreateDbFragment.class.getCanonicalName());
        fragmentTransaction.commit();
    }

}
