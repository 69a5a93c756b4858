/*
 * Handles taps on the breadcrumb path above the file list. A tapped path trims the fragment's
 * dirPaths and dirNames to that entry and pops the screens stacked above it. The "home" tag clears
 * both lists, empties the back stack and puts a fresh search fragment in the content frame.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.util.Logger;

import java.util.ArrayList;

class BreadcrumbClickListener implements View.OnClickListener {
	final FileManagerSearchFragment manager;

	BreadcrumbClickListener(FileManagerSearchFragment manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View v) {
		// Each breadcrumb view carries its directory path as its tag, or "home" for the root
		// crumb.
		String path = v.getTag().toString();
		if (!path.equals("home")) {
			Logger.logError("click");
			// The list is copied before trimming, so the name of the entry just above the tapped
			// one is still known once it has been removed from dirPaths.
			ArrayList<String> dirlist = new ArrayList<String>();
			dirlist.addAll(manager.dirPaths);
			Logger.logError("tag==" + path);
			int index = 0;
			// Drop the breadcrumb entries above the tapped one
			for (int i = manager.dirPaths.size() - 1; i >= 0; i--) {
				// Example: with ["/a", "/a/b", "/a/b/c"] and a tap on "/a", "/a/b/c" and "/a/b"
				// are removed and index becomes 0. If no entry matches, both lists end up empty
				// and index stays 0.
				if (path.equals(manager.dirPaths.get(i))) {
					index = i;
					break;
				}

				// dirNames is trimmed at the same positions, so both lists must be the same
				// length.
				manager.dirPaths.remove(i);
				manager.dirNames.remove(i);
			}

			Logger.logError("delete fragment ==" + manager.dirPaths.toString()
					+ index);

			// The tapped crumb was the last entry, so it is already the current screen and nothing
			// is popped.
			if (index == dirlist.size() - 1) {
				Logger.logError("..........................");
			} else {
				FragmentManager fm = manager.getActivity().getSupportFragmentManager();
				// Back-stack entries are named by directory path, so popping inclusively from the
				// next path removes that screen and every one added after it. In the example that
				// pops from "/a/b".
				fm.popBackStack(dirlist.get(index + 1), fm.POP_BACK_STACK_INCLUSIVE);
			}
		} else {
			// "home" empties both breadcrumb lists before a fresh FileManagerSearchFragment is created.
			manager.dirPaths.clear();
			manager.dirNames.clear();
			Logger.logError("home");
			FragmentManager fm = manager.getActivity().getSupportFragmentManager();
			// A null name with the inclusive flag pops every entry on the back stack.
			fm.popBackStack(null, fm.POP_BACK_STACK_INCLUSIVE);
			FileManagerSearchFragment fragm = new FileManagerSearchFragment();
			FragmentManager fmgr = manager.getActivity().getSupportFragmentManager();
			FragmentTransaction ft = fmgr.beginTransaction();
			ft.replace(R.id.content_frame, fragm);
			ft.commit();
		}
	}
}
