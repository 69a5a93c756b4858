/*
 * Opens MxRecordFormFragment for a new MX entry when the add button is tapped, passing the owning
 * fragment's current domainName under the key "domain". The form is added over content_frame
 * instead of replacing the listing, and the transaction goes on the back stack so Back returns to
 * the list.
 */
package com.talvoza.cpanel.functions.email;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.talvoza.cpanel.R;

class AddClickListener implements View.OnClickListener {
    final MxListingFragment owner;

    AddClickListener(MxListingFragment fragment) {
        owner = fragment;
    }

    public void onClick(View v) {
        Fragment fragment = new MxRecordFormFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("domain", owner.domainName);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = owner.getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_left, 0, R.animator.exit_to_right);
        transaction.add(R.id.content_frame, fragment).addToBackStack(CreateEmailAccountFragment.class.getCanonicalName());
        transaction.commit();
    }
}
