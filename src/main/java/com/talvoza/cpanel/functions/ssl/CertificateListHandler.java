/*
 * Main-thread handler that fills the certificate list after CertificateListTask has parsed the
 * reply into accounts. On message 0 it builds a fresh adapter over the full account list, attaches
 * it, and chooses the flipper page. An empty result shows the empty page with the notice and hides
 * both the list and the filter bar.
 */
package com.talvoza.cpanel.functions.ssl;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.ssl.adapter.SslCertAdapter;

class CertificateListHandler extends Handler {
	private final CertificateListFragment fragment;

	CertificateListHandler(CertificateListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {

		// Only message 0, sent by CertificateListTask after a successful parse, does anything;
		// other codes are ignored.
		switch (msg.what) {
		case 0:
			// Create new adapter for records
			fragment.adapter = new SslCertAdapter(fragment.context,
					fragment.accounts, null);

			if (fragment.adapter != null) {
				fragment.flipper.setDisplayedChild(fragment.pageList);
				fragment.adapter.notifyDataSetChanged();
				fragment.accountList.setAdapter(fragment.adapter);
				// With zero rows the empty page replaces the list page set just above, and the
				// filter bar is hidden since there is nothing to filter.
				if (fragment.adapter.getCount() == 0) {
					fragment.flipper
							.setDisplayedChild(fragment.pageEmpty);
					((TextView) fragment.rootView
							.findViewById(R.id.txtErrorNoAccountFound))
							.setVisibility(View.VISIBLE);
					fragment.accountList.setVisibility(View.GONE);
					fragment.filterHolder.setVisibility(View.GONE);
				} else {
					((TextView) fragment.rootView
							.findViewById(R.id.txtErrorNoAccountFound))
							.setVisibility(View.GONE);
					fragment.accountList.setVisibility(View.VISIBLE);
					fragment.filterHolder.setVisibility(View.VISIBLE);
				}

			} else {
				fragment.flipper.setDisplayedChild(fragment.pageError);
				((TextView) fragment.rootView
						.findViewById(R.id.txtErrorNoAccountFound))
						.setVisibility(View.VISIBLE);
				fragment.accountList.setVisibility(View.GONE);
				fragment.filterHolder.setVisibility(View.GONE);
			}

			break;
		}
	}
}
