/*
 * Opens AddSubdomainFragment over the current screen. The transaction adds it to content_frame
 * rather than replacing, so the listing stays underneath. The back-stack entry is named after the
 * class, so Back removes it.
 */
package com.talvoza.cpanel.functions.domains;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.talvoza.cpanel.R;

class FragmentOpenListener implements View.OnClickListener {

    final SubDomainListFragment fragment;

    FragmentOpenListener(SubDomainListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AddSubdomainFragment addDomain = new AddSubdomainFragment();
        FragmentTransaction trans = fragment.getFragmentManager().beginTransaction();
        // The third animation, used when the underlying fragment re-enters on pop, is 0, which
        // means no animation.
        trans.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_left, 0,
                R.animator.exit_to_right);
        trans.add(R.id.content_frame, addDomain).addToBackStack(AddSubdomainFragment.class.getCanonicalName());
        trans.commit();
    }
}
