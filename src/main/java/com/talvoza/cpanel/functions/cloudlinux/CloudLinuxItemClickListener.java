package com.talvoza.cpanel.functions.cloudlinux;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.talvoza.cpanel.R;

    /**
     * Opens the detail screen for the tapped row.
     */
    class CloudLinuxItemClickListener implements AdapterView.OnItemClickListener {
    	
    	final CloudLinuxListFragment owner;

    	CloudLinuxItemClickListener(CloudLinuxListFragment fragment) {
			owner = fragment;
		}
		
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //catch the data & to Info fragment
            Bundle bundle = new Bundle();
            // position indexes owner.usage directly. This holds because the adapter shows the
            // same list in the same order, unfiltered.
            bundle.putSerializable("item", owner.usage.getItems().get(position));
            Fragment infoFragment = new CloudLinuxInfoFragment();
            infoFragment.setArguments(bundle);
            //go to info fragment
            FragmentTransaction ft = owner.getFragmentManager().beginTransaction();
            // The arguments are enter, exit, pop enter (0 means no animation) and pop exit.
            ft.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_left, 0, R.animator.exit_to_right);
            // Adding to the back stack lets Back return to the list.
            ft.add(R.id.content_frame, infoFragment).addToBackStack(CloudLinuxInfoFragment.class.getCanonicalName());
            ft.commit();
        }
    }
