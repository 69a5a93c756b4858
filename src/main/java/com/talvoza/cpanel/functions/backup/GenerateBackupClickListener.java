/*
 * Opens the generate-backup screen on top of the current one when the button is clicked.
 */
package com.talvoza.cpanel.functions.backup;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.talvoza.cpanel.R;

class GenerateBackupClickListener implements View.OnClickListener {
	final BackupListFragment fragment;

	GenerateBackupClickListener(BackupListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		GenerateBackupFragment fragment2 = new GenerateBackupFragment();
		FragmentTransaction fragmentTransaction = fragment.getFragmentManager()
				.beginTransaction();
		// On pop, the new screen leaves with exit_to_right, and the screen that returns has no
		// animation (0).
		fragmentTransaction.setCustomAnimations(R.animator.enter_from_right,
				R.animator.exit_to_left, 0, R.animator.exit_to_right);

		// add, rather than replace, keeps the list fragment underneath. The back-stack entry lets
		// the back button or popBackStack remove the new screen.
		fragmentTransaction.add(R.id.content_frame, fragment2).addToBackStack(
				GenerateBackupFragment.class.getCanonicalName());
		fragmentTransaction.commit();
	}
}
