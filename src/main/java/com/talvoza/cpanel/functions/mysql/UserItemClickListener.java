package com.talvoza.cpanel.functions.mysql;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.talvoza.cpanel.R;

/**
 * Row-click listener for users already on the database. It opens the privilege page for the tapped
 * user.
 */
class UserItemClickListener implements AdapterView.OnItemClickListener {

    final MySqlDbDetailFragment fragment;

    UserItemClickListener (MySqlDbDetailFragment frag) {

        fragment = frag;

    }

    // Show user privilege setup page when existing one is selected
    @Override public void onItemClick(AdapterView parent, View view, int position, long id) {

        AddUserPrivilegesFragment detailFragment = new AddUserPrivilegesFragment();
        Bundle args = new Bundle();
        args.putString("db", fragment.dbAccount.getDbName());
        // Unlike DbAddUserClickListener, which sends only "db", this also sets "user" from the
        // tapped row. The position must be valid for the user list.
        args.putString("user", fragment.dbAccount.getUserList().get(position).getUsername());
        detailFragment.setArguments(args);
        FragmentTransaction fragTransaction = fragment.getFragmentManager().beginTransaction();
        // The 0 leaves the third animation slot (pop-enter) without an animation.
        fragTransaction.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_left, 0,
                R.animator.exit_to_right);
        fragTransaction.add(R.id.content_frame, detailFragment).addToBackStack(AddUserPrivilegesFragment
                .class.getCanonicalName());
        fragTransaction.commit();

    }

}
