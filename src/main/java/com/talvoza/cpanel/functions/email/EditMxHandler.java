package com.talvoza.cpanel.functions.email;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * This Handler is responsible for handling messages sent by {@link EditMxTask}.
 * 
 * 
 */
class EditMxHandler extends Handler {
    final MxRecordFormFragment fragment;

    EditMxHandler(final MxRecordFormFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * The progress dialog is dismissed for every message. Only what == 0, posted by EditMxTask on
     * success, sets mxSaved, shows resultMessage and then pops the back stack.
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
