/*
 * Opens CreateCsrFragment when the new-CSR view is clicked, adding it over the current content
 * with slide animations and recording the transaction on the back stack.
 */
package com.talvoza.cpanel.functions.ssl;

import android.support.v4.app.Fragment;
import android.view.View;

import com.talvoza.cpanel.R;

class NewCsrClickListener implements View.OnClickListener {

    final CsrListingFragment owner;

    NewCsrClickListener(CsrListingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Fragment fragment = new CreateCsrFragment();
        android.support.v4.app.FragmentTransaction ft = owner.getFragmentManager()
                .beginTransaction();
        // The third argument, the pop-enter animation, is 0, so the fragment underneath reappears
        // without animation when the new one is popped.
        ft.setCustomAnimations(R.animator.enter_from_right,
                R.animator.exit_to_left, 0,
                R.animator.exit_to_right);
        ft.add(R.id.content_frame, fragment).addToBackStack(
                CreateCsrFragment.class.getCanonicalName());
        ft.commit();
        return;
    }
}
