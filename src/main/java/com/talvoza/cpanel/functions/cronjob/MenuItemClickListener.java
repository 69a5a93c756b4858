/*
 * Reacts to a row's swipe menu by asking for confirmation before deleting that cron job. It
 * resolves the row position against filteredItems when a filter is active, otherwise against
 * items. The chosen item goes to ConfirmDeleteListener, which calls the fragment's deleteItem.
 */
package com.talvoza.cpanel.functions.cronjob;

import android.app.AlertDialog;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.cronjob.model.CronjobItem;

/**
 * This will prepare request to delete cron job after being user confirmation
 */
class MenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
    final CronjobListFragment fragment;

    MenuItemClickListener(CronjobListFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int row) {
        // Only index 0, the delete entry added by MenuCreator, is handled; any other index does
        // nothing.
        switch (row) {
            case 0:
                CronjobItem item;
                // Position counts rows as shown, so under a filter the same position refers to a
                // different job than in the full list.
                if (fragment.filteredItems.getItems() != null && fragment.filteredItems.getItems().size() > 0) {
                    item = fragment.filteredItems.getItems().get(position);
                } else {
                    item = fragment.items.getItems().get(position);
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context);
                builder.setTitle(R.string.are_you_sure_);
                // The command text is included so the user can tell which job is about to be
                // removed.
                builder.setMessage(fragment.getString(R.string.delete_mail_account) + " '" + item.getCommand() + "'");
                builder.setPositiveButton(R.string.yes, new ConfirmDeleteListener(this,item));
                builder.setNegativeButton(R.string.no, new CancelDeleteListener(this));
                builder.create().show();
                break;
        }
    }
}
