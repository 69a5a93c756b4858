/*
 * Opens AddMysqlHostFragment over the host list with slide animations and adds it to the back
 * stack, so Back returns to the list.
 */
package com.talvoza.cpanel.functions.mysql;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.talvoza.cpanel.R;

class OpenAddHostClickListener implements View.OnClickListener{

    final MysqlHostListFragment fragment;
    OpenAddHostClickListener(MysqlHostListFragment fragment){this.fragment = fragment;}

    @Override
    public void onClick(View view) {
        AddMysqlHostFragment addHostFragment = new AddMysqlHostFragment();
        // add rather than replace keeps the list fragment in place underneath. The pop-enter
        // animation is 0, so the list reappears without an animation.
        FragmentTransaction transaction = fragment.getFragmentManager()
                .beginTransaction();transaction.setCustomAnimations(R.animator.enter_from_right,
                R.animator.exit_to_left,
                0,
                R.animator.exit_to_right);transaction.add(R.id.content_frame,
                addHostFragment).addToBackStack(MySqlDbCreateFragment.class.getCanonicalName());

        transaction.commit();
    }
}
