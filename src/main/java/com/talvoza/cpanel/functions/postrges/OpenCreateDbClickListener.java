/*
 * Opens the Create Postgres Database screen over the current list when clicked.
 */
package com.talvoza.cpanel.functions.postrges;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.talvoza.cpanel.R;

class OpenCreateDbClickListener implements View.OnClickListener {
    final PostgresDbListFragment owner;

    OpenCreateDbClickListener(PostgresDbListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        PostgresCreateDbFragment createDbFragment = new PostgresCreateDbFragment();
        FragmentManager fragmentManager = owner.getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // On entry the new screen slides in from the right and the old one slides out to the left.
        // On back the new screen exits to the right and the list returns with no animation.
        fragmentTransaction.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_left, 0, R.animator.exit_to_right);
        // add keeps the list fragment beneath the new one, and the back-stack entry lets the back
        // button remove it.
        fragmentTransaction.add(R.id.content_frame, createDbFragment).addToBackStack(PostgresCreateDbFragment.class.getCanonicalName());
        fragmentTransaction.commit();
    }
}
