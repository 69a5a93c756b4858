/*
 * Checks the create form before sending: a non-blank name, at least one rule and at least one
 * action, in that order. The first failing check shows a field error or a toast and stops.
 * submitFilter is called only when all checks pass.
 */
package com.talvoza.cpanel.functions.email;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.talvoza.cpanel.R;

class FilterSubmitListener implements View.OnClickListener {
    final CreateEmailFilterFragment owner;

    FilterSubmitListener(CreateEmailFilterFragment emailFilterFragment) {
        this.owner = emailFilterFragment;
    }

    @Override
    public void onClick(View view) {
        // trim makes a name of only spaces count as empty, but submitFilter sends the untrimmed
        // text.
        if (TextUtils.isEmpty(this.owner.nameInput.getText().toString().trim())) {
            this.owner.nameInput.setError(this.owner.getActivity().getString(R.string.filter_name_cannot_be_empty));
            this.owner.focusView(this.owner.nameInput);
        } else if (this.owner.rules.size() == 0) {
            Toast.makeText(this.owner.context, "Please add atleast one Rule", Toast.LENGTH_SHORT).show();
        } else if (this.owner.actions.size() == 0) {
            Toast.makeText(this.owner.context, "Please add atleast one Action", Toast.LENGTH_SHORT).show();
        } else {
            this.owner.submitFilter();
        }
    }
}
