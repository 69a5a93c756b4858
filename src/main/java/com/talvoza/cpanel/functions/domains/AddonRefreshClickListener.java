/*
 * Reloads the addon domain list through the owning fragment on every click of the refresh view.
 */
package com.talvoza.cpanel.functions.domains;

import android.view.View;

class AddonRefreshClickListener implements View.OnClickListener {

		final AddonDomainListFragment owner;

		AddonRefreshClickListener(AddonDomainListFragment owner) {
			this.owner = owner;
		}


		@Override
		public void onClick(View v) {
			owner.loadAddonDomains();

		}

	
	}
