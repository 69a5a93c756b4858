/*
 * Updates the search screen on the UI thread after a search ends. The message what value picks the
 * branch: 0 builds a FileSearchAdapter over the pending results and shows either the list or a
 * no-result message, and 1 shows the error text and hides the list and filter.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.filemanager.adapter.FileSearchAdapter;

class ListUpdateHandler extends Handler {
	final FileManagerSearchFragment manager;

	ListUpdateHandler(FileManagerSearchFragment manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		// Values of what other than 0 and 1 leave the screen unchanged.
		switch (msg.what) {
		case 0: {
			// Select-all is hidden first and shown again only when rows exist.
			manager.selectAllBox.setVisibility(View.INVISIBLE);
			// The adapter is always rebuilt from pendingModel, not listModel.
			manager.adapter = new FileSearchAdapter(manager.hostContext,
					manager.pendingModel, manager.clickListener);
			if (manager.adapter != null) {
				manager.viewFlipper.setDisplayedChild(3);
				manager.adapter.notifyDataSetChanged();
				manager.listView
						.setAdapter(manager.adapter);

				// An empty result set reuses the error TextView with the text "No result found."
				// and hides the list and filter bar.
				if (manager.adapter.getCount() == 0) {
					((TextView) manager.rootView
							.findViewById(R.id.txtErrorNoAccountFound))
							.setVisibility(View.VISIBLE);
					((TextView) manager.rootView
							.findViewById(R.id.txtErrorNoAccountFound))
							.setText("No result found.");
					manager.listView.setVisibility(View.GONE);
					manager.filterHolder.setVisibility(View.GONE);
				} else {
					((TextView) manager.rootView
							.findViewById(R.id.txtErrorNoAccountFound))
							.setVisibility(View.GONE);
					manager.listView.setVisibility(View.VISIBLE);
					manager.filterHolder.setVisibility(View.VISIBLE);
					// Only this branch makes the select-all box visible again.
					manager.selectAllBox.setVisibility(View.VISIBLE);
				}
			} else {
				manager.viewFlipper.setDisplayedChild(2);
				((TextView) manager.rootView
						.findViewById(R.id.txtErrorNoAccountFound))
						.setVisibility(View.VISIBLE);
				manager.listView.setVisibility(View.GONE);
				manager.filterHolder.setVisibility(View.GONE);
			}
			break;
		}
		case 1: {
			// The existing error text is made visible without changing it, while the list and
			// filter bar are hidden.
			manager.viewFlipper.setDisplayedChild(3);
			((TextView) manager.rootView
					.findViewById(R.id.txtErrorNoAccountFound))
					.setVisibility(View.VISIBLE);
			manager.listView.setVisibility(View.GONE);
			manager.filterHolder.setVisibility(View.GONE);
			break;
		}
		}
	}
}
