package com.talvoza.cpanel.functions.postrges;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;

/**
 * Text filter used to monitor changes in text and filter items
 */
class DbFilterWatcher implements TextWatcher {
  final PostgresDbListFragment fragment;

  DbFilterWatcher(PostgresDbListFragment fragment) {
    this.fragment = fragment;
  }

  /*
   * (non-Javadoc)
   * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
   */
  @Override
  public void afterTextChanged(Editable edit) {

    // Filter only when the account list is loaded
    if (fragment.allAccounts != null && fragment.allAccounts.getAccounts() != null) {

      // Clear previous filtered list
      fragment.filteredAccounts.getAccounts().clear();

      // Adds the accounts matching the filter text
      for (int i = 0; i < fragment.allAccounts.getAccounts().size(); i++) {

        // Check if the account matching the filter text, and add
        if (fragment.allAccounts.getAccounts().get(i).getDbName().contains(edit.toString())) {
          // Runs only after the list has loaded, since it uses fragment.adapter. Matching is a
          // case-sensitive substring test: "" keeps every name, and "Db" does not match "db1".
          fragment.filteredAccounts.getAccounts().add(fragment.allAccounts.getAccounts().get(i));
        }
      }

      // Set the Filtered list in Adapter
      fragment.filteredAccounts.getAccounts().trimToSize();
      fragment.adapter.setAccountList(fragment.filteredAccounts);

      // Notify the adapter about changes
      fragment.adapter.notifyDataSetChanged();

      // Show the empty message when nothing matches
      if (fragment.adapter.getCount() == 0) {
        ((TextView) fragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
        // When nothing matches, the list is hidden and the no-account text is shown. The filter
        // input stays visible so the text can be changed.
        fragment.listView.setVisibility(View.GONE);
      } else {
        ((TextView) fragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.GONE);
        fragment.listView.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Not needed; filtering runs once the edit is complete, in afterTextChanged.
   */
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  /**
   * Not needed; filtering runs once the edit is complete, in afterTextChanged.
   */
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }
}
