/*
 * Rebuilds the account list screen after a successful load (message 0). It sorts the accounts,
 * creates a fresh adapter and switches the view flipper to the list, or to the no-accounts state
 * when there are no rows.
 */
package com.talvoza.cpanel.functions.email;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.email.adapter.EmailAccountAdapter;
import com.talvoza.cpanel.functions.email.model.EmailAcctLoader;

import java.util.Collections;

class AccountListUpdateHandler extends Handler {
	AccountListUpdateHandler(EmailAccountListFragment parent) {
		super();
		this.owner = parent;
	}

	final EmailAccountListFragment owner;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Select-all stays hidden until the list is known to have rows.
			owner.selectAllBox.setVisibility(View.INVISIBLE);

			// EmailAcctLoader also acts as the comparator that sets the display order of the
			// accounts.
			Collections.sort(owner.allAccounts.getItems(),	new EmailAcctLoader());
			// A new adapter is built on each load, so the old row selections are dropped.
			owner.accountAdapter = new EmailAccountAdapter(owner.context,
					owner.allAccounts, owner.checkClickListener);
			if (owner.accountAdapter != null) {
				// Child 3 of the flipper shows the list; it is replaced by child 1 below when the
				// adapter is empty.
				owner.viewFlipper.setDisplayedChild(3);
				owner.accountAdapter.notifyDataSetChanged();
				owner.accountListView.setAdapter(owner.accountAdapter);
				// With zero accounts, the no-account message is shown and both the list and the
				// filter are hidden.
				if (owner.accountAdapter.getCount() == 0) {
					owner.viewFlipper.setDisplayedChild(1);

					((TextView) owner.rootView
							.findViewById(R.id.txtErrorNoAccountFound))
							.setVisibility(View.VISIBLE);
					owner.accountListView.setVisibility(View.GONE);
					owner.filterHolder.setVisibility(View.GONE);
				}
				else {
					((TextView) owner.rootView
							.findViewById(R.id.txtErrorNoAccountFound))
							.setVisibility(View.GONE);
					// With accounts present, the list, the filter and select-all become visible
					// and the no-account message is hidden.
					owner.accountListView.setVisibility(View.VISIBLE);
					owner.filterHolder.setVisibility(View.VISIBLE);
					owner.selectAllBox.setVisibility(View.VISIBLE);
				}

			}
			else {
				// Child 2 is shown together with the no-account message, and the list and filter
				// are hidden.
				owner.viewFlipper.setDisplayedChild(2);
				((TextView) owner.rootView
						.findViewById(R.id.txtErrorNoAccountFound))
						.setVisibility(View.VISIBLE);
				owner.accountListView.setVisibility(View.GONE);
				owner.filterHolder.setVisibility(View.GONE);
			}
			break;
			
			
		}


	}

}
