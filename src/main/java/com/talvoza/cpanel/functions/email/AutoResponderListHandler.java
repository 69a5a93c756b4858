/*
 * Runs when LoadResponderTask posts message 0 and turns a freshly parsed allAccounts into the
 * visible list. It sorts the items in place, builds a new EmailAutoResponderAdapter over them,
 * then picks a flipper child and shows or hides the no-account text, list, filter and select-all
 * views to match the row count. Other message codes are ignored.
 */
package com.talvoza.cpanel.functions.email;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.email.adapter.EmailAutoResponderAdapter;
import com.talvoza.cpanel.functions.email.model.EmailAutoRespondLoader;

import java.util.Collections;

class AutoResponderListHandler extends Handler {

	final AutoResponderListFragment owner;

	AutoResponderListHandler(AutoResponderListFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Select-all starts hidden and is shown again only in the non-empty branch below.
			owner.selectAllBox.setVisibility(View.INVISIBLE);
			// A fresh EmailAutoRespondLoader is passed as the comparator, so the rows appear in
			// its order before the adapter is built.
			Collections.sort(owner.allAccounts.getItems(),
					new EmailAutoRespondLoader());
			owner.adapter = new EmailAutoResponderAdapter(owner.context,
					owner.allAccounts, owner.selectClickListener);
			if (owner.adapter != null) {
				owner.viewFlipper.setDisplayedChild(3);
				owner.adapter.notifyDataSetChanged();
				owner.listView.setAdapter(owner.adapter);
				// With zero responders the flipper shows child 1 and the filter is hidden, since
				// there is nothing to filter.
				if (owner.adapter.getCount() == 0) {
					owner.viewFlipper.setDisplayedChild(1);
					((TextView) owner.rootView
							.findViewById(R.id.txtErrorNoAccountFound))
							.setVisibility(View.VISIBLE);
					owner.listView.setVisibility(View.GONE);
					owner.filterHolder.setVisibility(View.GONE);

				} else {
					((TextView) owner.rootView
							.findViewById(R.id.txtErrorNoAccountFound))
							.setVisibility(View.GONE);
					owner.listView.setVisibility(View.VISIBLE);
					owner.filterHolder.setVisibility(View.VISIBLE);
					owner.selectAllBox.setVisibility(View.VISIBLE);
				}

			} else {
				owner.viewFlipper.setDisplayedChild(2);
				((TextView) owner.rootView
						.findViewById(R.id.txtErrorNoAccountFound))
						.setVisibility(View.VISIBLE);
				owner.listView.setVisibility(View.GONE);
				owner.filterHolder.setVisibility(View.GONE);
			}
			break;
		}
	}
}
