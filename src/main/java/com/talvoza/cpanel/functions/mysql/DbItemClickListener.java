/*
 * Opens the detail screen for a tapped database. The row's account object goes into a Bundle under
 * "item", and MySqlDbDetailFragment is added over the list. It uses the same slide animations and
 * kind of back stack entry as the create screen.
 */
package com.talvoza.cpanel.functions.mysql;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.talvoza.cpanel.R;

class DbItemClickListener implements AdapterView.OnItemClickListener {

    final MySqlDbListFragment fragment;


    DbItemClickListener(MySqlDbListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The position indexes filteredAccounts when it has entries, and allAccounts otherwise.
        // loadDatabases resets filteredAccounts to empty, so until a filter runs, the position
        // refers to the full list.
        if (fragment.filteredAccounts.getDbAccounts() != null && fragment.filteredAccounts.getDbAccounts().size() > 0) {
            bundle.putSerializable("item", fragment.filteredAccounts.getDbAccounts().get(position));
        } else {
            bundle.putSerializable("item", fragment.allAccounts.getDbAccounts().get(position));
        }
        Fragment detailFragment = new MySqlDbDetailFragment();
        detailFragment.setArguments(bundle);
        FragmentTransaction transaction = this.fragment.getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_left, 0, R.animator.exit_to_right);
        transaction.add(R.id.content_frame, detailFragment).addToBackStack(MySqlDbDetailFragment.class.getCanonicalName());
        transaction.commit();
    }
}
