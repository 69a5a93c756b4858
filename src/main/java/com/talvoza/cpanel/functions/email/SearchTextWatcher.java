package com.talvoza.cpanel.functions.email;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.email.model.EmailFilterItem;

/**
 * Filters the list as the user types. After each change it rebuilds filteredFilters from
 * allFilters and points the adapter at it. Matching is a case-sensitive substring test on the
 * filter name, so "spam" matches "spam-in" but not "Spam".
 */
class SearchTextWatcher implements TextWatcher {
  final EmailFilterListFragment fragment;

  SearchTextWatcher(EmailFilterListFragment pFragment) {
    fragment = pFragment;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start,
                                int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before,
                            int count) {
  }

  @Override
  public void afterTextChanged(Editable editable) {
    // Nothing happens until a load has set allFilters.
    if (fragment.allFilters != null && fragment.allFilters.getItems() != null) {
      // The filtered loader's vector is cleared and refilled in place rather than replaced.
      fragment.filteredFilters.getItems().clear();
      for (int i = 0; i < fragment.allFilters.getItems().size(); i++) {
        // An empty query matches every name, so clearing the box copies the whole list.
        if (((EmailFilterItem) fragment.allFilters.getItems().get(i)).getFiltername().contains(editable.toString())) {
          fragment.filteredFilters.getItems().add(fragment.allFilters.getItems().get(i));
        }
      }

      fragment.filteredFilters.getItems().trimToSize();

      fragment.adapter.setItems(fragment.filteredFilters);
      fragment.adapter.notifyDataSetChanged();

      // Only the notice and the list are toggled here. listContainer keeps whatever visibility
      // LoadResultHandler gave it.
      if (fragment.adapter.getCount() == 0) {
        ((TextView) fragment.view.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
        fragment.listView.setVisibility(View.GONE);

      }
      else {
        ((TextView) fragment.view.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.GONE);
        fragment.listView.setVisibility(View.VISIBLE);
      }
    }
  }
}
