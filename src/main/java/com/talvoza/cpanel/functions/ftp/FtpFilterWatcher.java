/*
 * Filters the FTP account list as the user types. After each change it rebuilds owner.filteredList
 * from owner.accountList, points the adapter at the result and switches between the list and the
 * no-account message.
 */
package com.talvoza.cpanel.functions.ftp;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.ftp.model.FTPAcct;

class FtpFilterWatcher implements TextWatcher {
    final FtpAccountListFragment owner;

    FtpFilterWatcher(FtpAccountListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Nothing happens before the first list arrives. Once accountList is set, owner.adapter
        // must be set too, because it is used without a check.
        if (owner.accountList != null && owner.accountList.getAccounts() != null) {
            owner.filteredList.getAccounts().clear();
            for (int x = 0; x < owner.accountList.getAccounts().size(); x++) {
                FTPAcct ftpAcct = (FTPAcct) owner.accountList.getAccounts().get(x);
                // This is a case-sensitive substring match on the server login, and empty text
                // matches every account, so clearing the filter shows the full list again. For
                // example, "ftp" matches "ftp1@site" but not "FTP1@site".
                if (ftpAcct.getServerLogin().contains(s.toString())) {
                    // Match found
                    owner.filteredList.getAccounts().add(owner.accountList.getAccounts().get(x));
                }
            }
            owner.filteredList.getAccounts().trimToSize();
            owner.adapter.setAccounts(owner.filteredList);
            owner.adapter.notifyDataSetChanged();
            if (owner.adapter.getCount() == 0) {
                TextView noAccountText = (TextView) owner.rootView.findViewById(R.id.txtErrorNoAccountFound);
                noAccountText.setVisibility(View.VISIBLE);
                owner.listView.setVisibility(View.GONE);
            } else {
                TextView noAccountText = (TextView) owner.rootView.findViewById(R.id.txtErrorNoAccountFound);
                noAccountText.setVisibility(View.GONE);
                owner.listView.setVisibility(View.VISIBLE);
            }
        }
    }
}
