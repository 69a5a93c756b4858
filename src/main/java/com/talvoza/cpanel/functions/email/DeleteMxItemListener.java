/*
 * Positive-button listener that deletes the one MX item it was built with, by calling deleteItem
 * on the owner of its MenuItemClickListener.
 */
package com.talvoza.cpanel.functions.email;

import android.content.DialogInterface;

import com.talvoza.cpanel.functions.email.model.MxItem;

class DeleteMxItemListener implements DialogInterface.OnClickListener{

	final MenuItemClickListener parent;
	final MxItem item;
	
	
	DeleteMxItemListener(MenuItemClickListener parent, MxItem item){
		this.parent=parent;
		this.item=item;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.owner.deleteItem(item);		
	}
	
}
