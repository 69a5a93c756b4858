/*
 * Hides the progress dialog for any message and, for what 0, shows the fragment's statusText as a
 * long toast, without leaving the page or changing any list.
 */
package com.talvoza.cpanel.functions.mysql;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ToastResultHandler extends Handler {

    final MySqlDbDetailFragment fragment;

    ToastResultHandler (MySqlDbDetailFragment frag) {

        fragment = frag;

    }

    // Response handler after database repair initiated
    @Override
    public void handleMessage (Message msg) {

        fragment.progressDialog.dismiss();

        switch (msg.what) {
            case 0: {

                Toast.makeText(fragment.context, fragment.statusText, Toast.LENGTH_LONG).show();

            }

        }
    }

}
