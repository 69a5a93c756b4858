/*
 * Opens SslCrtInstallFragment for the tapped domain, passing its name under the "host" argument.
 * The new fragment is added over this list with slide animations and a back-stack entry.
 */
package com.talvoza.cpanel.functions.ssl;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.dns.model.DNSZoneDomainItem;
import com.talvoza.cpanel.functions.email.EmailAccountDetailFragment;

class DomainItemClickListener implements AdapterView.OnItemClickListener {

    final DomainListingFragment owner;

    DomainItemClickListener(DomainListingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView parent, final View view, int position,
                            long id) {
        Bundle bundle = new Bundle();
        // When a filter has produced matches, position indexes filteredDomains, which is what the
        // adapter then shows. With no filtered entries it falls back to allDomains.
        if (owner.filteredDomains != null && owner.filteredDomains.getDomains() != null && owner.filteredDomains.getDomains().size() > 0) {
            bundle.putString("host", ((DNSZoneDomainItem) owner.filteredDomains.getDomains().get(position)).getDomain());
        } else {
            bundle.putString("host", ((DNSZoneDomainItem) owner.allDomains.getDomains().get(position)).getDomain());
        }
        Fragment fragment = new SslCrtInstallFragment();
        fragment.setArguments(bundle);
        android.support.v4.app.FragmentTransaction ft = owner.getFragmentManager()
                .beginTransaction();
        ft.setCustomAnimations(R.animator.enter_from_right,
                R.animator.exit_to_left, 0,
                R.animator.exit_to_right);
        // add keeps this list fragment beneath the new one, so popping the back stack reveals it
        // again. The entry is named with EmailAccountDetailFragment's canonical name.
        ft.add(R.id.content_frame, fragment).addToBackStack(
                EmailAccountDetailFragment.class.getCanonicalName());
        ft.commit();

        return;
    }
}
