/*
 * Checks the trace form on submit. Blank input gets an error on the field and focus moves to it;
 * otherwise the fragment runs the trace.
 */
package com.talvoza.cpanel.functions.email;

import android.text.TextUtils;
import android.view.View;

import com.talvoza.cpanel.R;

class TraceSubmitClickListener implements View.OnClickListener {
    final EmailFilterTraceFragment owner;

    TraceSubmitClickListener(EmailFilterTraceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The trim makes whitespace-only input count as empty, though runTrace still sends the
        // untrimmed text.
        if (TextUtils.isEmpty(owner.messageInput.getText().toString().trim())) {
            owner.messageInput.setError(owner.getActivity().getString(R.string.message_cannot_be_empty));
            owner.focusView(owner.messageInput);
        } else {
            owner.runTrace();
        }
    }
}
