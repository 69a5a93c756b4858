/*
 * Opens a blank EmailFilterRuleFragment over the filter form when the add-rule icon is clicked.
 */
package com.talvoza.cpanel.functions.email;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.talvoza.cpanel.R;

class AddRuleClickListener implements View.OnClickListener {
    final CreateEmailFilterFragment owner;

    AddRuleClickListener(CreateEmailFilterFragment emailFilterFragment) {
        this.owner = emailFilterFragment;
    }

    @Override
    public void onClick(View view) {
        EmailFilterRuleFragment fragment = new EmailFilterRuleFragment();
        FragmentTransaction ft = this.owner.getFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_left, 0, R.animator.exit_to_right);
        // Adding over the form, rather than replacing it, keeps the form's rule list in memory,
        // and the back-stack entry allows a pop back to it. Unlike EditRuleClickListener, this
        // sets no position or item arguments.
        ft.add(R.id.content_frame, fragment).addToBackStack(EmailFilterRuleFragment.class.getCanonicalName());
        ft.commit();
    }
}
