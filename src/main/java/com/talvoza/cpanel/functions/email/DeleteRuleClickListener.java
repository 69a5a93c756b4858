/*
 * Removes the rule at the index stored in the clicked icon's tag and redraws the rule list.
 */
package com.talvoza.cpanel.functions.email;

import android.view.View;

import com.talvoza.cpanel.common.CommonUtils;

class DeleteRuleClickListener implements View.OnClickListener {
    final CreateEmailFilterFragment owner;

    DeleteRuleClickListener(CreateEmailFilterFragment emailFilterFragment) {
        this.owner = emailFilterFragment;
    }

    public void onClick(View v) {
        int index = CommonUtils.parseInteger(v.getTag().toString(), 0);
        // Removing shifts later rules down by one, so renderRules must run to give each row its
        // new index tag.
        this.owner.rules.remove(index);
        this.owner.renderRules();
    }
}
