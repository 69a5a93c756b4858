package com.talvoza.cpanel.functions.postrges;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.talvoza.cpanel.R;

/**
 * Opens the detail fragment for the tapped database and adds it to the back stack.
 */
class DbItemClickListener implements AdapterView.OnItemClickListener {
  final PostgresDbListFragment fragment;

  DbItemClickListener(PostgresDbListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {

    // Show account detail
    // Holds the bundle to pass to Fragment
    Bundle bundle = new Bundle();

    // Check if the account list is filtered or not
    // and add proper data based on filtering needed or not
    if (fragment.filteredAccounts.getAccounts() != null && fragment.filteredAccounts.getAccounts().size() > 0) {
      // The position indexes the filtered list whenever it is non-empty, otherwise the full list.
      bundle.putSerializable("item", fragment.filteredAccounts.getAccounts().get(position));

    } else {
      bundle.putSerializable("item", fragment.allAccounts.getAccounts().get(position));
    }

    // Load the fragment
    Fragment detail = new PostgresDbDetailFragment();
    detail.setArguments(bundle);

    // Get support fragment manager to add fragment
    android.support.v4.app.FragmentTransaction ft = fragment.getFragmentManager().beginTransaction();

    // Set the transaction animation
    ft.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_left, 0, R.animator.exit_to_right);

    // Load the details fragment into the content screen placeholder
    ft.add(R.id.content_frame, detail).addToBackStack(PostgresDbDetailFragment.class.getCanonicalName());

    // Update changes
    ft.commit();
  }
}
