/*
 * Opens AddUserPrivilegesFragment for the database shown in the detail fragment, passing only its
 * name under the "db" argument so the new page starts without a chosen user.
 */
package com.talvoza.cpanel.functions.mysql;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.talvoza.cpanel.R;

class DbAddUserClickListener implements View.OnClickListener {

    final MySqlDbDetailFragment fragment;

    DbAddUserClickListener (MySqlDbDetailFragment frag) {

        fragment = frag;

    }

    // Open the privilege setup page to add a new user to this database
    @Override public void onClick(View view) {

        AddUserPrivilegesFragment detailFragment = new AddUserPrivilegesFragment();
        Bundle args = new Bundle();
        args.putString("db", fragment.dbAccount.getDbName());
        detailFragment.setArguments(args);
        FragmentTransaction fragTransaction = fragment.getFragmentManager().beginTransaction();
        // The four animations are enter, exit, pop-enter and pop-exit; 0 means the page revealed
        // by going back appears without animation.
        fragTransaction.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_left, 0,
                R.animator.exit_to_right);
        // add keeps the detail fragment underneath, and the back-stack entry lets the back button
        // remove the new page again.
        fragTransaction.add(R.id.content_frame, detailFragment).addToBackStack(AddUserPrivilegesFragment
                .class.getCanonicalName());
        fragTransaction.commit();

    }

}
