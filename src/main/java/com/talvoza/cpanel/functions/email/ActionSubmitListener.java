/*
 * Checks the action form when its button is clicked, then builds an EmailFilterAction from the
 * spinner and the value field. It marks the owning fragment as submitted and pops it off the back
 * stack. The owner's onDetach is what passes the built action on, so the action must be stored and
 * submitted set before the pop.
 */
package com.talvoza.cpanel.functions.email;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.email.model.EmailFilterAction;

import java.util.regex.Pattern;

class ActionSubmitListener implements View.OnClickListener {
    final EmailFilterActionFragment owner;

    ActionSubmitListener(EmailFilterActionFragment actionFragment) {
        this.owner = actionFragment;
    }

    @Override
    public void onClick(View view) {
        // Position 1 needs a non-blank value that also matches Android's email address pattern.
        // The first check that fails sets an error, focuses the field and returns without building
        // anything.
        if (this.owner.actionSpinner.getSelectedItemPosition() == 1) {
            if (TextUtils.isEmpty(this.owner.valueEdit.getText().toString().trim())) {
                this.owner.valueEdit.setError(this.owner.getActivity().getString(R.string.please_provide_a_value));
                this.owner.focusView(this.owner.valueEdit);
                return;
            } else if (!Patterns.EMAIL_ADDRESS.matcher(this.owner.valueEdit.getText().toString()).matches()) {
                this.owner.valueEdit.setError("Invalid Email Address");
                this.owner.focusView(this.owner.valueEdit);
                return;
            }
        }
        // Positions 4 and 5 need a path-shaped value: at least one character, a slash, then a last
        // segment with no slash. For example "mail/inbox" passes, while "inbox", "mail/" and
        // "/inbox" fail.
        if (this.owner.actionSpinner.getSelectedItemPosition() == 4 || this.owner.actionSpinner.getSelectedItemPosition() == 5) {
            if (TextUtils.isEmpty(this.owner.valueEdit.getText().toString().trim())) {
                this.owner.valueEdit.setError(this.owner.getActivity().getString(R.string.please_provide_a_value));
                this.owner.focusView(this.owner.valueEdit);
                return;
            } else if (!Pattern.matches("^(.+)/([^/]+)$", this.owner.valueEdit.getText())) {
                this.owner.valueEdit.setError(this.owner.getActivity().getString(R.string.please_provide_valid_path));
                this.owner.focusView(this.owner.valueEdit);
                return;
            }
        }
        this.owner.action = new EmailFilterAction();
        this.owner.action.setValue(this.owner.valueEdit.getText().toString());
        // The action id is read from the email_filter_rule_action_id array at the spinner's index,
        // so that array and the spinner's entries must stay in the same order.
        this.owner.action.setAction(this.owner.getResources().getStringArray(R.array.email_filter_rule_action_id)[this.owner.actionSpinner.getSelectedItemPosition()]);
        // The spinner's visible label is stored next to the id so the list row can show a readable
        // name.
        this.owner.action.setActionName("" + this.owner.actionSpinner.getSelectedItem());
        // Position 0 always sends /dev/null as its value and overwrites whatever was typed, which
        // matches its hidden value row.
        if (this.owner.actionSpinner.getSelectedItemPosition() == 0) {
            this.owner.action.setValue("/dev/null");
        }
        // The owner reads submitted in onDetach, which runs when the pop below removes the
        // fragment. Without this flag nothing is passed back.
        this.owner.submitted = true;
        this.owner.getFragmentManager().popBackStack();
    }
}
