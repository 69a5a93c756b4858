/*
 * Opens the detail screen for a tapped auto responder. It passes that account's email as the
 * "email" argument of a new AutoResponderDetailFragment. The new fragment is added on top of the
 * list with slide animations and pushed onto the back stack.
 */
package com.talvoza.cpanel.functions.email;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.email.model.EmailAutoRespondAcct;

class AutoResponderItemClickListener implements AdapterView.OnItemClickListener {

	final AutoResponderListFragment listFragment;
	
	AutoResponderItemClickListener(AutoResponderListFragment newParent) 
    {
		listFragment=newParent;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Bundle args = new Bundle();
		// When the filtered list has items, the position is taken to index that list, because the
		// adapter shows the filtered items after filtering. Otherwise the position indexes
		// allAccounts.
		if (listFragment.filteredAccounts.getItems() != null && listFragment.filteredAccounts.getItems().size() > 0)
			args.putString("email",
					((EmailAutoRespondAcct) listFragment.filteredAccounts.getItems()
							.get(position)).getEmail());

		else
			args.putString(
					"email",
					((EmailAutoRespondAcct) listFragment.allAccounts.getItems()
							.get(position)).getEmail());

		Fragment nextFragment = new AutoResponderDetailFragment();
		nextFragment.setArguments(args);

		android.support.v4.app.FragmentTransaction fragmentTransaction = listFragment.getFragmentManager()
				.beginTransaction();
		// Enter, exit and pop-exit animations are set. The pop-enter animation is 0, so the list
		// reappears without animation on Back.
		fragmentTransaction.setCustomAnimations(R.animator.enter_from_right,
				R.animator.exit_to_left, 0, R.animator.exit_to_right);
		// add rather than replace keeps the list fragment and its state alive beneath the detail
		// screen.
		fragmentTransaction.add(R.id.content_frame, nextFragment).addToBackStack(
				EmailAccountDetailFragment.class.getCanonicalName());
		fragmentTransaction.commit();
	}

}
