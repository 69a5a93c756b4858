/*
 * Cancels a paste by popping the back stack up to and including the entry named "filecopy". This
 * removes every fragment added from that entry on.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.support.v4.app.FragmentManager;
import android.view.View;

class PasteCancelClickListener implements View.OnClickListener {

    final FileManagerListingFragment owner;

    PasteCancelClickListener(final FileManagerListingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.getActivity().getSupportFragmentManager().popBackStack("filecopy", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
