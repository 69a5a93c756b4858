/*
 * Finishes a successful database deletion on the handler's thread: it hides the progress dialog,
 * shows the fragment's statusText as a long toast, sets dbChanged and pops the back stack so the
 * detail page closes.
 */
package com.talvoza.cpanel.functions.mysql;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class DbDeleteResultHandler extends Handler {

    final MySqlDbDetailFragment fragment;

    DbDeleteResultHandler(MySqlDbDetailFragment frag) {

        fragment = frag;

    }

    // Response handler after deleting the database
    @Override
    public void handleMessage (Message msg) {

        fragment.progressDialog.dismiss();

        switch (msg.what) {

            case 0: {

                Toast.makeText(fragment.context, fragment.statusText, Toast.LENGTH_LONG).show();
                fragment.dbChanged = true;
                fragment.getFragmentManager().popBackStack();
                break;

            }

        }
    }

}
