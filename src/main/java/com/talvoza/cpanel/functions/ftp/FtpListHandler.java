/*
 * On message 0, shows a freshly loaded account list: it sorts owner.accountList, builds a new
 * FTPAccountAdapter over it with the shared row-check listener, and chooses between the list and
 * the empty-state views.
 */
package com.talvoza.cpanel.functions.ftp;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.ftp.adapter.FTPAccountAdapter;
import com.talvoza.cpanel.functions.ftp.model.AccountList;

import java.util.Collections;

class FtpListHandler extends Handler {
    final FtpAccountListFragment owner;

    FtpListHandler(FtpAccountListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Select-all stays hidden unless the new list has rows.
                owner.selectAllBox.setVisibility(View.INVISIBLE);
                // Sort the list
                Collections.sort(owner.accountList.getAccounts(), new AccountList());
                // The adapter wraps the full list rather than filteredList, so each new load shows
                // every account regardless of earlier filtering.
                owner.adapter = new FTPAccountAdapter(owner.context, owner.accountList, owner.itemCheckListener);
                if (owner.adapter != null) {
                    // A non-empty list ends on flipper child 3. An empty one switches to child 1
                    // and also hides the list and the filter row.
                    owner.flipper.setDisplayedChild(3);
                    owner.adapter.notifyDataSetChanged();
                    owner.listView.setAdapter(owner.adapter);
                    if (owner.adapter.getCount() == 0) {
                        owner.flipper.setDisplayedChild(1);
                        TextView noAccountText = (TextView) owner.rootView.findViewById(R.id.txtErrorNoAccountFound);
                        noAccountText.setVisibility(View.VISIBLE);
                        owner.listView.setVisibility(View.GONE);
                        owner.filterHolder.setVisibility(View.GONE);
                    } else {
                        TextView noAccountText = (TextView) owner.rootView.findViewById(R.id.txtErrorNoAccountFound);
                        noAccountText.setVisibility(View.GONE);
                        owner.listView.setVisibility(View.VISIBLE);
                        owner.filterHolder.setVisibility(View.VISIBLE);
                        owner.selectAllBox.setVisibility(View.VISIBLE);
                    }
                } else {
                    owner.flipper.setDisplayedChild(2);
                    TextView noAccountText = (TextView) owner.rootView.findViewById(R.id.txtErrorNoAccountFound);
                    noAccountText.setVisibility(View.VISIBLE);
                    owner.listView.setVisibility(View.GONE);
                    owner.filterHolder.setVisibility(View.GONE);
                }
                break;
        }
    }

}
