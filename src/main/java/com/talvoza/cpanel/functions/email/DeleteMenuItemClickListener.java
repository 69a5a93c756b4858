/*
 * Reacts to the swipe-menu button on a filter row by asking the user to confirm deleting that
 * filter. The yes button hands the chosen item to FilterConfirmDeleteListener, and the no button
 * goes to FilterCancelDeleteListener.
 */
package com.talvoza.cpanel.functions.email;

import android.app.AlertDialog;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.email.model.EmailFilterItem;

class DeleteMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
  final EmailFilterListFragment fragment;

  DeleteMenuItemClickListener(EmailFilterListFragment pFragment) {
    fragment = pFragment;
  }

  @Override
  public void onMenuItemClick(int position, SwipeMenu menu, int index) {

    // Index 0 is the single swipe item that FilterMenuCreator adds. Any other index does nothing.
    switch (index) {
      case 0: // delete
        EmailFilterItem item;
        // While a search has matches, row positions refer to filteredFilters. An empty filtered
        // list means the positions index allFilters instead.
        if (fragment.filteredFilters.getItems() != null && fragment.filteredFilters.getItems().size() > 0) {
          item = (EmailFilterItem) fragment.filteredFilters.getItems().get(position);
        }
        else {
          item = (EmailFilterItem) fragment.allFilters.getItems().get(position);
        }

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(fragment.context);
        alertDialog.setTitle(R.string.are_you_sure_);
        alertDialog.setMessage(fragment.getString(R.string.delete_filter) + " '" + item.getFiltername() + "'");
        alertDialog.setPositiveButton(
            R.string.yes, new FilterConfirmDeleteListener(this, item));
        alertDialog.setNegativeButton(R.string.no, new FilterCancelDeleteListener(this));
        alertDialog.create().show();
        break;
    }
  }
}
