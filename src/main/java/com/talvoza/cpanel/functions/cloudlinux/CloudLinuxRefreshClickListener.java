/*
 * Reloads the owning list fragment's usage when the refresh view is clicked, repeating the whole
 * request cycle.
 */
package com.talvoza.cpanel.functions.cloudlinux;

import android.view.View;

    class CloudLinuxRefreshClickListener implements View.OnClickListener {
    	
    	final CloudLinuxListFragment owner;
    	
    	CloudLinuxRefreshClickListener(CloudLinuxListFragment fragment) {
			owner = fragment;
		}

        @Override
        public void onClick(View v) {
        	owner.loadUsage();
        }
    }
