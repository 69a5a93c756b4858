/*
 * Handles taps on a row's swipe menu: index 0, the delete item, looks up the MxItem at the tapped
 * position and asks for confirmation in a dialog whose Yes button hands the item to
 * DeleteMxItemListener and whose No button goes to CancelDialogListener. Other indexes do nothing.
 */
package com.talvoza.cpanel.functions.email;

import android.app.AlertDialog;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.email.model.MxItem;

class MenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
    final MxListingFragment owner;

    MenuItemClickListener(MxListingFragment fragment) {
        owner = fragment;
    }

    public void onMenuItemClick(final int position, SwipeMenu swipeMenu, int i) {
        switch (i) {
            case 0:
                MxItem item;
                // A null or empty filtered list is read as no active filter, so the position
                // indexes allItems; a filter that matches nothing also lands here, though the list
                // is hidden then.
                if (owner.filteredItems.getItems() == null || owner.filteredItems.getItems().size() <= 0) {
                    item = (MxItem) owner.allItems.getItems().get(position);
                }
                else {
                    item = (MxItem) owner.filteredItems.getItems().get(position);
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
                builder.setTitle(R.string.are_you_sure_);
                builder.setMessage(owner.getString(R.string.delete_mx_entry) + " '" + item.getMx() + "'");
                builder.setPositiveButton(R.string.yes, new DeleteMxItemListener(this, item));
                builder.setNegativeButton(R.string.no, new CancelDialogListener(this));
                builder.create().show();
                return;
            default:
                return;
        }
    }
}
