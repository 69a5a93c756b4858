/*
 * Opens the MX listing for a tapped domain. The domain item is passed as the serializable argument
 * "item" to a new MxListingFragment, which is added over the content frame and put on the back
 * stack.
 */
package com.talvoza.cpanel.functions.email;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.talvoza.cpanel.R;

import java.io.Serializable;

class EmailItemClickListener implements AdapterView.OnItemClickListener {

	EmailItemClickListener(EmailListingFragment parent) {
		this.owner = parent;
	}

	final EmailListingFragment owner;

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {

		Bundle bundle = new Bundle();
		// When the filter has results, the position indexes filteredDomains; otherwise it indexes
		// allDomains.
		if (owner.filteredDomains != null
				&& owner.filteredDomains.getItems() != null
				&& owner.filteredDomains.getItems().size() > 0) {

			// The cast requires the domain item to be Serializable; otherwise a ClassCastException
			// is thrown here.
			bundle.putSerializable("item", (Serializable) owner.filteredDomains.getItems()
					.get(position));
		} else {
			bundle.putSerializable("item", (Serializable) owner.allDomains.getItems().get(
					position));
		}

		final Fragment fragment = new MxListingFragment();
		// The arguments must be set before the transaction commits, so the new fragment can read
		// them when it is created.
		fragment.setArguments(bundle);

		final android.support.v4.app.FragmentTransaction goLiveTransaction = owner.getFragmentManager()
				.beginTransaction();
		goLiveTransaction.setCustomAnimations(R.animator.enter_from_right,
				R.animator.exit_to_left, 0, R.animator.exit_to_right);
		// The back-stack entry is named with EmailAccountDetailFragment's canonical name, so any
		// pop by name must use that name.
		goLiveTransaction.add(R.id.content_frame, fragment)
				.addToBackStack(EmailAccountDetailFragment.class.getCanonicalName());
		goLiveTransaction.commit();
	}

}
