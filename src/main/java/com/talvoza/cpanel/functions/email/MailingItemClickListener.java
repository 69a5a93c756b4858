/*
 * Opens MailingInfoFragment for a tapped row and passes the row's MailingItem as the serializable
 * "item" argument. The new fragment is added over the list with a slide-in animation and pushed on
 * the back stack, so Back returns to the list.
 */
package com.talvoza.cpanel.functions.email;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.talvoza.cpanel.R;

import java.io.Serializable;

class MailingItemClickListener implements AdapterView.OnItemClickListener {
	final MailingListFragment fragment;

	MailingItemClickListener(MailingListFragment fragment) {
		this.fragment = fragment;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		// When filteredList has items the adapter is showing filtered rows, so the item comes from
		// there; otherwise it comes from accountList.
		if (this.fragment.filteredList.getItems() != null
				&& this.fragment.filteredList.getItems().size() > 0) {
			bundle.putSerializable("item",
					(Serializable) this.fragment.filteredList.getItems().get(position));
		} else {
			bundle.putSerializable("item",
					(Serializable) this.fragment.accountList.getItems().get(position));
		}
		Fragment fragment = new MailingInfoFragment();
		fragment.setArguments(bundle);
		FragmentTransaction transaction = this.fragment.getFragmentManager()
				.beginTransaction();
		transaction
				.setCustomAnimations(R.animator.enter_from_right,
						R.animator.exit_to_left, 0,
						R.animator.exit_to_right);
		transaction
				.add(R.id.content_frame, fragment).addToBackStack(
						EmailAccountDetailFragment.class.getCanonicalName());
		transaction.commit();
	}
}
