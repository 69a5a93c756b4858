package com.talvoza.cpanel.functions.domains;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.talvoza.cpanel.functions.domains.model.AddOnDomain;

class AddonDeleteMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {

		final AddonDomainListFragment owner;

		AddonDeleteMenuItemClickListener(AddonDomainListFragment owner) {
			this.owner = owner;
		}

		@Override
		public void onMenuItemClick(int position, SwipeMenu menu,
				int index) {
			// Clears state left by earlier deletes: FTP deletion off and ftpUser emptied.
			owner.deleteFtp = false;
            owner.ftpUser="";
            owner.singleDelete=true;
            AddOnDomain item = null;
			// Only index 0 exists, the delete item added by AddonDeleteMenuCreator.
			switch (index) {
			case 0:
				if((owner.filteredList.getDomains() != null) && (owner.filteredList.getDomains().size() > 0)) {
				item = (AddOnDomain) owner.filteredList.getDomains().get(position);
				} else {
					item = (AddOnDomain) owner.addonList.getDomains().get(position);
				}
				// The subdomain is also the name of the FTP account deleted with it.
				owner.ftpUser = item.getSubDomain();
				owner.confirmDelete(item.getDomain(), item.getDomainKey(),item.getSubDomain());
				break;
			default:
				break;
			}

		}

	}
