/*
 * Click handler that pushes a fresh CertificateCreateFragment onto the list fragment's fragment
 * manager. It adds the new screen over the content frame instead of replacing the list, and
 * records it on the back stack under the class name, so Back pops it and shows the list again.
 */
package com.talvoza.cpanel.functions.ssl;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.talvoza.cpanel.R;

/**
 * Opens CertificateCreateFragment in the content frame.
 */
class AddCertificateClickListener implements View.OnClickListener {
	private final CertificateListFragment fragment;
	AddCertificateClickListener(CertificateListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Fragment createFragment = new CertificateCreateFragment();
		FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
		// The pop-enter animation is 0, so when Back pops this entry only the leaving fragment
		// animates; the list underneath was never removed.
		transaction.setCustomAnimations(R.animator.enter_from_right,
				R.animator.exit_to_left, 0, R.animator.exit_to_right);
		transaction.add(R.id.content_frame, createFragment).addToBackStack(
				CertificateCreateFragment.class.getCanonicalName());
		transaction.commit();
	}
}
