/*
 * Shows the loaded mailing lists after LoadListTask has parsed them and sent message 0. It sorts
 * accountList, builds a new MailingListAdapter over it and then chooses the display. With lists,
 * it shows flipper child 3 along with the list, filter and select-all box. With no lists, it shows
 * child 1 and the "no account found" text.
 */
package com.talvoza.cpanel.functions.email;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.email.adapter.MailingListAdapter;
import com.talvoza.cpanel.functions.email.model.MailingListLoader;

import java.util.Collections;

class ListLoadHandler extends Handler {
	final MailingListFragment fragment;

	ListLoadHandler(MailingListFragment fragment) {
		this.fragment = fragment;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			// The select-all box becomes visible
			// again only when at least one list exists.
			this.fragment.selectAllCheckBox.setVisibility(View.INVISIBLE);
			// MailingListLoader also serves as the Comparator here, so items are in its order
			// before the adapter is built.
			Collections.sort(this.fragment.accountList.getItems(),
					new MailingListLoader());
			this.fragment.adapter = new MailingListAdapter(
					this.fragment.context, this.fragment.accountList,
					this.fragment.itemCheckListener);
			if (this.fragment.adapter != null) {
				this.fragment.viewFlipper
						.setDisplayedChild(3);
				this.fragment.adapter.notifyDataSetChanged();
				this.fragment.listView.setAdapter(this.fragment.adapter);
				// With no lists, the flipper moves from child 3 to child 1. The filter is hidden
				// because there is nothing to filter.
				if (this.fragment.adapter.getCount() == 0) {
					this.fragment.viewFlipper.setDisplayedChild(1);
					((TextView) this.fragment.rootView
							.findViewById(R.id.txtErrorNoAccountFound))
							.setVisibility(View.VISIBLE);
					this.fragment.listView.setVisibility(View.GONE);
					this.fragment.filterHolder.setVisibility(View.GONE);
					return;
				}
				((TextView) this.fragment.rootView
						.findViewById(R.id.txtErrorNoAccountFound))
						.setVisibility(View.GONE);
				this.fragment.listView.setVisibility(View.VISIBLE);
				this.fragment.filterHolder.setVisibility(View.VISIBLE);
				this.fragment.selectAllCheckBox.setVisibility(View.VISIBLE);
				return;
			}
			this.fragment.viewFlipper.setDisplayedChild(2);
			((TextView) this.fragment.rootView
					.findViewById(R.id.txtErrorNoAccountFound))
					.setVisibility(View.VISIBLE);
			this.fragment.listView.setVisibility(View.GONE);
			this.fragment.filterHolder.setVisibility(View.GONE);
			return;
		default:
			return;
		}
	}
}
