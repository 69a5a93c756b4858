/*
 * Turns owner.domains into the visible list when LoadDomainsTask posts message 0. It builds a
 * DomainAdapter over the full list and attaches it, then chooses either the content child with the
 * list and filter shown or the no-result child with both hidden. Other message codes are ignored.
 */
package com.talvoza.cpanel.functions.email;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.email.adapter.DomainAdapter;

class MailDomainListHandler extends Handler {

	final DomainListFragment owner;

	MailDomainListHandler(DomainListFragment fragment) {
		this.owner=fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:

			// The adapter is built over domains rather than filteredDomains, so each reload starts
			// unfiltered until the watcher runs again.
			owner.domainAdapter = new DomainAdapter(owner.context,
					owner.domains);
			if (owner.domainAdapter != null) {
				owner.flipper.setDisplayedChild(owner.contentIndex);
				owner.domainAdapter.notifyDataSetChanged();
				owner.listView.setAdapter(owner.domainAdapter);
				// With zero domains the flipper moves from the content child to noResultIndex and
				// the filter is hidden, since there is nothing to filter.
				if (owner.domainAdapter.getCount() == 0) {
					owner.flipper.setDisplayedChild(owner.noResultIndex);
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
				}

			} else {
				owner.flipper.setDisplayedChild(owner.errorIndex);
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
