/*
 * Handles messages for DefaultEmailCreateFragment after its default-address request. The loading
 * dialog is dismissed for any message code. Only what 0 shows a success toast, marks the fragment
 * as changed and pops it off the back stack.
 */
package com.talvoza.cpanel.functions.email;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talvoza.cpanel.R;

class ResultHandler extends Handler {

    final DefaultEmailCreateFragment fragment;

    ResultHandler(DefaultEmailCreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.loadingDialog.dismiss();

        switch (msg.what) {
            case 0: {
                Toast.makeText(fragment.context, fragment.getString(R.string.default_address_set_successfully), Toast.LENGTH_SHORT).show();
                fragment.changed = true;
                fragment.getFragmentManager().popBackStack();
            }
            break;
        }
    }
}
