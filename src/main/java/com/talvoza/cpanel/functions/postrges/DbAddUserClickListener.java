/*
 * Opens the add-privilege screen for the database shown in the detail fragment when the add-user
 * icon is tapped.
 */
package com.talvoza.cpanel.functions.postrges;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.talvoza.cpanel.R;

class DbAddUserClickListener implements View.OnClickListener {

	final PostgresDbDetailFragment fragment;

	DbAddUserClickListener(PostgresDbDetailFragment fragment) {
		this.fragment = fragment;
	}

	/* Add User Click */
	@Override
	public void onClick(View v) {
		AddPrivilegeFragment privilegeFragment = new AddPrivilegeFragment();
		Bundle args = new Bundle();
		// The database name travels to the new screen under the "db" key.
		args.putString("db",
				fragment.dbAccount.getDbName());
		privilegeFragment.setArguments(args);
		FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();

		transaction.setCustomAnimations(R.animator.enter_from_right,
				R.animator.exit_to_left, 0,
				R.animator.exit_to_right);

		// Using add rather than replace keeps the detail fragment underneath, and the back-stack
		// entry lets Back return to it.
		transaction
				.add(R.id.content_frame, privilegeFragment).addToBackStack(
						AddPrivilegeFragment.class
								.getCanonicalName());

		transaction.commit();
	}
}
