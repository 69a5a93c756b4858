/*
 * Opens a blank EmailFilterActionFragment over the filter form when the add-action icon is
 * clicked.
 */
package com.talvoza.cpanel.functions.email;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.talvoza.cpanel.R;

class AddActionClickListener implements View.OnClickListener {
    final CreateEmailFilterFragment owner;

    AddActionClickListener(CreateEmailFilterFragment emailFilterFragment) {
        this.owner = emailFilterFragment;
    }

    @Override
    public void onClick(View view) {
        EmailFilterActionFragment fragment = new EmailFilterActionFragment();
        FragmentTransaction ft = this.owner.getFragmentManager().beginTransaction();
        // The pop-enter slot is 0, so going back plays only the exit-to-right animation on the
        // action screen.
        ft.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_left, 0, R.animator.exit_to_right);
        // Adding instead of replacing keeps the filter form alive underneath, and the back-stack
        // entry lets ActionSubmitListener's popBackStack return to it. No arguments are set, so
        // the action screen opens in add mode rather than edit mode.
        ft.add(R.id.content_frame, fragment).addToBackStack(EmailFilterActionFragment.class.getCanonicalName());
        ft.commit();
    }
}
