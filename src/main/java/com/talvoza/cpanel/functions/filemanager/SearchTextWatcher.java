/*
 * Filters the directory listing as the search text changes. It refills fileList's entries from
 * fileListBackup, points the adapter at the result and toggles the no-results message. Only
 * afterTextChanged does any work.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;

class SearchTextWatcher
		implements TextWatcher {

	final FileManagerListingFragment fileManager;

	SearchTextWatcher(FileManagerListingFragment fileManager) {
		this.fileManager = fileManager;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (fileManager.fileListBackup != null && fileManager.fileListBackup.getDirs() != null) {
			// fileList is emptied and refilled in place, so its entry list must be separate from
			// the backup's or the loop would read nothing.
			fileManager.fileList.getDirs().clear();
			for (int n = 0; n < fileManager.fileListBackup.getDirs().size(); n++) {
				// The match is a case-sensitive substring test, and an empty query keeps every
				// entry.
				if (fileManager.fileListBackup.getDirs().get(n).getFile().contains(s.toString())) {
					fileManager.fileList.getDirs().add(fileManager.fileListBackup.getDirs().get(n));
				}
			}
			fileManager.fileList.getDirs().trimToSize();
			fileManager.adapter.setListing(fileManager.fileList);
			fileManager.adapter.notifyDataSetChanged();
			if (fileManager.adapter.getCount() == 0) {
				((TextView) fileManager.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.VISIBLE);
				fileManager.fileListView.setVisibility(View.GONE);
			} else {
				((TextView) fileManager.rootView.findViewById(R.id.txtErrorNoAccountFound)).setVisibility(View.GONE);
				fileManager.fileListView.setVisibility(View.VISIBLE);
			}
		}
	}
}
