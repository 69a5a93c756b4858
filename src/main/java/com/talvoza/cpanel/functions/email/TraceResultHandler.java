/*
 * Shows the trace once TraceFilterTask sends message 0: it dismisses the progress dialog, then
 * renders traceResult as HTML in the response view, or a retry message when the text is empty. Any
 * other message code only dismisses the dialog.
 */
package com.talvoza.cpanel.functions.email;

import android.os.Handler;
import android.os.Message;
import android.text.Html;

class TraceResultHandler extends Handler {
    final EmailFilterTraceFragment owner;

    TraceResultHandler(EmailFilterTraceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        owner.progressDialog.dismiss();
        switch (message.what) {
            case 0:
                if (owner.traceResult.length() > 0)
                    owner.responseView.setText(Html.fromHtml(owner.traceResult));
                else owner.responseView.setText("Please try again later");
                break;
            default:
                break;
        }
    }
}
