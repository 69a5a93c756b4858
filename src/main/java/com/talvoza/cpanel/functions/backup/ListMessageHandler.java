/*
 * Applies a finished backup load. Message 0 builds an adapter from backups and attaches it. It
 * then shows either the list with its filter bar, or the no-backups text with both hidden; any
 * other message is ignored.
 */
package com.talvoza.cpanel.functions.backup;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.backup.adapter.BackupListAdapter;

class ListMessageHandler extends Handler {
	final BackupListFragment fragment;

	ListMessageHandler(BackupListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			fragment.adapter = new BackupListAdapter(fragment.context,
					fragment.backups);
			if (fragment.adapter != null) {
				// The list child is selected first, then replaced by the no-match child (index 1)
				// when the adapter has no items.
				fragment.flipper.setDisplayedChild(fragment.viewList);
				fragment.adapter.notifyDataSetChanged();
				fragment.backupList.setAdapter(fragment.adapter);

				// For example, an account with no backups gives a count of 0, so the list and
				// filter bar are hidden and the no-backups text shows.
				if (fragment.adapter.getCount() == 0) {

					fragment.flipper.setDisplayedChild(fragment.viewNoMatch);
					fragment.rootView.findViewById(
							R.id.txtErrorNoAccountFound).setVisibility(
							View.VISIBLE);
					fragment.backupList.setVisibility(View.GONE);
					fragment.filterHolder.setVisibility(View.GONE);
				} else {
					fragment.rootView.findViewById(
							R.id.txtErrorNoAccountFound).setVisibility(
							View.GONE);
					fragment.backupList.setVisibility(View.VISIBLE);
					fragment.filterHolder.setVisibility(View.VISIBLE);
				}

			} else {

				fragment.flipper.setDisplayedChild(fragment.viewError);
				fragment.rootView.findViewById(R.id.txtErrorNoAccountFound)
						.setVisibility(View.VISIBLE);
				fragment.backupList.setVisibility(View.GONE);
				fragment.filterHolder.setVisibility(View.GONE);
			}

			break;
		default:
			break;
		}
	}

}
