package com.talvoza.cpanel.functions.domains;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.common.AppConfig;

/**
 * Handles result of update subdomain request, displays message, disposes of progress dialog, shows updated subdomain directory.
 */
class UpdateResultHandler extends Handler {

    final SubDomainDetailFragment fragment;


    UpdateResultHandler(SubDomainDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {

        // Dismissed for every message code; only code 0 updates the screen.
        fragment.progressDialog.dismiss();

        switch (msg.what) {

            case 0:

                Toast.makeText(fragment.context.getApplicationContext(), fragment.resultMessage, Toast.LENGTH_LONG).show();

                // Builds the full path as /home/<username>/<input>. For example, user "user1" and
                // input "public_html/blog" give "/home/user1/public_html/blog". This uses the
                // trimmed input text.
                String preText = "/home/" + AppConfig.username + "/";
                String dir = preText + fragment.directoryInput.getText().toString().trim();
                fragment.subDomain.setDir(dir);

                ((TextView) fragment.rootView.findViewById(R.id.txtSubDomainDirectory)).setText(fragment.subDomain.getDir());
                // Cleared only after the new path is built, because the path is read from this
                // field.
                fragment.directoryInput.setText("");

                // Makes onDetach ask the host to reload the list with the new directory.
                fragment.refreshNeeded = true;

                break;
        }

    }
}
