package com.talvoza.cpanel.functions.dns;

import android.view.View;
import android.widget.CheckBox;

import com.talvoza.cpanel.common.CommonUtils;

/**
 * ZoneCheckClickListener implements OnClickListener to set the selection state
 * of the checkbox whether it is checked or not
 * 
 */
class ZoneCheckClickListener implements View.OnClickListener {
	final DnsZoneListFragment owner;
	
	ZoneCheckClickListener(DnsZoneListFragment owner) {
		this.owner = owner;
	}
	
	/**
	 * The row position comes from the view's tag, so every checkbox needs one.
	 */
	@Override
	public void onClick(View v) {
		// capture the position of the selected item from the tag
		int position = CommonUtils.parseInteger(v.getTag().toString(), 0);
		
		// set the selection state of the chosen item
		owner.zoneAdapter.setSelected(position, ((CheckBox) v).isChecked());
		
		// update view based on selection state
		owner.updateSelectionState();
		
		// tell adapter to update state
		owner.zoneAdapter.notifyDataSetChanged();
	}
};
