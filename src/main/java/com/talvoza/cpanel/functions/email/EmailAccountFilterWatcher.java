/*
 * Applies the search box text to the email account list. After each edit it rebuilds
 * filteredAccounts from allAccounts, keeping the accounts whose address contains the text. It then
 * points the adapter at that list and shows either the list or a "no account found" message. The
 * fragment registers it in onResume and removes it in onPause.
 */
package com.talvoza.cpanel.functions.email;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.email.model.EmailAcct;

class EmailAccountFilterWatcher implements TextWatcher {
    final EmailAccountListFragment owner;

    EmailAccountFilterWatcher(EmailAccountListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Before the first load has set allAccounts, edits do nothing and the view stays as it is.
        if (owner.allAccounts != null && owner.allAccounts.getItems() != null) {
            owner.filteredAccounts.getItems().clear();
            for (int index = 0; index < owner.allAccounts.getItems().size(); index++) {
                // The match is a case-sensitive substring test: "ad" keeps "admin@..." but not
                // "Admin@...". Empty text matches every account, so clearing the box shows the
                // full list again.
                if (((EmailAcct) owner.allAccounts.getItems().get(index)).getEmail().contains(editable.toString())) {
                    owner.filteredAccounts.getItems().add(owner.allAccounts.getItems().get(index));
                }
            }
            owner.filteredAccounts.getItems().trimToSize();
            owner.accountAdapter.setItems(owner.filteredAccounts);
            owner.accountAdapter.notifyDataSetChanged();
            // The message and list visibilities are swapped together, so exactly one of them is
            // shown after each edit.
            if (owner.accountAdapter.getCount() == 0) {
                ((TextView) owner.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
                owner.accountListView.setVisibility(View.GONE);
            } else {
                ((TextView) owner.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.GONE);
                owner.accountListView.setVisibility(View.VISIBLE);
            }
        }
    }
}
