/*
 * Rebuilds the file list from the fragment's unfiltered backup listing and switches the view
 * flipper between the list, the empty message and the error child. Only message code 0 does
 * anything; any other code is ignored. It reads and writes the fragment's adapter, listing and
 * view fields directly, so those must be set up before a message arrives.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.filemanager.adapter.FileListingAdapter;

class AdapterUpdateHandler
		extends Handler {

	final FileManagerListingFragment fileManager;

	AdapterUpdateHandler(FileManagerListingFragment fileManager) {
		super();
		this.fileManager = fileManager;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
			// The new adapter wraps fileListBackup rather than the filtered fileList, so any
			// earlier search filter no longer applies to the shown rows.
			case 0:
				// before update
				fileManager.selectAllCheckBox.setVisibility(View.INVISIBLE);

				// update list
				fileManager.adapter = new FileListingAdapter(fileManager.context, fileManager.fileListBackup, fileManager.clickListener);

				// notify
				if (fileManager.adapter != null) {
					// update the listview
					fileManager.viewFlipper.setDisplayedChild(3);
					fileManager.adapter.notifyDataSetChanged();
					fileManager.fileListView.setAdapter(fileManager.adapter);

					// empty listing
					if (fileManager.adapter.getCount() == 0) {
						fileManager.viewFlipper.setDisplayedChild(1);
						((TextView) fileManager.rootView.findViewById(R.id.txtErrorNoAccountFound))
								.setVisibility(View.VISIBLE);
						fileManager.fileListView.setVisibility(View.GONE);
						fileManager.filterHolder.setVisibility(View.GONE);
						// Returning here leaves the select-all checkbox invisible, because an
						// empty listing has nothing to select.
						return;
					} else {
						((TextView) fileManager.rootView.findViewById(R.id.txtErrorNoAccountFound))
								.setVisibility(View.GONE);
						fileManager.fileListView.setVisibility(View.VISIBLE);
						fileManager.filterHolder.setVisibility(View.VISIBLE);
					}

					// done
					fileManager.selectAllCheckBox.setVisibility(View.VISIBLE);
				} else {
					fileManager.viewFlipper.setDisplayedChild(2);
					((TextView) fileManager.rootView.findViewById(R.id.txtErrorNoAccountFound))
							.setVisibility(View.VISIBLE);
					fileManager.fileListView.setVisibility(View.GONE);
					fileManager.filterHolder.setVisibility(View.GONE);
				}
				break;
		}
	}
}
