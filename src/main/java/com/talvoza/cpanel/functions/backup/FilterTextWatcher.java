/*
 * Rebuilds the filtered backup list after each change to the filter text, swaps it into the
 * adapter and toggles the no-match message. Only afterTextChanged does any work.
 */
package com.talvoza.cpanel.functions.backup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.backup.model.BackupItem;

class FilterTextWatcher implements TextWatcher {
	final BackupListFragment fragment;

	FilterTextWatcher(BackupListFragment fragment) {
		this.fragment = fragment;
	}

	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void afterTextChanged(Editable s) {
		// Does nothing until a backup list has loaded.
		if (fragment.backups != null && fragment.backups.getItems() != null) {
			fragment.filteredBackups.getItems().clear();
			for (int i = 0; i < fragment.backups.getItems().size(); i++) {
				// Matching is a case-sensitive substring test on the file name, and empty text
				// matches every item. For example, "tar" keeps backup.tar.gz but drops backup.zip.
				if (((BackupItem) fragment.backups.getItems().get(i))
						.getFile().contains(s.toString())) {
					fragment.filteredBackups.getItems().add(
							fragment.backups.getItems().get(i));
				}
			}
			fragment.filteredBackups.getItems().trimToSize();

			fragment.adapter.setBackupList(fragment.filteredBackups);
			fragment.adapter.notifyDataSetChanged();
			// An empty result hides the list and shows the no-match text instead, without changing
			// the flipper child.
			if (fragment.adapter.getCount() == 0) {
				fragment.rootView.findViewById(R.id.txtErrorNoAccountFound)
						.setVisibility(View.VISIBLE);
				fragment.backupList.setVisibility(View.GONE);
			} else {
				fragment.rootView.findViewById(R.id.txtErrorNoAccountFound)
						.setVisibility(View.GONE);
				fragment.backupList.setVisibility(View.VISIBLE);
			}
		}
	}
}
