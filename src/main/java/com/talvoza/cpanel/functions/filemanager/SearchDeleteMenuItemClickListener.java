/*
 * Handles the swipe-menu action on a search result. It looks up the swiped entry and asks for
 * confirmation before deleting it. Yes hands the entry to the fragment's deleteItem through
 * ConfirmDeleteListener, and No does nothing.
 */
package com.talvoza.cpanel.functions.filemanager;

import android.app.AlertDialog;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.filemanager.model.FileRecursiveSearch;

class SearchDeleteMenuItemClickListener implements
		SwipeMenuListView.OnMenuItemClickListener {
	final FileManagerSearchFragment manager;

	SearchDeleteMenuItemClickListener(FileManagerSearchFragment manager) {
		this.manager = manager;
	}

	@Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {
		// SwipeMenuCreatorImpl adds a single item, so index 0 is the delete action. Any other
		// index is ignored.
		switch (index) {
		case 0:
			FileRecursiveSearch item = null;
			// The position indexes listModel when it has results and pendingModel otherwise, which
			// matches the model that SearchResultClickListener uses.
			if (manager.listModel.getResults() != null && manager.listModel.getResults().size() > 0)
				item = (FileRecursiveSearch) manager.listModel.getResults().get(position);
			else
				item = (FileRecursiveSearch) manager.pendingModel.getResults().get(position);

			AlertDialog.Builder builder = new AlertDialog.Builder(manager.hostContext);
			builder.setTitle(R.string.are_you_sure_);
			// The message is the delete_file string followed by the full path in single quotes.
			builder.setMessage(manager.getString(R.string.delete_file)
					+ " '" + item.getFile() + "'");
			// The chosen entry is captured in the listener now, so later changes to the position
			// do not affect which item is deleted.
			builder.setPositiveButton(R.string.yes, new ConfirmDeleteListener(this, item));
			builder.setNegativeButton(R.string.no, new CancelDeleteListener(this));
			AlertDialog alert = builder.create();
			alert.show();
			break;
		}
	}
}
