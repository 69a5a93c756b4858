/*
 * Opens ArchiveConfigFragment for the tapped archive entry, passing the item in the new fragment's
 * arguments under the key "item".
 */
package com.talvoza.cpanel.functions.email;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.talvoza.cpanel.R;

import java.io.Serializable;

class ArchiveItemClickListener implements AdapterView.OnItemClickListener {
    final ArchiveMailListFragment listFragment;

    ArchiveItemClickListener(ArchiveMailListFragment listFragment) {
        this.listFragment = listFragment;
    }
    
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		// The position indexes filteredItems when it holds items and allItems otherwise; the cast
		// needs the stored item to be Serializable for the Bundle.
		if (this.listFragment.filteredItems == null || this.listFragment.filteredItems.getItems() == null || this.listFragment.filteredItems.getItems().size() <= 0) bundle.putSerializable("item", (Serializable) this.listFragment.allItems.getItems().get(position));
		else bundle.putSerializable("item", (Serializable) this.listFragment.filteredItems.getItems().get(position));

        Fragment fragment = new ArchiveConfigFragment();
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = this.listFragment.getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_left, 0, R.animator.exit_to_right);
        // add rather than replace keeps the list fragment underneath, and the back-stack entry
        // lets Back pop the config screen and return to the list.
        fragmentTransaction.add(R.id.content_frame, (Fragment)fragment).addToBackStack(EmailAccountDetailFragment.class.getCanonicalName());
        fragmentTransaction.commit();
	}
	
}
