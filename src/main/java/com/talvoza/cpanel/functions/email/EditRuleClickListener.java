/*
 * Opens the rule screen for the rule at the clicked row's tag index, passing that index and the
 * rule as arguments.
 */
package com.talvoza.cpanel.functions.email;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;

import java.io.Serializable;

class EditRuleClickListener implements View.OnClickListener {
    final CreateEmailFilterFragment owner;

    EditRuleClickListener(CreateEmailFilterFragment emailFilterFragment) {
        this.owner = emailFilterFragment;
    }

    public void onClick(View v) {
        int index = CommonUtils.parseInteger(v.getTag().toString(), 0);
        EmailFilterRuleFragment fragment = new EmailFilterRuleFragment();
        Bundle data = new Bundle();
        data.putInt("position", index);
        // Uses the same "position" and "item" keys as the action edit listener. The rule is cast
        // to Serializable, so EmailFilterRule must implement that interface or the cast throws.
        data.putSerializable("item", (Serializable) this.owner.rules.get(index));
        fragment.setArguments(data);
        FragmentTransaction ft = this.owner.getFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_left, 0, R.animator.exit_to_right);
        ft.add(R.id.content_frame, fragment).addToBackStack(EmailFilterRuleFragment.class.getCanonicalName());
        ft.commit();
    }
}
