/*
 * Handles the add-filter button on the filter list by stacking a new CreateEmailFilterFragment
 * over the list in a back-stack transaction, so the back key returns to the list.
 */
package com.talvoza.cpanel.functions.email;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.talvoza.cpanel.R;

/**
 * Opens CreateEmailFilterFragment in content_frame, using the same slide animations as the info
 * screen.
 */
class AddFilterClickListener implements View.OnClickListener {

  final EmailFilterListFragment fragment;

  AddFilterClickListener(EmailFilterListFragment pFragment) {
    fragment = pFragment;
  }


  @Override
  public void onClick(View view) {
    Fragment fragmentEmailFilterCreate = new CreateEmailFilterFragment();

    FragmentTransaction tran = fragment.getFragmentManager().beginTransaction();

    // The pop-enter animation is 0, so when the back stack pops, the list underneath reappears
    // without an animation.
    tran.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_left,
        0, R.animator.exit_to_right);

    // The list fragment stays alive underneath because this uses add rather than replace. The
    // back-stack entry is named after the class's canonical name.
    tran.add(R.id.content_frame, fragmentEmailFilterCreate).addToBackStack(CreateEmailFilterFragment.class.getCanonicalName());
    tran.commit();

  }
}
