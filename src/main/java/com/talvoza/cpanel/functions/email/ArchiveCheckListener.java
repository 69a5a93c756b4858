/*
 * Shows or hides the text-entry container of one archive row when its checkbox is clicked. The
 * clicked view's tag holds the row position as text, which indexes parent.itemViews; a non-numeric
 * tag makes parseInt throw.
 */
package com.talvoza.cpanel.functions.email;

import android.view.View;
import android.widget.CheckBox;

import com.talvoza.cpanel.R;

class ArchiveCheckListener implements View.OnClickListener{

	final ArchiveConfigFragment parent;
	
	ArchiveCheckListener(ArchiveConfigFragment parent){
		this.parent=parent;
	}
	
	@Override
	public void onClick(View v) {
		int position=Integer.parseInt(v.getTag().toString());
		CheckBox oldBox=(CheckBox)v.findViewById(R.id.cbArchiveCnfgItem);
		
		if(oldBox.isChecked()){
			((View) parent.itemViews.get(position)).findViewById(R.id.llArchiveEdittext).setVisibility(View.VISIBLE);
		}else{
			((View) parent.itemViews.get(position)).findViewById(R.id.llArchiveEdittext).setVisibility(View.GONE);
		}
		
	}
	
}
