/*
 * Opens the edit view for the file shown on a detail screen. It stacks a FileDirViewFragment over
 * it, animated in from the right.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.talvoza.cpanel.R;

class EditClickListener implements View.OnClickListener {
	final FileDetailFragment fragment;

	EditClickListener(FileDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Bundle b = new Bundle();
		Fragment f2 = new FileDirViewFragment();

		// The fragment receives the file entry under "item", and "str" set to "edit".
		b.putSerializable("item", fragment.fileDir);
		b.putString("str", "edit");
		f2.setArguments(b);

		FragmentManager fm = fragment.getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.setCustomAnimations(R.animator.enter_from_right,
				R.animator.exit_to_left, 0, R.animator.exit_to_right);
		// add is used instead of replace, so the detail screen stays beneath. The entry is named
		// "FileView" so that the back button pops it.
		ft.add(R.id.content_frame, f2).addToBackStack("FileView");
		ft.commit();
	}
}
