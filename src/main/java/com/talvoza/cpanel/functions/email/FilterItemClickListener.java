/*
 * Opens EmailFilterInfoFragment for the tapped filter, passing the filter object as its arguments.
 * It stacks that fragment over the list with slide animations and a back-stack entry, so back
 * returns to the list.
 */
package com.talvoza.cpanel.functions.email;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.talvoza.cpanel.R;

import java.io.Serializable;

class FilterItemClickListener implements AdapterView.OnItemClickListener {
  final EmailFilterListFragment fragment;

  FilterItemClickListener(EmailFilterListFragment pFragment) {
    fragment = pFragment;
  }


  @Override
  public void onItemClick(AdapterView parent, View v, int position,
                          long id) {

    Bundle args = new Bundle();
    // Row positions refer to filteredFilters while it has entries, otherwise to allFilters,
    // matching the rule used in DeleteMenuItemClickListener.
    if (fragment.filteredFilters.getItems() != null && fragment.filteredFilters.getItems().size() > 0) {
      args.putSerializable("item", (Serializable) fragment.filteredFilters.getItems().get(position));
    }
    else {
      args.putSerializable("item", (Serializable) fragment.allFilters.getItems().get(position));
    }
    // An empty "edit" entry is also added. EmailFilterInfoFragment reads only "item".
    args.putSerializable("edit", "");


    Fragment emailFilterInfo = new EmailFilterInfoFragment();
    emailFilterInfo.setArguments(args);

    FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();

    transaction.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_left,
        0, R.animator.exit_to_right);

    transaction.add(R.id.content_frame, emailFilterInfo).addToBackStack(EmailFilterInfoFragment.class.getCanonicalName());
    transaction.commit();
  }
}
