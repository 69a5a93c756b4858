/*
 * Handles the swipe menu's delete item (index 0) by asking for confirmation before deleting one
 * app. The row position is resolved against filteredItems when it has entries and against allItems
 * otherwise, and the resolved item is named in the message. Yes hands that item to
 * ConfirmDeleteListener, which calls deleteApp; No does nothing.
 */
package com.talvoza.cpanel.functions.ror;

import android.app.AlertDialog;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.ror.model.RoRItem;

class MenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
    final RoRListFragment listFragment;

    MenuItemClickListener(RoRListFragment fragment) {
        this.listFragment = fragment;
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:

                RoRItem item;
                if (listFragment.filteredItems.getItems() != null && listFragment.filteredItems.getItems().size() > 0) {
                    item = listFragment.filteredItems.getItems().get(position);
                } else {
                    item = listFragment.allItems.getItems().get(position);
                }

                AlertDialog.Builder ad = new AlertDialog.Builder(listFragment.context);
                ad.setTitle(R.string.are_you_sure_);
                ad.setMessage(listFragment.getString(R.string.delete_ror_application) + " '" + item.getName() + "'");
                ad.setPositiveButton(R.string.yes, new ConfirmDeleteListener(this, item));
                ad.setNegativeButton(R.string.no, new CancelDeleteListener(this));
                ad.create().show();
                break;
            // Other indexes do nothing, as MenuCreator adds only one menu item.
            default:
                break;
        }
    }
}
