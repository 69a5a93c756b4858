/*
 * Handles a tap on the swipe delete item. It looks up the account at the swiped row and asks for
 * confirmation with three choices: account only, account and files, or no. The two delete buttons
 * hand the account to listeners that call deleteAccount on the list fragment.
 */
package com.talvoza.cpanel.functions.ftp;

import android.app.AlertDialog;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.ftp.model.FTPAcct;

 class DeleteMenuItemListener implements SwipeMenuListView.OnMenuItemClickListener {

    final FtpAccountListFragment owner;

    DeleteMenuItemListener(FtpAccountListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
        FTPAcct account = null;
        // Index 0 is the only item DeleteMenuCreator adds; any other index does nothing.
        switch (index) {
            case 0:
                // delete
                if (owner.filteredList.getAccounts() != null && owner.filteredList.getAccounts().size() > 0) {
                    account = (FTPAcct) owner.filteredList.getAccounts().get(position);
                } else {
                    account = (FTPAcct) owner.accountList.getAccounts().get(position);
                }

                // prepare the alert box
                AlertDialog.Builder alertbox = new AlertDialog.Builder(owner.context);

                // set the message to display
                alertbox.setTitle(R.string.are_you_sure_);
                alertbox.setMessage(owner.getString(R.string.delete_ftp_account) + " '" + account.getServerLogin() + "'");

                // set a positive/yes button and create a listener
                final FTPAcct finalAccount = account;
                alertbox.setPositiveButton("Account Only", new DeleteAccountOnlyListener(this, finalAccount));

                alertbox.setNeutralButton("Account & Files", new DeleteAccountAndFilesListener(this, finalAccount));

                // set a negative/no button and create a listener
                alertbox.setNegativeButton(R.string.no, new CancelDeleteListener(this));

                // display a message
                alertbox.create().show();
                break;
        }
    }

}
