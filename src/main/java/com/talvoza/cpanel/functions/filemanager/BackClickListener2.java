package com.talvoza.cpanel.functions.filemanager;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
	final FileManagerFragment2 fragment;
	
	BackClickListener2(FileManagerFragment2 fragment) {
	 this.fragment = fragment;
	}
	@Override
	public void onClick(View view) {
		// dirPaths and dirNames are left untouched here.
		fragment.getFragmentManager().popBackStack();
	}
}
