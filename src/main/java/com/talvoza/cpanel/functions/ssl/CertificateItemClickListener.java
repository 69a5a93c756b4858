/*
 * Item tap handler for the certificate list. It picks the tapped SSLCRTSAcct and puts it in a
 * Bundle under "item", the key CertificateDetailFragment reads. It then adds that detail fragment
 * over the content frame with slide animations and a back-stack entry.
 */
package com.talvoza.cpanel.functions.ssl;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.talvoza.cpanel.R;

class CertificateItemClickListener implements AdapterView.OnItemClickListener {

	CertificateListFragment fragment;

	CertificateItemClickListener(CertificateListFragment f) {
		fragment = f;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view,
			int position, long id) {

		Bundle bundle = new Bundle();

		// The position indexes whichever list the adapter shows: the filtered list once it holds
		// entries, else the full list. Before any typing the filtered list is empty, so tapping
		// row 2 reads accounts entry 2.
		if (fragment.filteredAccounts != null
				&& fragment.filteredAccounts.getAccounts().size() > 0) {
			bundle.putSerializable("item",
					fragment.filteredAccounts.getAccounts().get(position));
		} else {
			bundle.putSerializable("item",
					fragment.accounts.getAccounts().get(position));
		}

		// A new detail fragment per tap; its arguments must be set before the transaction commits.
		Fragment detailFragment = new CertificateDetailFragment();
		detailFragment.setArguments(bundle);

		FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.animator.enter_from_right,
				R.animator.exit_to_left, 0, R.animator.exit_to_right);
		transaction.add(R.id.content_frame, detailFragment).addToBackStack(
				CertificateDetailFragment.class.getCanonicalName());
		transaction.commit();
	}
}
