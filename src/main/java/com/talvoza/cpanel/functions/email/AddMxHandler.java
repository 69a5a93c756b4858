package com.talvoza.cpanel.functions.email;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * This Handler is responsible for handling messages sent by {@link AddMxTask}.
 * 
 * 
 */
class AddMxHandler extends Handler {
    final MxRecordFormFragment fragment;

    AddMxHandler(final MxRecordFormFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * The progress dialog is dismissed for every message. Only what == 0, posted by AddMxTask on
     * success, does more: it sets mxSaved for onDetach, shows resultMessage, then pops the back stack.
     */
    @Override
    public void handleMessage(final Message msg) {
        fragment.progressDialog.dismiss();

        switch (msg.what) {
        case 0:
            fragment.progressDialog.dismiss();
            int what = msg.what;
            switch (what) {
            case 0:
                fragment.mxSaved = true;
                Toast.makeText(fragment.context, fragment.resultMessage, Toast.LENGTH_LONG).show();
                fragment.getFragmentManager().popBackStack();
                break;

            default:
                break;
            }
            break;

        default:
            break;
        }

    }
}
