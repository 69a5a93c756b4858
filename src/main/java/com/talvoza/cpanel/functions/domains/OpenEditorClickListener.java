/*
 * Opens the create screen that matches the listing type, a domain-forwarder form or an
 * email-forwarder form, on top of content_frame with slide animations.
 */
package com.talvoza.cpanel.functions.domains;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.talvoza.cpanel.R;

class OpenEditorClickListener implements View.OnClickListener {

    final ForwarderListingFragment fragment;


    OpenEditorClickListener(ForwarderListingFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        if (fragment.isDomainListing) {
            AddDomainForwarderFragment editorFragment = new AddDomainForwarderFragment();
            FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
            // The pop-enter animation is 0, so returning from the editor plays no enter animation
            // for the listing.
            transaction.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_left, 0, R.animator.exit_to_right);
            // add keeps the listing fragment underneath, and the back-stack entry, named after the
            // editor class, lets Back remove the editor.
            transaction.add(R.id.content_frame, editorFragment).addToBackStack(AddDomainForwarderFragment.class.getCanonicalName());
            transaction.commit();

        } else {
            ForwarderCreateFragment editorFragment = new ForwarderCreateFragment();
            FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_left, 0, R.animator.exit_to_right);
            transaction.add(R.id.content_frame, editorFragment).addToBackStack(ForwarderCreateFragment.class.getCanonicalName());
            transaction.commit();

        }

    }
}
