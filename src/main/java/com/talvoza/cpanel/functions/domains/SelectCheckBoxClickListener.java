/*
 * Toggles one row's selection from its checkbox. The text of the view's tag is parsed as the row
 * index, with 0 passed to parseInteger as the fallback, and then the select-all state and the list
 * display are refreshed.
 */
package com.talvoza.cpanel.functions.domains;

import android.view.View;
import android.widget.CheckBox;

import com.talvoza.cpanel.common.CommonUtils;

class SelectCheckBoxClickListener implements View.OnClickListener {

		final AddonDomainListFragment owner;

		SelectCheckBoxClickListener(AddonDomainListFragment owner) {
			this.owner = owner;
		}
		@Override
		public void onClick(View v) {
			int item = CommonUtils.parseInteger(v.getTag().toString(), 0);
			owner.adapter.setItemSelected(item, ((CheckBox)v).isChecked());
			owner.updateSelectAllState();
			owner.adapter.notifyDataSetChanged();
		}

	}
