/*
 * Handles taps on the backup list. It takes the tapped backup from the filtered list when that
 * list holds items, and from the full list otherwise. It then either warns that the backup is
 * still being made or opens a download dialog for its file.
 */
package com.talvoza.cpanel.functions.backup;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.backup.model.BackupItem;
import com.talvoza.cpanel.util.DownloadDialog;

class BackupItemClickListener implements AdapterView.OnItemClickListener {
	final BackupListFragment fragment;

	BackupItemClickListener(BackupListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		BackupItem backup;
		// position indexes whichever list the adapter currently shows. When the filtered list is
		// empty, the full list is used instead.
		if(fragment.filteredBackups.getItems() != null && fragment.filteredBackups.getItems().size() > 0)
		{
			backup = (BackupItem) fragment.filteredBackups.getItems().get(position);
		}
		else
		{
			backup = (BackupItem) fragment.backups.getItems().get(position);
		}
		
		// Status is compared case-insensitively, so "InProgress" also blocks the download.
		if(backup.getStatus().equalsIgnoreCase("inprogress"))
		{
			Toast.makeText(fragment.context, fragment.context.getString(R.string.backup_in_progress_download_later), Toast.LENGTH_LONG).show();
		}
		else
		{
			new DownloadDialog(fragment.context, backup.getFile(), fragment.getActivity()).show();
		}
	}

}
