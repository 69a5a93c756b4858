/*
 * Jumps to the directory of a tapped breadcrumb. A path tag trims the fragment's stacks down to
 * that entry and pops the back stack above it. The "home" tag clears the stacks, pops every back
 * stack entry and puts a fresh listing fragment with no arguments in the content frame.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.util.Logger;

import java.util.ArrayList;

class ListingBreadcrumbClickListener implements View.OnClickListener {

	final FileManagerListingFragment fragment;

	ListingBreadcrumbClickListener(FileManagerListingFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View view) {
		String query = view.getTag().toString();
		if(!query.equals("home")){
			Logger.logError("click");
		ArrayList ar = new ArrayList();
		ar.addAll(fragment.dirPaths);
		int rmItemPos=0;
		Logger.logError("tag=="+query);
		// Walks down from the top, removing entries until one equals the tag: [/a, /a/b, /a/b/c]
		// with tag /a/b removes /a/b/c and leaves rmItemPos 1.
		for(int i=fragment.dirPaths.size()-1;i>=0;i--){
			
			if(query.equals(fragment.dirPaths.get(i))){
				rmItemPos = i;
				break;
			}
			fragment.dirPaths.remove(i);
			fragment.dirNames.remove(i);
			
		}
		
		Logger.logError("delete fragment =="+fragment.dirPaths.toString()+rmItemPos);
		// ar keeps the stack as it was, so ar.get(rmItemPos+1) names the level just above the
		// tapped crumb; tapping the current crumb pops nothing.
		if(rmItemPos==(ar.size()-1))
			Logger.logError("..........................");
		else
		fragment.getActivity().getSupportFragmentManager().popBackStack((String)ar.get(rmItemPos+1),FragmentManager.POP_BACK_STACK_INCLUSIVE);
		
		}else{
			
			fragment.dirPaths.clear();fragment.dirNames.clear();
			Logger.logError("home");
			
			fragment.getActivity().getSupportFragmentManager().popBackStack(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);
			
			FileManagerListingFragment homeFragment = new FileManagerListingFragment();
	    	 fragment.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, homeFragment).commit();
		}
	}
}
