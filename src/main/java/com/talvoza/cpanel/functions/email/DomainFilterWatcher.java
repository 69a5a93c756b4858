/*
 * Filters the default-email list as the user types. After each change, it rebuilds filteredEmails
 * from allEmails, keeping items whose domain contains the typed text. It then points the adapter
 * at the result and switches between the list and the no-account message.
 */
package com.talvoza.cpanel.functions.email;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.email.model.DefaultEmailItem;

class DomainFilterWatcher implements TextWatcher {
    final DefaultEmailListFragment fragment;

    DomainFilterWatcher(DefaultEmailListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Does nothing until a list has been loaded into allEmails.
        if (fragment.allEmails != null && fragment.allEmails.getItems() != null) {
            fragment.filteredEmails.getItems().clear();
            for (int i = 0; i < fragment.allEmails.getItems().size(); i++) {
                DefaultEmailItem item = (DefaultEmailItem) fragment.allEmails.getItems().get(i);
                // Case-sensitive substring test: "exa" matches "example.com" but "EXA" does not,
                // and an empty text matches every item.
                if (item.getDomain().contains(s.toString())) {
                    fragment.filteredEmails.getItems().add(fragment.allEmails.getItems().get(i));
                }
            }
            fragment.filteredEmails.getItems().trimToSize();
            fragment.adapter.setItems(fragment.filteredEmails);
            fragment.adapter.notifyDataSetChanged();
            // No match hides the list and shows the no-account message; any match reverses that.
            if (fragment.adapter.getCount() == 0) {
                ((TextView) fragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
                fragment.listView.setVisibility(View.GONE);
            } else {
                ((TextView) fragment.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.GONE);
                fragment.listView.setVisibility(View.VISIBLE);
            }
        }
    }
}
