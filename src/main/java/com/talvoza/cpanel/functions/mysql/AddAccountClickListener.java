/*
 * Opens the create-user screen over the list when the add button is tapped.
 */
package com.talvoza.cpanel.functions.mysql;

import android.view.View;

import com.talvoza.cpanel.R;

class AddAccountClickListener implements View.OnClickListener {
    final MySqlUserListFragment listFragment;

    AddAccountClickListener(MySqlUserListFragment mySqlUserListFragment) {
        listFragment = mySqlUserListFragment;
    }

    @Override
    public void onClick(View v) {
        CreateMySqlUserFragment f = new CreateMySqlUserFragment();
        // The fragment is added on top of content_frame rather than replacing the list, and the
        // back stack entry lets PopBackStackListener or the back key return to it; the pop-enter
        // animation is 0, so the list reappears without one.
        android.support.v4.app.FragmentTransaction ft = listFragment.getFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.animator.enter_from_right,
                R.animator.exit_to_left, 0,
                R.animator.exit_to_right);
        ft.add(R.id.content_frame, f)
                .addToBackStack(CreateMySqlUserFragment.class.getCanonicalName());
        ft.commit();
    }
}
