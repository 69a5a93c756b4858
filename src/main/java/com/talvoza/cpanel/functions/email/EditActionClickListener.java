/*
 * Opens the action screen in edit mode for the action at the clicked row's tag index, passing that
 * index and the action itself as arguments.
 */
package com.talvoza.cpanel.functions.email;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.CommonUtils;

import java.io.Serializable;

class EditActionClickListener implements View.OnClickListener {
    final CreateEmailFilterFragment owner;

    EditActionClickListener(CreateEmailFilterFragment emailFilterFragment) {
        this.owner = emailFilterFragment;
    }

    public void onClick(View v) {
        int index = CommonUtils.parseInteger(v.getTag().toString(), 0);
        EmailFilterActionFragment fragment = new EmailFilterActionFragment();
        Bundle data = new Bundle();
        // EmailFilterActionFragment reads the "position" and "item" keys. The presence of "item"
        // switches it to editing, and position tells it which entry to replace when it returns.
        data.putInt("position", index);
        // The action is cast to Serializable for the bundle, so EmailFilterAction must implement
        // that interface or this cast throws.
        data.putSerializable("item", (Serializable) this.owner.actions.get(index));
        fragment.setArguments(data);
        FragmentTransaction ft = this.owner.getFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.animator.enter_from_right, R.animator.exit_to_left, 0, R.animator.exit_to_right);
        ft.add(R.id.content_frame, fragment).addToBackStack(EmailFilterActionFragment.class.getCanonicalName());
        ft.commit();
    }
}
