/*
 * On losing focus it overwrites the directory field with "public_html/" plus the trimmed username,
 * so " bob " gives "public_html/bob".
 */
package com.talvoza.cpanel.functions.ftp;

import android.view.View;

class PathFocusListener implements View.OnFocusChangeListener {


    final FtpAccountCreateFragment owner;

    PathFocusListener(FtpAccountCreateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            owner.dirField.setText("public_html/" + owner.usernameField.getText().toString().trim());
        }
    }
}
