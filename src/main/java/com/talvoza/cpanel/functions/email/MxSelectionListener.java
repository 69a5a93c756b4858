/*
 * Passes the select-all checkbox state to the adapter's setAllSelected, redraws the list, then
 * calls refreshSelection on the fragment.
 */
package com.talvoza.cpanel.functions.email;

import android.view.View;

class MxSelectionListener implements View.OnClickListener{
final MxListingFragment parent;
	
	MxSelectionListener(MxListingFragment parent){
		this.parent=parent;
	}

	@Override
	public void onClick(View v) {
		parent.itemAdapter.setAllSelected(parent.selectAllBox.isChecked());
		parent.itemAdapter.notifyDataSetChanged();
		parent.refreshSelection();			
	}

}
