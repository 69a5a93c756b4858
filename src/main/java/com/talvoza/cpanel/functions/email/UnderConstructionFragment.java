/*
 * Shows a static placeholder screen with an emptied options menu and reports its screen name on
 * each start.
 */
package com.talvoza.cpanel.functions.email;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;

public class UnderConstructionFragment extends Fragment {

	Context activity;
	View rootView;
    final String screenName = "Underconstruction";

	
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_underconstruction, container, false);
		activity = getActivity();

        // Needed so that onCreateOptionsMenu is called, where the menu is cleared.
        setHasOptionsMenu(true);

        return rootView;
	}

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes any items already in the menu, so no menu actions show on this screen.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }
    
    @Override
    public void onStart() {
        super.onStart();
    	// Reports the fixed screen name each time the fragment starts.
    	CommonUtils.trackScreen(getActivity(), screenName);
    }
}
