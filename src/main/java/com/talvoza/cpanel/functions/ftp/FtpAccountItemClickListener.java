/*
 * Opens the detail screen for a tapped FTP account. It passes the account as a serializable "item"
 * argument and adds FtpAccountDetailFragment on top of the list in the content frame.
 */
package com.talvoza.cpanel.functions.ftp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.talvoza.cpanel.R;

import java.io.Serializable;

class FtpAccountItemClickListener implements AdapterView.OnItemClickListener {

    final FtpAccountListFragment owner;

    FtpAccountItemClickListener(FtpAccountListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle args = new Bundle();
        // A non-empty filtered list means the adapter is showing it, so the tapped position
        // indexes that list; otherwise it indexes the full account list. Both lookups are by
        // position, so each list's order must match the adapter's.
        if (owner.filteredList.getAccounts() != null && owner.filteredList.getAccounts().size() > 0) {
            args.putSerializable("item", (Serializable) owner.filteredList.getAccounts().get(position));
        } else {
            args.putSerializable("item", (Serializable) owner.accountList.getAccounts().get(position));
        }
        Fragment profileFragment = new FtpAccountDetailFragment();
        profileFragment.setArguments(args);
        FragmentTransaction transaction = owner.getFragmentManager().beginTransaction();
        // Using add keeps the list underneath. Popping slides the detail out with exit_to_right
        // and brings the list back with no animation.
        transaction.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_left, 0, R.animator.exit_to_right);
        transaction.add(R.id.content_frame, profileFragment).addToBackStack(FtpAccountDetailFragment.class.getCanonicalName());
        transaction.commit();
    }
}
