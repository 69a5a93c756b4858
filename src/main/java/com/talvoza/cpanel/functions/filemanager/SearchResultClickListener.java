/*
 * Turns a tap on a search result into navigation. The tapped entry is taken from listModel when it
 * has results, or from pendingModel otherwise. A directory resets the fragment's breadcrumb lists
 * to that one path and stacks a listing fragment in search mode. A file stacks a detail fragment
 * with the entry and the current breadcrumb lists.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.filemanager.model.FileRecursiveSearch;
import com.talvoza.cpanel.util.Logger;

import java.io.Serializable;

/**
 * Opens a tapped search result. Directories open in a new FileManagerListingFragment rooted at that
 * path, and files open in SearchFileDetailFragment.
 */
class SearchResultClickListener implements AdapterView.OnItemClickListener {
	final FileManagerSearchFragment manager;

	SearchResultClickListener(FileManagerSearchFragment manager) {
		this.manager = manager;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Directory navigation is deferred to the end so that both model branches share one
		// transaction path.
		boolean openDir = false;
		if (manager.listModel.getResults() != null && manager.listModel.getResults().size() > 0) {
			if (((FileRecursiveSearch) manager.listModel.getResults().get(position)).getType()
					.equals("dir")) {
				// rootPath and searchPrefix are both set to the directory's full path, so later
				// searches start from it.
				manager.rootPath = ((FileRecursiveSearch) manager.listModel.getResults().get(position))
						.getFile();
				manager.searchPrefix = ((FileRecursiveSearch) manager.listModel.getResults()
						.get(position)).getFile();
				openDir = true;
			} else {
				Bundle b = new Bundle();
				Fragment f = new SearchFileDetailFragment();
				// The detail fragment receives the entry under "item" and the breadcrumb lists
				// under "dirlist" and "dirlistname".
				b.putSerializable("item",
						(Serializable) manager.listModel.getResults().get(position));
				b.putStringArrayList("dirlist", manager.dirPaths);
				b.putStringArrayList("dirlistname", manager.dirNames);
				f.setArguments(b);
				FragmentManager fm = manager.getFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				ft.setCustomAnimations(R.animator.enter_from_right,
						R.animator.exit_to_left, 0, R.animator.exit_to_right);
				// The detail screen is added over the results under the back-stack name
				// "FileDetail", so back returns to the results.
				ft.add(R.id.content_frame, f).addToBackStack("FileDetail");
				ft.commit();
			}
		} else {
			if (((FileRecursiveSearch) manager.pendingModel.getResults().get(position)).getType()
					.equals("dir")) {
				manager.rootPath = ((FileRecursiveSearch) manager.pendingModel.getResults()
						.get(position)).getFile();
				manager.searchPrefix = ((FileRecursiveSearch) manager.pendingModel.getResults()
						.get(position)).getFile();
				openDir = true;
			} else {
				Bundle b = new Bundle();
				Fragment f = new SearchFileDetailFragment();
				b.putSerializable("item",
						(Serializable) manager.pendingModel.getResults().get(position));
				b.putStringArrayList("dirlist", manager.dirPaths);
				b.putStringArrayList("dirlistname", manager.dirNames);
				f.setArguments(b);
				FragmentManager fm = manager.getFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				ft.setCustomAnimations(R.animator.enter_from_right,
						R.animator.exit_to_left, 0, R.animator.exit_to_right);
				ft.add(R.id.content_frame, f).addToBackStack("FileDetail");
				ft.commit();
			}
		}

		if (openDir) {
			Bundle b = new Bundle();
			Fragment f = new FileManagerListingFragment();
			// The breadcrumbs are reset instead of appended to. The new listing starts with one
			// entry whose path and name are both the full path.
			manager.dirPaths.clear();
			manager.dirNames.clear();

			manager.dirPaths.add(manager.rootPath);
			manager.dirNames.add(manager.rootPath);

			// Both search flags are set to "yes" for the listing fragment.
			b.putString("search", "yes");
			b.putString("search_rec", "yes");
			b.putStringArrayList("dirlist", manager.dirPaths);
			b.putStringArrayList("dirlistname", manager.dirNames);
			f.setArguments(b);
			Logger.logError("DLIST=" + manager.dirPaths.toString());
			Logger.logError("DLISTNAME=" + manager.dirNames.toString());

			FragmentManager fm = manager.getFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.setCustomAnimations(R.animator.enter_from_right,
					R.animator.exit_to_left, 0, R.animator.exit_to_right);
			// The back-stack entry is named after the directory path, which lets
			// BreadcrumbClickListener pop to it by path. Example: tapping "/home/u/www" leaves
			// dirPaths as ["/home/u/www"] and an entry named "/home/u/www".
			ft.add(R.id.content_frame, f).addToBackStack(
					manager.rootPath);
			ft.commit();
		}
	}
}
